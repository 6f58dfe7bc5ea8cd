/*
 * Shows the user's promotion ranking. onCreate requests GetPushSort for the stored uid. The
 * success callback writes a summary line, fills the three top-rank avatars and earnings, and hands
 * the datas list to GeneralizeRankingAdapter for the ListView. On failure it only shows a toast,
 * leaving the layout's default content.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.lc.baihuo.adapter.GeneralizeRankingAdapter;
import com.lc.baihuo.conn.GetPushSort;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广排名
 */
public class GeneralizeRankingActivity extends AppActivity implements View.OnClickListener {
    private ListView listView;
    private RelativeLayout re_back;
    private TextView total_rank;
    private TextView rank_one, rank_two, rank_three;
    private CircleImageView image_oner,image_twor,image_threer;
    /**
     * Holds the last successful response. data is only a per-iteration temporary of the copy loop
     * below.
     */
    private GetPushSort.Info info;
    private GetPushSort.Data data;
    private List<GetPushSort.Data> dataList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalize_ranking);
        init();

        String uid = BaseApplication.basePreferences.readUid();
        new GetPushSort(uid, new AsyCallBack<GetPushSort.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetPushSort.Info info) throws Exception {
                GeneralizeRankingActivity.this.info = info;
                // 我的排名
                String rank = info.rank;
                // For example, mypushnum 5 and rank "3" produce "我共推广5人,排名3".
                total_rank.setText("我共推广" + info.mypushnum + "人,排名" + rank);
                // 头像
                String image_one = info.one.avatar;
                // A top entry the response lacks (fewer than three pushers) has a null avatar and
                // keeps the layout's picture and empty text.
                if (image_one != null) {
                    GlideLoader.getInstance().get(GeneralizeRankingActivity.this, image_one, image_oner);
                    // Each top entry's text combines its integral and money values, for example
                    // "赚10联盟币,赚2元".
                    rank_one.setText("赚" + info.one.integral + "联盟币,赚" + info.one.money + "元");
                }
                // 头像
                String image_two = info.two.avatar;
                if (image_two != null) {
                    GlideLoader.getInstance().get(GeneralizeRankingActivity.this, image_two, image_twor);
                    rank_two.setText("赚" + info.two.integral + "联盟币,赚" + info.two.money + "元");
                }
                // 头像
                String image_three = info.three.avatar;
                if (image_three != null) {
                    GlideLoader.getInstance().get(GeneralizeRankingActivity.this, image_three, image_threer);
                    rank_three.setText("赚" + info.three.integral + "联盟币,赚" + info.three.money + "元");
                }

                // Copies the response's datas into a fresh list that the adapter will own.
                dataList = new ArrayList<>();
                for (int i = 0; i < info.datas.size(); i++) {
                    data = info.datas.get(i);
                    dataList.add(data);

                    // A new adapter is set on every iteration, and only the last one, holding the
                    // full copied list, remains. With empty datas no adapter is set and the list
                    // shows nothing.
                    listView.setAdapter(new GeneralizeRankingAdapter(GeneralizeRankingActivity.this, dataList));
                }


            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(GeneralizeRankingActivity.this, "网络连接失败,请检查网络");
            }
        }).execute(this);
    }
    /**
     * 初始化
     */
    private void init() {
        listView = (ListView) findViewById(R.id.lv_generalizeranking);
        re_back = (RelativeLayout)findViewById(R.id.re_back);
        re_back.setOnClickListener(this);
        rank_one = (TextView) findViewById(R.id.rank_one);
        rank_two = (TextView) findViewById(R.id.rank_two);
        rank_three = (TextView) findViewById(R.id.rank_three);
        total_rank = (TextView) findViewById(R.id.total_rank);
        image_oner = (CircleImageView) findViewById(R.id.image_one);
        image_twor = (CircleImageView) findViewById(R.id.image_two);
        image_threer = (CircleImageView) findViewById(R.id.image_three);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.re_back:
                finish();
                break;
        }
    }


}
