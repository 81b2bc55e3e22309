/*
 * Supplies HomeActivity's pages to a ViewPager. Positions 0 to 3 map to fixed fragments, and any
 * later position maps to MoreFragment. The page count is whatever setCount last stored, which is 0
 * before the first call. Titles are read from HomeActivity.tabs by position, so the count must not
 * exceed that array's length.
 */
package com.apps.women.security.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.apps.women.security.Fragments.Crime;
import com.apps.women.security.Fragments.EveTeasingFragment;
import com.apps.women.security.Fragments.Homefragment;
import com.apps.women.security.Fragments.KidnapFragment;
import com.apps.women.security.Fragments.MoreFragment;
import com.apps.women.security.Views.HomeActivity;

/**
 * The pages of HomeActivity, in the order of HomeActivity.tabs.
 */
public class TabAdapter extends FragmentPagerAdapter {

    int count;

    /**
     * The context and viewPager arguments are accepted but not kept.
     */
    public TabAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
        super(fm);
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Homefragment();
            case 1:
                return new EveTeasingFragment();
            case 2:
                return new Crime();
            case 3:
                return new KidnapFragment();
            // Every position from 4 upward gets a new MoreFragment.
            default:
                return new MoreFragment();
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the static tabs array directly, so it throws for a position past its end.
        return HomeActivity.tabs[position];
    }
}
