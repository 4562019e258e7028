// Stand-in for ImagePicker's ImagePreviewDelActivity (com.lzy.imagepicker, not served by any registry): pages
// through the pictures in EXTRA_IMAGE_ITEMS, starting at EXTRA_SELECTED_IMAGE_POSITION; the delete button
// drops the shown one. Leaving (back, or deleting the last) returns RESULT_CODE_BACK with what is left in
// EXTRA_IMAGE_ITEMS. Built in code.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class ImagePreviewDelActivity extends Activity {

    private ArrayList<ImageItem> mImages = new ArrayList<>();
    private ViewPager mPager;
    private TextView mTitle;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable images = getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (images instanceof ArrayList) {
            mImages = new ArrayList<>((ArrayList<ImageItem>) images);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        ImageButton back = new ImageButton(this);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(v -> onBackPressed());
        bar.addView(back);
        mTitle = new TextView(this);
        mTitle.setGravity(Gravity.CENTER);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageButton delete = new ImageButton(this);
        delete.setImageResource(android.R.drawable.ic_menu_delete);
        delete.setOnClickListener(v -> deleteCurrent());
        bar.addView(delete);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPager = new ViewPager(this);
        mPager.setAdapter(new PreviewAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        mPager.setCurrentItem(getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0), false);
        root.addView(mPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateTitle();
    }

    private void updateTitle() {
        mTitle.setText(mImages.isEmpty() ? "" : (mPager.getCurrentItem() + 1) + "/" + mImages.size());
    }

    /**
     * Deletes at once, where the real screen first asks for confirmation in a dialog.
     */
    private void deleteCurrent() {
        if (mImages.isEmpty()) {
            return;
        }
        mImages.remove(mPager.getCurrentItem());
        if (mImages.isEmpty()) {
            onBackPressed();
            return;
        }
        mPager.getAdapter().notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void onBackPressed() {
        setResult(ImagePicker.RESULT_CODE_BACK, new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mImages));
        finish();
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A plain ImageView, so pictures can't be pinch-zoomed as in the real preview's
            // zoomable view.
            ImageView image = new ImageView(ImagePreviewDelActivity.this);
            String path = mImages.get(position).path;
            ImagePicker picker = ImagePicker.getInstance();
            int width = getResources().getDisplayMetrics().widthPixels;
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImagePreviewDelActivity.this, path, image, width, width);
            } else {
                image.setImageURI(Uri.fromFile(new File(path)));
            }
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
