// Stand-in for LRecyclerView (com.github.jdsjlzx, not served by any registry): a RecyclerView with
// pull-to-refresh (pulling down at the top past 64dp, or refresh()) and load-more (the list stopping at its
// last row when it is longer than the screen). Each runs until refreshComplete(). The adapter is an
// LRecyclerViewAdapter, whose header at position 0 shows a spinner while refreshing.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    private static final int PULL_DP = 64;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private LRecyclerViewAdapter mWrapAdapter;
    private float mLastY = -1;
    private float mPulled;

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void refresh() {
        if (mRefreshing || !mPullRefreshEnabled || mRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        if (mWrapAdapter != null) {
            mWrapAdapter.setRefreshing(true);
        }
        mRefreshListener.onRefresh();
    }

    /**
     * Ends the running refresh or load-more. pageSize is the size of a full page.
     */
    public void refreshComplete(int pageSize) {
        // pageSize is not read in this stub, unlike the library, which compares it with the item
        // count when a refresh completes to decide on its load-more footer.
        mRefreshing = false;
        mLoadingData = false;
        if (mWrapAdapter != null) {
            mWrapAdapter.setRefreshing(false);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadMoreListener == null || !mLoadMoreEnabled || mRefreshing || mLoadingData
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int visible = manager.getChildCount();
        int total = manager.getItemCount();
        if (visible > 0 && manager.findLastVisibleItemPosition() >= total - 1 && total > visible) {
            mLoadingData = true;
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
            mPulled = 0;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                mPulled = canScrollVertically(-1) ? 0 : Math.max(0, mPulled + dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPulled > PULL_DP * getResources().getDisplayMetrics().density) {
                    refresh();
                }
                mPulled = 0;
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
