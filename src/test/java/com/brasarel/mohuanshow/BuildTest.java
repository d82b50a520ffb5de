package com.brasarel.mohuanshow;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.task.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's pipeline: the manifest's Application starts and the launcher's layout binds. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void applicationStartsAndLauncherLayoutBinds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(welcome.findViewById(R.id.iv_welcome) instanceof ImageView);
        assertNotNull(welcome.findViewById(R.id.rl_add));
    }
}
