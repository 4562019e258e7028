/*
 * Feeds a fixed list of category fragments to a FragmentStatePagerAdapter and keeps, in the public
 * mCurrentFragment, the page the pager last reported as primary.
 */
package com.talvevio.vting.ui.talvevio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.talvevio.vting.ui.talvevio.view.TalvevioCategoryFragment;

import java.util.List;

public class TalvevioCategoryPagerAdapter extends FragmentStatePagerAdapter
{
    private final List<TalvevioCategoryFragment> mFragments;
    public TalvevioCategoryFragment mCurrentFragment;

    public TalvevioCategoryPagerAdapter(FragmentManager manager, List<TalvevioCategoryFragment> frags)
    {
        super(manager);
        mFragments = frags;
    }

    //Keep a reference to the current fragment
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only returns fragments from the list.
        mCurrentFragment = (TalvevioCategoryFragment)object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position)
    {
        // Returns the list's existing instance rather than creating a new fragment.
        return mFragments.get(position);
    }

    @Override
    public int getCount()
    {
        return mFragments.size();
    }
}
