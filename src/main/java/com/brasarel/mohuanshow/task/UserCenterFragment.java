/*
 * Fragment that inflates its view once and reuses it on later onCreateView calls, detaching it
 * from any earlier parent. It binds the click handler through ButterKnife on every call.
 */
package com.brasarel.mohuanshow.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;

public class UserCenterFragment extends Fragment {
	private View rootView;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if(null == rootView) {
			rootView = inflater.inflate(R.layout.activity_commit_group, container, false);
			// Binding sets the click listener on the view; later binds set a new listener on the
			// same view, replacing the old one.
			ButterKnife.bind(this, rootView);
			initViews();
		}else{
			ButterKnife.bind(this, rootView);
			// A view can have only one parent, so it must leave the old container before being
			// returned for the new one.
			if(rootView.getParent() != null){
				((ViewGroup)rootView.getParent()).removeView(rootView);
			}
		}
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	private void initViews() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Runs when the linkPayTips view is clicked; the body is empty.
	 */
	@OnClick(R.id.linkPayTips)
	public void clickLinkPayTips() {

	}
}
