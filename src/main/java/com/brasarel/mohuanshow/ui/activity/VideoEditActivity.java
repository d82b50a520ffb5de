/*
 * Screen that only inflates activity_video_edit. Its title bar, view setup, data loading and
 * injection hooks are all left empty.
 */
package com.brasarel.mohuanshow.ui.activity;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.base.BaseActivity;

/**
 * 视频编辑
 */
public class VideoEditActivity extends BaseActivity {

	@Override
	public void initTitleBar() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_video_edit;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	protected void inject(AppComponent appComponent) {

	}
}
