/*
 * Lists the audio assets of one category and returns the one the user picks. The header (cover,
 * title, count) comes from the intent extras written by start(). Rows come from
 * AssetsPresenter.load(mCategoryId). Playback is stopped when the selected row scrolls out of view
 * or the screen pauses. Choosing an asset asks the presenter to cache its file and shows a dialog.
 * When onSaveProgress reports 100 or more, the asset's name, path, wave samples and length become
 * the result and the activity finishes.
 */
package com.talvevio.vting.ui.posts.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.library.controller.observer.RxBus;
import com.base.library.event.PlayerEvent;
import com.base.library.ui.view.T;
import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.model.assets.Asset;
import com.talvevio.vting.ui.posts.contract.AssetsContract;
import com.talvevio.vting.ui.posts.presenter.AssetsPresenter;
import com.talvevio.vting.ui.posts.view.adapter.AssetsAdapter;

import java.util.ArrayList;
import java.util.List;

public class AssetsActivity extends BaseActivity implements AssetsContract.View {

    /**
     * Extra keys shared by start() and onCreate(); both sides must use the same constants.
     */
    private static final String INTENT_CATEGORY_ID = "intent_category_id";
    private static final String INTENT_COVER = "intent_cover";
    private static final String INTENT_TITLE = "intent_title";
    private static final String INTENT_COUNT = "intent_count";

    @BindView(R.id.recycler)
    LRecyclerView mLRecyclerView;
    @BindView(R.id.cover)
    ImageView mIvCover;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.count)
    TextView mTvCount;

    private AssetsPresenter mPresenter;
    private AssetsAdapter mAdapter;

    /**
     * Read once from the intent and reused by every load.
     */
    private int mCategoryId;

    public static void start(Activity activity, int requestCode, int categoryId, String cover
            , String title, String count){
        Intent intent = new Intent();
        intent.setClass(activity,AssetsActivity.class);
        intent.putExtra(INTENT_CATEGORY_ID, categoryId);
        intent.putExtra(INTENT_COVER, cover);
        intent.putExtra(INTENT_TITLE, title);
        intent.putExtra(INTENT_COUNT, count);
        activity.startActivityForResult(intent,requestCode);

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);

        // Defaults to -1 when no id was passed; that value still goes to the presenter.
        mCategoryId = getIntent().getIntExtra(INTENT_CATEGORY_ID,-1);
        String cover = getIntent().getStringExtra(INTENT_COVER);
        String title = getIntent().getStringExtra(INTENT_TITLE);
        String count = getIntent().getStringExtra(INTENT_COUNT);

        // Crops to the view first, then rounds the corners by 4dp, so the rounding applies to the
        // final cropped image.
        Glide.with(mIvCover).load(cover).apply(new RequestOptions().transforms(
                new CenterCrop(), new RoundedCorners(DisplayUtils.dp2Px(4)))).into(mIvCover);
        mTvTitle.setText(title);
        mTvCount.setText(count);

        mPresenter = new AssetsPresenter(this,mLRecyclerView);

        mAdapter = new AssetsAdapter(this);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLRecyclerView.setAdapter(new LRecyclerViewAdapter(mAdapter));
        mLRecyclerView.setOnLoadMoreListener(() -> mPresenter.load(mCategoryId));
        mLRecyclerView.setOnRefreshListener(() -> mPresenter.load(mCategoryId));
        // Triggers the first load through the refresh listener; pull-to-refresh is disabled only
        // after that call.
        mLRecyclerView.refresh();
        mLRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // The adapter uses -1 for "nothing selected", in which case there is nothing to
                // stop.
                int lastSelectedPos = mAdapter.lastSelectedPos;
                if(lastSelectedPos == -1){
                    return;
                }
                // Visible positions count the list wrapper's leading header row, so 1 is
                // subtracted to match adapter indices. Example: visible wrapper rows 5..10 become
                // items 4..9; with lastSelectedPos 2, 2 < 4, so playback stops.
                int fistPos = ((LinearLayoutManager)view.getLayoutManager()).findFirstVisibleItemPosition()-1;
                int lastPos = ((LinearLayoutManager)view.getLayoutManager()).findLastVisibleItemPosition()-1;
                if(lastSelectedPos < fistPos || lastSelectedPos > lastPos){
                    //停止上次播放
                    stopPlay();
                    stopLastPlayView();
                }
            }
        });
        mAdapter.setOnUseClickListener((view, asset) -> {
            //下载文件
            mPresenter.cacheAndGetAssetFile(asset);
            showDialog();
        });
    }

    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.posts_select_bgm);
    }

    @Override
    public void onListLoaded(List<Asset> list) {
        mAdapter.onNewData(list);
    }

    @Override
    public void onSaveProgress(Integer progress, Asset asset) {
        // Lower progress values are ignored; the result is built only once the file is fully
        // saved.
        if(progress >= 100){
            hideDialog();
            Intent intent = new Intent();
            intent.putExtra("asset_intent_name",asset.name);
            intent.putExtra("asset_intent_path",asset.filePath);
            // Copied into an ArrayList so the samples travel as a Serializable extra.
            intent.putExtra("asset_intent_sample",new ArrayList(asset.waveSamples));
            // The keys here are the contract with whoever started this screen; AlbumActivity
            // forwards this intent unchanged.
            intent.putExtra("asset_intent_ms",asset.ms);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onError(String tips) {
        T.showError(tips);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops audio just as scrolling the selection off-screen does.
        stopPlay();
        stopLastPlayView();
    }

    private void stopLastPlayView(){
        // Guards against a call before onCreate has created the adapter.
        if(mAdapter != null){
            mAdapter.stopPlayingView();
        }
    }
    private void stopPlay(){
        // Playback is stopped by posting a STOP event on the shared RxBus rather than by calling a
        // player directly.
        PlayerEvent event = new PlayerEvent();
        event.action = PlayerEvent.PlayAction.STOP;
        RxBus.getDefault().post(event);
    }
}
