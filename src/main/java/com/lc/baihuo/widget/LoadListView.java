package com.lc.baihuo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView that asks its LoadListerer for more rows when scrolled to its end, showing a footer
 * until loadingComplete() is called.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    public interface LoadListerer {
        void load();
    }

    private LoadListerer listener;
    private LinearLayout loading;
    private boolean isLoading;

    public LoadListView(Context context) {
        super(context);
        init(context);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        loading = new LinearLayout(context);
        loading.setGravity(Gravity.CENTER);
        loading.setPadding(pad, pad, pad, pad);
        loading.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setPadding(pad, 0, 0, 0);
        loading.addView(text);
        loading.setVisibility(GONE);
        // The wrapper stays in the list and collapses to nothing while its content is hidden.
        LinearLayout footer = new LinearLayout(context);
        footer.addView(loading, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setInterface(LoadListerer listener) {
        this.listener = listener;
    }

    /**
     * Hides the footer; the next scroll to the end loads again.
     */
    public void loadingComplete() {
        isLoading = false;
        loading.setVisibility(GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only once the list holds rows (the first page came) and has stopped at its last item.
        boolean hasRows = getCount() > getHeaderViewsCount() + getFooterViewsCount();
        if (scrollState == SCROLL_STATE_IDLE && !isLoading && hasRows
                && getLastVisiblePosition() == getCount() - 1 && listener != null) {
            isLoading = true;
            loading.setVisibility(VISIBLE);
            listener.load();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
