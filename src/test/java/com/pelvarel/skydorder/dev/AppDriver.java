package com.pelvarel.skydorder.dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarel.skydorder.dev.activity.LoginActivity;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.rxbus.RxBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import erpstub.ErpServer;

/**
 * Drives the app as a user would under Robolectric: starts screens as Android does, runs the main looper
 * while the app's own threads talk to the stand-in ERP server, and follows the screens it starts.
 */
public final class AppDriver {

    /** The seed's enterprise and its order-meeting user. */
    public static final String ACCID = "1001";
    public static final String ACCNAME = "lanchuang";
    public static final String USER = "A001";
    public static final String PASSWORD = "888888";

    private AppDriver() {
    }

    /**
     * Starts the stand-in server (once a JVM) with the seed state, and gives the app a new event bus, as a new
     * process has: screens of earlier tests stay subscribed to the old one (nothing destroys them).
     */
    public static void startServer() {
        ErpServer.start();
        ErpServer.reset();
        ErpServer.version = "1.0";
        ReflectionHelpers.setStaticField(RxBus.class, "mRxBus", null);
    }

    /** The text of the latest toast, plain or with the app's own toast view. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        TextView own = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.tv_vip_toast);
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start the given screen and returns the intent it used. */
    public static Intent waitForStarted(final Class<? extends Activity> screen) {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = app.getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Starts the screen with the intent, as Android would, up to resumed. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Follows the app to the next screen it starts. */
    public static <T extends Activity> T follow(Class<T> screen) {
        return launch(screen, waitForStarted(screen));
    }

    /** Stores the enterprise as CompanyActivity does. */
    public static void setEnterprise() {
        RuntimeEnvironment.getApplication().getSharedPreferences("enterprise", Activity.MODE_PRIVATE).edit()
                .putString("accid", ACCID).putString("accname", ACCNAME).commit();
    }

    /** Starts the launcher, types the user and password, and taps log in. */
    public static LoginActivity typeLogin(String user, String password) {
        setEnterprise();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClassName(RuntimeEnvironment.getApplication(), LoginActivity.class.getName()))
                .setup().get();
        setText(login, R.id.et_username, user);
        setText(login, R.id.et_userPasswords, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Logs the seed user in and returns the meeting landing. */
    public static MainActivity logIn() {
        typeLogin(USER, PASSWORD);
        return follow(MainActivity.class);
    }

    public static void setText(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertEquals(true, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Logs in, enters the open meeting from its landing, taps a bottom tab button of the tab host and
     * starts that tab's screen from the intent the tab carries (Robolectric runs no LocalActivityManager).
     */
    public static <T extends Activity> T openTab(int button, Class<T> screen) {
        MainActivity main = logIn();
        com.pelvarel.skydorder.dev.view.colorForDrawer.PullToZoomScrollViewEx scroll =
                (com.pelvarel.skydorder.dev.view.colorForDrawer.PullToZoomScrollViewEx) main.findViewById(R.id.scroll_view);
        assertEquals(true, scroll.getPullRootView().findViewById(R.id.btn_save_gv_m)
                .performClick());
        shadowOf(Looper.getMainLooper()).idle();
        com.pelvarel.skydorder.dev.activity.VipOrderMeetTabActivity tabs =
                follow(com.pelvarel.skydorder.dev.activity.VipOrderMeetTabActivity.class);
        click(tabs, button);
        Intent intent = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }
}
