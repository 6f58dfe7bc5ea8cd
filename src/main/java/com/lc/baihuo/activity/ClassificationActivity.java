/*
 * Shows goods categories in a five-column grid and opens DetailsActivity for a tapped one. The
 * adapter is bound to list, which starts empty; the GetTypeMore request started at the end of init
 * fills list and keeps the whole response in info when it succeeds. A click reads the category
 * from info.goodstypelists at the position stored in the clicked view's tag.
 */
package com.lc.baihuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.lc.baihuo.R;
import com.lc.baihuo.adapter.ClassificationAdapter;
import com.lc.baihuo.conn.GetTypeMore;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ClassificationActivity extends AppActivity implements View.OnClickListener{
  private RecyclerView rv_classification;

    private RelativeLayout re_back;

    /**
     * Null until the request succeeds, yet the click handler dereferences it.
     */
    private GetTypeMore.Info info;

    /**
     * Shared with the adapter by reference, so appending to it and calling notifyDataSetChanged is
     * what refreshes the grid.
     */
    private List<GetTypeMore.Goodstypelist> list=new ArrayList<>();
    private ClassificationAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification);
        init();
    }

    private void init(){
        re_back=(RelativeLayout)findViewById(R.id.re_back);
        re_back.setOnClickListener(this);

        rv_classification=(RecyclerView)findViewById(R.id.rv_classification);
        // 设置适配器
        rv_classification.setAdapter(adapter=new ClassificationAdapter(this,list));
        // 设置布局管理器
        rv_classification.setLayoutManager(new GridLayoutManager(this,5));

        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must have set an Integer position as the tag; unboxing a null tag
                // throws NullPointerException.
                int position = (int)v.getTag();
                // Reads from info rather than list; both hold the same items after the first
                // successful load because list started empty. Passes id, title, position and the
                // fixed tag "1".
                startVerifyActivity(DetailsActivity.class,new Intent().putExtra("id",info.goodstypelists.get(position).id)
                        .putExtra("title",info.goodstypelists.get(position).title).putExtra("tag","1").putExtra("position",position));
            }
        });

        // getTypeMore is a field set when the activity object is constructed, so it already exists
        // here though it is declared below.
        getTypeMore.execute(this);
    }

    private GetTypeMore getTypeMore=new GetTypeMore(new AsyCallBack<GetTypeMore.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetTypeMore.Info info) throws Exception {
            ClassificationActivity.this.info=info;

            // Appends the response's categories to the shared list, then redraws the grid.
            list.addAll(info.goodstypelists);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(ClassificationActivity.this,"网络连接错误,请检查网络");
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.re_back:
                finish();
                break;
        }
    }
}
