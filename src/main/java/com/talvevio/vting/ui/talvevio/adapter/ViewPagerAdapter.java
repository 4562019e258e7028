/*
 * Pages through a post's images, inflating one page per image and loading it progressively. The
 * image view is sized from screen dimensions read once in the constructor. Each page gets a
 * ViewHolder that sets centre-crop scaling and a long-press handler. All holders share one
 * DownloadImageDialog, which is pointed at the pressed page's url before it is shown. The page
 * view itself is the object the pager matches, adds and removes.
 */
package com.talvevio.vting.ui.talvevio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.utils.CommonMethods;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.util.Utils;
import com.talvevio.vting.R;
import com.talvevio.vting.model.posts.ImageModel;
import com.talvevio.vting.ui.common.view.DownloadImageDialog;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<ImageModel> mList;
    private Context mContext;
    private DownloadImageDialog mDialog;
    private int mScreenHeight;
    private int mScreenWidth;
    private LayoutInflater mInflater;

    public ViewPagerAdapter(Context context, List<ImageModel> list) {
        // An empty or null list leaves mList null, which getCount turns into zero pages.
        if (list != null && list.size() > 0) {
            mList = list;
        }
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The screen size is read only here, so these fields keep the values from construction.
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // One dialog serves every page; each long press overwrites its url before showing it.
        mDialog = new DownloadImageDialog(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mInflater.inflate(R.layout.item_post_pager, container,
                false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        ImageModel model = mList.get(position);
        if (model != null) {
            CommonMethods.loadProgressive(viewHolder.mImageView, model.url);
        }
        // Images relatively wider than the screen are scaled to the screen width and get a 10dp
        // bottom margin; the others are scaled to the screen height. In both branches one rate
        // multiplies both sides, which keeps the aspect ratio.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //如果该图片偏宽，则等宽显示，高大于屏幕则截取中间部分

        if (model.width/mScreenWidth > model.height/mScreenHeight) {
            float rate = mScreenWidth / model.width;
             params.width = (int)(rate * model.width);
             params.height = (int)(rate * model.height);
            params.bottomMargin = (int) Utils.dp2px(mContext,10 );
        }else{
            float rate = mScreenHeight / model.height;
            params.width = (int)(rate * model.width);
            params.height = (int)(rate * model.height);
        }
        viewHolder.mImageView.setLayoutParams(params);
        // The model stored here is what the long-press handler reads when the image is pressed.
        viewHolder.setData(model);
        container.addView(itemView);
        return itemView;
    }

    class ViewHolder {
        ImageModel mModel;

        @BindView(R.id.item_post_pager_image)
        public SimpleDraweeView mImageView;

        public void setData(ImageModel model) {
            mModel = model;
        }

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            // Centre crop fills the sized view and cuts off whatever overflows it.
            mImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mDialog.setUrl(mModel.url);
                    mDialog.show();
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }


    }
}
