/*
 * Robolectric tests that drive the app's real screens through AppDriver against the ErpServer
 * stub, which setUp starts before each test. They cover enterprise setup, log in, demo log in,
 * password recovery and change, update checks and web pages. State carries between steps through
 * shared preferences, ErpServer's static fields (version, lastSmsCode) and MainActivity's static
 * ids. Screens that a click starts are taken with follow. Asynchronous results are awaited with
 * waitUntil, waitForToast or finishBackgroundTasks. The helpers at the end open screens the way
 * the system or the tab host would, and check the update prompt, the download request and the
 * served pages.
 */
package com.pelvarel.skydorder.dev;

import static com.pelvarel.skydorder.dev.AppDriver.waitForToast;
import static com.pelvarel.skydorder.dev.AppDriver.click;
import static com.pelvarel.skydorder.dev.AppDriver.follow;
import static com.pelvarel.skydorder.dev.AppDriver.setText;
import static com.pelvarel.skydorder.dev.AppDriver.text;
import static com.pelvarel.skydorder.dev.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelvarel.skydorder.dev.activity.AboutActivity;
import com.pelvarel.skydorder.dev.activity.AboutBtoActivity;
import com.pelvarel.skydorder.dev.activity.CompanyActivity;
import com.pelvarel.skydorder.dev.activity.FindPwdActivity;
import com.pelvarel.skydorder.dev.activity.HelpAllActivity;
import com.pelvarel.skydorder.dev.activity.LoginActivity;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.activity.UserProtocolActivity;
import com.pelvarel.skydorder.dev.activity.UserPwdActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderMeetpersonCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import erpstub.ErpServer;

