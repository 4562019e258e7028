/*
 * Each load goes through load(), which records whether it is a refresh and asks the presenter for
 * the popular list or a search, from offset 0 or from mOffset. The answer arrives in
 * onLoadedList(), which reads mIsRefresh to replace or append rows and advances mOffset. mKeyword,
 * mOffset and mIsRefresh are the state these calls share. Tapping a row ends the screen through
 * choose().
 */
package com.talvevio.vting.ui.posts.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.controller.adpter.CommonRecyclerAdapter;
import com.base.library.controller.adpter.RecyclerViewHolder;
import com.base.library.ui.view.T;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.model.posts.TagModel;
import com.talvevio.vting.ui.posts.contract.TagChoiceContract;
import com.talvevio.vting.ui.posts.presenter.TagChoicePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Tag picker, started for a result. Lists the popular tags, or those matching the searched word;
 * a tapped tag goes back to the caller as a TagModel under "RESULT_TAG".
 */
public class TagChoiceActivity extends BaseActivity<TagChoicePresenter> implements TagChoiceContract.View {

    private static final String RESULT_TAG = "RESULT_TAG";
    /**
     * Size of each page asked for; a page with fewer tags marks the end of the list.
     */
    private static final int PAGE_SIZE = 20;

    @Inject
    TagChoicePresenter mPresenter;

    @BindView(R.id.recyclerview)
    LRecyclerView mRecyclerView;

    @BindView(R.id.edt_search)
    EditText mEditSearch;

    private List<TagModel> mList = new ArrayList<>();
    private CommonRecyclerAdapter<TagModel> mAdapter;
    /**
     * The searched word; empty lists the popular tags.
     */
    private String mKeyword = "";
    /**
     * Number of tags the server has returned for mKeyword so far, the offset of the next page.
     */
    private int mOffset;
    /**
     * Set by load() and read by onLoadedList(), which has no other way to tell a refresh from a
     * next page.
     */
    private boolean mIsRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_choice);
        mPresenter = new TagChoicePresenter(this);

        mAdapter = new CommonRecyclerAdapter<TagModel>(mList, this, R.layout.item_tag_choice) {
            @Override
            public void convert(RecyclerViewHolder holder, TagModel tag, int position) {
                ((TextView) holder.getView(R.id.item_tag_name)).setText("#" + tag.tag);
                ((TextView) holder.getView(R.id.item_tag_count)).setText(getString(R.string.tag_choice_count, tag.count));
                holder.setOnClickListener(R.id.item_tag_container, v -> choose(tag));
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new LRecyclerViewAdapter(mAdapter));
        mRecyclerView.setOnRefreshListener(() -> load(true));
        mRecyclerView.setOnLoadMoreListener(() -> load(false));

        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                // An empty or all-space word sets mKeyword to empty, so the search action lists
                // the popular tags again.
                mKeyword = mEditSearch.getText().toString().trim();
                load(true);
                return true;
            }
            return false;
        });

        // The first refresh runs through the refresh listener, loading page one of the popular
        // tags.
        mRecyclerView.refresh();
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public TagChoicePresenter getPresenter() {
        return mPresenter;
    }

    @OnClick(R.id.action_bar_image_left)
    void onClick(View view) {
        finish();
    }

    private void load(boolean refresh) {
        mIsRefresh = refresh;
        // A refresh starts from offset 0 whatever mOffset holds; onLoadedList() resets mOffset
        // when it answers.
        int offset = refresh ? 0 : mOffset;
        if (TextUtils.isEmpty(mKeyword)) {
            mPresenter.list(offset, PAGE_SIZE);
        } else {
            mPresenter.search(mKeyword, offset, PAGE_SIZE);
        }
    }

    @Override
    public void onLoadedList(List<TagModel> tags) {
        if (mIsRefresh) {
            mList.clear();
            mOffset = 0;
            // A searched word that no tag matches exactly is offered first as a new tag.
            if (!TextUtils.isEmpty(mKeyword) && !hasTag(tags, mKeyword)) {
                TagModel tag = new TagModel();
                tag.tag = mKeyword;
                mList.add(tag);
            }
        }
        // Only server tags count toward the offset: a search for "jazz" answered with 20 tags,
        // none exactly "jazz", shows 21 rows but leaves mOffset at 20, so the next page starts at
        // tag 20.
        mOffset += tags.size();
        mList.addAll(tags);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete(PAGE_SIZE);
        // A full page of 20 keeps load-more on; a page of 7 means the end and turns it off.
        mRecyclerView.setLoadMoreEnabled(tags.size() >= PAGE_SIZE);
    }

    @Override
    public void onError(String message) {
        T.showError(message);
        // Ends the spinner so a failed load does not leave the list refreshing; mList is left as
        // it was.
        mRecyclerView.refreshComplete(PAGE_SIZE);
    }

    /**
     * Exact, case-sensitive match against the returned names.
     */
    private static boolean hasTag(List<TagModel> tags, String name) {
        for (TagModel tag : tags) {
            if (name.equals(tag.tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The chosen TagModel goes back as an extra of the result Intent; the new-tag row from a
     * search has only its name set.
     */
    private void choose(TagModel tag) {
        Intent data = new Intent();
        data.putExtra(RESULT_TAG, tag);
        setResult(RESULT_OK, data);
        finish();
    }
}
