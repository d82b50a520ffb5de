/*
 * Shows two toggles, light and call, whose selected state initData reads from CacheManager and
 * clickEvent writes back on each tap. The light toggle also writes the "open_flash" preference
 * through PrefFacade.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.permission.prefs.PrefFacade;
import com.brasarel.mohuanshow.utils.CacheManager;

/**
 * 模式及开关设置
 */
public class SelectedActivity extends BaseActivity {

	@BindView(R.id.open_light) ImageView mOpen_light;
	@BindView(R.id.open_call) ImageView mOpen_call;

	/**
	 * initData reads these keys and clickEvent writes them, so both must use the same strings.
	 */
	private String callSelectKey = "callIsSelect";
	private String lightSelectKey = "lightIsSelect";

	@Override
	protected void inject(AppComponent appComponent) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_selected;
	}

	@Override
	public void initTitleBar() {
		titleBar.setTitle(getString(R.string.setting_selected));
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		mOpen_call.setSelected(CacheManager.getInstance().getBoolean(callSelectKey));
		mOpen_light.setSelected(CacheManager.getInstance().getBoolean(lightSelectKey));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Each write uses !view.isSelected() read before the flip, so the stored value equals the new
	 * state. For example, an unselected light toggle stores true in both stores, then shows as
	 * selected.
	 */
	@OnClick({ R.id.open_light, R.id.open_call }) public void clickEvent(View view) {
		switch (view.getId()) {
			case R.id.open_light:
				CacheManager.getInstance().putBoolean(lightSelectKey, !view.isSelected());
				// FlashCallListener blinks the torch on ringing when "open_flash" is on.
				PrefFacade.putBoolean("open_flash", !view.isSelected());
				view.setSelected(!view.isSelected());
				break;
			case R.id.open_call:
				CacheManager.getInstance().putBoolean(callSelectKey, !view.isSelected());
				view.setSelected(!view.isSelected());
				break;
		}
	}
}
