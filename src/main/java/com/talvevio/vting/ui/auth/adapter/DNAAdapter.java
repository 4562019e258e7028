/*
 * Shows a fixed list of eight interest categories that the user switches on and off, and reads or
 * restores the selection as a list of tag strings. The constructor fills the adapter's data list
 * from string and drawable resources. convert binds each row, flips the item's selected flag on
 * click and dims unselected rows to half opacity. getSelectedDNALists and setSelectedDNALists
 * translate between those flags and the tags, and the listener receives the new selected count
 * after each toggle.
 */
package com.talvevio.vting.ui.auth.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.model.user.DNAModel;

import java.util.ArrayList;
import java.util.List;

public class DNAAdapter extends BaseQuickAdapter<DNAModel, BaseViewHolder> {

    /**
     * Optional; while it is null, clicks still toggle the selection but nothing is notified.
     */
    private OnItemSelectedListener mOnItemSelectedListener;

    public DNAAdapter() {
        super(R.layout.item_dna, new ArrayList<DNAModel>());
        Context context = VTApplication.getAppContext();
        // The entries are appended to the list returned by getData(), so the order below is the
        // order in which they are shown.
        List<DNAModel> list = getData();
        // The eight entries come in a fixed order (car, digital, reading, music, basketball, game,
        // sport, other), each built from two string resources and one drawable passed twice.
        list.add(new DNAModel(context.getResources().getString(R.string.mine_setting_dna_car),
                context.getResources().getString(R.string.mine_setting_dna_key_car), R.drawable.ic_dna_car, R.drawable.ic_dna_car));
        list.add(new DNAModel(context.getResources().getString(R.string.mine_setting_dna_digital),
                context.getResources().getString(R.string.mine_setting_dna_key_digital), R.drawable.ic_dna_digital, R.drawable.ic_dna_digital));
        list.add(new DNAModel(context.getResources().getString(R.string.mine_setting_dna_read),
                context.getResources().getString(R.string.mine_setting_dna_key_book), R.drawable.ic_dna_reading, R.drawable.ic_dna_reading));
        list.add(new DNAModel(context.getResources().getString(R.string.mine_setting_dna_music),
                context.getResources().getString(R.string.mine_setting_dna_key_music), R.drawable.ic_dna_music, R.drawable.ic_dna_music));
        list.add(new DNAModel(context.getResources().getString(R.string.mine_setting_dna_basketball),
                context.getResources().getString(R.string.mine_setting_dna_key_basketball), R.drawable.ic_dna_basketball, R.drawable.ic_dna_basketball));
        list.add(new DNAModel(context.getResources().getString(R.string.mine_setting_dna_game),
                context.getResources().getString(R.string.mine_setting_dna_key_game), R.drawable.ic_dna_game, R.drawable.ic_dna_game));
        list.add(new DNAModel(context.getResources().getString(R.string.mine_setting_dna_sport),
                context.getResources().getString(R.string.mine_setting_dna_key_sport), R.drawable.ic_dna_sporting, R.drawable.ic_dna_sporting));
        list.add(new DNAModel(context.getResources().getString(R.string.mine_setting_dna_other),
                context.getResources().getString(R.string.mine_setting_dna_key_other), R.drawable.ic_dna_another, R.drawable.ic_dna_another));
    }

    @Override
    protected void convert(BaseViewHolder helper, DNAModel item) {
        helper.setImageResource(R.id.icon, item.selected ? item.resId : item.resId);
        helper.setText(R.id.title, item.name);
        helper.itemView.setAlpha(item.selected ? 1.0f : 0.5f);
        helper.itemView.setOnClickListener(v -> {
            // Flips the flag and updates only this row's alpha without a notify call, then passes
            // getSelectedCount() as the listener's second argument.
            item.selected = !item.selected;
            helper.itemView.setAlpha(item.selected ? 1.0f : 0.5f);
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(v, getSelectedCount());
            }
        });
    }

    /**
     * Collects the tag of every selected model in data order; returns an empty list when nothing
     * is selected.
     */
    public List<String> getSelectedDNALists() {
        List<String> list = new ArrayList<>();
        for (DNAModel model : getData()) {
            if (model.selected) {
                list.add(model.tag);
            }
        }
        return list;
    }

    /**
     * Only adds selections: models whose tag is in the list become selected, models already
     * selected stay so even if their tag is absent, and tags that match no model are ignored. A
     * null list changes nothing, and notifyDataSetChanged rebinds the rows so that their alpha
     * matches the flags.
     */
    public void setSelectedDNALists(List<String> list) {
        if (list == null) {
            return;
        }
        for (DNAModel model : getData()) {
            if (list.contains(model.tag)) {
                model.selected = true;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Counts by scanning all items, so the result is correct both after clicks and after
     * setSelectedDNALists.
     */
    private int getSelectedCount() {
        int count = 0;
        for (DNAModel model : getData()) {
            if (model.selected) {
                count++;
            }
        }
        return count;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Called after each click toggle with the clicked view and the number of items now selected.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(View itemView, int position);
    }
}
