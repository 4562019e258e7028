/*
 * Full-screen image viewer that pages through a list of images passed in the launching intent,
 * opening at the chosen one. onCreate binds the views and calls initViews, which reads the list
 * and start index, builds the adapter and shows a current-of-total indicator. onPageSelected keeps
 * that indicator in step while swiping. Each page is a zoomable PhotoView loaded by Glide, and a
 * long press hands that page's url to a download dialog and shows it. The dialog is one shared
 * instance, so its url is that of the page long-pressed last.
 */
package com.talvevio.vting.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.talvevio.vting.R;
import com.talvevio.vting.model.image.ImageInfo;
import com.talvevio.vting.model.image.ImagesParams;
import com.talvevio.vting.ui.common.view.DownloadImageDialog;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览界面,用ViewPager实现,显示图片列表,一打开就是用户选择的图片,
 * 并显示当前序号与图片总数量
 */
public class PreviewPicActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.bi_viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_indicator)
    TextView tv_indicator;
    @BindView(R.id.addRelative)
    RelativeLayout addRelative;
    @BindView(R.id.new_preview_photo_rl)
    RelativeLayout mainView;

    RelativeLayout.LayoutParams p;

    private DownloadImageDialog mDialog;//长按图片弹出的下载对话框

    private final String TAG = "PreviewImageActivity";

    protected Context mContext;

    protected ImageInfo imageInfo;
    /**
     * Start position read from the intent. It must be a valid index into share.list, since
     * initViews reads that element directly.
     */
    private int index = 0;
    private int photoSize;
    private SamplePagerAdapter pagerAdapter;//图片页面的适配器

    private ImagesParams share;//从上一页面传递过来的图片数据类,包含图片地址列表

    public float Width, Height;//屏幕的宽与高
    private float size;
    private float size_h;
    private float img_h;
    private float img_w;
    private float y_img_h;
    protected float tx;
    protected float ty;
    protected float to_x = 0;
    protected float to_y = 0;
    protected boolean isScaleFinished = false;
    float dlt_x = 0;
    float dlt_y = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the window is full-screen from the first layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview_pic);
        // Binding must follow setContentView, and initViews must follow binding, because it uses
        // viewpager and tv_indicator.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        //获取屏幕信息
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Width = dm.widthPixels;
        Height = dm.heightPixels;
        //获取传递过来的图片地址和当前index
        index = getIntent().getIntExtra("image_data_index", 0);
        share = (ImagesParams) getIntent().getSerializableExtra("image_data");
        // Requires the "image_data" extra, because share is dereferenced at once.
        photoSize = share.list.size();

        // Holds the size and source of the image the viewer opens on.
        imageInfo = new ImageInfo();
        imageInfo.width = Float.valueOf(share.list.get(index).width);
        imageInfo.height = Float.valueOf(share.list.get(index).height);
        imageInfo.picSource = share.list.get(index).url;
        pagerAdapter = new SamplePagerAdapter();
        viewpager.setAdapter(pagerAdapter);
        // Setting the current item after the adapter makes the first shown page the chosen image
        // rather than page 0.
        viewpager.setCurrentItem(index);
        // Keeps one page on each side of the current one alive, so neighbours are already loaded
        // when swiping.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setOnPageChangeListener(this);
        // Positions are 0-based, so index 2 among 5 images is passed to the format as 3 and 5.
        tv_indicator.setText(String.format(getResources().getString(R.string.viewpager_indicator),index+1, photoSize));

        //下载对话框
        mDialog = new DownloadImageDialog(this);
    }

    /**
     * Pages are built on demand from share.list. The view returned from instantiateItem is itself
     * the page key, which is why isViewFromObject compares by identity and destroyItem can remove
     * it directly.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return share.list.size();
        }


        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            FrameLayout frameLayout = new FrameLayout(container.getContext());
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final String url = share.list.get(position).url;
            Glide.with(PreviewPicActivity.this).load(url).into(photoView);
            // Captures this page's url, so the dialog gets the image that was pressed. Returning
            // false reports the long click as not consumed.
            photoView.setOnLongClickListener(v -> {
                //长按显示下载对话框
                mDialog.setUrl(url);
                mDialog.show();
                return false;
            });
            // Allows zooming up to five times the fitted size.
            photoView.setMaximumScale(5);
            // Now just add PhotoView to ViewPager and return it
            photoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            frameLayout.addView(photoView);
            // The page must be added to the container here, since a PagerAdapter is responsible
            // for attaching the views it returns.
            container.addView(frameLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            return frameLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //必须首先从ViewGroup中remove掉该view
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    private void endMove(){
        finish();
    }

    private void endSoring(){
        // Makes the pager visible again only if it was hidden or gone.
        if(viewpager != null && viewpager.getVisibility() != View.VISIBLE){
            viewpager.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Recomputes the indicator each time a page becomes selected, using the same 1-based
        // numbering as initViews.
        tv_indicator.setText(String.format(getResources().getString(R.string.viewpager_indicator),position+1, photoSize));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Every callback has an empty body, so a spring using this listener triggers nothing here.
     */
    private class ExampleSpringListener implements SpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {

        }

        @Override
        public void onSpringAtRest(Spring spring) {
        }

        @Override
        public void onSpringActivate(Spring spring) {
        }

        @Override
        public void onSpringEndStateChange(Spring spring) {

        }

    }
}
