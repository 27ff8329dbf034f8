/*
 * Lets a logged-in user change their login password. The current password and a warning flag come
 * from the intent, and session fields come from MainActivity's static values. modifyPwd validates
 * the three inputs. It then posts a signed JSON request from a background thread and routes all UI
 * updates through runOnUiThread. On success it closes the running LoginActivity and opens a new
 * one carrying the new password. showProgressBar creates one dialog and reuses it, and every
 * outcome dismisses it.
 */
package com.pelvarel.skydorder.dev.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.utils.SystemBarTintManager;
import com.pelvarel.skydorder.dev.view.EditTextWithDel;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserPwdActivity extends BaseActivity {
	
	private ImageButton imgBtn_back;
	private TextView tv_title;
	private EditTextWithDel et_oldPwd;
	private EditTextWithDel et_newPwd;
	private EditTextWithDel et_surePwd;
	private Button btn_sure;
	
	private String login_epid;
	private String epno;
	private String epname;
	private String custid;
	private String accid;
	private String accname;
	
	/**
	 * Expected old password, from the extra "pwd"; the old-password input must equal it exactly
	 * after normalising.
	 */
	private String password;
	private Dialog dialog;
	private String key;
	
	/**
	 * Intent extra; 1 means the password is too simple, so a warning toast is shown on open.
	 */
	private int flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_pwd);
		// FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), hence the version check.
		if(Build.VERSION.SDK_INT >= 19){
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_vipbg);
		initView();
		setListener();
	}

	private void initView() {
		//接收值
		Intent it = getIntent();
		password = it.getStringExtra("pwd");
		
		flag = it.getIntExtra("flag", 0);
		//从MainActivity中获取
		accid = MainActivity.accid;
		accname = MainActivity.accname;
		
		epname = MainActivity.epname;
		login_epid = MainActivity.epid;
		custid = MainActivity.custid;
		epno = MainActivity.epno;
		
		imgBtn_back = (ImageButton) findViewById(R.id.img_common_back_other);
		tv_title = (TextView) findViewById(R.id.tv_common_title_other);
		et_oldPwd = (EditTextWithDel) findViewById(R.id.et_user_oldPassword);
		et_newPwd = (EditTextWithDel) findViewById(R.id.et_user_newPassword);
		et_surePwd = (EditTextWithDel) findViewById(R.id.et_user_okPassword);
		btn_sure = (Button) findViewById(R.id.btn_user_querenupadate);
		
		
		tv_title.setText("修改登入密码");
		if(flag == 1){
			et_oldPwd.setText("");
			AppUtility.showVipInfoToast("您的密码太过简单，请立即修收！");
		}else{
			et_oldPwd.setText("");
		}
	}
	private void setListener() {
		btn_sure.setOnClickListener(this);
		imgBtn_back.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_user_querenupadate:
			//确认修改
			modifyPwd();
			break;
		case R.id.img_common_back_other:
			//返回
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void modifyPwd() {
		// Normalising trims, removes every space and upper-cases, e.g. " ab c12 3" becomes
		// "ABC123". So the old password matches only if the stored password is itself upper-case.
		final String oldpwd = et_oldPwd.getText().toString().trim().replace(" ","").toUpperCase();
		final String newpwd = et_newPwd.getText().toString().trim().replace(" ","").toUpperCase();
		String surepwd = et_surePwd.getText().toString().trim().replace(" ","").toUpperCase();
		// Checks run in this order and stop at the first failure, each with its own toast.
		// "123456" is rejected before emptiness is tested. The length check enforces a minimum of
		// 6 characters.
		if(TextUtils.isEmpty(oldpwd)){
			AppUtility.showVipInfoToast("请输入原始密码");
		}else if (newpwd.equals("123456")){
			AppUtility.showVipInfoToast("密码过于简单，请重新输入");
		}else if(TextUtils.isEmpty(newpwd)){
			AppUtility.showVipInfoToast("请输入新密码");
		}else if(TextUtils.isEmpty(surepwd)){
			AppUtility.showVipInfoToast("请输入确认密码");
		}else if(!oldpwd.equals(password)){
			AppUtility.showVipInfoToast("原始密码不正确.请重新输入");
		}else if(newpwd.length() < 6 || surepwd.length() < 6){
			AppUtility.showVipInfoToast("请输入密码长度为6-10位字母或数字");
		}else if(!newpwd.equals(surepwd)){
			AppUtility.showVipInfoToast("两次输入的新密码不一致");
		}else{
			// The network call runs off the UI thread; every dialog and toast change is posted
			// back with runOnUiThread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					showProgressBar();
					key = SignatureUtil.getSignature(login_epid);
					String url = "http://jerp.orderhub.example:62210/erp/ord?action=updateomuser1";
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("pelvarel", "20150107");
						jsonObject.put("omepid", login_epid);
						jsonObject.put("omepno", epno);
						jsonObject.put("omepname", epname);
						jsonObject.put("password", newpwd);
						jsonObject.put("custid", custid);
						String data = jsonObject.toString();
						// signs[0] is sent as "data" and signs[1] as "sign". A null result throws,
						// so it ends in the catch block below.
						String[] signs = SignatureUtil.getData(data);
						if (signs == null)
							throw new NullPointerException("The data is empty!!");
						URI uri = URI.create(url);
						List<NameValuePair> formparams = new ArrayList<NameValuePair>();
						formparams.add(new BasicNameValuePair("data", signs[0]));
						formparams.add(new BasicNameValuePair("sign", signs[1]));
						String response = HttpUtils.post(uri, formparams);
						JSONObject json = new JSONObject(response);
						// The serialised reply is searched for the text "syserror". If found, the
						// server's message is shown in a prompt dialog.
						if(json.toString().contains("syserror")){
							final String syserror = json.getString("syserror");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									LoadingDialog.setLoadingDialogDismiss(dialog);
									ShowDialog.showPromptDialog(UserPwdActivity.this, accid, accname,syserror);
								}
							});
						}else{
							// A missing or non-numeric "result" throws and is handled by the catch
							// block. Only 1 counts as success.
							Integer result = Integer.parseInt(json.getString("result"));
							if(result == 1){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										LoadingDialog.setLoadingDialogDismiss(dialog);
										AppUtility.showVipDoneToast("密码修改成功");
									}
								});
								// 修改成功后关闭登录页，并用新密码重新打开登录页
								LoginActivity.getInstance().finish();
								Intent it = new Intent(UserPwdActivity.this, LoginActivity.class);
								it.putExtra("isRegist", 1);
								it.putExtra("regist_pwd", newpwd);
								startActivity(it);
								finish();
							}else{
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										LoadingDialog.setLoadingDialogDismiss(dialog);
										AppUtility.showVipErrorToast("密码修改失败");
									}
								});
							}
						}
					} catch (Exception e) {
						// Any failure here, such as a network error, unparsable JSON or a missing
						// sign, shows the same connection-warning toast.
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
			}).start();
		}
		
	}
	public void showProgressBar()  {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        // The dialog is created on first use and reused by later attempts.
		        if (dialog != null ) {
		        	dialog.show();
		        }else { 
		        	dialog = LoadingDialog.getLoadingDialog(UserPwdActivity.this); 
		        	dialog.show();
		        }
			}
		});
    }
	/**
	 * 设置状态栏背景状态
	 * 
	 * @param on
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// on ORs the translucent-status bit into the window flags; off clears only that bit and
		// keeps the others.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
}
