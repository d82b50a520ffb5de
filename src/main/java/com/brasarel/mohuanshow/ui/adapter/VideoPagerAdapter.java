/*
 * Serves one VideoFragment page per video, each fragment getting its video in its arguments under
 * the key "video". Every getItem call builds a new fragment. getCount reads the list shared with
 * the caller each time, so the pager must be notified after that list changes.
 */
package com.brasarel.mohuanshow.ui.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.ui.fragment.VideoFragment;

import java.util.List;

public class VideoPagerAdapter extends FragmentStatePagerAdapter {
    private List<VedioInfo> videos;

    public VideoPagerAdapter(FragmentManager fm, List<VedioInfo> videos) {
        super(fm);
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (videos == null || videos.size() <= 0) {
            return null;
        }
        Fragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("video", videos.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Parcelable saveState() {
        // The base class may return null when there is nothing to save, hence the check below.
        Bundle bundle = (Bundle) super.saveState();
        // Drop the saved fragment states so they are not kept
        if (bundle != null) {
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }
}
