/*
 * Shows one item, identified by wareid and omid, so the user can write, edit or delete a rating
 * and text remark for it, using signed POST requests to a remote server. onCreate calls initView
 * to read the intent extras and bind views. When ISAPPRAISE is 1 it loads the existing appraisal
 * with MyTask; otherwise it starts from an empty counter. Submit runs subTo, and the delete button
 * runs delTo after a confirm dialog. Each request builds a JSON body, signs it with SignatureUtil,
 * posts it with HttpUtils and hands its results to the UI thread, sharing the loading dialog that
 * showProgressBar creates lazily and each result path dismisses.
 */
package com.pelvarel.skydorder.dev.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.Guestvip;
import com.pelvarel.skydorder.dev.loaderview.LoaderImageView;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.utils.SystemBarTintManager;
import com.pelvarel.skydorder.dev.view.GlideRoundTransform;
import com.pelvarel.skydorder.dev.view.SmileBar;
import com.pelvarel.skydorder.dev.view.StretchScrollView;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import net.frederico.showtipsview.ShowTipsBuilder;
import net.frederico.showtipsview.ShowTipsView;
import net.frederico.showtipsview.ShowTipsViewInterface;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SmileBar's rating listener only to log its callbacks; the rating that gets submitted
 * is read from smileBar directly.
 */
public class VipInSuggestEvaluationActivity extends BaseActivity implements SmileBar.OnRatingSliderChangeListener {

