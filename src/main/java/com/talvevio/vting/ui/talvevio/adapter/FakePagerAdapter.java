/*
 * Builds one centred black TextView page per category, showing its name, and supplies the same
 * names as page titles. Pages hold no other state, so getItemPosition finds a page's place by
 * matching its text against the current list; after notifyDataSetChanged, pages whose name is
 * still in the list are kept and the rest are dropped.
 */
package com.talvevio.vting.ui.talvevio.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvevio.vting.model.vtingposts.CategoryModel;

import java.util.List;

public class FakePagerAdapter extends PagerAdapter
{
    private List<CategoryModel> mDataList;

    public FakePagerAdapter(List<CategoryModel> data)
    {
        mDataList = data;
    }

    @Override
    public int getCount()
    {
        // A null list reports zero pages, so the pager never asks instantiateItem to build one.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        TextView view = new TextView(container.getContext());
        view.setText(mDataList.get(position).getName());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setTextSize(24);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    /**
     * Notice!Must be implement this method correctly!
     *
     * @param object
     * @return
     */
    @Override
    public int getItemPosition(Object object) {
        // The cast holds because instantiateItem only returns TextViews. Example: with names A, B,
        // a page showing B returns 1; if the list becomes A, C, that page gets POSITION_NONE and
        // the pager destroys it.
        String title = ((TextView)object).getText().toString();
        int index = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            if (title.equals(mDataList.get(i).getName())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            return index;
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return mDataList.get(position).getName();
    }


    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
