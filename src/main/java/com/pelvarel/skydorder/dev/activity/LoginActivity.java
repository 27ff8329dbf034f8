/*
 * Runs the login screen. On creation it fills the form from saved preferences, asks for
 * phone-state permission so it can read the device id, checks a remote XML file for a newer app
 * version, and registers a receiver for finished downloads. A login runs on a background thread
 * and sends signed form data. When the result is 1, it packs the response fields into a Bundle
 * under the "login" extra, starts MainActivity, and saves the user name (and the password, if
 * remembered). The demo path does the same for a fixed account through a GET request. The update
 * path runs from VersionTask to a confirm dialog, a storage-permission check, a DownloadManager
 * request and then the receiver, which installs only when the archive's package and signatures
 * match the installed app.
 */
package com.pelvarel.skydorder.dev.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eftimoff.androidplayer.Player;
import com.eftimoff.androidplayer.actions.property.PropertyAction;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.application.MyApplication;
import com.pelvarel.skydorder.dev.domain.UpdateInfo;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.CheckNetwork;
import com.pelvarel.skydorder.dev.utils.CommonUtils;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.MD5Utils;
import com.pelvarel.skydorder.dev.utils.ParseXMLUtil;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.utils.VersionUtil;
import com.pelvarel.skydorder.dev.view.EditTextWithDel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity{
	
	/**
	 * Password handed over in the "regist_pwd" extra; it is only put into the password field when
	 * the "isRegist" extra is 1.
	 */
	private String regist_pwd;
	private LinearLayout layout_regist,layout_yanshi,layout_main,layout_guide;
	private Button btn_login;
	private LinearLayout ll_login_hint;
	private EditTextWithDel et_epno;
	private EditTextWithDel et_password;
	private CheckBox cb_isRemember;
	private SharedPreferences sp,sp_enterprise,sp_guide;
	/**
	 * initView first reads accid and accname from the intent, then overwrites them with the
	 * "enterprise" preferences. newPwd holds the digest of the demo password.
	 */
	private String accid,accname,old_epno,oldpsw,newPwd;
	/**
	 * Set by login() to the MD5 of the upper-cased password. It keeps its earlier value if hashing
	 * throws.
	 */
	public String md5_pwd;
	/**
	 * Each login or demo attempt creates a new dialog here. The worker threads close it only
	 * through runOnUiThread.
	 */
	private ProgressDialog pd;
	private ImageButton imgBtn_help;
	private ImageView iv_first_guide;
	/**
	 * Set in initView, so getInstance returns the most recently created login screen, or null
	 * before any has been created.
	 */
	private static LoginActivity instance=null;
	private LinearLayout llom;
	private ImageView show_img;
	private Button btn_regist;
	private Dialog dialog;
	/**
	 * Filled by VersionTask on a background thread, then read by showUpdateDialog,
	 * onRequestPermissionsResult and downloadUpdate.
	 */
	private UpdateInfo updateInfo;
	public String newVersion;
	public String currentVersion;
	/**
	 * Stays null until getImei runs after READ_PHONE_STATE is granted. Both login paths send it as
	 * deviceno, so a login made earlier sends the text "null" in the demo URL, and org.json leaves
	 * the key out of the signed body.
	 */
	public String imei;
	/**
	 * Request codes matched in onRequestPermissionsResult; they only have to differ from each
	 * other.
	 */
	private final int REQUEST_READ_PHONE_STATE = 0x0028;
	private final int REQUEST_WRITE_EXTERNAL_STORAGE=0x0014;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: initView needs the layout set above, setListener uses the views
		// initView found, and the update check and the receiver come last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		CommonUtils.translucentSystemBar(this);
		initView();
		showImei();
		setListener();
		updateVersion();
		registerDownloadReceiver();
	}
	/**
	 * 弹出是否有网络弹框
	 */
	public  void netDialog(final Activity activity){
		// Builds a title-less custom dialog. Settings opens wireless settings and finishes the
		// given activity. Quit finishes every activity listed in MyApplication.listActivity and
		// then ends the process.
		final Dialog dialog = new Dialog(activity, R.style.dialog_normal);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_network);
		Button btn_setting = (Button) dialog.findViewById(R.id.btn_go_setting);
		Button btn_quit = (Button) dialog.findViewById(R.id.btn_go_quit);
		dialog.show();
		btn_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				// API levels above 10 use the public settings action; older ones address the
				// settings component by its class name.
				if (Build.VERSION.SDK_INT > 10) {
					intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				} else {
					intent = new Intent();
					intent.setClassName("com.android.settings",
							"com.android.settings.WirelessSettings");
				}
				activity.startActivity(intent);
				activity.finish();
				dialog.cancel();
			}
		});
		btn_quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for(Activity activity:MyApplication.listActivity){
					activity.finish();
				}
				System.exit(0);
				dialog.dismiss();
			}
		});
	}
	private void initView() {
		Intent intent= this.getIntent();
		accid = intent.getStringExtra("accid");
		accname = intent.getStringExtra("accname");
		// Defaults to 0 when the extra is absent; a value of 1 means the user arrived here right
		// after registering.
		int tag = intent.getIntExtra("isRegist", 0);
		regist_pwd = intent.getStringExtra("regist_pwd");
		imgBtn_help = (ImageButton) findViewById(R.id.img_login_help);
		btn_login=(Button)findViewById(R.id.btn_login);
		btn_regist=(Button)findViewById(R.id.btn_regist);
		et_epno=(EditTextWithDel)findViewById(R.id.et_username);
		et_password=(EditTextWithDel)findViewById(R.id.et_userPasswords);
		cb_isRemember=(CheckBox)findViewById(R.id.cb_login_choice);
		ll_login_hint=(LinearLayout)findViewById(R.id.ll_login_hint);
		llom=(LinearLayout)findViewById(R.id.llom);
		layout_regist=(LinearLayout)findViewById(R.id.layout_regist);
		layout_yanshi=(LinearLayout)findViewById(R.id.layout_yanshi);//演示
		layout_main=(LinearLayout)findViewById(R.id.layout_login_main);
		layout_guide=(LinearLayout)findViewById(R.id.layout_login_guide);
		iv_first_guide=(ImageView)findViewById(R.id.iv_first_guide);
		show_img=(ImageView)findViewById(R.id.imageView1);
		animateEntrance(show_img,llom);
		instance=this;
		//判断是不是首次安装
		sp_guide=getSharedPreferences("Guide", Context.MODE_PRIVATE);
		// A missing "firstpage" key counts as a first install. The guide overlay then stays up
		// until it is tapped, and onClick stores false.
		boolean isFirstInstall=sp_guide.getBoolean("firstpage", true);
		if(isFirstInstall)
		{
			layout_guide.setVisibility(View.VISIBLE);
			iv_first_guide.setOnClickListener(this);
		}
		sp_enterprise=getSharedPreferences("enterprise", MODE_PRIVATE);
		// Missing keys give "", which login() rejects with the "enterprise account invalid" toast.
		accid = sp_enterprise.getString("accid", "");
		accname=sp_enterprise.getString("accname", "");			
		//记住密码以及最后一名登录用户名密码
		sp=getSharedPreferences("user", MODE_PRIVATE);
		// Written by login() after a success. The stored password is "" when the remember box was
		// unchecked.
		String savedEpno=sp.getString("usecount", "");
		String savedPwd=sp.getString("password", "");
		old_epno=savedEpno;
		boolean isFirstLogin=sp.getBoolean("isFirst", true);
		et_epno.setText(savedEpno);
		et_password.setText(savedPwd);
		// A fresh registration password replaces any saved password.
		if(tag==1){//注册成功标志,如果注册成功，设置密码为注册密码
			et_password.setText(regist_pwd);
		}
		// "isFirst" turns false after the first successful login, which hides the hint from then
		// on.
		if (isFirstLogin) {//首次登陆
			ll_login_hint.setVisibility(View.VISIBLE);	
		} else {
			ll_login_hint.setVisibility(View.GONE);
		}
	}
	public static LoginActivity getInstance()
	{
		return instance;
	}

	private void setListener() {
		btn_login.setOnClickListener(this);//登陆
		imgBtn_help.setOnClickListener(this);
		layout_yanshi.setOnClickListener(this);//演示
		layout_regist.setOnClickListener(this);
		btn_regist.setOnClickListener(this);//登陆页注册按钮
	}

	/**
	 * Every view registered in setListener, plus the guide image, is dispatched here by its id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.img_login_help:
			Intent it0=new Intent(this,HelpAllActivity.class);
			it0.putExtra("page_index", 11);
			startActivity(it0);
			break;
		case R.id.btn_regist://注册账号
			Intent it=new Intent(this,CompanyActivity.class);
			startActivity(it);					
			break;
		case R.id.btn_login://登陆操作
			login();						
			break;
		case R.id.layout_yanshi:
			demoLogin();
			break;
		case R.id.iv_first_guide:
			layout_guide.setVisibility(View.GONE);
			// commit writes synchronously, so the guide stays hidden even if the app is killed
			// right after the tap.
			sp_guide.edit().putBoolean("firstpage", false).commit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 演示功能的方法
	 */
	private void demoLogin() {
		// Offline: shows a toast and stops. Online: hashes the fixed demo password, shows a
		// progress dialog, and sends a GET request on a worker thread.
		boolean hasNetwork = CheckNetwork.isNetworkAvailable(this);// 判断是否网络连接
		if (!hasNetwork) {
			AppUtility.showVipInfoToast("网络断开,请开启网络");
			return;
			} else {
				try {
					// If hashing throws, newPwd keeps its earlier value (null the first time) and
					// the request is still sent.
					newPwd = MD5Utils.getMD5("2015301");
				} catch (NoSuchAlgorithmException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				pd=new ProgressDialog(this);
				pd.setCanceledOnTouchOutside(false);//触摸屏幕时不隐藏dialog
				pd.setMessage("正在登入......");
				pd.show();	
				//显示ProgressDialog
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Parameters are joined straight into the query string; a null imei
						// becomes the text "null".
						String uri = "http://api.erp-vendor.example:62210/skyderp/api?action=employelogin"+"&accid="+1000+"&epno="+"demo"+"&password="+newPwd+"&deviceno="+imei+"&devicetype="+"APH";
						URI paths = URI.create(uri);
						try {
							String response = HttpUtils.get(paths);
							JSONObject jsonObj = new JSONObject(response);
							// The result arrives as a string. A non-numeric value throws
							// NumberFormatException, which the catch below reports as a network
							// warning.
							int result = Integer.parseInt(jsonObj.getString("result"));
							if (result == 1) {
								String epid = jsonObj.getString("EPID");
								String epname = jsonObj.getString("EPNAME");
								String levelid = jsonObj.getString("LEVELID");
								String balcurr = jsonObj.getString("BALCURR");
								String houseid = jsonObj.getString("HOUSEID");
								String housename = jsonObj.getString("HOUSENAME");
								String qxpublic = jsonObj.getString("QXPUBLIC").trim().replace(" ", "");
								String accesskey = jsonObj.getString("ACCESSKEY");
								String address = jsonObj.getString("ADDRESS");
								String locked = jsonObj.getString("LOCKED");
								String levelname = jsonObj.getString("LEVELNAME");
								String gLevelid = jsonObj.getString("GLEVELID");
								String accdate = jsonObj.getString("ACCDATE");
								JSONArray array = jsonObj.getJSONArray("grouplist");
								String menudate = jsonObj.getString("MENUDATE");
								String imagename = jsonObj.getString("IMAGENAME");
								String tel = jsonObj.getString("MOBILE");
								String tag = jsonObj.getString("TAG");
								int validday = jsonObj.getInt("VALIDDAY");
								runOnUiThread(new Runnable() {						
									@Override
									public void run() {
										pd.setMessage("进入演示账号....");
										pd.cancel();
									}
								});
								// An empty group list means the account has no granted functions,
								// so the screen stays on login and shows a toast.
								if (array.length() == 0) {
									runOnUiThread(new Runnable() {						
										@Override
										public void run() {
											pd.cancel();
											Toast.makeText(getApplicationContext(), "此用户未授权功能！", Toast.LENGTH_LONG).show();
										}
									});
								} else {
									// Group ids are copied into an Integer list because Bundle
									// only takes ArrayList<Integer> for putIntegerArrayList.
									ArrayList<Integer> grouplist = new ArrayList<Integer>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject groupObj = array.getJSONObject(i);
										grouplist.add(groupObj.getInt("groupid"));
									}
									// Uses the same "login" extra key as login(), with the demo
									// account's fixed accid, accname and epno and a masked
									// password. Any field missing from the response throws before
									// startActivity runs.
									Intent i = new Intent(LoginActivity.this, MainActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("epid", epid);
									bundle.putString("accid", "1000");
									bundle.putString("accname", "skydemo");
									bundle.putString("epname", epname);
									bundle.putString("epno", "ADMIN");
									bundle.putString("levelid", levelid);
									bundle.putString("gLevelid", gLevelid);
									bundle.putString("balcurr", balcurr);
									bundle.putString("address", address);
									bundle.putString("houseid", houseid);
									bundle.putString("housename", housename);
									bundle.putString("qxpublic", qxpublic);
									bundle.putString("accesskey", accesskey);
									bundle.putString("password", "******");
									bundle.putString("locked", locked);
									bundle.putString("levelname", levelname);
									bundle.putString("accdate", accdate);
									bundle.putString("menudate", menudate);
									bundle.putString("imagename", imagename);
									bundle.putString("tag", tag);
									bundle.putString("tel", tel);
									bundle.putInt("validday", validday);
									bundle.putIntegerArrayList("grouplist", grouplist);					
									bundle.putString("omid", jsonObj.getString("OMID"));
									bundle.putString("custid", jsonObj.getString("CUSTID"));
									bundle.putString("omstatetag", jsonObj.getString("OMSTATETAG"));
									bundle.putString("omname", jsonObj.getString("OMNAME"));
									bundle.putString("daterange", jsonObj.getString("OMDATERANGE"));
									bundle.putString("ombengindate", jsonObj.getString("OMBEGINDATE"));
									bundle.putString("omadress", jsonObj.getString("OMADDRESS"));
									bundle.putString("tishi", jsonObj.getString("OMWXTS"));
									bundle.putString("omremark", jsonObj.getString("OMREMARK"));
									bundle.putString("omagename", jsonObj.getString("OMIMAGENAME"));
									bundle.putString("logoname", imagename);
									i.putExtra("login", bundle);
									startActivity(i);
								}
							} else {
								// Any result other than 1 shows the server's "msg" text and closes
								// the dialog.
								final String msg = jsonObj.getString("msg");
								runOnUiThread(new Runnable() {						
									@Override
									public void run() {
										AppUtility.showVipInfoToast(msg);
										pd.cancel();
									}
								});
							}
						} catch (Exception e) {
							// Any failure (network, a missing JSON key, a parse error) ends in the
							// same network warning toast.
							e.printStackTrace();
							runOnUiThread(new Runnable() {					
								@Override
								public void run() {
									pd.cancel();
									AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
								}
							});
						}
					}
				}).start();
			}
		}
	//接收下载完成后的intent
		BroadcastReceiver mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

					String storagePath = Environment.getExternalStorageDirectory().getPath();
					// Same location that downloadUpdate gives DownloadManager: the public Download
					// directory, under the name skydorder.apk.
					File apk = new File(storagePath + "/Download/skydorder.apk");
					// Installation only starts when hasOwnSignature accepts the archive; otherwise
					// the broadcast is ignored.
					if (!hasOwnSignature(apk)) {
						return;
					}

					Intent installIntent = new Intent();
					installIntent.setAction("android.intent.action.VIEW");
					installIntent.setDataAndType(
							Uri.fromFile(apk),
							"application/vnd.android.package-archive");
					// Starts the installer in its own task, as a separate screen.
					installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(installIntent);

				}
			}
		};
		/**
		 * Returns false when the archive cannot be parsed, has no signatures, or names another
		 * package. Otherwise it compares the archive's signatures with the installed app's in
		 * order, using Arrays.equals. Example: same package name but signed with a different key,
		 * so the arrays differ and the result is false.
		 */
		private boolean hasOwnSignature(File apk) {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			try {
				PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
				return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
		// 注册广播
		private void registerDownloadReceiver() {

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			registerReceiver(mReceiver, intentFilter);
		
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// 在onDestroy() 方法中注销
			if (mReceiver != null) {
				unregisterReceiver(mReceiver);
			}
		}
	/**
	 * 登陆方法
	 */
	private void login() {
		// Checks network and the enterprise account, normalises the input, then posts the signed
		// login data on a worker thread.
		boolean hasNetwork = CheckNetwork.isNetworkAvailable(this);// 判断是否网络连接
		if (!hasNetwork) {
			AppUtility.showVipInfoToast("网络断开,请开启网络");
			return;
		} else {
			if (accid.equals("") || accname.equals("")) {
				AppUtility.showVipInfoToast("企业账号无效,请先在企业设置中验证!");
				return;
			} else {
				// The user name is trimmed, has inner spaces removed and is upper-cased, so " ab
				// 12 " becomes "AB12". The password is only upper-cased: "abc " becomes "ABC ".
				final String epno =et_epno.getText().toString().trim().replace(" ", "").toUpperCase();
				final String mpwd=et_password.getText().toString().toUpperCase();
				//字符串为空的判断
				if(TextUtils.isEmpty(epno))
				{
					AppUtility.showVipInfoToast("用户名不能为空");
					return;
				}
				if(TextUtils.isEmpty(mpwd))
				{
					AppUtility.showVipInfoToast("密码不能为空");
					return;
				}
				try {
					// The digest goes into md5_pwd; the JSON built below carries mpwd.
					md5_pwd = MD5Utils.getMD5(mpwd);
				} catch (NoSuchAlgorithmException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				pd=new ProgressDialog(this);
				pd.setCanceledOnTouchOutside(false);//触摸屏幕时不隐藏dialog
				// The back key cannot dismiss the dialog either, so only the cancel calls on the
				// result paths close it.
				pd.setCancelable(false);
				pd.setMessage("正在登入......");
				pd.show();	
				if (accid == null) {
					pd.cancel();
					AppUtility.showVipInfoToast("登入异常");
					return;
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						String uri = "http://api.erp-vendor.example:62210/skyderp/ord?action=omuserlogin";
						try {
							// SignatureUtil.getData turns this JSON into an array whose element 0
							// is sent as "data" and element 1 as "sign". A null array is thrown as
							// an exception and ends in the failure toast.
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("pelvarel", "20150107");
							jsonObject.put("accid", accid);
							jsonObject.put("omepno", epno);
							jsonObject.put("password", mpwd);
							jsonObject.put("deviceno", imei);
							jsonObject.put("devicetype", "APH");
							String[] signs=SignatureUtil.getData(jsonObject.toString());
							if(signs==null)
							{
								throw new NullPointerException("The data is empty!!");
							}
							URI paths = URI.create(uri);
							List<NameValuePair> formparams = new ArrayList<NameValuePair>();
							formparams.add(new BasicNameValuePair("data", signs[0]));
							formparams.add(new BasicNameValuePair("sign", signs[1]));
							Log.v("lk", signs[1]);
							String response=HttpUtils.post(paths, formparams);
							JSONObject jsonObj = new JSONObject(response);
							// getInt accepts either a number or a numeric string for "result".
							int result = jsonObj.getInt("result");
							if (result == 1) {
								String epid = jsonObj.getString("OMEPID");//员工id
								String epname = jsonObj.getString("OMEPNAME");//员工名称
								String accesskey = jsonObj.getString("ACCESSKEY");//连接码
								String omid = jsonObj.getString("OMID");//下单编号
								String custid = jsonObj.getString("CUSTID");//客户编号
								String qxcs = jsonObj.getString("QXCS");//权限参数
								String omstatetag = jsonObj.getString("OMSTATETAG");//状态
								String levelid = jsonObj.getString("LEVELID");// 身份
								String qxpublic = jsonObj.getString("QXPUBLIC").trim().replace(" ", "");// 功能权限
								String accdate = jsonObj.getString("ACCDATE");//权限开通日期
								String omname = jsonObj.getString("OMNAME");//联系人
								String omremark = jsonObj.getString("OMREMARK");//客户备注
								String omadress = jsonObj.getString("OMADDRESS");//客户地址
								String ombengindate = jsonObj.getString("OMBEGINDATE");//当下单期开始下单日期
								String omenddate = jsonObj.getString("OMENDDATE");//当下单期结束下单日期
								String rangname=jsonObj.getString("OMDATERANGE");//日期范围名称
								String omlinkman = jsonObj.getString("OMLINKMAN");//联系人姓名
								String omtel = jsonObj.getString("OMLINKTEL");//联系电话
								String tishi= jsonObj.getString("OMWXTS");//维修提示信息
								String logoname = jsonObj.getString("LOGOIMAGENAME");//logo图片名称
								String omagename = jsonObj.getString("OMIMAGENAME");// 公告图片名称
								String arename=jsonObj.getString("AREANAME");
								// Carries the response fields plus the typed user name and
								// password under the "login" extra. Any missing response key
								// throws before startActivity, so the user stays here and sees the
								// failure toast.
								Intent i = new Intent(LoginActivity.this,MainActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("epid", epid);
								bundle.putString("accid", accid);
								bundle.putString("accname", accname);
								bundle.putString("epname", epname);
								bundle.putString("arename", arename);
								bundle.putString("epno", epno);
								bundle.putString("accesskey", accesskey);
								bundle.putString("password", mpwd);
								bundle.putString("custid", custid);
								bundle.putString("qxcs", qxcs);
								bundle.putString("omid", omid);
								bundle.putString("omstatetag", omstatetag);
								bundle.putString("levelid", levelid);
								bundle.putString("qxpublic", qxpublic);
								bundle.putString("accdate", accdate);
								bundle.putString("omname", omname);
								bundle.putString("omremark", omremark);
								bundle.putString("omadress", omadress);
								bundle.putString("ombengindate", ombengindate);
								bundle.putString("omenddate", omenddate);
								bundle.putString("omlinkman", omlinkman);
								bundle.putString("omtel", omtel);
								bundle.putString("tishi", tishi);
								bundle.putString("daterange", rangname);
								bundle.putString("logoname", logoname);
								bundle.putString("omagename", omagename);
								i.putExtra("login", bundle);
								startActivity(i);
								overridePendingTransition(R.anim.fade, R.anim.alpha_action);
								// 保存最后一次输入的用户名
								SharedPreferences.Editor edit=sp.edit();
								edit.putString("usecount", epno);
								edit.putString("password", cb_isRemember.isChecked() ? mpwd : "");
								edit.putBoolean("isFirst", false);
								edit.putString("accid",accid);
								edit.putString("accname",accname);
								// commit blocks only this worker thread, so the UI thread is not
								// held up by the write.
								edit.commit();
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										pd.setMessage("登入成功");										
										AppUtility.showVipDoneToast("登入成功");	
										pd.cancel();	
										// Cleared after cancelling, so the next attempt creates
										// its own dialog.
										pd = null;
									}
								});
							} else {
								// On a rejected login the password field is emptied and the
								// server's message is shown.
								final String msg = jsonObj.getString("msg");
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										pd.cancel();
										et_password.setText("");
										AppUtility.showVipInfoToast(msg);
									}
								});
							}
						} catch (Exception e) {				
							e.printStackTrace();
							String tip="登入失败您的网络不佳，请检查连接是否正常";
							showToast(tip);	
						}
					}
				}).start();
			}
		}
	}
	/**
	 * Closes the current attempt's dialog and shows the tip on the UI thread, so worker threads
	 * can call it.
	 */
	protected void showToast(final String tip) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pd.cancel();
				AppUtility.showVipInfoToast(tip);
			}
		});

	}
	/**
	 * 后台联网访问
	 */
	class VersionTask extends AsyncTask<String, Void, Integer>{
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if(result == 1){
				showUpdateDialog(updateInfo);
			}else if(result == -1){
				Toast.makeText(getApplicationContext(), "版本更新请求超时", Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		protected Integer doInBackground(String... params) {
			HttpURLConnection connection = null;
			InputStream is = null;
			try {
				//1.根据地址获取一个连接
				URL url = new URL("http://download.erp-vendor.example:8080/skydorder.xml" );
				connection = (HttpURLConnection) url.openConnection();
				//2.初始化一下连接
				connection.setRequestMethod("GET");
				//3.连接超时
				connection.setConnectTimeout(6000);
				connection.setReadTimeout(5000);
				//4.请求成功
				is = connection.getInputStream();
				//5.解析xml
				updateInfo = ParseXMLUtil.parseXml(is);
				newVersion= updateInfo.getVersion();
				//6.校验版本
				currentVersion= VersionUtil.getVersionName(LoginActivity.this);
				// A version string without a dot skips the comparison and falls through to -1. For
				// example, "12" leads to the timeout toast.
				if(newVersion.contains(".")){
					Log.v("info", "sver="+newVersion+">>>>curr="+currentVersion);
					// The result is 1 only when VersionUtil.isNewer ranks the server version above
					// the installed version name.
					return VersionUtil.isNewer(newVersion, currentVersion) ? 1 : 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// The finally block closes the stream and the connection on both the return path
				// and the exception path.
				if(is != null){
					try {
						is.close();
					} catch (IOException e) {	
						e.printStackTrace();
					}
				}		
				if(connection != null){
					connection.disconnect();
				}
			}
			return -1;
		}	
	}
	/**
	 * 更新版本提示框
	 */
	private void updateVersion(){
		// When offline, the update check is skipped and only a toast appears.
		boolean net = MyApplication.isNetworkAvailable(getApplication());
		if (!net) {
			AppUtility.showVipInfoToast("网络已断开,请重新连接!");
		} else {
			new VersionTask().execute();
		}
	}	
	/**
	 * 获取imei的方法
	 */
	private void showImei() {
		// Without the permission it asks for it, and getImei then runs from
		// onRequestPermissionsResult once granted. With the permission it reads the id at once.
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
			Log.v("lk", "One");
			ActivityCompat.requestPermissions( this,
					new String[]{Manifest.permission.READ_PHONE_STATE},
					REQUEST_READ_PHONE_STATE);
		} else{
			Log.v("lk", "Two");
			getImei();
		}
	}
	/**
	 *提示更新
	 */
	private void showUpdateDialog(final UpdateInfo updateInfo) {
		// Cancel does nothing. Confirm downloads at once if storage permission is held; otherwise
		// it asks for the permission and the download continues in onRequestPermissionsResult.
		AlertDialog dialog = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle)
		.setTitle("检测到新版本("+newVersion+")，确定升级吗？")
		.setNegativeButton("取消", null)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
					Log.v("lk", "One");
					ActivityCompat.requestPermissions( LoginActivity.this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							REQUEST_WRITE_EXTERNAL_STORAGE);
				} else{
					Log.v("lk", "Two");
					downloadUpdate();
				}
			}
		}).create();
		dialog.show();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
		// Each request asks for one permission, so only the first entry is checked.
		if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE){
			if(permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// The download starts only once VersionTask has loaded update info.
					if(updateInfo!= null){
					Log.v("lk", "THREE");
					downloadUpdate();
					}
				} else {
					AppUtility.showVipToast("无此权限");
				}
			}
		}else if (requestCode == REQUEST_READ_PHONE_STATE){
			if(permissions[0].equals(Manifest.permission.READ_PHONE_STATE)){
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.v("lk", "THREE");
					getImei();
				} else {
					AppUtility.showVipToast("无此权限");
				}
			}
		}
    }
	
	public void getImei() {
		// getDeviceId needs READ_PHONE_STATE. Callers here reach it only after the permission is
		// granted.
		TelephonyManager tm = (TelephonyManager) getSystemService(Activity.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
	}
	/**
	 * 下载新版本方法
	 */
	public void downloadUpdate() {
		// 设置下载路径和文件名
		DownloadManager. Request request = new DownloadManager. Request(Uri
				.parse(updateInfo.getUrl2()+ "/skydorder" + updateInfo.getVersion() + ".apk" ));
			Uri uri=Uri
				.parse(updateInfo.getUrl2()+ "/skydorder" + updateInfo.getVersion() + ".apk" );
			Log.v("uri的地址", uri.toString());

		// The download does not run while the device is roaming.
		request. setAllowedOverRoaming( false);

			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			
// 设置通知栏显示方式
		request. setNotificationVisibility( DownloadManager. Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

// 设置下载显示
		request. setVisibleInDownloadsUi( true);

// 设置通知显示的标题
		request. setTitle( "蓝窗订货会");

// 选择下载目录
		File destDir = new File(  "Download");
		if( !destDir.exists()){
			destDir.mkdir();
		}
		File download = new File(Environment.getExternalStorageDirectory() .getPath() + "/" + "Download"+ "/" +"skydorder.apk" );
		// Removes any earlier file, so the fixed path the receiver checks holds only this
		// download.
		if(download.exists()){
			download.delete(); 
		}
			// Sets the destination to the public Download directory as skydorder.apk, the path the
			// receiver builds.
			request.setDestinationInExternalPublicDir( "Download", "skydorder.apk");
// 获取系统DownloadManager
		DownloadManager downloadManager = (DownloadManager)getSystemService( Context.DOWNLOAD_SERVICE);

// 加入下载队列
		downloadManager.enqueue(request);
	
	}
	
	/**
	 * 欢迎界面动画
	 * @param llom
	 */
	private void animateEntrance(ImageView show_img, LinearLayout llom) {
		// Both views use the same 700 ms duration and easing, with opposite vertical offsets of
		// 2200.
		PropertyAction imageAction = PropertyAction.newPropertyAction(show_img).translationY(-2200).duration(700).interpolator(new AccelerateDecelerateInterpolator()).build();
		PropertyAction formAction = PropertyAction.newPropertyAction(llom).translationY(2200).duration(700).interpolator(new AccelerateDecelerateInterpolator()).build();
        Player.init().animate(imageAction).animate(formAction).play();
}
}
