/*
 * Settings screen, built as a fragment even though it extends BaseFragment under an Activity name.
 * One click handler, clickEvent, branches on the tapped view's id. It opens the agreement and
 * about-us links, the collection list (only for a logged-in user), call-show selection and repair
 * screens. It can also delete the app's storage path, toggle push messages or log out. The push
 * toggle's state is stored in CacheManager under messageSelectedKey: initListeners restores the
 * icon from it, and clickEvent writes it back on every tap.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.base.BaseFragment;
import com.brasarel.mohuanshow.bean.Type;
import com.brasarel.mohuanshow.utils.ApkInstallUtils;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.EventLogger;
import com.brasarel.mohuanshow.utils.MessageUtils;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */
public class SettingActivity extends BaseFragment {

    /**
     * The selected state of this icon means push messages are on; it is kept in step with the
     * stored preference.
     */
    @BindView(R.id.message)
    ImageView mMessage;
    @BindView(R.id.login_out)
    TextView mLoginOut;


    /**
     * Each id listed here gets a listener from SettingActivity_ViewBinding, so a new case in the
     * switch also needs its id added to this list.
     */
    @OnClick({R.id.lay_agreement, R.id.lay_call_show, R.id.lnk_aboutus, R.id.lay_repair, R.id.lay_clear, R.id.message, R.id.lay_collection, R.id.login_out})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.lay_agreement://用户协议
                AppHelper.openLink(context, Constant.lawsListUrl,true);
                break;
            case R.id.lay_collection://我的收藏
                // The collection reuses ClassifyDetailActivity, with a Type whose code is
                // "Collect". The intent is built first, but it is started only if checkLogin
                // returns true.
                Intent intent1 = new Intent(context,ClassifyDetailActivity.class);
                Type type = new Type();
                type.setName("我的收藏");
                type.setCode("Collect");
                intent1.putExtra("type",type);
                if (BaseApplication.checkLogin(getActivity())) {
                    startActivity(intent1);
                }
                break;
            case R.id.lay_call_show://选择来电秀
                Intent intent = new Intent(context, SelectedActivity.class);
                startActivity(intent);
                break;
            case R.id.lnk_aboutus://关于我们
                AppHelper.openLink(context, Constant.aboutUsUrl,true);
                break;
            case R.id.lay_repair://修复
                startActivity(new Intent(context,RepairActivity.class));
                EventLogger.logEvent("Permission_settings_click_into");
                break;
            case R.id.lay_clear://清理缓存
                // The storage path is removed whether it is a single file or a directory. An
                // IOException is printed and the toast still follows.
                String path  = ApkInstallUtils.getStoragePath(AppHelper.getAppContext());
                File file = new File(path);
	            try {
		            if (file.exists() ) {
			            if (file.isFile())
			            {
			            	ApkInstallUtils.deleteFile(file);
			            }else {
				            ApkInstallUtils.deleteDirectory(file);
			            }
		            }
	            } catch (IOException e) {
		            e.printStackTrace();
	            }
	            MessageUtils.showShortToast("清理成功");
                break;
            case R.id.message:
                // The stored value is the negation of the current state, written before the view
                // flips. For example, if the icon is selected, false is stored, the icon becomes
                // unselected and unregisterPush runs.
                CacheManager.getInstance().putBoolean(Constant.messageSelectedKey,!mMessage.isSelected());
                mMessage.setSelected(!mMessage.isSelected());
                if (!mMessage.isSelected()) {
                    BaseApplication.getInstance().unregisterPush();
                } else {
                    BaseApplication.getInstance().registerPush();
                }
                break;
            case R.id.login_out:
                // Logout writes null over the stored user, then posts a plain string event so
                // subscribers can refresh their login state.
                CacheManager.getInstance().putObject(Constant.userKey, null);
                MessageUtils.showShortToast("登出成功");
                EventBus.getDefault().post("EVENT_BUS_UPDATE_LOGIN");
                break;
        }
    }

    @Override
    public void initListeners() {
        // The default of true means push shows as on until the user first toggles it.
        mMessage.setSelected(CacheManager.getInstance().getBoolean(Constant.messageSelectedKey, true));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public String getPageTitle() {
        return getString(R.string.setting_title);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void inject(AppComponent appComponent) {

    }
}
