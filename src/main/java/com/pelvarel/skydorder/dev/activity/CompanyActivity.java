/*
 * Verifies an enterprise account name against the server, saves the matching accid and accname in
 * the "enterprise" preferences and moves on to LoginActivity. The sure button runs MyasyTask: its
 * background step posts a signed lookup, and onPostExecute stores the result along with whether
 * the name differs from the saved one. The setup button opens a password dialog from loginManager,
 * which hashes the password and checks it with a GET on a plain thread. A guide overlay is shown
 * until it is tapped, tracked by the "secondpage" flag in "Guide" preferences. The activity itself
 * handles all clicks in onClick.
 */
package com.pelvarel.skydorder.dev.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.CommonUtils;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.MD5Utils;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyActivity extends BaseActivity{
    private ImageButton imgBtn_back, imgBtn_setup;
    private EditText et_accname;
    private Button btn_sure;
    private TextView tv_regist,tv_findPwd;
    /**
     * sp holds the saved accid, accname and isUserChange. sp_guide holds the guide flag.
     */
    private SharedPreferences sp,sp_guide;
    private String accname, accid;
    private Dialog dialog;
    /**
     * True when the last verified name differs from the name saved before it.
     */
    private boolean isUserChange;
    private RelativeLayout layout_guide;
    private ImageView iv_second_guide;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        CommonUtils.translucentSystemBar(this);
        initView();
        setListener();
    }

    private void initView() {
        imgBtn_back = (ImageButton) findViewById(R.id.img_company_back);
        imgBtn_setup = (ImageButton) findViewById(R.id.img_company_setup);
        et_accname = (EditText) findViewById(R.id.et_company_account);
        btn_sure = (Button) findViewById(R.id.btn_company_sure);
        tv_regist = (TextView) findViewById(R.id.tv_company_regist);
        tv_findPwd = (TextView) findViewById(R.id.tv_company_findpwd);
        layout_guide = (RelativeLayout)findViewById(R.id.layout_company_guide);
        iv_second_guide = (ImageView)findViewById(R.id.iv_second_guide);

        sp_guide = getSharedPreferences("Guide",MODE_PRIVATE);
        // Defaults to true, so the guide shows until the flag is written false.
        boolean isFirstInstall = sp_guide.getBoolean("secondpage",true);
        if(isFirstInstall){
            layout_guide.setVisibility(View.VISIBLE);
            iv_second_guide.setOnClickListener(this);
        }

        sp = getSharedPreferences("enterprise", MODE_PRIVATE);
        // "0" is the default when nothing is saved. An accname of "0" leaves the input field
        // empty.
        accid = sp.getString("accid", "0");
        accname = sp.getString("accname", "0");
        isUserChange = sp.getBoolean("isUserChange", false);
        if (!accname.equals("0")) {
            et_accname.setText(accname);
        }
    }

    private void setListener() {
        imgBtn_back.setOnClickListener(this);
        imgBtn_setup.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        tv_findPwd.setOnClickListener(this);
    }

    /**
     * Takes the typed account name. Returns {accid, accname} from the server, or null when the
     * name is not found or the request fails.
     */
    class MyasyTask extends AsyncTask<String, Void, String[]> {
        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // The dialog is dismissed and cleared, so the next showProgressBar builds a new one.
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            if (result != null) {
                if (result[0] != null && result[1] != null) {
                    // Compares against the accname loaded from preferences at startup, not the
                    // typed text. For example, saved "A" and verified "B" gives isUserChange true.
                    if (!accname.equals(result[1])) {
                        isUserChange = true;
                    } else {
                        isUserChange = false;
                    }
                    Intent it = new Intent(CompanyActivity.this,
                            LoginActivity.class);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("accid", result[0]);
                    editor.putString("accname", result[1]);
                    editor.putBoolean("isUserChange", isUserChange);
                    // commit writes synchronously, so the new values are stored before
                    // LoginActivity starts and this screen finishes.
                    editor.commit();
                    startActivity(it);
                    finish();
                }
            }
        }

        @Override
        protected String[] doInBackground(String... params) {
            showProgressBar();
            // This local shadows the field; it is the text the user typed.
            String accname = params[0];
            String url = "http://erp.example:62210/skyderp/api?action=getaccregbyname";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pelvarel", "20150107");
                jsonObject.put("accname", accname);
                jsonObject.put("fieldlist", "accid,accname");
                // A null pair is thrown into the catch and reported as a network problem.
                String[] signs = SignatureUtil.getCompanyData(jsonObject
                        .toString());
                if (signs != null) {
                    URI uri = URI.create(url);
                    List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                    formparams.add(new BasicNameValuePair("data", signs[0]));
                    formparams.add(new BasicNameValuePair("sign", signs[1]));
                    String response = HttpUtils.post(uri, formparams);
                    JSONObject json = new JSONObject(response);
                    Log.v("lk", json.toString());
                    int total = json.getInt("total");
                    // Only exactly one matching row counts. Zero or several rows show the
                    // not-found toast and return null.
                    if (total == 1) {
                        JSONArray jsonArray = json.getJSONArray("rows");
                        JSONObject obj = (JSONObject) jsonArray.get(0);
                        String accid = obj.getString("ACCID");
                        String rowAccname = obj.getString("ACCNAME");
                        return new String[] { accid, rowAccname };
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtility.showVipInfoToast("企业账号不存在");
                            }
                        });
                    }
                } else {
                    throw new NullPointerException("The data is empty!!");
                }
            } catch (Exception e) {
                // Any failure, including signing, HTTP or JSON parsing, shows the network warning
                // and ends in a null result.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
                    }
                });

            }
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_company_back:
                finish();
                break;
            case R.id.img_company_setup:
                // The password dialog opens only when the input field is non-empty and the saved
                // accname field is non-null; otherwise the user is asked to verify first.
                String enteredName = et_accname.getText().toString();
                if (accid == null) {
                    AppUtility.showVipInfoToast("请先验证账号！");
                    break;
                }
                if (accname != null && !TextUtils.isEmpty(enteredName)) {
                    loginManager();
                    break;
                } else {
                    AppUtility.showVipInfoToast("请先验证账号！");
                }
                break;
            case R.id.btn_company_sure:
                // The typed text is passed to the task as its only parameter. An empty field shows
                // a prompt instead.
                String accname = et_accname.getText().toString();
                if (TextUtils.isEmpty(accname)) {
                    AppUtility.showVipInfoToast("请输入验证企业账号");
                } else {
                    new MyasyTask().execute(accname);
                }
                break;
            case R.id.tv_company_findpwd:
                Intent it = new Intent(CompanyActivity.this,FindPwdActivity.class);
                startActivity(it);
                break;
            case R.id.iv_second_guide:
                // Writing false keeps the guide hidden on later launches.
                sp_guide.edit().putBoolean("secondpage",false).commit();
                layout_guide.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * Builds a password dialog. Its button upper-cases the input, MD5-hashes it and checks it
     * against the server on a new thread, with a ProgressDialog shown meanwhile. On success the
     * dialog closes; on failure the password field is cleared.
     */
    private void loginManager() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        final EditText et = (EditText) dialog.findViewById(R.id.et_custom);
        Button btn = (Button) dialog.findViewById(R.id.btn_custom);
        btn.setOnClickListener(new View.OnClickListener() {
            private ProgressDialog pd;
            private String md5_pwd ;
            @Override
            public void onClick(View v) {
                // Upper-casing before hashing means "abc" and "ABC" produce the same MD5 value.
                String pwd = et.getText().toString().toUpperCase();
                if (TextUtils.isEmpty(pwd)) {
                    AppUtility.showVipInfoToast("请输入验证企业账号");
                } else {
                    try {
                        md5_pwd = MD5Utils.getMD5(pwd);

                    } catch (NoSuchAlgorithmException e1) {
                        e1.printStackTrace();
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    pd = new ProgressDialog(CompanyActivity.this);
                    pd.setCanceledOnTouchOutside(false);
                    pd.setMessage("正在登入......");
                    pd.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // accname here is the field loaded from preferences, not the current
                            // text in the input field. Uri.encode escapes it for the query string.
                            String url = "http://erp.example:62210/skyderp/api?action=accreglogin"+ "&accname="+ Uri.encode(accname) + "&password="+ md5_pwd;
                            URI uri = URI.create(url);
                            try {
                                String response = HttpUtils.get(uri);
                                JSONObject json = new JSONObject(response);
                                // The result arrives as a string and is parsed to an int. Only 1
                                // counts as a successful login.
                                int result = Integer.parseInt(json.getString("result"));
                                if (result == 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            pd.setMessage("登入成功");
                                            pd.cancel();
                                        }
                                    });
                                    dialog.cancel();
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            pd.cancel();
                                            Toast.makeText(CompanyActivity.this,"登入失败，密码错误",Toast.LENGTH_SHORT).show();
                                            et.setText("");
                                        }
                                    });
                                }
                            } catch (Exception e) {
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
        });
        dialog.show();
    }
    /**
     * Called from doInBackground, so the dialog work is posted to the UI thread. An existing
     * dialog is shown again; otherwise a new loading dialog is created.
     */
    private void showProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.show();
                } else {
                    dialog = LoadingDialog.getLoadingDialog(CompanyActivity.this);
                    dialog.show();
                }
            }
        });
    }
}
