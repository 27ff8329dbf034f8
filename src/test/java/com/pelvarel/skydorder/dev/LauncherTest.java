/*
 * Checks the launcher entry end to end: the app must declare exactly one activity for the
 * home-screen intent, that activity must be LoginActivity, and starting it the way the home screen
 * would must show the username and password fields and a visible login button.
 */
package com.pelvarel.skydorder.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.pelvarel.skydorder.dev.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensTheLoginForm() throws Exception {
        // Gives this test the same seed server state and fresh event bus as every other test.
        AppDriver.startServer();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // setPackage limits the query to this app's own activities, so a second launcher entry in
        // the manifest fails here.
        assertEquals(1, launchers.size());
        String launcher = launchers.get(0).activityInfo.name;
        assertEquals(LoginActivity.class.getName(), launcher);

        // Reuses the launcher intent with its class set, so the screen sees the same action and
        // category as a tap on its icon; setup runs it up to resumed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                main.setClassName(RuntimeEnvironment.getApplication(), launcher)).setup().get();
        assertNotNull(login.findViewById(R.id.et_username));
        assertNotNull(login.findViewById(R.id.et_userPasswords));
        View button = login.findViewById(R.id.btn_login);
        // isShown also checks every ancestor, so a hidden parent layout fails this too.
        assertTrue(button.isShown());
    }
}
