/*
 * Pages through a post's images, one inflated item view per image, each loading its preview URL
 * progressively. The adapter copies the list's entries when it is built, so later changes to the
 * caller's list do not change the page count. Tapping an image opens PreviewPicActivity with the
 * whole list and the tapped page's index. ViewHolder is an inner class, which is how it reads
 * mList and mContext.
 */
package com.talvevio.vting.ui.posts.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.utils.CommonMethods;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talvevio.vting.R;
import com.talvevio.vting.model.image.ImagesParams;
import com.talvevio.vting.model.posts.ImageModel;
import com.talvevio.vting.ui.common.PreviewPicActivity;

import java.util.ArrayList;
import java.util.List;

public class PostPagerAdapter extends PagerAdapter {

    private List<ImageModel> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public PostPagerAdapter(Context context, List<ImageModel> list) {
        // Null or empty input leaves the list empty, so the count is 0 and there are no pages.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }

        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.item_post_pager, container, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.setPosition(position);
        ImageModel pic = mList.get(position);
        // A null entry still gets a page, but no image is loaded into it.
        if (pic != null) {
            CommonMethods.loadProgressive(viewHolder.mImageView, pic.urlPreview);
        }
        // The view itself is the key returned to the pager, which is why isViewFromObject compares
        // by identity and destroyItem casts the key back to a View.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    class ViewHolder{
        @BindView(R.id.item_post_pager_image)
        public SimpleDraweeView mImageView;

        /**
         * Page index fixed in instantiateItem and sent as image_data_index; e.g. tapping the third
         * page opens the preview at index 2.
         */
        private int mPosition;

        @OnClick({R.id.item_post_pager_image})
        void onClick(View v){
            switch (v.getId()){
                case R.id.item_post_pager_image:
                    Intent intent = new Intent(mContext,PreviewPicActivity.class);

                    ImagesParams params = new ImagesParams();
                    // The adapter's own list is handed to the preview, so every image is available
                    // there, not just the tapped one.
                    params.list = mList;

                    intent.putExtra("image_data",params);
                    intent.putExtra("image_data_index",mPosition);

                    mContext.startActivity(intent);
                    break;
            }
        }

        public ViewHolder(View itemView) {
            ButterKnife.bind(this,itemView);
        }

        public void setPosition(int position) {
            mPosition = position;
        }
    }
}
