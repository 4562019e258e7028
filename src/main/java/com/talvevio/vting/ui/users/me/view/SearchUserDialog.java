/*
 * Shows a full-screen search dialog that pages through a user search and lets the user follow or
 * unfollow the results. The constructor binds the views, builds the list, and hooks show and
 * dismiss. Showing registers for follow events and clears the input. Dismissing unregisters,
 * cancels pending requests and empties the list. A search key starts a fresh query at offset 0.
 * Scrolling to the last row while more pages may exist requests the next page of 10.
 */
package com.talvevio.vting.ui.users.me.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.ui.view.T;
import com.talvevio.vting.R;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.app.presenter.UserActionPresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.event.FollowingEvent;
import com.talvevio.vting.ui.users.me.view.adapter.FollowAdapter;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchUserDialog implements IView {

    private Context mContext;
    private Dialog mDialog;

    @BindView(R.id.action_bar_following_search)
    ImageView mImageBack;

    @BindView(R.id.action_bar_following_edit)
    EditText mEditContent;

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    /**
     * Renders mList directly, so every change to mList must be followed by notifyDataSetChanged.
     */
    private FollowAdapter mAdapter;

    /**
     * True while the last page came back full, so another page may exist; a refresh sets it and a
     * short page clears it.
     */
    private boolean mLoadMore;

    /**
     * Set while a request is in flight so the scroll listener does not start a second, overlapping
     * page request.
     */
    private boolean mLoading;

    /**
     * Holds each search subscription so dismissing the dialog can cancel requests that are still
     * pending.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private List<UserModel> mList = new ArrayList<>();

    /**
     * The search term used for the first page and every later page, so paging keeps querying the
     * same term even if the text field changes.
     */
    private String mKey;

    private UserActionPresenter mPresenter;

    public SearchUserDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.AlphaChooseDialog);
        View view = View.inflate(mContext, R.layout.fragment_search_user, null);
        mDialog.setContentView(view);
        mDialog.getWindow().getAttributes().gravity = Gravity.TOP;
        mDialog.getWindow().getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels;
        mDialog.getWindow().getAttributes().height = mContext.getResources().getDisplayMetrics().heightPixels;
        mDialog.getWindow().getAttributes().windowAnimations = R.style.dialogWindowAnim;
        // Binding must come before init(), because init() uses mRecyclerView and mEditContent.
        ButterKnife.bind(this, view);
        init();

        mDialog.setOnDismissListener(dialog -> {
            EventBus.getDefault().unregister(this);
            // Cancelling here stops a late response from refilling the list after it was cleared
            // below.
            mDisposables.clear();
            // Reset because a cancelled request never reaches onComplete or onError, which would
            // leave paging blocked on the next open.
            mLoading = false;
            mKey = "";
            mList.clear();
            mAdapter.notifyDataSetChanged();
        });

        mDialog.setOnShowListener(dialog -> {
            // Registered only while the dialog is visible, so onEvent updates the list only while
            // it is shown.
            EventBus.getDefault().register(this);
            mList.clear();
            mEditContent.setText("");
        });
    }


    public void show() {
        mDialog.show();
    }

    private void init() {
        mPresenter = new UserActionPresenter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Follow taps go to the presenter; the list is updated later through onEvent, not here.
        mAdapter = new FollowAdapter(mList, (model, follow) -> {
            mPresenter.follow(model, follow);
        });
        mRecyclerView.setAdapter(mAdapter);

        mEditContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only this check trims; mKey below keeps any surrounding spaces. Returning false
                // leaves the search action unconsumed.
                if (TextUtils.isEmpty(mEditContent.getText().toString().trim())) {
                    T.showError(R.string.posts_search_empty_key);
                    return false;
                }

                //隐藏软件盘
                try {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEditContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mKey = mEditContent.getText() + "";
                getData(true);
                return true;
            }
            return false;
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads the next page only when the list has settled with its final row on
                    // screen, more pages may exist and no request is running.
                    if (mLoadMore && !mLoading && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == mList.size() - 1) {
                        getData(false);
                    }
                }
            }
        });
    }

    @OnClick(R.id.action_bar_following_search)
    void onClick(View view) {
        // Only the back image is bound to this handler, so the check always matches today.
        if (view.getId() == R.id.action_bar_following_search) {
            mDialog.dismiss();
        }
    }

    private void getData(boolean refresh) {
        int offset = 0;
        if (refresh) {
            mLoadMore = true;
        } else {
            // Paging resumes after what is already shown: with 20 rows loaded, the next request
            // asks for offset 20.
            offset = mList.size();
        }
        mLoading = true;
        // Requests pages of 10 on the IO scheduler and handles the results on the main thread,
        // where the adapter may be touched.
        APIService.createUserService().search(mKey, offset, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UserModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<UserModel> values) {
                        if (refresh) {
                            // The old results are cleared only when the new first page arrives, so
                            // they stay visible while the request runs.
                            mList.clear();
                        }
                        mList.addAll(values);
                        mAdapter.notifyDataSetChanged();
                        // A page shorter than 10 marks the end: 7 results stop further loading,
                        // while exactly 10 allows one more request.
                        if (values.size() < 10) {
                            mLoadMore = false;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the flag is reset; mLoadMore stays true, so the next idle scroll at
                        // the bottom tries the same page again.
                        mLoading = false;
                    }

                    @Override
                    public void onComplete() {
                        mLoading = false;
                    }
                });
    }

    @Override
    public void onError(String message) {
        T.showError(message);
    }

    public void onEvent(FollowingEvent event) {
        // Matches users by id, so the change applies even when the event carries a different
        // UserModel instance.
        for (UserModel model : mList) {
            if (event.model.id.equals(model.id)) {
                model.setFollowing(event.follow);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }

        // A followed user who is not in the results is appended as followed; an unfollow of an
        // absent user changes nothing.
        if (event.follow) {
            event.model.setFollowing(true);
            mList.add(event.model);
            mAdapter.notifyDataSetChanged();
        }
    }
}
