// Stand-in for ImagePicker's ImageGridActivity (com.lzy.imagepicker, not served by any registry): a grid of
// the pictures in the device's pictures folder (Environment.DIRECTORY_PICTURES of external storage and its
// subfolders, newest first). In single mode a tap returns that picture; in multi mode taps tick pictures, up
// to ImagePicker's select limit (pictures passed in EXTRAS_IMAGES start ticked and count), and the done
// button returns them. Both return RESULT_CODE_ITEMS with the list in EXTRA_RESULT_ITEMS. Built in code.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ImageGridActivity extends Activity {
    public static final String EXTRAS_IMAGES = "IMAGES";

    private static final int COLUMNS = 3;

    private final ImagePicker mPicker = ImagePicker.getInstance();
    private final List<File> mFiles = new ArrayList<>();
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();
    private Button mDone;
    private int mCellSize;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable preselected = getIntent().getSerializableExtra(EXTRAS_IMAGES);
        if (preselected instanceof ArrayList) {
            mSelected.addAll((ArrayList<ImageItem>) preselected);
        }
        // Walks the pictures folder without asking for storage permission, unlike the real grid,
        // which requests it and then queries the media store; when the folder can't be read,
        // collect finds nothing and the grid stays empty.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(mFiles, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        mCellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setText(android.R.string.cancel);
        back.setOnClickListener(v -> finish());
        bar.addView(back);
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1));
        mDone = new Button(this);
        mDone.setOnClickListener(v -> returnSelection());
        mDone.setVisibility(mPicker.isMultiMode() ? View.VISIBLE : View.GONE);
        bar.addView(mDone);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new GridAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> onPictureClick(position, (CheckBox) ((ViewGroup) view).getChildAt(1)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                mFiles.add(file);
            }
        }
    }

    private ImageItem itemAt(int position) {
        ImageItem item = new ImageItem();
        // Items carry only a path and a name, without the size, dimensions and type the real
        // picker fills in.
        item.path = mFiles.get(position).getAbsolutePath();
        item.name = mFiles.get(position).getName();
        return item;
    }

    private void onPictureClick(int position, CheckBox check) {
        ImageItem item = itemAt(position);
        // A tap returns the picture at once; the real picker opens its crop screen first when crop
        // is set, a setting this stub only keeps.
        if (!mPicker.isMultiMode()) {
            mSelected.clear();
            mSelected.add(item);
            returnSelection();
            return;
        }
        // In multi mode a tap toggles the tick here, where the real grid opens a preview; past the
        // select limit the tap is silently dropped, while the real one shows a toast.
        if (mSelected.remove(item)) {
            check.setChecked(false);
        } else if (mSelected.size() < mPicker.getSelectLimit()) {
            mSelected.add(item);
            check.setChecked(true);
        }
        updateDone();
    }

    private void updateDone() {
        mDone.setText(getString(android.R.string.ok) + " (" + mSelected.size() + "/" + mPicker.getSelectLimit() + ")");
        mDone.setEnabled(!mSelected.isEmpty());
    }

    private void returnSelection() {
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, mSelected));
        finish();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return mFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ImageGridActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
                ImageView image = new ImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                CheckBox check = new CheckBox(ImageGridActivity.this);
                check.setClickable(false);
                check.setFocusable(false);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            ImageItem item = itemAt(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            if (mPicker.getImageLoader() != null) {
                mPicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, mCellSize, mCellSize);
            } else {
                image.setImageURI(Uri.fromFile(new File(item.path)));
            }
            CheckBox check = (CheckBox) cell.getChildAt(1);
            check.setVisibility(mPicker.isMultiMode() ? View.VISIBLE : View.GONE);
            check.setChecked(mSelected.contains(item));
            return cell;
        }
    }
}
