/*
 * Shows a tabbed pager of post categories over a background image that blur events can swap for a
 * blurred picture. Once the view exists, Dagger supplies the presenter, a bus subscription for
 * blur events opens, and the presenter is asked for categories. Its callback onCategoriesLoaded
 * fills the lists, builds the tab strip and creates one child page per tab. Selecting a page moves
 * the media callback to that page and records its category id in a static field. The blur
 * subscription is disposed in onDestroyView, and hiding the fragment posts a stop-play event.
 */
package com.talvevio.vting.ui.talvevio.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.controller.observer.RxBus;
import com.base.library.utils.CommonMethods;
import com.base.library.utils.DeviceUtils;
import com.base.library.utils.StatusBarUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseFragment;
import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.model.event.VtingStopPlayEvent;
import com.talvevio.vting.model.vtingposts.BlurImgEvent;
import com.talvevio.vting.model.vtingposts.CategoryModel;
import com.talvevio.vting.ui.posts.view.SearchActivity;
import com.talvevio.vting.ui.talvevio.adapter.TalvevioCategoryPagerAdapter;
import com.talvevio.vting.ui.talvevio.component.DaggerTalvevioComponent;
import com.talvevio.vting.ui.talvevio.contract.TalvevioContract;
import com.talvevio.vting.ui.talvevio.module.TalvevioModule;
import com.talvevio.vting.ui.talvevio.presenter.TalvevioPresenter;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TalvevioFragment extends BaseFragment implements TalvevioContract.View {
    private static final String TAG = "TalvevioFragment";
    @Inject
    TalvevioPresenter mPresenter;
    /**
     * Static, so it is shared by every instance and outlives the view; it holds only the loaded
     * categories, without the added hot entry, and the publish button reads it.
     */
    public static ArrayList<CategoryModel> mOriginalModelList = new ArrayList<>();
    /**
     * Tab and page source: a local hot entry with id 0 at index 0, then the loaded categories, so
     * index i is both tab i and page i.
     */
    private ArrayList<CategoryModel> mCategoryModelList = new ArrayList<>();
    private TalvevioCategoryPagerAdapter mPagerAdapter;
    @BindView(R.id.talvevio_img_bg)
    SimpleDraweeView mImageBg;
    @BindView(R.id.vtingposts_magic_indicator)
    MagicIndicator mMagicIndicator;
    private CommonNavigator mCommonNavigator;
    @BindView(R.id.text_none_access)
    TextView mTextNoneAccess;

    @BindView(R.id.vtingposts_viewPager)
    ViewPager mViewPager;
    /**
     * Written in onPageSelected with the selected page's category id; being static it is shared
     * across instances and keeps its default 0 until a page is selected.
     */
    public static int mCurrentSelectCategoryId;

    public List<OnFragmentSelectedListener> fragmentSelectedList;
    @BindView(R.id.fake_status_bar)
    View mStatusBar;
    /**
     * Set in onSubscribe so onDestroyView can dispose it; otherwise the bus would keep delivering
     * blur events to a fragment whose view is gone.
     */
    private Disposable mBlurDisposable;

    private void setOnFragmentSelected(List<OnFragmentSelectedListener> fragmentSelectedList) {
        this.fragmentSelectedList = fragmentSelectedList;
    }

    interface OnFragmentSelectedListener {
        void fragmentSelected(int position);
    }

    public TalvevioFragment() {
        Log.d(TAG, "TalvevioFragment() called");
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mPresenter stays null until this injection, so it has to come before the categories
        // request below.
        DaggerTalvevioComponent.builder()
                .talvevioModule(new TalvevioModule(this))
                .build()
                .inject(this);

        subscribeEvent();

        // Requests categories with the arguments 0 and 100; the result comes back through
        // onCategoriesLoaded, which builds the tabs and pages.
        mPresenter.categories(0, 100);
        mTextNoneAccess.setVisibility(View.GONE);

        StatusBarUtil.initStatus(getActivity().getWindow(), false);
        StatusBarUtil.initBarHeight(getActivity(), mStatusBar);

        CommonMethods.loadProgressive(mImageBg, "res:///" + R.drawable.default_talvevio_bg);
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before a subscription began, and clearing the
        // field stops a later call from disposing it a second time.
        if (mBlurDisposable != null) {
            mBlurDisposable.dispose();
            mBlurDisposable = null;
        }
        super.onDestroyView();
        Log.d(TAG, "onDestroyView() called");
    }

    /**
     * Each BlurImgEvent puts its url on mImageBg blurred with the arguments 6 and 10; errors and
     * completion are ignored.
     */
    private void subscribeEvent() {
        RxBus.getDefault().toObservable(BlurImgEvent.class)
                .subscribe(new Observer<BlurImgEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mBlurDisposable = d;
                    }

                    @Override
                    public void onNext(BlurImgEvent blurImgEvent) {
                        showUrlBlur(mImageBg, blurImgEvent.url, 6, 10);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_talvevio;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @OnClick({R.id.vtingposts_action_bar_search, R.id.vtingposts_action_bar_publish})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.vtingposts_action_bar_search:
                SearchActivity.startSearchActivity(getActivity(), SearchActivity.Mode.Vting);
                break;
            case R.id.vtingposts_action_bar_publish:
                // Before onCategoriesLoaded has run, or when it delivered no categories, tapping
                // publish does nothing.
                if (null != mOriginalModelList && mOriginalModelList.size() > 0) {
                    TalvevioComposeActivity.startPostTalvevioActivity(getActivity(), mOriginalModelList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads mCategoryModelList for its count and titles, so it must run after that list is filled.
     * A tapped title moves the pager, and ViewPagerHelper.bind makes the strip follow the pager's
     * scrolling and selection.
     */
    private void initTabLayout() {
        mCommonNavigator = new CommonNavigator(getActivity());
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mCategoryModelList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // The index lines up with mCategoryModelList, so index 0 shows the hot entry's
                // title.
                simplePagerTitleView.setText(mCategoryModelList.get(index).getName());
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.talvevio_category_normal));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.talvevio_category_selected));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the titles; the selected tab shows only through its
                // colour change.
                return null;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        LinearLayout titleContainer = mCommonNavigator.getTitleContainer();
        // The divider only adds spacing: a ColorDrawable left at its default transparent colour
        // that reports a width of 5 dp, placed between titles but not at the ends.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        //noinspection ConstantConditions
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DeviceUtils.dp2px(5);
            }
        });
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onCategoriesLoaded(List<CategoryModel> categoryModels) {
        // Replaces the static list's contents instead of the list itself, so anything holding the
        // same reference sees the new categories.
        mOriginalModelList.clear();
        mOriginalModelList.addAll(categoryModels);
        // The hot entry is built locally and put first; for example, 3 loaded categories give 4
        // tabs and 4 pages, with id 0 first and then the three loaded ids.
        CategoryModel hotCategory = new CategoryModel();
        hotCategory.setId(0);
        hotCategory.setName(getString(R.string.talvevio_category_hot));
        mCategoryModelList.clear();
        mCategoryModelList.add(hotCategory);
        mCategoryModelList.addAll(categoryModels);
        initTabLayout();

        // Declared final so the anonymous page listener below can reach these pages by position.
        final List<TalvevioCategoryFragment> fragments = new ArrayList<>();

        for (int i = 0; i < mCategoryModelList.size(); i++) {
            fragments.add(TalvevioCategoryFragment.newInstance(mCategoryModelList.get(i).getId()));
        }

        // getChildFragmentManager ties the pages to this fragment rather than to the activity.
        mPagerAdapter = new TalvevioCategoryPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Indexes mCategoryModelList by page position, which works because the pages and
                // the tabs were both built from that list in the same order.
                mCurrentSelectCategoryId = mCategoryModelList.get(position).getId();
                // Every page drops its media callback first, so afterwards only the selected page
                // holds one; that page then reloads its media list and background.
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).unregisterMediaControllerCallback();
                }
                fragments.get(position).registerMediaControllerCallback();
                fragments.get(position).setMediaDataList();
                fragments.get(position).setDefaultBg();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Builds a Fresco request that runs url through an iterative box blur and reuses the view's
     * old controller. Any exception while building it is printed and the current image stays.
     */
    private void showUrlBlur(SimpleDraweeView draweeView, String url, int iv_blur, int ib_blur) {
        try {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iv_blur, ib_blur)) //iv_blur:模糊图片的半径; ib_blur:模糊算法重复次数
                    .build();
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request);
            draweeView.setController(controller.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            stopMusic();
        }
    }

    public void stopMusic() {
        // Goes through the greenrobot EventBus, not the RxBus used for blur events, so listeners
        // for this stop event have to be registered on that bus.
        VtingStopPlayEvent event = new VtingStopPlayEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void onError(String error) {
    }
}