/** Enterprise setup, log in, demo, password recovery and change, update check and web pages, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * This is the meeting title the main screen is expected to show after both real and demo log
     * in.
     */
    private static final String MEETING = "2025秋冬新品订货会";
    /**
     * Records whether "Download" existed before the test, so tearDown removes only a folder the
     * test created.
     */
    private boolean hadDownloadDir;

    @Before
    public void setUp() {
        AppDriver.startServer();
        // the app's update code makes a relative "Download" folder in the working directory
        hadDownloadDir = new File("Download").exists();
    }

    @After
    public void tearDown() {
        if (!hadDownloadDir) {
            // File.delete removes a directory only when it is empty; otherwise it returns false
            // and the folder stays.
            new File("Download").delete();
        }
    }

    // ---------------------------------------------------------------- enterprise setup

    @Test
    public void enterpriseSetupStoresTheVerifiedNameAndTheAdminLogsIn() {
        LoginActivity login = startApp();
        // The guide layer shows on a first start. Once the enterprise is saved it is gone, on both
        // the login and company screens.
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_login_guide).getVisibility());
        click(login, R.id.iv_first_guide);
        click(login, R.id.btn_regist);
        CompanyActivity company = follow(CompanyActivity.class);
        assertEquals(View.VISIBLE, company.findViewById(R.id.layout_company_guide).getVisibility());
        click(company, R.id.iv_second_guide);
        setText(company, R.id.et_company_account, "LanChuang");
        // A known enterprise account is verified, its id and name are stored under "enterprise",
        // the company screen finishes and login opens again.
        click(company, R.id.btn_company_sure);

        login = follow(LoginActivity.class);
        assertTrue(company.isFinishing());
        SharedPreferences enterprise = prefs("enterprise");
        assertEquals(AppDriver.ACCID, enterprise.getString("accid", ""));
        assertEquals(AppDriver.ACCNAME, enterprise.getString("accname", ""));

        assertEquals(View.GONE, login.findViewById(R.id.layout_login_guide).getVisibility());
        click(login, R.id.btn_regist);
        company = follow(CompanyActivity.class);
        assertEquals(View.GONE, company.findViewById(R.id.layout_company_guide).getVisibility());
        // On return, the enterprise field is filled from the stored name.
        assertEquals(AppDriver.ACCNAME, text(company, R.id.et_company_account));
        Dialog admin = openAdminLogin(company, "admin888");
        // The correct administrator password closes the dialog.
        waitUntil(() -> !admin.isShowing());
    }

    @Test
    public void unknownEnterpriseAndWrongAdminPasswordAreRefused() {
        LoginActivity login = startApp();
        click(login, R.id.btn_regist);
        CompanyActivity company = follow(CompanyActivity.class);
        setText(company, R.id.et_company_account, "nosuchcompany");
        click(company, R.id.btn_company_sure);
        // An unknown account leaves the screen open, starts no login and stores nothing.
        waitForToast("企业账号不存在");
        assertFalse(company.isFinishing());
        assertNotStarted(LoginActivity.class);
        assertEquals("", prefs("enterprise").getString("accid", ""));

        AppDriver.setEnterprise();
        company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        Dialog admin = openAdminLogin(company, "admin999");
        waitForToast("登入失败，密码错误");
        // With a wrong password the dialog stays open and its field is cleared for a retry.
        assertTrue(admin.isShowing());
        assertEquals("", ((EditText) admin.findViewById(R.id.et_custom)).getText().toString());

        // After the stored name is altered, the correct password is refused too, so the admin
        // check goes by the stored enterprise name.
        prefs("enterprise").edit().putString("accname", "lan chuang").commit();
        company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        // Clearing the recorded toasts means the next wait needs a newly shown refusal, not the
        // earlier one.
        ShadowToast.reset();
        openAdminLogin(company, "admin888");
        waitForToast("登入失败，密码错误");
    }

    // ---------------------------------------------------------------- log in

    @Test
    public void logInOpensTheMeetingAndTheNextStartRemembersTheUser() {
        AppDriver.typeLogin("a001", AppDriver.PASSWORD);
        MainActivity main = follow(MainActivity.class);
        assertEquals("E01", MainActivity.epid);
        assertEquals("1207", MainActivity.omid);
        assertEquals(MEETING, text(main, R.id.textView666));

        // The next start, with remember checked, fills in both the user and the password.
        LoginActivity again = startApp();
        assertEquals(AppDriver.USER, text(again, R.id.et_username));
        assertEquals(AppDriver.PASSWORD, text(again, R.id.et_userPasswords));

        // without the remember option the next start keeps the user but not the password
        again.findViewById(R.id.cb_login_choice).performClick();
        click(again, R.id.btn_login);
        follow(MainActivity.class);
        // The remember choice is saved after log in, so the test waits for the stored password to
        // become empty before restarting.
        waitUntil(() -> prefs("user").getString("password", null).isEmpty());
        again = startApp();
        assertEquals(AppDriver.USER, text(again, R.id.et_username));
        assertEquals("", text(again, R.id.et_userPasswords));
    }

    @Test
    public void logInIsRefusedWithoutEnterpriseOrWithAWrongPassword() {
        LoginActivity login = startApp();
        setText(login, R.id.et_username, AppDriver.USER);
        setText(login, R.id.et_userPasswords, AppDriver.PASSWORD);
        click(login, R.id.btn_login);
        // The toast is read at once, with no wait, so this refusal happens during the click,
        // before any server call.
        assertEquals("企业账号无效,请先在企业设置中验证!", ShadowToast.getTextOfLatestToast());

        login = AppDriver.typeLogin(AppDriver.USER, "111111");
        waitForToast("密码错误");
        // A wrong password clears the password field, and the main screen never starts.
        assertEquals("", text(login, R.id.et_userPasswords));
        assertNotStarted(MainActivity.class);
    }

    // ---------------------------------------------------------------- demo

    @Test
    public void demoLoginEntersTheDemoMeeting() {
        LoginActivity login = startApp();
        // The demo entry logs in as a fixed demo account, whose ids are checked below.
        click(login, R.id.layout_yanshi);
        MainActivity main = follow(MainActivity.class);
        assertFalse(main.isFinishing());
        assertEquals("E09", MainActivity.epid);
        assertEquals("1207", MainActivity.omid);
        assertEquals("C09", MainActivity.custid);
        assertEquals(MEETING, text(main, R.id.textView666));
    }

    // ---------------------------------------------------------------- recover a password

    @Test
    public void recoverThePasswordWithAnSmsCode() {
        AppDriver.setEnterprise();
        LoginActivity login = startApp();
        click(login, R.id.btn_regist);
        CompanyActivity company = follow(CompanyActivity.class);
        click(company, R.id.tv_company_findpwd);
        FindPwdActivity find = follow(FindPwdActivity.class);

        // An 11-digit number is accepted, and the stub records the code it sends.
        setText(find, R.id.et_findpwd_phonenumber, "13800138000");
        click(find, R.id.btn_findpwd_xiaozhengma);
        waitForToast("验证码获取成功");
        setText(find, R.id.et_findpwd_xiaozhengma, ErpServer.lastSmsCode);
        click(find, R.id.btn_findpwd_sure);
        // The right code reveals the reset section, with the account name filled in.
        waitUntil(() -> find.findViewById(R.id.linear_findpwd_resetaccount).getVisibility() == View.VISIBLE);
        assertEquals(AppDriver.ACCNAME, text(find, R.id.et_findpwd_accname));

        setText(find, R.id.et_findpwd_pwd, "newpw8");
        setText(find, R.id.et_findpwd_surepwd, "newpw8");
        click(find, R.id.btn_findpwd_resetpwd);
        waitForToast("操作成功");
        // A successful reset finishes the recovery screen.
        assertTrue(find.isFinishing());

        // back on the enterprise screen, the administrator's password is the new one
        Dialog admin = openAdminLogin(company, "admin888");
        // The old password is now refused, and the same dialog then accepts the new one.
        waitForToast("登入失败，密码错误");
        typeIn(admin, R.id.et_custom, "newpw8");
        admin.findViewById(R.id.btn_custom).performClick();
        waitUntil(() -> !admin.isShowing());
    }

    @Test
    public void recoveryRefusesAnInvalidMobileAndAWrongCode() {
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        // Ten digits is one short, so the request is refused locally and the server never creates
        // a code.
        setText(find, R.id.et_findpwd_phonenumber, "1380013800");
        click(find, R.id.btn_findpwd_xiaozhengma);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(ErpServer.lastSmsCode);

        setText(find, R.id.et_findpwd_phonenumber, "13800138000");
        setText(find, R.id.et_findpwd_xiaozhengma, "000000");
        click(find, R.id.btn_findpwd_sure);
        waitForToast("验证码错误");
        // A wrong code keeps the reset section hidden.
        assertEquals(View.GONE, find.findViewById(R.id.linear_findpwd_resetaccount).getVisibility());

        ShadowToast.reset();
        // A code with a space in it is refused as well.
        setText(find, R.id.et_findpwd_xiaozhengma, "000 000");
        click(find, R.id.btn_findpwd_sure);
        waitForToast("验证码错误");
    }

    // ---------------------------------------------------------------- change password

    @Test
    public void passwordChangeIsForcedAfterLoggingInWith123456() {
        // Logging in with 123456 makes the main screen finish itself and open the password change
        // screen.
        AppDriver.typeLogin("A002", "123456");
        MainActivity main = follow(MainActivity.class);
        assertTrue(main.isFinishing());
        UserPwdActivity change = follow(UserPwdActivity.class);
        setText(change, R.id.et_user_oldPassword, "123456");
        setText(change, R.id.et_user_newPassword, "abc123");
        setText(change, R.id.et_user_okPassword, "abc123");
        click(change, R.id.btn_user_querenupadate);

        LoginActivity login = follow(LoginActivity.class);
        // After the change, the login screen fills in the new password in upper case.
        assertEquals("ABC123", text(login, R.id.et_userPasswords));
        click(login, R.id.btn_login);
        main = follow(MainActivity.class);
        // With the new password, the main screen stays open.
        assertFalse(main.isFinishing());
        assertEquals("E02", MainActivity.epid);

        AppDriver.typeLogin("A002", "123456");
        // The old 123456 no longer works.
        waitForToast("密码错误");
    }

    @Test
    public void passwordChangeRefusesAWrongOldPasswordAndAMismatchedConfirmation() {
        AppDriver.typeLogin("A002", "123456");
        follow(MainActivity.class);
        UserPwdActivity change = follow(UserPwdActivity.class);
        setText(change, R.id.et_user_oldPassword, "654321");
        setText(change, R.id.et_user_newPassword, "abc123");
        setText(change, R.id.et_user_okPassword, "abc123");
        click(change, R.id.btn_user_querenupadate);
        // Each refusal is read immediately, so these checks happen during the click without a
        // server round trip.
        assertEquals("原始密码不正确.请重新输入", ShadowToast.getTextOfLatestToast());

        setText(change, R.id.et_user_oldPassword, "123456");
        // The new password stays abc123 while the confirmation becomes abc124, so only the
        // mismatch is left to fail.
        setText(change, R.id.et_user_okPassword, "abc124");
        click(change, R.id.btn_user_querenupadate);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        // Matching entries of 123456 are refused as too simple, and login is never reopened.
        setText(change, R.id.et_user_newPassword, "123456");
        setText(change, R.id.et_user_okPassword, "123456");
        click(change, R.id.btn_user_querenupadate);
        assertEquals("密码过于简单，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNotStarted(LoginActivity.class);
    }

    // ---------------------------------------------------------------- update check

    @Test
    public void loginOffersANewerVersionAndDownloadsIt() {
        // Setting a higher server version makes the login start offer an update.
        ErpServer.version = "9.9";
        startApp();
        AlertDialog prompt = waitForAlert();
        assertEquals("检测到新版本(9.9)，确定升级吗？", shadowOf(prompt).getTitle().toString());
        assertDownloadAfterConfirming(prompt, "http://download.erp-vendor.example:8080/skydorder9.9.apk");
    }

    @Test
    public void personCentreOffersANewerVersionAndDownloadsIt() {
        // The centre is opened first, so the version change only affects the check started by the
        // click.
        VipInOrderMeetpersonCenterActivity centre = personCentre();
        ErpServer.version = "9.9";
        click(centre, R.id.rlyt02a);
        AlertDialog prompt = waitForAlert();
        assertEquals("检测到新版本(9.9)，确定升级吗？", shadowOf(prompt).getTitle().toString());
        assertDownloadAfterConfirming(prompt, "http://download.example:8080/skydorder9.9.apk");
    }

    @Test
    public void storagePermissionGrantedAfterTheCentreWasRecreatedStartsNoDownload() {
        AppDriver.logIn();
        ActivityController<VipInOrderMeetpersonCenterActivity> controller = Robolectric.buildActivity(
                VipInOrderMeetpersonCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipInOrderMeetpersonCenterActivity.class)).setup();
        ErpServer.version = "9.9";
        // Confirming the prompt here goes ahead without the storage permission having been
        // granted.
        click(controller.get(), R.id.rlyt02a);
        waitForAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the screen turns while Android asks for the permission; the answer reaches the new screen
        controller.recreate();
        controller.get().onRequestPermissionsResult(20, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // No download request reaches the download manager.
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void theSameVersionStaysQuiet() throws Exception {
        startApp();
        // The check on the login start runs in the background, so the test waits for it before
        // asserting that nothing appeared.
        finishBackgroundTasks();
        assertNull(updatePrompt());
        assertNull(ShadowToast.getTextOfLatestToast());

        VipInOrderMeetpersonCenterActivity centre = personCentre();
        click(centre, R.id.rlyt02a);
        // A check started by hand reports that the version is current with a toast instead of a
        // prompt.
        waitForToast("当前版本为最新版本");
        assertNull(updatePrompt());

        // an older version with more parts is no update either
        ErpServer.version = "0.9.9";
        startApp();
        finishBackgroundTasks();
        assertNull(updatePrompt());
        // The toast is cleared so the second check must show it again.
        ShadowToast.reset();
        click(centre, R.id.rlyt02a);
        waitForToast("当前版本为最新版本");
        assertNull(updatePrompt());
    }

    // ---------------------------------------------------------------- web pages

    @Test
    public void helpAboutAndAgreementPagesLoad() throws Exception {
        LoginActivity login = startApp();
        click(login, R.id.img_login_help);
        HelpAllActivity help = follow(HelpAllActivity.class);
        assertPage(help, R.id.webView2, "http://web-server.example:62211/help/loginhelp.html", "登录帮助");
        // A loading dialog opens with the page and closes when the page finishes.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        WebView page = (WebView) help.findViewById(R.id.webView2);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertFalse(loading.isShowing());
        // A second page finish, with the dialog already closed, must not fail.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());

        click(personCentre(), R.id.rlyt033a);
        AboutBtoActivity bto = follow(AboutBtoActivity.class);
        // For this page only the requested address is checked; it is not fetched.
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelvarel.skydstore",
                shadowOf((WebView) bto.findViewById(R.id.webView1)).getLastLoadedUrl());

        // no screen starts these two: Android starts them by their explicit intent
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertPage(about, R.id.webView1, "http://er2.orderhost.example:62210/help/about.html", "关于我们");
        UserProtocolActivity protocol = Robolectric.buildActivity(UserProtocolActivity.class).setup().get();
        assertPage(protocol, R.id.webView1, "http://er2.orderhub.example:62210/agreement.html", "用户协议");
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the app at its launcher. */
    private static LoginActivity startApp() {
        // Launches the login screen with the main/launcher intent, as the home screen would.
        return AppDriver.launch(LoginActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LoginActivity.class.getName()));
    }

    /** Logs the seed user in and opens the person centre as the tab host starts it. */
    private static VipInOrderMeetpersonCenterActivity personCentre() {
        // The person centre needs a logged-in user, so logIn runs before the launch.
        AppDriver.logIn();
        return AppDriver.launch(VipInOrderMeetpersonCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipInOrderMeetpersonCenterActivity.class));
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Taps the administrator button, types the password in its dialog and confirms; returns the dialog. */
    private static Dialog openAdminLogin(CompanyActivity company, String password) {
        click(company, R.id.img_company_setup);
        // The administrator dialog is taken as the latest dialog shown, so the click above must be
        // what opened it.
        Dialog admin = ShadowDialog.getLatestDialog();
        assertTrue(admin.isShowing());
        typeIn(admin, R.id.et_custom, password);
        admin.findViewById(R.id.btn_custom).performClick();
        // Idling the main looper runs the work the confirm click queued, so callers see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
        return admin;
    }

    private static void typeIn(Dialog dialog, int id, String value) {
        ((EditText) dialog.findViewById(id)).setText(value);
    }

    /** None of the screens started so far is the given one. */
    private static void assertNotStarted(Class<? extends Activity> screen) {
        // getNextStartedActivity takes each intent off the queue, so this check also empties the
        // queue for later follow calls.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()));
        }
    }

    private static AlertDialog waitForAlert() {
        // The prompt appears asynchronously, so the helper waits for it before returning it.
        waitUntil(() -> updatePrompt() != null);
        return updatePrompt();
    }

    /** The latest alert unless it is a progress dialog. */
    private static AlertDialog updatePrompt() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is a kind of AlertDialog, so loading dialogs are filtered out here.
        return latest instanceof ProgressDialog ? null : latest;
    }

    /** Grants the storage permission, confirms the prompt and checks the APK went to the download manager. */
    private static void assertDownloadAfterConfirming(AlertDialog prompt, String apk) {
        // The permission is granted before confirming, so the confirm click goes straight to the
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must reach the download manager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(apk, shadowOf(request).getUri().toString());
        // Only the end of the destination path is checked, because the folder it sits in varies.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/Download/skydorder.apk"));
    }

    /** Waits until the app's background tasks have run and their results reached the screen. */
    private static void finishBackgroundTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this latch counts down only after
        // every task queued before it has run.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Idling the main looper then delivers those tasks' results to the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's web view asked for the url, and the server answers it with the page. */
    private static void assertPage(Activity screen, int webView, String url, String title) throws Exception {
        assertEquals(url, shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl());
        // The page is fetched over HTTP to confirm the server answers that address with status
        // 200.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream(); Scanner body = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The "\A" delimiter makes Scanner read the whole body as one token, which must
            // contain the page title.
            assertTrue(body.useDelimiter("\\A").next().contains(title));
        }
    }
}
