/*
 * Drives a three-step password recovery screen. The user requests an SMS code for a mobile number,
 * then submits the number and code to look up the account, then enters a new password that is
 * hashed and sent with the looked-up account id and stored password. Each network call runs off
 * the UI thread and posts toasts and dialog changes back through runOnUiThread. The fields mobile,
 * identifyCode, accid, oldPwd and newPwd carry state between steps, and reset relies on accid and
 * oldPwd set by the lookup step. A shared loading dialog is shown before each request and
 * dismissed when its response or failure is handled.
 */
package com.pelvarel.skydorder.dev.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.utils.AESUtil;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.DataTools;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.MD5Utils;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.view.EditTextWithDel;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * @ClassName: FindPwdActivity
 * @Description: 找回密码界面
 * 
 */
public class FindPwdActivity extends BaseActivity {

	private EditTextWithDel et_mobile, et_xiaozhengma, et_accname, et_pwd,
			et_surePwd;
	private ImageButton imgBtn_back;
	private Button btn_sure, btn_resetPwd, btn_xiaozhengma;
	private CheckBox cb_updateAdminPwd;
	private LinearLayout ll_resetAccount;
	/**
	 * Values taken from the inputs and from the lookup response, shared between the click handler,
	 * the worker threads and the async task; reset sends accid, newPwd and oldPwd.
	 */
	private String mobile, identifyCode, accid, accname, oldPwd, newPwd;
	private Dialog dialog = null;
	/**
	 * The pattern yields a 12-digit stamp from two-digit year through seconds, used in the signed
	 * code request.
	 */
	private SimpleDateFormat format;// 时间格式
	/**
	 * Holds the outer code-request thread; getIdentifyingCode ignores taps while it is still
	 * alive.
	 */
	private Thread myThread;
	/**
	 * Created anew on each successful code request.
	 */
	private TimeCount time;// 计时器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pwd);
		initView();
		setListener();
	}

	private void initView() {
		et_mobile = (EditTextWithDel) findViewById(R.id.et_findpwd_phonenumber);
		et_xiaozhengma = (EditTextWithDel) findViewById(R.id.et_findpwd_xiaozhengma);
		et_accname = (EditTextWithDel) findViewById(R.id.et_findpwd_accname);
		et_pwd = (EditTextWithDel) findViewById(R.id.et_findpwd_pwd);
		et_surePwd = (EditTextWithDel) findViewById(R.id.et_findpwd_surepwd);
		imgBtn_back = (ImageButton) findViewById(R.id.img_findpwd_back);
		btn_sure = (Button) findViewById(R.id.btn_findpwd_sure);
		cb_updateAdminPwd = (CheckBox) findViewById(R.id.cb_find_pwd);
		btn_resetPwd = (Button) findViewById(R.id.btn_findpwd_resetpwd);
		btn_xiaozhengma = (Button) findViewById(R.id.btn_findpwd_xiaozhengma);
		ll_resetAccount = (LinearLayout) findViewById(R.id.linear_findpwd_resetaccount);
		// 设置账户名不可编辑
		et_accname.setEnabled(false);
		format = new SimpleDateFormat("yyMMddHHmmss");
	}

	private void setListener() {
		imgBtn_back.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		btn_resetPwd.setOnClickListener(this);
		btn_xiaozhengma.setOnClickListener(this);
	}

	/**
	 * Both request branches re-read the mobile field, so the text currently in the field is what
	 * gets sent, not an earlier value.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_findpwd_back:
			finish();
			break;
		// Only emptiness is checked here; getIdentifyingCode also checks the number format.
		case R.id.btn_findpwd_xiaozhengma:
			mobile = et_mobile.getText().toString();
			if (TextUtils.isEmpty(mobile)) {
				AppUtility.showVipInfoToast("请输入手机号码");
				return;
			}
			getIdentifyingCode();
			break;

		// The lookup needs both values, and MyasyTask reads them from the fields set here.
		case R.id.btn_findpwd_sure:
			mobile = et_mobile.getText().toString();
			identifyCode = et_xiaozhengma.getText().toString();

			if (TextUtils.isEmpty(mobile)) {
				AppUtility.showVipInfoToast("请输入手机号");
				return;
			} else if (TextUtils.isEmpty(identifyCode)) {
				AppUtility.showVipInfoToast("请输入验证码");
				return;
			}

			new MyasyTask().execute();
			break;
		case R.id.btn_findpwd_resetpwd:// 重置密码
			reset();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @Title: reset
	 * @Description: 重置密码
	 * @return void
	 */
	private void reset() {
		// Both entries are trimmed, stripped of spaces and uppercased before validation, so "ab
		// c12 3" and "ABC123" both become "ABC123".
		String newPassword = null;
		String surePassword = null;
		newPassword = (et_pwd.getText().toString().trim()).replace(" ", "")
				.toUpperCase();
		surePassword = (et_surePwd.getText().toString().trim()).replace(" ", "")
				.toUpperCase();

		// Checks run in this order: the literal 123456, then length under 6, then empty, then
		// mismatch; an empty entry is therefore reported by the length check.
		if (newPassword.equals("123456")) {
			AppUtility.showVipInfoToast("密码过于简单，请重新输入");
			return;
		}
		if (newPassword.length() < 6) {
			AppUtility.showVipInfoToast("请输入密码长度为6-10位字母或数字");
			return;
		}

		if (TextUtils.isEmpty(newPassword)) {
			AppUtility.showVipInfoToast("请输入密码");
			return;
		}

		if (TextUtils.isEmpty(surePassword)) {
			AppUtility.showVipInfoToast("请输入确认密码");
			return;
		}

		if (!newPassword.equals(surePassword)) {
			AppUtility.showVipInfoToast("两次密码输入的不一样");
			return;
		}

		// newPwd holds the MD5 of the normalised password; if hashing throws, the trace is printed
		// and newPwd keeps whatever value it had before.
		try {
			newPwd = MD5Utils.getMD5(newPassword);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// Runs on a plain thread; showProgressBar posts the dialog display back to the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				showProgressBar();
				String url_operation = null;
				// 输入参数是否需要修改总后台密码
				if (cb_updateAdminPwd.isChecked()) {
					url_operation = "http://api-server.example:62210/app/api?action=resetaccnamepwd&accid="
							+ accid + "&pwd=" + newPwd + "&oldpwd=" + oldPwd
							+ "&pswsync=1";
				} else {
					url_operation = "http://api-server.example:62210/app/api?action=resetaccnamepwd&accid="
							+ accid + "&pwd=" + newPwd + "&oldpwd=" + oldPwd;
				}
				URI uri = URI.create(url_operation);
				try {
					String responseStr = HttpUtils.get(uri);
					JSONObject jsonObject = new JSONObject(responseStr);
					// The server sends result as a string; 1 means success, any other value shows
					// msg, and a network or parse failure falls into the catch below.
					int result = Integer.parseInt(jsonObject
							.getString("result"));
					final String msg = jsonObject.getString("msg");
					if (result == 1) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LoadingDialog.setLoadingDialogDismiss(dialog);
								AppUtility.showVipDoneToast("操作成功");
								et_pwd.setText("");
								et_surePwd.setText("");
							}
						});
						finish();
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							    LoadingDialog.setLoadingDialogDismiss(dialog);
								AppUtility.showVipInfoToast(msg);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.v("error", "注册失败..");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
						    LoadingDialog.setLoadingDialogDismiss(dialog);
							AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Reuses the kept dialog if there is one, else creates one; it is posted to the UI thread
	 * because callers run on worker threads.
	 */
	private void showProgressBar() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialog != null) {
					dialog.show();
				} else {
    				dialog = LoadingDialog.getLoadingDialog(FindPwdActivity.this);
    				dialog.show();
				}
			}
		});
	}

	/**
	 * The local mobile is used only for the format check; Mythread sends the field mobile set in
	 * onClick.
	 */
	public void getIdentifyingCode() {
		String mobile = et_mobile.getText().toString();
		boolean isMobileNo = DataTools.isMobileNO(mobile);
		if (!isMobileNo) {
			AppUtility.showVipInfoToast("请输入正确的手机号码");
			return;
		} else {
			if (myThread != null && myThread.isAlive()) {
				return;
			} else {
				myThread = new Mythread();
				myThread.start();
			}
		}
	}

	/**
	 * 
	 * @ClassName: Mythread
	 * @Description: 网络请求获取验证码
	 * 
	 */
	class Mythread extends Thread {
		/**
		 * Hands the work to an inner thread, so this outer thread ends almost at once.
		 */
		@Override
		public void run() {

			new Thread(new Runnable() {

				@Override
				public void run() {
					showProgressBar();
					String stringData = null, stringData1 = null;

					// The data payload is JSON carrying the mobile number; it is AES-encrypted
					// below.
					stringData = "{\"flyang\":\"20150107\",\"mobile\":\"" + mobile + "\"}";
					String timestampStr = format.format(new Date());

					// The sign payload carries only the timestamp.
					stringData1 = "{\"timestamp\":\""
							+ timestampStr
							+ "\"}";

					Log.v("info", stringData);
					Log.v("info", stringData1);

					// 使用AES加密数据，密钥为签名串的MD5值，sign使用Base64编码
					try {
						// The key input is the timestamp JSON with spaces removed and uppercased,
						// placed between two fixed strings; the sign field gets the same JSON in
						// its original form, Base64.DEFAULT-encoded with a trailing newline.
						String str = SignatureUtil.getSignatureMD5("SIGN_KEY_PREFIX_PLACEHOLDER" +
								stringData1.trim().replace(" ", "").toUpperCase() + "SIGN_KEY_SUFFIX_PLACEHOLDER");
						stringData = AESUtil.encode(stringData, str);
						stringData1 = Base64.encodeToString(
								stringData1.getBytes(), Base64.DEFAULT);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// Both payloads go out as the POST form fields data and sign.
					if (stringData != null && stringData1 != null) {
						String url_operation = "http://web-server.example:62211/interface/sms2.aspx?action=getsms";
						URI uri = URI.create(url_operation);
						List<NameValuePair> formparams = new ArrayList<NameValuePair>();
						formparams.add(new BasicNameValuePair("data",
								stringData));
						formparams.add(new BasicNameValuePair("sign",
								stringData1));

						try {
							String responseStr = HttpUtils.post(uri,
									formparams);

							JSONObject jsonObject = new JSONObject(responseStr);
							int result = Integer.parseInt(jsonObject
									.getString("result"));
							final String msg = jsonObject.getString("msg");
							// On success the countdown is built and started on the UI thread,
							// together with the toast.
							if (result == 1) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										LoadingDialog.setLoadingDialogDismiss(dialog);
										AppUtility.showVipDoneToast("验证码获取成功");
										// 启动计时器
										time = new TimeCount(99000, 1000);
										time.start();
									}
								});
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
									    LoadingDialog.setLoadingDialogDismiss(dialog);
										AppUtility.showVipInfoToast(msg);
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
								    LoadingDialog.setLoadingDialogDismiss(dialog);
									AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
								}
							});
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Drives the code button's label and clickability while a new code cannot be requested; for
	 * example, 45300 ms remaining shows as 45秒 because of integer division by 1000.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Makes the button clickable again and relabels it for another request.
			btn_xiaozhengma.setClickable(true);
			btn_xiaozhengma.setText("重新验证");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_xiaozhengma.setClickable(false);
			btn_xiaozhengma.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * 
	 * @ClassName: MyasyTask
	 * @Description: 验证码是否正确验证账户id、账户名、账户密码的异步任务
	 * 
	 */
	class MyasyTask extends AsyncTask<String, Void, String[]> {
		/**
		 * Looks up the account for the mobile number and SMS code; it returns {accid, accname,
		 * oldPwd} on result 1, and otherwise returns null after a toast.
		 */
		@Override
		protected String[] doInBackground(String... params) {
			// Calls the task's own showProgressBar, which always builds a new dialog rather than
			// reusing one.
			showProgressBar();

			String[] account = null;
			// Both values are URI-encoded before they go into the query.
			String url_operation = "http://api-server.example:62210/app/api?action=getaccnamebymobile&"
					+ "mobile=" + Uri.encode(mobile) + "&smspwd=" + Uri.encode(identifyCode);

			URI uri = URI.create(url_operation);
			try {
				String responseStr = HttpUtils.get(uri);

				JSONObject jsonObject = new JSONObject(responseStr);
				int result = Integer.parseInt(jsonObject
						.getString("result"));

				if (result == 1) {
					// Also stored in activity fields, because reset reads accid and oldPwd from
					// there.
					accid = jsonObject.getString("ACCID");
					accname = jsonObject.getString("ACCNAME");
					oldPwd = jsonObject.getString("PASSWORD");
					account = new String[] { accid, accname, oldPwd };
				} else {
					final String msg = jsonObject.getString("msg");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AppUtility.showVipInfoToast(msg);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
					}
				});
				Log.v("info", ".........json解析异常...........");
			}

			return account;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// Dismisses and drops the dialog, so the activity's showProgressBar creates a fresh
			// one next time.
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}

			// A non-null result reveals the reset section, fills the read-only account name, and
			// disables both code buttons so the lookup cannot be repeated.
			if (result != null) {
				ll_resetAccount.setVisibility(View.VISIBLE);
				et_accname.setText(result[1]);

				btn_xiaozhengma.setEnabled(false);
				btn_sure.setEnabled(false);

				btn_xiaozhengma.setText("获取效验码");
				btn_xiaozhengma.setBackgroundColor(getResources().getColor(
						R.color.btn_start_register_login_choose));
				btn_sure.setBackgroundColor(getResources().getColor(
						R.color.btn_start_register_login_choose));

			}
		}

		private void showProgressBar() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog = LoadingDialog.getLoadingDialog(FindPwdActivity.this);
					dialog.show();
				}
			});
		}
	}
}
