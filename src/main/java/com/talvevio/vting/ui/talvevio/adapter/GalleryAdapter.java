/*
 * Lays out cards of voice posts for a MetalRecyclerViewPager: the first image, a waveform built
 * from the voice's duration and samples, and the title. It reports the selected card and clicked
 * cards through two listener interfaces. A scroll listener attached in the constructor sets the
 * selected index whenever scrolling stops. Tapping a waveform posts a PLAY or STOP
 * VtingPlayerStateEvent on RxBus, chosen by the wave view's playing flag. The holder's public
 * methods let other code reset, pause or resume the wave, or stop playback through SimplePlayer's
 * transport controls.
 */
package com.talvevio.vting.ui.talvevio.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.controller.observer.RxBus;
import com.base.library.ui.view.T;
import com.base.library.utils.CommonMethods;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talvevio.vting.R;
import com.talvevio.vting.model.vtingposts.VtingPlayerStateEvent;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;
import com.talvevio.vting.ui.talvevio.media.SimplePlayer;
import com.talvevio.vting.ui.talvevio.view.MetalRecyclerViewPager;

import java.util.List;

import rm.com.audiowave.VtingAudioView;

public class GalleryAdapter extends MetalRecyclerViewPager.MetalAdapter<GalleryAdapter.ViewHolder> implements View.OnClickListener {

    private List<VtingPostsModel> mVtingPostsModel;
    /**
     * Position of the card whose waveform was last tapped. It is -1 until the first tap, and it is
     * the position carried in both play and stop events.
     */
    public int lastSelectedPos = -1;
    /**
     * Set only when a scroll comes to rest, so it stays 0 until the first idle scroll.
     */
    private int selectedIndex = 0;
    private Context mContext;
    /**
     * Copied into each PLAY event alongside the voice url.
     */
    private int mCategoryId = -1;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemClickListener mOnItemClickListener;
    private RecyclerView recyclerView;

    public GalleryAdapter(@NonNull DisplayMetrics displayMetrics, final Context context, List<VtingPostsModel> list, final RecyclerView recyclerView, int categoryId) {
        super(displayMetrics);
        mContext = context;
        mVtingPostsModel = list;
        this.recyclerView = recyclerView;
        mCategoryId = categoryId;

        // Registered once per adapter on the RecyclerView passed in; nothing here removes it.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast requires a LinearLayoutManager, and the first fully visible card
                    // counts as the selected one.
                    selectedIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    // 调用回调
                    if (mOnItemSelectedListener != null && selectedIndex < getItemCount()) {
                        mOnItemSelectedListener.onItemSelected(selectedIndex);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        mOnItemSelectedListener = l;
    }

    public GalleryAdapter setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
        return this;
    }

    public int getSelectedItemIndex() {
        return selectedIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talvevio_category_card, parent, false);
        // The adapter itself handles clicks for every card; onClick reads the position from the
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view, recyclerView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setData(mVtingPostsModel.get(position), holder.getAdapterPosition());
        // The tag is rewritten on each bind, so a recycled card reports its new position when
        // clicked.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return mVtingPostsModel.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The cast unboxes the Integer tag written in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends MetalRecyclerViewPager.MetalViewHolder {


        private VtingPostsModel mVtingPostsModel;
        RecyclerView mRecyclerView;

        @BindView(R.id.item_talvevio_card_image)
        SimpleDraweeView mCardImage;
        @BindView(R.id.item_talvevio_vtingview)
        VtingAudioView mVtingAudioView;
        @BindView(R.id.item_talvevio_card_desc)
        TextView mTvCardDesc;

        public ViewHolder(View itemView, RecyclerView recyclerView) {
            super(itemView);
            this.mRecyclerView = recyclerView;
            // ButterKnife.bind fills the three annotated fields through
            // GalleryAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        public void setData(VtingPostsModel posts, int position) {
            mVtingPostsModel = posts;
            bindView(position);
        }

        private void bindView(final int position) {

            // Only the first image is loaded. A post with no images clears the recycled view's
            // image.
            if (mVtingPostsModel.images != null && mVtingPostsModel.images.size() > 0)
                CommonMethods.loadProgressive(mCardImage, mVtingPostsModel.images.get(0).url);
            else
                mCardImage.setImageURI((Uri) null);
            // Resetting first keeps a recycled card from showing the wave state of the post it
            // held before.
            mVtingAudioView.waveDefaultState();
            mVtingAudioView.setData(mVtingPostsModel.voice.milliseconds, mVtingPostsModel.voice.waveSamples);
            mTvCardDesc.setText(mVtingPostsModel.title);

            // The listener captures the bound position and this holder's post, so a new one
            // replaces it on every bind.
            mVtingAudioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This requests a rebind of every card. Each rebind runs waveDefaultState in
                    // bindView, so the previously tapped card loses its state.
                    notifyDataSetChanged();
                    lastSelectedPos = position;
                    // A card that is not playing posts PLAY with its voice url and category id. A
                    // playing card toggles its own wave with waveClick and posts STOP carrying
                    // only the position.
                    if (!mVtingAudioView.mIsPlaying) {
                        VtingPlayerStateEvent event = new VtingPlayerStateEvent();
                        event.action = VtingPlayerStateEvent.PlayAction.PLAY;
                        event.position = lastSelectedPos;
                        event.url = mVtingPostsModel.voice.url;
                        event.categoryId = mCategoryId;
                        RxBus.getDefault().post(event);
                    } else {
                        mVtingAudioView.waveClick();
                        VtingPlayerStateEvent event = new VtingPlayerStateEvent();
                        event.action = VtingPlayerStateEvent.PlayAction.STOP;
                        event.position = lastSelectedPos;
                        RxBus.getDefault().post(event);
                    }

                }
            });

        }

        public String getDesc() {
            // Returns the voice text, not the title shown in mTvCardDesc.
            return mVtingPostsModel.voice.text;
        }

        public void waveClick() {
            mVtingAudioView.waveClick();
        }

        public void stopPlay() {
            mVtingAudioView.waveDefaultState();
            // The controls arrive through a callback: a null result is skipped, and an error
            // message is passed to T.showError.
            SimplePlayer.getInstance().getTransportControls(mContext, new SimplePlayer.GetTransportControlsCallback() {
                @Override
                public void success(MediaControllerCompat.TransportControls transportControls) {
                    if (transportControls != null) {
                        transportControls.stop();
                    }
                }

                @Override
                public void error(String msg) {
                    T.showError(msg);
                }
            });
        }

        public void onPauseScroll(){
            mVtingAudioView.onPause();
        }

        public void onResumeScroll(){
            mVtingAudioView.onResume();
        }

        public void setWaveDefault() {
            mVtingAudioView.waveDefaultState();
        }
    }
}
