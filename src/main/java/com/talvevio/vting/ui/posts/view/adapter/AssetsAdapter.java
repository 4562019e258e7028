/*
 * RecyclerView adapter for audio assets in which at most one row is marked as playing, tracked by
 * lastSelectedPos, with -1 meaning none. Tapping play posts a START PlayerEvent on RxBus with the
 * asset's url, length, position and a callback, shows a loading dialog and switches that row to
 * the wave view. Tapping the playing row posts STOP instead. The callback updates the row when
 * playback starts, completes or fails. Each holder's current position is kept as its wave view's
 * tag, so the callbacks can tell whether the holder still shows their row.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.controller.observer.RxBus;
import com.base.library.event.PlayerEvent;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.model.assets.Asset;

import java.util.ArrayList;
import java.util.List;

import rm.com.audiowave.VtingWaveViewWrapper;

public class AssetsAdapter extends RecyclerView.Adapter<AssetsAdapter.AssetsViewHolder> {

    private List<Asset> mData = new ArrayList<>();
    private AssetsAdapter.OnUseClickListener mOnUseClickListener;
    /**
     * Holds -1 when no row is playing; the stop tap, stopPlayingView and the playback callbacks
     * reset it.
     */
    public int lastSelectedPos = -1;

    private BaseActivity mBaseActivity;

    public AssetsAdapter(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

    public void onNewData(List<Asset> data) {
        // Appends, so existing positions, and with them lastSelectedPos and the wave-view tags,
        // stay valid.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnUseClickListener(AssetsAdapter.OnUseClickListener l) {
        this.mOnUseClickListener = l;
    }

    @NonNull
    @Override
    public AssetsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_asset, parent, false);
        return new AssetsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AssetsViewHolder holder, int position) {
        Asset p = mData.get(position);

        // Stopped before binding because a recycled holder may still be animating another item's
        // playback. The row that is tracked as playing keeps its animation.
        if (position != lastSelectedPos) {
            holder.mVtingWaveView.stop();
        }

        holder.mTitle.setText(p.name);
        // Integer division truncates: 2500 ms shows as 2s, and anything under 1000 ms shows as 0s.
        holder.mDuration.setText(p.ms / 1000 + "s");
        // The tag records which position this holder now shows; the click handler and the
        // callbacks compare against it because the holder may later be reused for another row.
        holder.mVtingWaveView.setTag(position);

        holder.mUse.setOnClickListener((view) -> {
            if (mOnUseClickListener != null) {
                mOnUseClickListener.onClick(view, p);
            }
        });

        // Restores the playing or idle look from lastSelectedPos, since a reused holder keeps
        // whatever look its last row had.
        if (position == lastSelectedPos) {
            holder.mPlay.setImageResource(R.drawable.btn_wave_pause);
            holder.mDuration.setVisibility(View.GONE);
            holder.mVtingWaveView.setVisibility(View.VISIBLE);
        } else {
            holder.mPlay.setImageResource(R.drawable.btn_wave_play_w);
            holder.mDuration.setVisibility(View.VISIBLE);
            holder.mVtingWaveView.setVisibility(View.GONE);
        }

        holder.mPlay.setOnClickListener((Listener) -> {
            // Takes the position from the tag at click time rather than from the position captured
            // at bind time.
            int pos = (int) holder.mVtingWaveView.getTag();
            // Tapping the row that is playing stops it: the views return to idle, a manual STOP
            // for this position is posted, the animation stops and the selection is cleared.
            if (pos == lastSelectedPos) {
                holder.mPlay.setImageResource(R.drawable.btn_wave_play_w);
                holder.mDuration.setVisibility(View.VISIBLE);
                holder.mVtingWaveView.setVisibility(View.GONE);

                PlayerEvent e = new PlayerEvent();
                e.action = PlayerEvent.PlayAction.STOP;
                e.position = pos;
                e.manual = true;
                RxBus.getDefault().post(e);
                holder.mVtingWaveView.stop();
                lastSelectedPos = -1;
            } else {
                holder.mPlay.setImageResource(R.drawable.btn_wave_pause);
                holder.mDuration.setVisibility(View.GONE);
                holder.mVtingWaveView.setVisibility(View.VISIBLE);
                // Redraws the previously playing row as idle before the new position is recorded;
                // this has to come first, because stopPlayingView resets lastSelectedPos.
                stopPlayingView();
                lastSelectedPos = pos;

                PlayerEvent e = new PlayerEvent();
                e.url = p.url;
                e.milliseconds = p.ms;
                e.position = pos;
                e.action = PlayerEvent.PlayAction.START;
                e.manual = true;

                // The dialog is hidden by onStart or onError; onComplete leaves it as it is.
                mBaseActivity.showDialog(true);
                // These callbacks capture this holder. If it has been recycled for another row,
                // the row at pos is redrawn instead of touching the holder.
                e.mCallback = new PlayerEvent.Callback() {
                    @Override
                    public void onStart() {
                        mBaseActivity.hideDialog();
                        // The animation starts only if the holder still shows pos; otherwise, the
                        // next bind of that row shows the pause state from lastSelectedPos without
                        // animating.
                        if ((int) holder.mVtingWaveView.getTag() == pos) {
                            holder.mVtingWaveView.play();
                        }
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onResume() {

                    }

                    @Override
                    public void onComplete() {
                        // If the holder now shows another row, only the selection is cleared, and
                        // pos is redrawn through notifyItemChanged, which binds it in the idle
                        // state.
                        if ((int) holder.mVtingWaveView.getTag() != pos) {
                            lastSelectedPos = -1;
                            notifyItemChanged(pos);
                            return;
                        }
                        holder.mPlay.setImageResource(R.drawable.btn_wave_play_w);
                        holder.mVtingWaveView.stop();
                        holder.mDuration.setVisibility(View.VISIBLE);
                        holder.mVtingWaveView.setVisibility(View.GONE);
                        lastSelectedPos = -1;
                    }

                    @Override
                    public void onError(Exception e) {
                        // Hides the dialog before the position check, so it closes whether or not
                        // the holder was reused.
                        mBaseActivity.hideDialog();
                        if ((int) holder.mVtingWaveView.getTag() != pos) {
                            lastSelectedPos = -1;
                            notifyItemChanged(pos);
                            return;
                        }
                        holder.mPlay.setImageResource(R.drawable.btn_wave_play_w);
                        holder.mVtingWaveView.stop();
                        holder.mDuration.setVisibility(View.VISIBLE);
                        holder.mVtingWaveView.setVisibility(View.GONE);
                        lastSelectedPos = -1;
                    }
                };
                RxBus.getDefault().post(e);
            }

        });

        // Samples are set on every bind so a reused holder draws this asset's wave from its length
        // in ms and its stored samples.
        holder.mVtingWaveView.setSamples(p.ms, p.waveSamples);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class AssetsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.audioview)
        VtingWaveViewWrapper mVtingWaveView;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.play_btn)
        ImageView mPlay;
        @BindView(R.id.use)
        View mUse;
        @BindView(R.id.duration)
        TextView mDuration;

        AssetsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the Asset of the row whose use button was tapped.
     */
    public interface OnUseClickListener {
        void onClick(View view, Asset item);
    }

    public void stopPlayingView() {
        // Only a position inside the current list is redrawn, and lastSelectedPos is cleared only
        // in that case; an out-of-range value is left as it is.
        if (lastSelectedPos != -1 && lastSelectedPos >= 0 && lastSelectedPos < mData.size()) {
            notifyItemChanged(lastSelectedPos);
            lastSelectedPos = -1;
        }
    }
}
