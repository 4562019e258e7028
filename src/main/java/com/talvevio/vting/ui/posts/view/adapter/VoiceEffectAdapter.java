/*
 * Lists six voice effects in a RecyclerView and tracks which one is selected. The constructor
 * builds the entries, each pairing a title, an icon and a mode code. Tapping a row marks it,
 * clears the previous mark, stores its code in the public mode field and reports it to the
 * listener. reset returns to MODE_NORMAL with no row marked. Selection is held both in each
 * Effect's select flag and in lastSelectPos, and the code keeps the two in step.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;

import java.util.ArrayList;

public class VoiceEffectAdapter extends RecyclerView.Adapter<VoiceEffectAdapter.EffectViewHolder> {
    /**
     * MODE_NORMAL has no row in the list and is reached only through the initial value or reset.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_CREEPY = 1;
    public static final int MODE_FUNNY = 2;
    public static final int MODE_STROKE = 3;
    public static final int MODE_LADY = 4;
    public static final int MODE_CHILD = 5;
    public static final int MODE_MECHANICAL = 6;
    public int mode = MODE_NORMAL;
    private ArrayList<Effect> mEffects = new ArrayList<>();
    /**
     * Index of the marked row in mEffects, or -1 when no row is marked.
     */
    private int lastSelectPos = -1;
    private OnEffectSelectListener mListener;

    public VoiceEffectAdapter(OnEffectSelectListener listener) {
        // Titles are Chinese when the app language is "zh" and English otherwise. Mode numbers
        // follow list order, so row i carries code i + 1; for example, the third row (index 2)
        // gives MODE_STROKE.
        mEffects.add(new Effect(VTApplication.getInstance().getLanguage().equals("zh")?"恐怖":"Ghost", R.drawable.ic_effect_creepy, 1));
        mEffects.add(new Effect(VTApplication.getInstance().getLanguage().equals("zh")?"搞怪":"Monster", R.drawable.ic_effect_funny, 2));
        mEffects.add(new Effect(VTApplication.getInstance().getLanguage().equals("zh")?"空灵":"Elf", R.drawable.ic_effect_stroke, 3));
        mEffects.add(new Effect(VTApplication.getInstance().getLanguage().equals("zh")?"网红女":"Celebrity", R.drawable.ic_effect_girl, 4));
        mEffects.add(new Effect(VTApplication.getInstance().getLanguage().equals("zh")?"熊孩子":"Kid", R.drawable.ic_effect_baby, 5));
        mEffects.add(new Effect(VTApplication.getInstance().getLanguage().equals("zh")?"机械":"Robot", R.drawable.ic_effect_mech, 6));
        mListener = listener;
    }

    public void reset() {
        // With nothing selected there is nothing to clear, so no redraw happens.
        if (lastSelectPos == -1) {
            return;
        }
        mode = MODE_NORMAL;
        mEffects.get(lastSelectPos).select = false;
        lastSelectPos = -1;
        notifyDataSetChanged();
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_effect, parent, false);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        Effect effect = mEffects.get(position);
        holder.title.setText(effect.title);
        if (effect.select) {
            // A selected row is drawn at half opacity and every other row at full opacity.
            holder.itemView.setAlpha(0.5f);
        } else {
            holder.itemView.setAlpha(1f);
        }
        holder.icon.setImageResource(effect.res);
        // The position goes into the tag so the click handler reads the row this view was last
        // bound for.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> {
            int pos = (int) view.getTag();
            // Tapping the row that is already selected neither redraws nor calls the listener
            // again.
            if (pos == lastSelectPos) {
                return;
            }
            mEffects.get(pos).select = true;
            if (lastSelectPos != -1) {
                mEffects.get(lastSelectPos).select = false;
            }
            lastSelectPos = pos;
            notifyDataSetChanged();
            // mode is set after notifyDataSetChanged but before the listener runs, so the callback
            // and the mode field agree.
            mode = mEffects.get(pos).mode;
            if (mListener != null) {
                mListener.onEffectSelect(mode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEffects.size();
    }

    static class EffectViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        EffectViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.text);
        }
    }

    static class Effect {
        public String title;
        public int res;
        public int mode;
        /**
         * Set only by the adapter, and at most one Effect has it true at a time: a click clears
         * the old mark as it sets the new one, and reset clears it.
         */
        public boolean select;

        Effect(String title, int res, int mode) {
            this.title = title;
            this.mode = mode;
            this.res = res;
        }
    }

    public interface OnEffectSelectListener {
        public void onEffectSelect(int effectMode);
    }
}
