/*
 * Pager adapter that reports its internal fragment list's size as the page count and returns the
 * fragment stored at each position.
 */
package com.brasarel.mohuanshow.task;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so getCount returns 0 and getItem throws for any position outside the list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getCount() {
        //返回Fragment数量
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        //返回显示的Fragment
        return fragments.get(position);
    }

    protected FragmentAdapter() {
        super(null);
    }
}
