package com.brasarel.mohuanshow.permission.utils;

import android.app.Activity;

/**
 * Base of the permission module's screens. It is a plain android.app.Activity, so
 * getFragmentManager() gives the android.app FragmentManager that the module's DialogFragments
 * need.
 */
public class TPBaseActivity extends Activity {
}
