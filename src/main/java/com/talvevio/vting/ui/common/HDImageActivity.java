/*
 * A full-screen image viewer that pages through one or more images with pinch zoom and a
 * current/total counter. It opens either from a chat image, with a single local-path or URL extra,
 * or from startHDImageActivity, with a list and a start index. onCreate builds the list, sizes the
 * pager to the screen width and keeps the counter in step with page changes. Each page is a
 * TouchImageView that closes the activity when tapped.
 */
package com.talvevio.vting.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.TouchImageView;
import com.base.library.utils.CommonMethods;
import com.talvevio.vting.R;
import com.talvevio.vting.model.posts.ImageModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HDImageActivity extends BaseFragmentActivity{

    @BindView(R.id.hd_image_text_current)
    TextView mTextCurrent;

    @BindView(R.id.hd_image_text_total)
    TextView mTextTotal;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.fake_status_bar)
    View mStatusbar;

    @BindView(R.id.linear_indicator)
    LinearLayout mLinearIndicator;

    private ViewPagerAdapter mAdapter;

    /**
     * The list is cast to Serializable so it can travel as an extra, so callers must pass a
     * serializable List such as ArrayList. pos is the zero-based index shown first.
     */
    public static void startHDImageActivity(Activity activity, List<ImageModel> list, int pos) {
        Intent intent = new Intent();
        intent.setClass(activity, HDImageActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("cacheList", (Serializable) list);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdimage);
        mStatusbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        List<ImageModel> list = new ArrayList<>();
        int pos = 0;
        // The intent must carry extras, and startHDImageActivity always adds them. Chat-image
        // extras take precedence over cacheList. If both a local path and a URL are present, the
        // local path wins and pos stays 0.
        if (null != getIntent().getExtras().get(LCIMConstants.IMAGE_LOCAL_PATH)
                || getIntent().getExtras().get(LCIMConstants.IMAGE_URL) != null ) {
            ImageModel model = new ImageModel();
            if (getIntent().getExtras().get(LCIMConstants.IMAGE_LOCAL_PATH) != null) {
                model.url = getIntent().getExtras().getString(LCIMConstants.IMAGE_LOCAL_PATH);
                model.isLocal = true;
            } else {
                model.url = getIntent().getExtras().getString(LCIMConstants.IMAGE_URL);
                model.isLocal = false;
            }
            list.add(model);
        } else {
            pos = getIntent().getIntExtra("pos", 0);
            list = (List<ImageModel>) getIntent().getExtras().getSerializable("cacheList");
        }
        mAdapter = new ViewPagerAdapter(list);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The pager is as wide as the screen, as tall as its content, and centred in its
        // FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mViewPager.setLayoutParams(params);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(pos);
        // The counter is one-based: pos 2 shows "3" next to the list size.
        mTextCurrent.setText("" + (pos + 1));
        mTextTotal.setText("" + list.size());

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTextCurrent.setText("" + (position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The indicator row is hidden for a single image or an empty list.
        if (list.size() <= 1) {
            mLinearIndicator.setVisibility(View.GONE);
        } else {
            mLinearIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class ViewPagerAdapter extends PagerAdapter {
        private List<ImageModel> mList;

        public ViewPagerAdapter(List<ImageModel> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new zoomable view with minimum zoom 1, and a tap on it finishes the
            // activity.
            TouchImageView imageView = new TouchImageView(HDImageActivity.this);
            imageView.setMinZoom(1);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            if (mList.get(position).isLocal ) {
                // Local paths become file URI strings. Remote urls go through
                // CommonMethods.parseURI and are turned into a string by concatenation.
                imageView.setImageUri(Uri.fromFile(new File(mList.get(position).url)).toString(), null);
            } else {
                imageView.setImageUri("" + CommonMethods.parseURI(mList.get(position).url), null);
            }
            // The adapter must add the view to the container itself and return it as the page key.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so a plain identity check
            // matches a page to its view.
            return view == object;
        }
    }
}
