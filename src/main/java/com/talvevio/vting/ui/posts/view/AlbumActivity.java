/*
 * Lets the user pick a music category from a two-column grid that AlbumPresenter fills page by
 * page. Tapping a category opens AssetsActivity for a result under REQ. When that screen returns
 * RESULT_OK, its data is handed straight back to this activity's own caller and this screen
 * closes. mPresenter must exist before the list listeners fire, because every load goes through
 * it.
 */
package com.talvevio.vting.ui.posts.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.base.library.ui.view.T;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.model.assets.Category;
import com.talvevio.vting.ui.posts.contract.AlbumContract;
import com.talvevio.vting.ui.posts.presenter.AlbumPresenter;
import com.talvevio.vting.ui.posts.view.adapter.AlbumAdapter;

import java.util.List;

public class AlbumActivity extends BaseActivity implements AlbumContract.View {

    /**
     * Request code for AssetsActivity; onActivityResult acts only on results carrying this value.
     */
    private static final int REQ = 120;

    @BindView(R.id.recycler)
    LRecyclerView mLRecyclerView;

    private AlbumPresenter mPresenter;
    private AlbumAdapter mAdapter;

    public static void start(Activity activity, int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity,AlbumActivity.class);
        activity.startActivityForResult(intent,requestCode);

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        setSwipeBackEnable(false);

        // The presenter gets the list view itself, so mLRecyclerView must already be set here.
        mPresenter = new AlbumPresenter(this,mLRecyclerView);

        mAdapter = new AlbumAdapter();
        // Passes the category's id, cover, name and song-count text so the next screen can draw
        // its header without loading it again.
        mAdapter.setItemClickListener((view, category) -> {
            //进入音乐详情
            AssetsActivity.start(this,REQ, category.id, category.cover
                    , category.name, category.getSongsCountString());
        });
        mLRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mLRecyclerView.setAdapter(new LRecyclerViewAdapter(mAdapter));
        // Load-more and refresh both call the same load(), so paging state lives in the presenter,
        // not here.
        mLRecyclerView.setOnLoadMoreListener(() -> mPresenter.load());
        mLRecyclerView.setOnRefreshListener(() -> mPresenter.load());
        // refresh() issues the first load; pull-to-refresh is turned off only afterwards, so later
        // loads come from scrolling to the end.
        mLRecyclerView.refresh();
        mLRecyclerView.setPullRefreshEnabled(false);
    }

    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.posts_select_music_genre);
    }

    @Override
    public void onListLoaded(List<Category> list) {
        mAdapter.onNewData(list);
    }
    @Override
    public void onError(String tips) {
        T.showError(tips);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves this grid open so another category can be chosen; only
        // an OK result from REQ is forwarded.
        if(requestCode == REQ && resultCode == RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }
}
