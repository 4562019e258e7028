/*
 * Shows stored notification messages in a paged list read from a local DAO, ten rows per page.
 * Pull-to-refresh reloads the first page, load-more appends the next page starting at the current
 * list size, and an OnNotifyEvent triggers a refresh. The list and the adapter share mList, so
 * each change to it is followed by notifyDataSetChanged. When the page becomes visible, every
 * notification is marked read in storage and in memory, and a confirm dialog behind the clear
 * button deletes them all.
 */
package com.talvevio.vting.ui.im;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.chatkit.event.LCIMIMScrollTopEvent;

import com.base.library.controller.layoutmanager.FixedLinearLayoutManager;
import com.base.library.ui.view.CustomDialog;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseFragment;
import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.db.NotifyMessageDao;
import com.talvevio.vting.model.NotifyMessageModel;
import com.talvevio.vting.model.event.NotifyMsgReadEvent;
import com.talvevio.vting.model.event.OnNotifyEvent;
import com.talvevio.vting.ui.im.adapter.NotifyMessageAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面
 * 包括所有通知
 */
public class NotifyMessageFragment extends BaseFragment {

    @BindView(R.id.recycler)
    LRecyclerView mRecyclerView;

    NotifyMessageAdapter mAdapter;

    /**
     * Backing list shared by reference with mAdapter; the handlers change it in place rather than
     * replacing it, so the adapter keeps seeing the same list.
     */
    private List<NotifyMessageModel> mList;

    /**
     * Holds whether setUserVisibleHint last reported this page as visible; a scroll-to-top event
     * acts only when it is true.
     */
    private boolean mIsVisible;

    private NotifyMessageDao mMessageDao;

    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    @BindView(R.id.text_empty_list)
    TextView mButtonEmpty;

    private CustomDialog mConfirmDialog;

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notify_message;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Runs after the views are bound because it uses mRecyclerView and the empty-state views, and
     * its refresh() call near the end loads the first page right away.
     */
    private void init() {
        mMessageDao = new NotifyMessageDao(getActivity());
        mList = new ArrayList<>();
        mAdapter = new NotifyMessageAdapter(getActivity(), mList);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(lRecyclerViewAdapter);
        LinearLayoutManager layoutManager = new FixedLinearLayoutManager(getActivity());
        layoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setLayoutTransition(null);
        mAdapter.notifyDataSetChanged();

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and the adapter notified before the first page is read back,
                // so a refresh with 25 rows shown ends with only the first 10.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mList.addAll(mMessageDao.getNotifyList(0, 10));
                // An empty first page shows the empty text and hides the clear button, and any row
                // reverses both.
                mTextEmpty.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                mButtonEmpty.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
                // Passes the same page size of 10 that the query used.
                mRecyclerView.refreshComplete(10);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The current size is the offset of the next page; with 20 rows held this asks for
                // rows 20 to 29. The empty-state views are not touched here.
                mList.addAll(mMessageDao.getNotifyList(mList.size(), 10));
                mAdapter.notifyDataSetChanged();
                mRecyclerView.refreshComplete(10);
            }
        });

        mRecyclerView.refresh();

        // Registration lets the onEvent methods below receive posted events.
        EventBus.getDefault().register(this);

        mConfirmDialog = new CustomDialog.Builder(getActivity())
                .setMessage(R.string.im_confirm_empty_messages)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Storage is cleared first, then the in-memory list is emptied and the
                        // views switch to the empty state, the same state a refresh of an empty
                        // store would produce.
                        mMessageDao.deleteAll();
                        mList.clear();
                        mButtonEmpty.setVisibility(View.GONE);
                        mTextEmpty.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onEvent(OnNotifyEvent event) {
        mRecyclerView.refresh();
    }

    /**
     * Becoming visible marks all notifications read both through a fresh DAO and on each loaded
     * model, so the list redraws without a reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)   {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            mIsVisible = false;
        } else {
            mIsVisible = true;
            new NotifyMessageDao(getActivity()).setAllRead();
            for (NotifyMessageModel message : mList) {
                message.read = 1;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 收到滚动事件时，若本页面可见则滚动到首位
     */
    public void onEvent(LCIMIMScrollTopEvent event) {
        if (mIsVisible) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Marks only the first loaded message whose id equals the event's id; messages not yet paged
     * in are left as they are.
     */
    public void onEvent(NotifyMsgReadEvent event) {
        for (NotifyMessageModel message : mList) {
            if (message.id.equals(event.id)) {
                message.read = 1;
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Only the clear button is routed here, and the dialog it shows was built once in init.
     */
    @OnClick(R.id.text_empty_list)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_empty_list:
                mConfirmDialog.show();
                break;
        }
    }


}
