package com.brirelin.policecall.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.e;
import androidx.fragment.app.h;

import java.util.List;

/**
 * Serves pages in list order. The list is held by reference, so getCount follows changes made to
 * it later.
 */
public class FragmentListAdapter extends h  {

    private List<Fragment> fragments;

    public FragmentListAdapter(e fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment a(int position) {
        return this.fragments.get(position);
    }


}
