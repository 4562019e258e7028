/*
 * Shows picked images as square-height thumbnails in a RecyclerView, with a trailing "add" tile
 * while there is still room for more images. setImages copies the given list and may add an empty
 * placeholder item, and isAdded records whether it did. getImages and bind both read isAdded to
 * tell the placeholder from real images. Each holder reports clicks to one listener: a real
 * image's position, or -1 for the add tile.
 */
package com.talvevio.vting.ui.posts.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.talvevio.vting.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

  /**
   * Backing list; when isAdded is true, its last element is an empty placeholder, not a picked
   * image.
   */
  private List<ImageItem> mData;

  private OnRecyclerViewItemClickListener listener;
  private int maxImgCount;

  public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
    this.listener = listener;
  }

  /**
   * Copies imageItems, so later changes to the caller's list are not seen; a null list fails in
   * the ArrayList copy. With maxImgCount 9 and three images, size 3 is below 9, so a placeholder
   * is added, giving four items and isAdded true; with nine images, nothing is added.
   */
  public void setImages(List<ImageItem> imageItems) {
    mData = new ArrayList<>(imageItems);
    // getItemCount reads mData, which here holds only the copied images.
    if (getItemCount() < maxImgCount) {
      mData.add(new ImageItem());
      isAdded = true;
    } else {
      isAdded = false;
    }
    notifyDataSetChanged();
  }

  /**
   * True exactly when the last item of mData is the add placeholder.
   */
  private boolean isAdded;

  /**
   * Returns the picked images without the placeholder.
   */
  public List<ImageItem> getImages() {
    if (isAdded) {
      // Drops the last element, the placeholder, and copies the rest into a new list.
      return new ArrayList<>(mData.subList(0, mData.size() - 1));
    } else {
      // Hands back the adapter's own list, not a copy, so changes made to it change what the
      // adapter shows.
      return mData;
    }
  }

  public int getMaxSize() {
    return maxImgCount;
  }

  private LayoutInflater mInflater;
  private Context mContext;
  private int mImageSize;

  /**
   * mContext must be an Activity; both the size calculation and image loading cast it.
   */
  public ImagePickerAdapter(Context mContext, List<ImageItem> data, int maxImgCount) {
    this.mContext = mContext;
    this.maxImgCount = maxImgCount;
    mInflater = LayoutInflater.from(mContext);

    // The item height must be known before any holder is created, and setImages then sets the
    // first contents.
    mImageSize = getImageItemWidth((Activity) mContext);
    setImages(data);
  }

  @Override
  public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new SelectedPicViewHolder(
        mInflater.inflate(R.layout.item_posts_vting_image, parent, false));
  }

  @Override
  public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
    holder.bind(position);
  }

  @Override
  public int getItemCount() {
    return mData.size();
  }

  /**
   * Splits the screen width into at least four columns with 2dp gaps and returns one column's
   * width in pixels.
   */
  private int getImageItemWidth(Activity mContext) {
    int width = mContext.getResources().getDisplayMetrics().widthPixels;
    // Screen width in pixels divided by dots per inch, which is roughly the width in inches.
    int cols = width / mContext.getResources().getDisplayMetrics().densityDpi;
    // Example: width 1080 and densityDpi 480 give 2, raised to 4; density 3 gives a 6px gap, so
    // (1080 - 6 * 3) / 4 = 265.
    cols = cols < 4 ? 4 : cols;
    int columnSpace = (int) (2 * mContext.getResources().getDisplayMetrics().density);
    return (width - columnSpace * (cols - 1)) / cols;
  }

  public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView ivThumb;
    private int clickPosition;

    public SelectedPicViewHolder(View itemView) {
      super(itemView);

      ivThumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
      // Every row gets full width and a height of mImageSize.
      itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mImageSize));
    }

    /**
     * Sets the image and the position to report; the listener is set again on each bind, which is
     * harmless.
     */
    public void bind(int position) {
      ivThumb.setOnClickListener(this);

      ImageItem item = mData.get(position);

      // Only the last item, and only while a placeholder exists, shows the add icon.
      if (isAdded && position == getItemCount() - 1) {
        ivThumb.setImageResource(R.drawable.selector_image_add);
        // -1 tells the listener the add tile was tapped, not an image.
        clickPosition = -1;
      } else {
        ImagePicker.getInstance()
            .getImageLoader()
            .displayImage((Activity) mContext, item.path, ivThumb, 0, 0);
        clickPosition = position;
      }
    }

    /**
     * Sends the position stored by the last bind; clicks are ignored while no listener is set.
     */
    @Override
    public void onClick(View v) {
      if (listener != null) {
        listener.onItemClick(v, clickPosition);
      }
    }
  }

  public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
  }
}
