/*
 * A screen that only sets the activity_contact_detail layout. Injection, view setup, data loading
 * and title bar setup are all empty, so nothing here is bound or loaded.
 */
package com.brasarel.mohuanshow.ui.activity;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.component.AppComponent;

public class ContactDetailActivity extends BaseActivity {

    @Override
    protected void inject(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initTitleBar() {

    }
}
