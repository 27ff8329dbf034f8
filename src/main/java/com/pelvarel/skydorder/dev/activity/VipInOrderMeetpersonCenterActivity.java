/*
 * Drives the order-meeting personal center. onCreate binds views, adds the screen to
 * MyApplication.listActivity, fills the header from preferences and MainActivity's static account
 * fields, and registers a download-complete receiver. Tapping the avatar picks an image;
 * onActivityResult decodes it into mBitmap and upload sends it Base64-encoded from a worker
 * thread. The version check runs VersionTask, whose parsed updateInfo feeds showUpdateDialog, the
 * storage permission request and downloadUpdate, and the receiver installs the finished APK only
 * when its signatures match the installed app. Logout and a double back press finish every listed
 * activity.
 */
package com.pelvarel.skydorder.dev.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.application.MyApplication;
import com.pelvarel.skydorder.dev.domain.UpdateInfo;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.Constants;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.ParseXMLUtil;
import com.pelvarel.skydorder.dev.utils.PrefUtility;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.utils.VersionUtil;
import com.pelvarel.skydorder.dev.view.GlideCircleTransform;
import com.pelvarel.skydorder.dev.view.RoundAngleImageView;
import com.pelvarel.skydorder.dev.view.animation.SwitchAnimationUtil;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 订货会个人中心页面
 */
public class VipInOrderMeetpersonCenterActivity extends BaseActivity {

    @BindView(R.id.tv22)
    TextView showepno;
    @BindView(R.id.tv22a)
    TextView showversion;

    @BindView(R.id.tv_username2)
    TextView nameTxt;
    @BindView(R.id.tv_username)
    TextView placeTxt;
    @BindView(R.id.rlyt02a)
    RelativeLayout llom;
    @BindView(R.id.tv22b)
    ShimmerTextView omnameTxt;
    @BindView(R.id.iv_leftmenu_logo)
    RoundAngleImageView showhead;