    private RelativeLayout llom;
    private StretchScrollView stretchScrollView;
    private ImageButton backBtn, delBtn;
    private Button subbtn;
    private SmileBar smileBar;
    private LoaderImageView showImg;
    /**
     * Loading dialog shared by all three requests: null until the first showProgressBar call
     * creates it on the UI thread, then reused and only shown or dismissed.
     */
    private Dialog dialog;
    private Guestvip guestvip;
    private TextView warenoTxt, tv_number, warenameTxt, priceTxt;
    private SharedPreferences sp;
    private ShowTipsView showtips;
    private EditText edt_remark;
    private String wareid, wareno, score, remark, warenameString, priceString, pictag;
    /**
     * Read from the intent extra with default 0; 1 means an appraisal already exists, so it is
     * loaded and can be deleted, and any other value opens a blank form.
     */
    private int ISAPPRAISE;
    /**
     * Image names for the preview; it starts empty and is replaced by the intent's imagePaths list
     * only when pictag is empty, so with a pictag the image click opens nothing.
     */
    private ArrayList<String> imagePathfrom = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_in_suggest_evaluation);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), hence the guard before the
        // status bar tint is enabled with base_vipbg.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_vipbg);

        initView();
        // initView must run first because it sets ISAPPRAISE, delBtn and tv_number, which this
        // branch uses.
        if (ISAPPRAISE == 1) {
            getGuestIdAndPosition();
            delBtn.setVisibility(View.VISIBLE);
        } else {
            delBtn.setVisibility(View.GONE);
            tv_number.setText("0/200");
        }

        delBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showHintDialog();
            }
        });
        // initView already stores false before showing the tip; this callback writes the same
        // value when the user taps the close button.
        showtips.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked() {

                sp.edit().putBoolean("firstcome2", false).commit();

            }
        });
        subbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed length is checked: empty, under 4 or over 199 characters each show a
                // toast and stop, so only 4 to 199 characters reach subTo; for example "  ok  "
                // trims to 2 characters and is rejected.
                String remarkText = edt_remark.getText()
                        .toString().trim();
                if (TextUtils.isEmpty(remarkText)) {
                    AppUtility.showVipToast("内容不能为空");
                } else if (remarkText.length() < 4) {
                    AppUtility.showVipToast("内容不能低于4个字符");
                } else if (remarkText.length() > 199) {
                    AppUtility.showVipToast("内容不能高于200个字符");
                } else {
                    subTo();
                }
            }
        });
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keeps the tv_number counter in step with the text. A change that makes the text longer
        // than 200 characters shows a toast, cuts it to its first 199 characters, moves the cursor
        // to the end and sets the counter to 200/200. The setText call fires onTextChanged again
        // with 199 characters, which takes the else branch before the outer call sets 200/200.
        edt_remark.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String str = s.toString();
                if (str.length() > 200) {
                    AppUtility.showVipToast("内容不能高于200个字符");
                    str = str.substring(0, 199);
                    edt_remark.setText(str);
                    edt_remark.setSelection(str.length());
                    tv_number.setText(200 + "/200");
                } else {
                    tv_number.setText((str.length()) + "/200");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Log.v("lk", "到这里几次");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        showImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches log; only a non-empty list opens ShowImagesActivity, passing all
                // names as the "pics" array and starting at index 0.
                if (imagePathfrom.isEmpty()) {
                    Log.v("lk", "确实到了这一步ssss");
                } else {
                    Log.v("lk", "确实到了这一步ssss");
                    Intent intent = new Intent(VipInSuggestEvaluationActivity.this, ShowImagesActivity.class);
                    intent.putExtra("pics", imagePathfrom.toArray(new String[]{}));
                    intent.putExtra("index", 0);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Builds the delete confirmation from the dialog_network layout and reuses its two buttons:
     * btn_go_setting only dismisses, while btn_go_quit starts delTo and then dismisses. The local
     * dialog shadows the loading dialog field, so dismissing it leaves the loading dialog alone.
     */
    private void showHintDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_normal);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_network);
        dialog.getWindow().setWindowAnimations(R.style.CustomDialog);
        Button cancelbtn = (Button) dialog.findViewById(R.id.btn_go_setting);
        Button surebtn = (Button) dialog.findViewById(R.id.btn_go_quit);
        TextView titleTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg);
        TextView stateTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg1);
        TextView timeTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg3);
        titleTxt.setText("您将删除评价!");
        stateTxt.setText("删除后不可恢复");
        timeTxt.setVisibility(View.GONE);
        cancelbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        surebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delTo();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads every intent extra, binds views and shows the first-run tip; onCreate attaches
     * listeners only after this returns. delBtn, edt_remark and smileBar are looked up after the
     * image branch, so nothing above that point may use them.
     */
    public void initView() {
        wareid = getIntent().getStringExtra("wareid");
        wareno = getIntent().getStringExtra("wareno");
        ISAPPRAISE = getIntent().getIntExtra("ISAPPRAISE", 0);
        llom = (RelativeLayout) findViewById(R.id.relativeLayout15);//整个窗口
        stretchScrollView = (StretchScrollView) findViewById(R.id.scrollView1);


        tv_number = (TextView) findViewById(R.id.tv_number);
        warenameString = getIntent().getStringExtra("warenameString");
        priceString = getIntent().getStringExtra("priceString");
        Log.v("lk", priceString + "价格");
        pictag = getIntent().getStringExtra("pictag");

        backBtn = (ImageButton) findViewById(R.id.btn_back_gv_m);
        showImg = (LoaderImageView) findViewById(R.id.listitem_image);
        warenoTxt = (TextView) findViewById(R.id.textView3);
        warenameTxt = (TextView) findViewById(R.id.wareno_item);
        priceTxt = (TextView) findViewById(R.id.tv_brand);

        warenoTxt.setText(wareno);
        warenameTxt.setText(warenameString);
        priceTxt.setText(priceString);

        if (TextUtils.isEmpty(pictag)) {
            imagePathfrom = getIntent().getStringArrayListExtra("imagePaths");
        }

        if (TextUtils.isEmpty(pictag)) {
            // Only the first name in imagePathfrom is loaded, appended to the image server base
            // path, with a cross-fade and GlideRoundTransform; this needs the imagePaths extra to
            // hold at least one entry whenever pictag is empty.
            Glide.with(this).load("http://image-server.example/image/" + imagePathfrom.toArray(new String[]{})[0]).crossFade().transform(new GlideRoundTransform(this)).into(showImg);
        } else {
            showImg.setImageDrawable(getResources().getDrawable(R.drawable.default_photo));
        }
        delBtn = (ImageButton) findViewById(R.id.tv_tonghua4);
        edt_remark = (EditText) findViewById(R.id.edt_remark_gv_add);
        subbtn = (Button) findViewById(R.id.btn_save_gv_m);
        smileBar = (SmileBar) findViewById(R.id.starBar);
        smileBar.setOnRatingSliderChangeListener(this);
        showtips = new ShowTipsBuilder(this).setTarget(showImg)
                .setTitle("提示：").setDescription("可点击预览所有商品图片")
                .setDelay(600)
                .setBackgroundAlpha(100)
                .setCloseButtonColor(R.color.base_vipbg)
                .setCloseButtonTextColor(Color.WHITE)
                .setButtonText("关闭")
                .build();
        // The GuideToast0 preferences remember whether the tip was shown. firstcome2 defaults to
        // true, so the tip appears only on the first visit, and the flag is committed before
        // showing, so the tip stays hidden later even if the user never taps close.
        sp = getSharedPreferences("GuideToast0", MODE_PRIVATE);
        Boolean iffirstcome2 = sp.getBoolean("firstcome2", true);
        if (iffirstcome2) {
            sp.edit().putBoolean("firstcome2", false).commit();
            showtips.show(this);
        }

    }

    /**
     * Slider callbacks only log; subTo reads the current value through smileBar.getRating().
     */
    @Override
    public void onPendingRating(int rating) {
        Log.i("onPendingRating", "" + rating);

    }

    @Override
    public void onFinalRating(int rating) {
        Log.i("onFinalRating", "" + rating);
    }

    @Override
    public void onCancelRating() {
        Log.i("onCancelRating", "cancel");

    }

    /**
     * Sets or clears the translucent status bit in the window flags with a bitwise OR or AND-NOT,
     * and setAttributes pushes the changed params back to the window.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Starts MyTask, which fetches the saved score and remark for this omid and wareid; execute is
     * called with no arguments.
     */
    public void getGuestIdAndPosition() {
        new MyTask().execute();
    }

    /**
     * Loads an existing appraisal. doInBackground posts getomappraise and returns a Guestvip or
     * null, and onPostExecute then fills the form on the UI thread.
     */
    class MyTask extends AsyncTask<String, List<String>, Guestvip> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Guestvip result) {
            super.onPostExecute(result);
            // The dismiss happens before the null check, so the loading dialog closes on failures
            // too.
            LoadingDialog.setLoadingDialogDismiss(dialog);
            // No appraisal loaded (request failed or nothing found)
            if (result == null) {
                return;
            }
            // The Guestvip built in doInBackground is read back as getId() for the rating and
            // getName() for the remark; the rating string must parse as an integer.
            smileBar.setRating(Integer.valueOf(result.getId()));
            edt_remark.setText(result.getName());
            // The cursor goes to the end of the loaded remark and the counter shows its length, so
            // a 12-character remark gives 12/200. The setText above has already fired the
            // TextWatcher.
            if (TextUtils.isEmpty(result.getName())) {
                tv_number.setText("0/200");
            } else {
                edt_remark.setSelection(result.getName().length());
                tv_number.setText((result.getName().length()) + "/200");
            }
        }

        @Override
        protected Guestvip doInBackground(String... args) {
            // doInBackground runs off the main thread, which is why showProgressBar posts to the
            // UI thread instead of showing the dialog directly.
            showProgressBar();
            String urlstr = "http://erp-server.example:62210/skyderp/ord?action=getomappraise";
            try {
                // 参加请求参数并进行签名
                JSONObject json = new JSONObject();
                String str = "20150107";
                json.put("pelvarel", str);
                json.put("omid", MainActivity.omid);
                json.put("wareid", wareid);
                String data = json.toString();
                // Element 0 of the result goes out as the data field and element 1 as sign; a null
                // result is turned into an exception so the catch below handles it.
                String[] signs = SignatureUtil.getData(data);

                if (signs == null) {
                    throw new NullPointerException("The data is empty!!");
                }
                URI url = URI.create(urlstr);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("data", signs[0]));
                params.add(new BasicNameValuePair("sign", signs[1]));
                String response = HttpUtils.post(url, params);

                json = new JSONObject(response);
                Log.v("lk", json.toString());
                // The check searches the whole serialized response, so "syserror" anywhere in it,
                // as key or value, takes this branch. getString throws if it was not a key, and
                // that lands in the catch; otherwise the prompt dialog shows the server message
                // with the account id and name.
                if (json.toString().contains("syserror")) {
                    final String syserror = json.getString("syserror");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.setLoadingDialogDismiss(dialog);
                            ShowDialog.showPromptDialog(VipInSuggestEvaluationActivity.this, MainActivity.accid, MainActivity.accname, syserror);
                        }
                    });

                } else {
                    String code = json.getString("total");
                    JSONArray jsonArray = json.getJSONArray("rows");
                    JSONObject jsonObject;
                    // total must be the string "1"; any other total, including "0", shows the
                    // query-failed warning toast and falls through to return null.
                    if (code.equals("1")) {
                        // Each row overwrites guestvip, so with several rows the last one wins;
                        // with total "1" and an empty rows array, guestvip keeps its earlier
                        // value, which is null on the first load.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            String score = jsonObject.getString("SCORE");
                            String remark = jsonObject.getString("REMARK");
                            guestvip = new Guestvip(score, remark, remark
                                    , remark, remark);
                        }
                        return guestvip;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtility.showVipWarningToast("查询失败请检查网络连接");
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on the syserror path, the failed-query path and any exception; onPostExecute
            // then only dismisses the loading dialog.
            return null;
        }
    }

    /**
     * Posts writeomappraise with the current rating and trimmed remark on a plain thread. On
     * result 1 it shows a done toast, sets result code 2 and leaves the screen; any other result
     * shows the server msg, and any exception (network, JSON or number parsing) shows a network
     * warning.
     */
    public void subTo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showProgressBar();
                String urlstr = "http://erp-server.example:62210/skyderp/ord?action=writeomappraise";
                try {
                    // 参加请求参数并进行签名
                    JSONObject json = new JSONObject();
                    String str = "20150107";
                    json.put("pelvarel", str);  //统一性验证
                    json.put("omid", MainActivity.omid);
                    json.put("wareid", wareid);
                    // smileBar and edt_remark are read from this worker thread after onClick has
                    // already checked the text length.
                    json.put("score", smileBar.getRating());
                    json.put("remark", edt_remark.getText().toString().trim());
                    String data = json.toString();
                    String[] signs = SignatureUtil.getData(data);

                    if (signs == null) {
                        throw new NullPointerException("The data is empty!!");
                    }
                    URI url = URI.create(urlstr);
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("data", signs[0]));
                    params.add(new BasicNameValuePair("sign", signs[1]));
                    String response = HttpUtils.post(url, params);
                    json = new JSONObject(response);
                    Log.v("lk", json.toString());
                    if (json.toString().contains("syserror")) {
                        final String syserror = json.getString("syserror");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.setLoadingDialogDismiss(dialog);
                                ShowDialog.showPromptDialog(VipInSuggestEvaluationActivity.this, MainActivity.accid, MainActivity.accname, syserror);
                            }
                        });
                    } else {
                        // result arrives as a string and is parsed; a non-numeric value throws and
                        // is reported through the network warning in the catch.
                        final Integer result = Integer.parseInt(json.getString("result"));
                        final String msg = json.getString("msg");
                        if (result == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    AppUtility.showVipDoneToast("操作成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("aa", "aa");
                                    // Result code 2 with extra aa reports a successful save to the
                                    // caller, while delTo uses 1 for a delete; onBackPressed then
                                    // closes the activity.
                                    setResult(2, intent);
                                    onBackPressed();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    Toast.makeText(VipInSuggestEvaluationActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // Every failure on this thread, including a null signature or a missing JSON
                    // key, ends here, so the loading dialog is dismissed on these paths as well.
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
     * Follows the same request flow as subTo but posts delomappraise without score or remark, and
     * on success returns result code 1 instead of 2.
     */
    public void delTo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showProgressBar();
                String urlstr = "http://erp-server.example:62210/skyderp/ord?action=delomappraise";
                try {
                    // 参加请求参数并进行签名
                    JSONObject json = new JSONObject();
                    String str = "20150107";
                    json.put("pelvarel", str);
                    json.put("omid", MainActivity.omid);
                    json.put("wareid", wareid);
                    String data = json.toString();
                    String[] signs = SignatureUtil.getData(data);

                    if (signs == null) {
                        throw new NullPointerException("The data is empty!!");
                    }
                    URI url = URI.create(urlstr);
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("data", signs[0]));
                    params.add(new BasicNameValuePair("sign", signs[1]));
                    String response = HttpUtils.post(url, params);
                    json = new JSONObject(response);
                    Log.v("lk", json.toString());

                    if (json.toString().contains("syserror")) {
                        final String syserror = json.getString("syserror");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.setLoadingDialogDismiss(dialog);
                                ShowDialog.showPromptDialog(VipInSuggestEvaluationActivity.this, MainActivity.accid, MainActivity.accname, syserror);
                            }
                        });
                    } else {
                        final Integer result = Integer.parseInt(json.getString("result"));
                        final String msg = json.getString("msg");
                        if (result == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    AppUtility.showVipDoneToast("删除成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("aa", "aa");
                                    setResult(1, intent);
                                    onBackPressed();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    Toast.makeText(VipInSuggestEvaluationActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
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
        }).start();
    }

    /**
     * Posts to the UI thread so worker threads can call it. The first call creates the dialog
     * through LoadingDialog, and later calls reuse the same instance.
     */
    public void showProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.show();
                } else {
                    dialog = LoadingDialog.getLoadingDialog(VipInSuggestEvaluationActivity.this);
                    dialog.show();
                }
            }
        });
    }
}
