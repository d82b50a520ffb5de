package com.brasarel.mohuanshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.task.ConfigCache;
import com.brasarel.mohuanshow.task.WelcomeActivity;
import com.brasarel.mohuanshow.ui.activity.AgreementActivity;
import com.brasarel.mohuanshow.ui.activity.LocalVideoFragment;
import com.brasarel.mohuanshow.ui.activity.LoginActivity;
import com.brasarel.mohuanshow.ui.activity.MainActivity;
import com.brasarel.mohuanshow.ui.activity.SettingActivity;
import com.brasarel.mohuanshow.ui.fragment.MainFragment;
import com.brasarel.mohuanshow.ui.fragment.RingFragment;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The start as Android runs it: the launcher's WelcomeActivity asks for its permissions (code
 * 100), sends a fresh install to AgreementActivity, whose accept opens MainActivity; a second
 * start, with the agreement kept, passes the splash ad (no fill) straight to MainActivity, whose
 * four tabs each open their page, and whose exit dialog leaves; a start after that shows the logo
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherGoesThroughAgreementToMainAndItsTabs() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        // First start: the permissions are asked for under code 100, then granted.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // Only the permission dialog is open; the flow waits for the answer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(welcome).getNextStartedActivity().getAction());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        welcome.onRequestPermissionsResult(100, request.requestedPermissions, granted);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // The agreement, accepted, is kept and opens the main screen.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        agreement.findViewById(R.id.accept).performClick();
        assertEquals("true", ConfigCache.getString(app, "hasAgreedLaw", "false"));
        next = shadowOf(agreement).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Second start: permissions held, agreement kept; the splash ad finds no fill.
        ConfigCache.loadAll(app); // read back from storage, as a new process does
        ActivityController<WelcomeActivity> second = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        welcome = second.get();
        Drawable logo = ((ImageView) welcome.findViewById(R.id.iv_welcome)).getDrawable();
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationBar bar = main.findViewById(R.id.indicator);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // First run: the guide overlay shows until it is tapped, and the tap is remembered.
        View guide = main.findViewById(R.id.lay_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        main.findViewById(R.id.click_here).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(CacheManager.getInstance().getBoolean(Constant.mainGuideClickedKey, false));

        // The local-videos tab needs a user: without one it opens the login and stays put.
        bar.selectTab(1);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        User user = new User();
        user.setPhone("13800000000");
        CacheManager.getInstance().putObject(Constant.userKey, user);

        Class<?>[] pages = {MainFragment.class, LocalVideoFragment.class, RingFragment.class, SettingActivity.class};
        for (int tab = pages.length - 1; tab >= 0; tab--) {
            bar.selectTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, pager.getCurrentItem());
            Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
            assertTrue(pages[tab].isInstance(page));
            assertNotNull(pages[tab].getSimpleName() + " has no view", page.getView());
            assertTrue(page.getView().isShown());
        }
        // Another screen sends the user back to the first tab through the event bus.
        bar.selectTab(2);
        EventBus.getDefault().post("EVENT_BUS_CHANGE_PAGE");
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, bar.getCurrentSelectedPosition());

        // Back asks first; with no ad to show it is the plain dialog, whose confirm leaves.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("确定要退出吗？", ((TextView) exit.findViewById(R.id.content_text)).getText().toString());
        // Wide enough for its message and both buttons.
        assertTrue(exit.findViewById(R.id.content_text).getWidth() > 0 && exit.findViewById(R.id.cancel).getWidth() > 0);
        exit.findViewById(R.id.sure).performClick();
        assertTrue(main.isFinishing());

        // Android destroys the finished welcome screen; the logo it showed is the resources' own,
        // which the next start's welcome screen shows again.
        second.pause().stop().destroy();
        ImageView again = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get().findViewById(R.id.iv_welcome);
        assertFalse(((BitmapDrawable) logo).getBitmap().isRecycled());
        assertFalse(((BitmapDrawable) again.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    public void deniedPermissionsAreNotAskedAgainAndTheStartGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        Intent dialog = shadowOf(welcome).getNextStartedActivity();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The answer comes back from the permission dialog, as Android delivers it.
        shadowOf(welcome).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));
        assertEquals(AgreementActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelOnTheAgreementStoresNoConsentAndOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigCache.loadAll(app); // a fresh install: nothing stored yet
        VideosTest.resetClickDebounce();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        agreement.findViewById(R.id.cancel).performClick();

        assertTrue(agreement.isFinishing());
        assertNull(shadowOf(agreement).getNextStartedActivity());
        assertEquals("false", ConfigCache.getString(app, "hasAgreedLaw", "false"));
    }
}