    private String epnoString;
    private String logoname;
    public String newVersion;
    public String currentVersion;
    private Shimmer shimmer;
    /**
     * Image chosen in onActivityResult; it is set on the UI thread before upload starts the thread
     * that compresses it.
     */
    private Bitmap mBitmap;
    private ProgressDialog pd;
    /**
     * Written by VersionTask.doInBackground and later read by onPostExecute, downloadUpdate and
     * the permission callback; it stays null until a check has parsed the server XML.
     */
    private UpdateInfo updateInfo;
    /**
     * Request code tying the permission prompt in showUpdateDialog to onRequestPermissionsResult.
     */
    private final int REQUEST_WRITE_EXTERNAL_STORAGE = 20;
    /**
     * Its background thread is used only to reset isExit two seconds after a first back press.
     */
    private Timer timer;
    private Context mContext;
    /**
     * True during the two-second window after a first back press.
     */
    private Boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_in_order_meetperson_center);
        //开启页面切换动画
        new SwitchAnimationUtil().startAnimation(getWindow().getDecorView(), Constants.mType);
        // Binding must follow setContentView so the ids resolve, and precede initView, which
        // writes to the bound views.
        ButterKnife.bind(this);
        timer = new Timer();
        // Adding the screen to the shared list lets logout and the double back press finish it
        // together with the other listed activities.
        MyApplication.listActivity.add(this);
        initView();
        //注册广播接收器
        registerDownloadReceiver();
    }

    public void initView() {
        mContext = this;
        epnoString = PrefUtility.get("epno", "");
        showepno.setText(epnoString);
        showversion.setText(AppUtility.getVersionName());
        //文字闪光效果
        shimmer = new Shimmer();
        shimmer.start(omnameTxt);
        // The name is cut to three characters plus an ellipsis once it reaches four characters, so
        // 'ABCDE' shows as 'ABC...' and a four-character 'ABCD' also becomes 'ABC...'; an empty or
        // null name shows dots.
        if (TextUtils.isEmpty(MainActivity.epname)) {
            nameTxt.setText(".....");
        } else if (MainActivity.epname.length() >= 4) {
            nameTxt.setText(MainActivity.epname.substring(0, 3) + "...");
        } else {
            nameTxt.setText(MainActivity.epname);
        }
        // Same rule for the area name with a limit of eight: a name of eight or more characters
        // keeps its first seven, so 'ABCDEFGHI' shows as 'ABCDEFG...'.
        if (TextUtils.isEmpty(MainActivity.arename)) {
            placeTxt.setText("......");
        } else if (MainActivity.arename.length() >= 8) {
            placeTxt.setText(MainActivity.arename.substring(0, 7) + "...");
        } else {
            placeTxt.setText(MainActivity.arename);
        }
        logoname = MainActivity.logoname;
        // Glide shows the head icon while loading and again on failure, then crops the loaded
        // image to a circle.
        String logoUrl = "http://images.example/image/" + logoname;
        //设置圆形头像
        Glide
                .with(mContext)
                .load(logoUrl)
                .placeholder(R.drawable.icon_head)
                .error(R.drawable.icon_head)
                .crossFade()
                .transform(new GlideCircleTransform(mContext))
                .into(showhead);
        //点击头像选择新头像上传
        showhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An image MIME type lets the user pick any image; the result returns to
                // onActivityResult under Constants.CROP_FROM_CAMERA.
                Intent it = new Intent(Intent.ACTION_GET_CONTENT);
                it.setType("image/*");
                startActivityForResult(it, Constants.CROP_FROM_CAMERA);
            }
        });
    }

    /**
     * 修改密码
     */
    @OnClick(R.id.rlyt033)
    void onModipassword() {
        // The stored password, or a fixed default when none is saved, is passed with flag 2 to
        // UserPwdActivity.
        String password = PrefUtility.get("password", "123456");
        Intent it = new Intent(VipInOrderMeetpersonCenterActivity.this, UserPwdActivity.class);
        it.putExtra("flag", 2);
        it.putExtra("pwd", password);
        startActivity(it);
    }

    /**
     * 关于
     */
    @OnClick(R.id.rlyt033a)
    void onAbout() {
        Intent it = new Intent(VipInOrderMeetpersonCenterActivity.this, AboutBtoActivity.class);
        startActivity(it);
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.tv_tonghua1)
    void onLogOut() {
        showHintDialog();
    }

    /**
     * 两秒内连按两次返回键退出
     */
    @Override
    public void onBackPressed() {
        // A second press inside the window finishes every activity in the shared list, including
        // this one, since onCreate added it.
        if (isExit) {
            for (Activity activity : MyApplication.listActivity) {
                activity.finish();
            }
        } else {
            isExit = true;
            AppUtility.showVipInfoToast("再按一次退出订货会");
            TimerTask timeTask = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            // The task runs on the Timer thread and clears the flag after 2000 ms, so a second
            // press at 1.5 s exits while one at 2.5 s only starts a new window.
            timer.schedule(timeTask, 2000);
        }
    }

    /**
     * 我的收藏
     */
    @OnClick(R.id.rlyt03)
    void onShoucan() {
        Intent it = new Intent(VipInOrderMeetpersonCenterActivity.this, VipInOrderMeetshoucanActivity.class);
        startActivity(it);
    }

    /**
     * 版本检测
     */
    @OnClick(R.id.rlyt02a)
    void onCheck() {
        updateVersion();
    }

    /**
     * 订货会信息
     */
    @OnClick(R.id.rlyt04)
    void onMeetInfo() {
        //进入选题切换界面
        Intent it = new Intent(VipInOrderMeetpersonCenterActivity.this, VipInOrderItemActivity.class);
        startActivity(it);
    }

    /**
     * 检测网络状态后检查版本更新
     */
    private void updateVersion() {
        // Without a network the check stops with a toast; otherwise VersionTask fetches and
        // compares versions off the UI thread.
        boolean net = MyApplication.isNetworkAvailable(getApplication());
        if (!net) {
            Toast.makeText(VipInOrderMeetpersonCenterActivity.this, "网络已断开,请重新连接!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            new VersionTask().execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the image-pick request is handled; other request codes fall through the switch
        // untouched.
        switch (requestCode) {
            case Constants.CROP_FROM_CAMERA://选图返回
                // A cancelled pick returns null data, so nothing is decoded or uploaded.
                if (null == data) {
                    Log.v("info", "CROP=NULL");
                    return;
                }
                Bundle bundle = data.getExtras();
                Log.v("info", "CROP=" + bundle);
                Uri uri = data.getData();
                ContentResolver resolver = this.getContentResolver();
                try {
                    // getBitmap decodes the image at the picked URI; on a read failure the
                    // exception is printed and neither the avatar nor the upload happens.
                    mBitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
                    showhead.setImageBitmap(mBitmap);
                    upload();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 头像上传
     */
    private void upload() {
        // The progress dialog cannot be dismissed by back or an outside touch, so it stays until
        // one of the worker's UI callbacks cancels it.
        pd = new ProgressDialog(VipInOrderMeetpersonCenterActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在上传...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            private String key;
            private ByteArrayOutputStream os;
            private byte[] input;

            @Override
            public void run() {
                // The signature computed from MainActivity.epid is appended to the query after the
                // account id, JPEG extension and URL-encoded account name.
                key = SignatureUtil.getSignature(MainActivity.epid);
                String requestUrl = "http://erp.example:62210/skyderp/api?action=uploademployelogo" + "&accid=" + MainActivity.accid
                        + "&extname=jpeg" + "&lastop=" + Uri.encode(MainActivity.accname) + key;
                URI uri = URI.create(requestUrl);
                os = new ByteArrayOutputStream();
                // Quality 100 keeps the full JPEG quality; the bytes are then Base64 encoded and
                // stripped of spaces and newlines so the form field holds one continuous string.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                input = os.toByteArray();
                String base64String = Base64.encodeToString(input, Base64.DEFAULT).trim().replace(" ", "").replaceAll("\n", "");
                List<NameValuePair> formparams = new ArrayList<>();
                formparams.add(new BasicNameValuePair("TXT_base64string", base64String));
                try {
                    // Any exception from the post or from parsing the JSON reply lands in the
                    // catch below and shows the network warning.
                    String response = HttpUtils.post(uri, formparams);
                    JSONObject json = new JSONObject(response);
                    // When the reply text contains syserror, that message is shown through
                    // ShowDialog's prompt instead of reading a result code.
                    if (json.toString().contains("syserror")) {
                        final String syserror = json.getString("syserror");
                        // UI work is posted with runOnUiThread because this code runs on the
                        // worker thread.
                        VipInOrderMeetpersonCenterActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                pd.cancel();
                                ShowDialog.showPromptDialog(VipInOrderMeetpersonCenterActivity.this, MainActivity.accid, MainActivity.accname, syserror);
                            }
                        });
                    } else {
                        // A result of 1 means success and closes the dialog without a toast; any
                        // other value shows a failure toast.
                        int result = json.getInt("result");
                        json.getString("msg");
                        if (result == 1) {
                            VipInOrderMeetpersonCenterActivity.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    pd.setMessage("上传成功...");
                                    pd.cancel();
                                }
                            });
                        } else {
                            VipInOrderMeetpersonCenterActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtility.showVipErrorToast("上传失败");
                                    pd.setMessage("上传失败...");
                                    pd.cancel();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    VipInOrderMeetpersonCenterActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
                            pd.cancel();
                        }
                    });
                } finally {
                    // os is created before the request, so it is closed in finally whether the
                    // post succeeded or threw.
                    if (os != null) {
                        try {
                            os.flush();
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 版本检测
     */
    class VersionTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // 1 means a newer version exists and opens the dialog with updateInfo; -1 covers every
            // failure and is reported as a timeout; 0 means the app is current.
            if (result == 1) {
                showUpdateDialog(updateInfo);
            } else if (result == -1) {
                AppUtility.showVipInfoToast("版本更新请求超时");
            } else if (result == 0) {
                AppUtility.showVipToast("当前版本为最新版本");
            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            HttpURLConnection connection = null;
            InputStream input = null;
            try {
                URL url = new URL("http://download.example:8080/skydorder.xml");
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Connect and read limits are 6 s and 5 s; exceeding either throws, which is
                // caught and ends in -1.
                connection.setConnectTimeout(6000);
                connection.setReadTimeout(5000);
                input = connection.getInputStream();
                updateInfo = ParseXMLUtil.parseXml(input);
                newVersion = updateInfo.getVersion();
                currentVersion = VersionUtil.getVersionName(VipInOrderMeetpersonCenterActivity.this);
                // Only a version string containing a dot is compared; without one, execution falls
                // through to -1 like a network error. For example, server 2.1 against installed
                // 2.0 returns 1 if VersionUtil.isNewer ranks it newer.
                if (newVersion.contains(".")) {
                    Log.v("info", "sver=" + newVersion + ">>>>curr=" + currentVersion);
                    return VersionUtil.isNewer(newVersion, currentVersion) ? 1 : 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Stream and connection are released in finally whether the check succeeded or
                // threw.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return -1;
        }
    }

    /**
     * 注册广播监听器
     */
    private void registerDownloadReceiver() {
        // The filter matches every DownloadManager completion broadcast, not only this app's
        // request.
        IntentFilter complete = new IntentFilter();
        complete.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(mReceiver, complete);
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // No download id is checked; the receiver always looks at the fixed file that
            // downloadUpdate targets.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                String storagePath = Environment.getExternalStorageDirectory().getPath();
                File apk = new File(storagePath + "/Download/skydorder.apk");
                // The APK is opened for install only when isSignedLikeThisApp accepts it.
                if (!isSignedLikeThisApp(apk)) {
                    return;
                }
                //自动安装
                Intent installIntent = new Intent();
                installIntent.setAction("android.intent.action.VIEW");
                installIntent.setDataAndType(Uri.fromFile(apk),
                        "application/vnd.android.package-archive");
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(installIntent);
            }
        }
    };

    /**
     * Accepts the archive only if it parses, carries at least one signature, declares this app's
     * package name, and has the same signature set as the installed app. Comparing HashSets
     * ignores order and duplicates; a failed package lookup yields false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //注销广播
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mReceiver is a field set at construction and registered in onCreate, so it is
        // unregistered here once per instance.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    private void showUpdateDialog(UpdateInfo info) {
        // The title shows newVersion from the last check; Cancel only closes the dialog.
        AlertDialog alert = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setTitle("检测到新版本(" + newVersion + ")，确定升级吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //动态申请
                        if (ContextCompat.checkSelfPermission(VipInOrderMeetpersonCenterActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            Log.v("lk", "One");
                            ActivityCompat.requestPermissions(VipInOrderMeetpersonCenterActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUEST_WRITE_EXTERNAL_STORAGE);
                            return;
                        } else {
                            Log.v("lk", "Two");
                            downloadUpdate();
                        }
                    }
                }).create();
        alert.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            // Only the first permission and result are read, matching the single permission
            // requested in showUpdateDialog.
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // updateInfo is checked because downloadUpdate builds its URI from it.
                    if (updateInfo != null) {
                        Log.v("lk", "THREE");
                        downloadUpdate();
                    }
                } else {
                    AppUtility.showVipToast("无此权限");
                }
            }
        }
    }

    /**
     * 下载新版本安装包
     */
    @SuppressLint("NewApi")
    public void downloadUpdate() {
        DownloadManager download = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The URI is the update's second URL plus /skydorder, the version and .apk, so version 2.1
        // gives a path ending in skydorder2.1.apk.
        Uri uri = Uri.parse(updateInfo.getUrl2() + "/skydorder" + updateInfo.getVersion() + ".apk");
        Log.v("uri的地址", uri.toString());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        MimeTypeMap.getSingleton();
        request.setVisibleInDownloadsUi(true);
        request.setTitle("蓝窗订货会");
        File file = new File("Download");
        if (!file.exists()) {
            file.mkdir();
        }
        // An older skydorder.apk is deleted first so the file at the fixed path, which the
        // receiver checks, is the fresh download.
        File f = new File(Environment.getExternalStorageDirectory().getPath() + "/Download/skydorder.apk");
        if (f.exists()) {
            f.delete();
        }
        /**可设置指定文件名称**/

        request.setDestinationInExternalPublicDir("Download", "skydorder.apk");
        // enqueue hands the download to the system service; its completion arrives at mReceiver.
        download.enqueue(request);
    }

    /**
     * 弹框显示
     */
    private void showHintDialog() {
        // Custom-layout dialog: the confirm button logs out and the other button only dismisses
        // it.
        final Dialog dialog = new Dialog(this, R.style.dialog_normal);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vip_dialog_warning6);
        dialog.getWindow().setWindowAnimations(R.style.CustomDialog);
        Button btn = (Button) dialog.findViewById(R.id.btn_showhint);
        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_go_setting);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // LoginActivity is started with the account id and name before every listed
                // activity is finished, so the login screen is the one left open.
                Intent it = new Intent(VipInOrderMeetpersonCenterActivity.this, LoginActivity.class);
                it.putExtra("accid", MainActivity.accid);
                it.putExtra("accname", MainActivity.accname);
                startActivity(it);
                for (Activity activity : MyApplication.listActivity) {
                    activity.finish();
                }
                VipInOrderMeetpersonCenterActivity.this.finish();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
