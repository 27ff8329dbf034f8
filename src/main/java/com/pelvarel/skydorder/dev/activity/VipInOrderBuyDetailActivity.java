/*
 * Shows one ware's size-by-color order grid for the current order and writes the entered amounts
 * back to the server. On create, a background task posts the order and ware ids to a list action
 * and fills the color, size and existing-order lists. addView then builds the header rows and one
 * ImageItem cell per size-color pair, shown through WareDisAutoinfoAdapter. Selections in the
 * color and size selector adapters decide which cells are highlighted and which cells the plus,
 * minus and keypad inputs change; radio groups switch each selector between single and multi mode.
 * Saving or clearing posts the grid, or an empty list, to a write action on a worker thread, sends
 * an RxBus event chosen by fromtag, and finishes.
 */
package com.pelvarel.skydorder.dev.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.adapter.VipColorGridViewAdapter;
import com.pelvarel.skydorder.dev.adapter.VipSizeGridViewAdapter;
import com.pelvarel.skydorder.dev.domain.Color;
import com.pelvarel.skydorder.dev.domain.ImageItem;
import com.pelvarel.skydorder.dev.domain.Size;
import com.pelvarel.skydorder.dev.loaderview.LoaderImageView;
import com.pelvarel.skydorder.dev.rxbus.CartModiWayEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.ShaoMaWayEvent;
import com.pelvarel.skydorder.dev.rxbus.SlideShanpinWayEvent;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.ArithUtils;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.PrefUtility;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.utils.SystemBarTintManager;
import com.pelvarel.skydorder.dev.view.GlideRoundTransform;
import com.pelvarel.skydorder.dev.view.OtherGridView;
import com.pelvarel.skydorder.dev.view.keyboard.CommonUtils;
import com.pelvarel.skydorder.dev.view.keyboard.KeyboardHelper;

import java.net.URI;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the keypad dialog callbacks so that onSure and onCancel receive the typed amount.
 * Both copy that amount into every matched cell, and onCancel also saves at once.
 */
public class VipInOrderBuyDetailActivity extends VipBaseOrderActivity implements CommonUtils.OnDynamicCodeDialogClickListener {
    private LoaderImageView showpic;
    private Context mContext;
    private Context mContent;
    private AQuery aQuery;

    private TextView dateTxt;//日期
    private TextView phoneTxt;//电话
    private TextView warenameTxt;
    private TextView pmoneyTxt;
    private TextView allmoneyTxt;

    private Button jiaBtn;//加号
    private Button jianBtn;//减号
    private TextView txt_number;
    private RadioButton upRb;//尺码单选
    private RadioButton downRb;//尺码多选
    private RadioButton numberRb;//颜色单选
    private RadioButton moneyRb;//颜色多选

    private ImageButton iv_back;//返回
    private RadioGroup rgGroupone;//单选或多选
    private RadioGroup rgGrouptwo;//单选或多选

    private TextView wareNoTxt;
    private TextView wareNameTxt;
    private TextView shijiPriceTxt;
    /**
     * Total of all cell amounts. addView and each cell's text watcher recompute it, and UpDown
     * reads it as the count carried by the RxBus event after a save.
     */
    private TextView showupNumber;//商品显示总数
    private String nownumber = "1";
    private Button makeSure;
    private OtherGridView gg_color;
    private OtherGridView gg_size;
    private TextView tv_color;
    private TextView tv_size;
    private VipColorGridViewAdapter adapter;//显示颜色多选
    /**
     * selectColor and selectSize are scratch copies of the two selector adapters' getData(). Each
     * handler clears and refills them before it loops, so nothing stays in them between calls.
     */
    private List<Color> selectColor = new ArrayList<Color>();//选中的颜色
    private List<Size> selectSize = new ArrayList<Size>();//选中的尺寸
    /**
     * Items whose cells get the highlight tag "1". The selection listeners and setquyu rebuild
     * these lists from scratch each time.
     */
    private List<Color> selectcontentColor = new ArrayList<Color>();//选中的颜色
    private List<Size> selectcontentSize = new ArrayList<Size>();//选中的尺码
    /**
     * Set when a radio group switches a selector between single and multi mode. The handlers
     * decide by reading the radio buttons themselves, not these flags.
     */
    private boolean colorsingletag = true;
    private boolean sizesingletag = true;
    /**
     * Row position received from the caller and passed back in every RxBus event, so the caller
     * knows which of its rows to update.
     */
    private int position;
    private String curr;
    /**
     * Colors that define the grid columns and the header labels. The load fills this list, and a
     * successful save clears it along with the header views.
     */
    private List<Color> listColor = new ArrayList<Color>();

    private ImageButton iv_delete;
    private TextView showNumber;//显示总数量
    private CheckBox cb_color;
    private CheckBox cb_size;
    private String key;
    private String accid;
    /**
     * Separate copies of the sizes and colors that back the two selector adapters. onPostExecute
     * builds the selectors only when both lists are non-empty.
     */
    private List<Size> listSizeFirst = new ArrayList<Size>();
    private List<Color> listColorFirst = new ArrayList<Color>();
    /**
     * Caller code from the intent. It decides which RxBus event, if any, is sent after a save or
     * clear: 0 and 10 send a slide event, 1 and 2 send a cart event, and 30 sends a scan event. On
     * save, -2 also sends a slide event.
     */
    private int fromtag;
    private VipSizeGridViewAdapter adapter2;
    private List<Size> listSize = new ArrayList<Size>();
    private GridView sizeView;
    /**
     * Existing order rows from the load, stored as {sizeid, colorid, amount}. addView uses them to
     * give each grid cell its starting amount.
     */
    private List<String[]> listKc = new ArrayList<String[]>();
    private List<String> listSelColor = new ArrayList<String>();
    private List<String> listSelSize = new ArrayList<String>();
    /**
     * Index of the last selected item, recorded when a selector switches to multi mode. It is
     * stored in PrefUtility so that switching back to single mode can reselect that item.
     */
    private int colorposition;
    private int sizepostion;
    private TextView showTitle;

    /**
     * Unit price parsed from RETAILSALE after it is formatted to two decimals. The money total is
     * the cell sum times this value, and a value of 0 shows "0.00" instead.
     */
    private double currmoney = 0;
    private String oldsum;
    /**
     * Saved list read from the PrefUtility key "VipOrderomepidlist" in mode "aa". A lone "^"
     * becomes empty. The value is sent as omepidlist and compared in showGarge.
     */
    private String oldString = "";//老订单的omepid
    private int sum2 = 0;
    /**
     * Loading dialog shared by showProgressBar and every dismiss call. Each showProgressBar call
     * replaces it with a new dialog.
     */
    private Dialog dialog;
    /**
     * Grid adapter over contentList, created in addView. The plus, minus, keypad and highlight
     * code all index cells through it.
     */
    private WareDisAutoinfoAdapter infoadapter;
    private DecimalFormat myformat;
    private Button makeSure2;
    private RelativeLayout llom;
    private int tag = 0;
    private String imageurl;

    private KeyboardHelper keyboardHelper;
    private String epname;
    private String wareno;
    private String warename;
    private String priceString;
    private TextView et_totalNumber;
    private LinearLayout ll_amount;
    private LinearLayout ll_color;
    private LinearLayout ll_size;
    private LinearLayout linear;
    private LinearLayout linear2;
    private RelativeLayout llos;
    private int colorCount;
    private int sizeCount;
    private String wareid;
    private int pagetag;
    /**
     * Keypad dialog opened from the quantity field. onSure and onCancel dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Working copy of the quantity field text, shared by the plus, minus and keypad handlers.
     */
    private String editString;
    private String str;
    private LinearLayout ll_quick_input;
    private RelativeLayout llos2;
    private List<ImageItem> contentList = new ArrayList<ImageItem>();
    /**
     * ORDBJ from the load response. When it is "1", onPostExecute hides the edit controls, and the
     * save button refuses to save.
     */
    private String ordbj;
    /**
     * Intent extra that initView normalizes to "bb" when it is empty. The value "aa" makes
     * omepidlist come from the saved preference, "ss" makes it come from the ompeidfromitem extra,
     * and "bb" sends no omepidlist at all.
     */
    private String Orderomepidlist;
    private String ompeid;
    /**
     * Raw extra read in mode "ss". doInBackground wraps it in "^" and strips its spaces before
     * sending it.
     */
    private String ompeidfromitem;
    private String fromtagcart = "cc";
    private String amountFirst;
    private String markString;
    private String henumberFirst;
    private String dayString;
    private String omid;
    private int page = 1;
    /**
     * Edit state read by the grid's getView. "aa" makes cells not focusable by touch and "bb"
     * makes them editable. onPostExecute chooses between the two.
     */
    private String edittag = "aa";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pelvarel.skydorder.dev.R.layout.activity_vip_in_order_buy_detail2);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep an opaque status
        // bar and only get the tint.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(com.pelvarel.skydorder.dev.R.color.base_vipbg);
        // initView must run first, because the listeners set in setListenner are attached to the
        // views it looks up.
        initView();
        setListenner();

    }


    public void initView() {
        // The random-layout keypad helper. The keypad dialog's EditText is attached to it each
        // time the quantity field is clicked.
        keyboardHelper = new KeyboardHelper(this).setShouldRandom(true);
        accid = MainActivity.accid;
        key = SignatureUtil.getSignature(MainActivity.epid);
        myformat = new DecimalFormat("0.00");
        position = getIntent().getIntExtra("position", 0);
        wareid = getIntent().getStringExtra("wareid");
        fromtag = getIntent().getIntExtra("fromtag", 0);
        fromtagcart = getIntent().getStringExtra("fromtagcart");
        Orderomepidlist = getIntent().getStringExtra("Orderomepidlist");
        // TextUtils.isEmpty covers both null and "", so after this chain Orderomepidlist is
        // non-null and the later equals calls on it cannot fail on a missing extra.
        if (TextUtils.isEmpty(Orderomepidlist) || Orderomepidlist.equals("bb") || Orderomepidlist.equals("")) {
            Orderomepidlist = "bb";
            Log.v("lk", "不是从订单了来的");
        } else if (Orderomepidlist.equals("aa")) {
            Log.v("lk", "是从订单了来的");
            // A saved value of exactly "^" is turned into an empty string, so showGarge's empty
            // check treats it as no list.
            oldString = PrefUtility.get("VipOrderomepidlist", "");
            if (oldString.equals("^")) {
                oldString = "";
            }
            // The current epid wrapped in "^" on both sides. showGarge rebuilds this value and
            // compares it with the saved list.
            ompeid = "^" + MainActivity.epid + "^";
            Log.v("lk", "是从订单了来的" + oldString);
        } else if (Orderomepidlist.equals("ss")) {
            ompeidfromitem = getIntent().getStringExtra("ompeidfromitem");
        }
        Log.v("lk", Orderomepidlist + "Orderomepidlist的值");
        // 111 serves as the "no saved position" value for both selectors, and the radio listeners
        // check for it. Resetting it here stops a position saved on an earlier visit from being
        // reselected.
        PrefUtility.put("sizePosition", 111);
        PrefUtility.put("colorPosition", 111);
        mContent = this;
        sizesingletag = true;
        colorsingletag = true;
        linear2 = (LinearLayout) findViewById(com.pelvarel.skydorder.dev.R.id.linear2);
        llos = (RelativeLayout) findViewById(com.pelvarel.skydorder.dev.R.id.r1112);
        llos2 = (RelativeLayout) findViewById(com.pelvarel.skydorder.dev.R.id.llyt2);
        jianBtn = (Button) findViewById(com.pelvarel.skydorder.dev.R.id.btn_subtract);
        jiaBtn = (Button) findViewById(com.pelvarel.skydorder.dev.R.id.btn_add);
        txt_number = (TextView) findViewById(com.pelvarel.skydorder.dev.R.id.txt_number);
        sizeView = (GridView) findViewById(com.pelvarel.skydorder.dev.R.id.search_keyvalues);
        rgGroupone = (RadioGroup) findViewById(com.pelvarel.skydorder.dev.R.id.rgb_sex2);
        rgGrouptwo = (RadioGroup) findViewById(com.pelvarel.skydorder.dev.R.id.rgb_sex22);
        numberRb = (RadioButton) findViewById(com.pelvarel.skydorder.dev.R.id.rdb_man_gv_up);
        moneyRb = (RadioButton) findViewById(com.pelvarel.skydorder.dev.R.id.rdb_man_gv_down);
        upRb = (RadioButton) findViewById(com.pelvarel.skydorder.dev.R.id.rdb_man_gv_up2);
        downRb = (RadioButton) findViewById(com.pelvarel.skydorder.dev.R.id.rdb_man_gv_down2);
        iv_back = (ImageButton) findViewById(com.pelvarel.skydorder.dev.R.id.img_common_back_order);
        iv_delete = (ImageButton) findViewById(com.pelvarel.skydorder.dev.R.id.img_scanbar_order);
        showTitle = (TextView) findViewById(com.pelvarel.skydorder.dev.R.id.tv_common_title_order);
        showpic = (LoaderImageView) findViewById(com.pelvarel.skydorder.dev.R.id.listitem_image);
        wareNoTxt = (TextView) findViewById(com.pelvarel.skydorder.dev.R.id.wareno_item3);
        wareNameTxt = (TextView) findViewById(com.pelvarel.skydorder.dev.R.id.wareno_item);
        shijiPriceTxt = (TextView) findViewById(com.pelvarel.skydorder.dev.R.id.brand_item);
        showupNumber = (TextView) findViewById(com.pelvarel.skydorder.dev.R.id.textView8);
        allmoneyTxt = (TextView) findViewById(com.pelvarel.skydorder.dev.R.id.brand_item3);
        //单选和多选
        gg_color = (OtherGridView) findViewById(com.pelvarel.skydorder.dev.R.id.gg_channel_color);
        gg_size = (OtherGridView) findViewById(com.pelvarel.skydorder.dev.R.id.gg_channel_size);
        tv_color = (TextView) findViewById(com.pelvarel.skydorder.dev.R.id.tv_channelware_add_color);
        tv_size = (TextView) findViewById(com.pelvarel.skydorder.dev.R.id.tv_channelware_add_size);
        cb_color = (CheckBox) findViewById(com.pelvarel.skydorder.dev.R.id.cb_color);
        cb_size = (CheckBox) findViewById(com.pelvarel.skydorder.dev.R.id.cb_size);
        showNumber = (TextView) findViewById(com.pelvarel.skydorder.dev.R.id.brand_item2);
        makeSure = (Button) findViewById(com.pelvarel.skydorder.dev.R.id.btn_go_quit);
        // Both selector adapters are created only in onPostExecute, so on a fresh activity they
        // are still null here and these clears are skipped.
        if (adapter != null) {
            adapter.clear();
            listColor.clear();
        }
        if (adapter2 != null) {
            adapter2.clear();
            listSize.clear();
        }
        makeSure2 = (Button) findViewById(com.pelvarel.skydorder.dev.R.id.btn_save_gv_m);
        linear = (LinearLayout) findViewById(com.pelvarel.skydorder.dev.R.id.linear);
        ll_color = (LinearLayout) findViewById(com.pelvarel.skydorder.dev.R.id.linear_colorlist);
        ll_size = (LinearLayout) findViewById(com.pelvarel.skydorder.dev.R.id.lineare_sizelist);
        ll_amount = (LinearLayout) findViewById(com.pelvarel.skydorder.dev.R.id.linear_amountlist);
        ll_quick_input = (LinearLayout) findViewById(com.pelvarel.skydorder.dev.R.id.linear_quick_input);
        // Loading runs on an AsyncTask. Its doInBackground posts showProgressBar to the UI thread,
        // and onPostExecute builds the selectors once data has arrived.
        new GetWareSizeInfo().execute();
    }


    public void setListenner() {
        /*****
         * 散码录入数量
         */
        txt_number.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keypad opens only when both selector adapters report at least one item from
                // getData(); otherwise a toast asks for a color and a size first.
                editString = txt_number.getText().toString().trim();
                if (adapter.getData().size() != 0 && adapter2.getData().size() != 0) {
                    alertDialog = CommonUtils.showDynamicCodeDialog(VipInOrderBuyDetailActivity.this, "蓝窗安全键盘", "最多输入5位数字", false, true, -1, VipInOrderBuyDetailActivity.this);
                    EditText edtWithdrawCashDynamicCode = (EditText) alertDialog.getWindow().findViewById(com.pelvarel.skydorder.dev.R.id.edt_withdraw_cash_dynamic_code);
                    keyboardHelper.addEditText(edtWithdrawCashDynamicCode);
                    // A field showing "0" opens the keypad empty, so typed digits replace the zero
                    // instead of being appended after it.
                    if (editString.equals("0")) {
                        edtWithdrawCashDynamicCode.setText("");
                    } else {
                        edtWithdrawCashDynamicCode.setText(editString + "");
                        edtWithdrawCashDynamicCode.setSelection(txt_number.getText().length());
                    }
                } else {
                    AppUtility.showVipInfoToast("请先选择颜色和尺码!");
                }
            }
        });

        /*****
         * 减号
         */
        jianBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Minus lowers the field by one and lowers every cell whose color and size pair
                // comes from the two getData() lists. The triple loop visits each size, then each
                // color, then every cell, and matches on both ids.
                if (adapter.getData().size() != 0 && adapter2.getData().size() != 0) {
                    editString = txt_number.getText().toString().trim();
                    // At "0" the handler only shows a toast, so the displayed field never goes
                    // below zero.
                    if (editString.equals("0")) {
                        AppUtility.showVipInfoToast("数量已经是0");
                    } else {
                        editString = ArithUtils.sub(editString, "1");
                        txt_number.setText(editString);
                        Log.v("lk", "adapter.getData()" + adapter.getData().size());
                        Log.v("lk", "adapter2.getData()" + adapter2.getData().size());
                        selectColor.clear();
                        selectSize.clear();
                        selectColor.addAll(adapter.getData());
                        selectSize.addAll(adapter2.getData());
                        for (int i = 0; i < selectSize.size(); i++) {
                            for (int m = 0; m < selectColor.size(); m++) {
                                for (int j = 0; j < infoadapter.getCount(); j++) {
                                    Log.v("lk", "到了这一步");
                                    if (infoadapter.getItem(j).getColorid().equals(selectColor.get(m).getColorId()) && infoadapter.getItem(j).getSizeid().equals(selectSize.get(i).getSizeId())) {
                                        Log.v("lk", "到了这一步0");
                                        String number = infoadapter.getItem(j).getNumber();
                                        number = ArithUtils.sub(number, "1");
                                        // A cell that is already "0" would become "-1" after the
                                        // subtraction, so it is clamped back to "0" on its own.
                                        if (Integer.valueOf(number) < 0) {
                                            number = "0";
                                        }
                                        // With both selectors in single mode, the matched cell is
                                        // set to the new field value, which keeps the cell and the
                                        // field equal. In other modes each matched cell drops by
                                        // one on its own: cells 3 and 0 become 2 and 0 while the
                                        // field goes from 2 to 1.
                                        if (numberRb.isChecked() && upRb.isChecked()) {
                                            infoadapter.updateNumberStatus(j, editString);
                                        } else {
                                            infoadapter.updateNumberStatus(j, number);
                                        }
                                    }
                                }

                            }

                        }

                    }
                } else {
                    AppUtility.showVipInfoToast("请先选择颜色和尺码!");

                }

            }
        });


        /*****
         * 加号
         */
        jiaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus mirrors minus with ArithUtils.add2 and needs no clamp. In multi mode, cells
                // 0 and 5 become 1 and 6 while the field moves up by one.
                if (adapter.getData().size() != 0 && adapter2.getData().size() != 0) {
                    editString = txt_number.getText().toString().trim();
                    editString = ArithUtils.add2(editString, "1");
                    txt_number.setText(editString);
                    Log.v("lk", "adapter.getData()" + adapter.getData().size());
                    Log.v("lk", "adapter2.getData()" + adapter2.getData().size());
                    selectColor.clear();
                    selectSize.clear();
                    selectColor.addAll(adapter.getData());
                    selectSize.addAll(adapter2.getData());
                    for (int i = 0; i < selectSize.size(); i++) {
                        for (int m = 0; m < selectColor.size(); m++) {
                            for (int j = 0; j < infoadapter.getCount(); j++) {
                                Log.v("lk", "到了这一步");
                                if (infoadapter.getItem(j).getColorid().equals(selectColor.get(m).getColorId()) && infoadapter.getItem(j).getSizeid().equals(selectSize.get(i).getSizeId())) {
                                    Log.v("lk", "到了这一步0");
                                    String number = infoadapter.getItem(j).getNumber();
                                    number = ArithUtils.add2(number, "1");
                                    if (numberRb.isChecked() && upRb.isChecked()) {
                                        infoadapter.updateNumberStatus(j, editString);
                                    } else {
                                        infoadapter.updateNumberStatus(j, number);
                                    }
                                }
                            }

                        }

                    }
                } else {
                    AppUtility.showVipInfoToast("请先选择颜色和尺码!");
                }


            }
        });


        /*****
         * 颜色单选/多选切换
         */
        rgGroupone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching colors to single mode unchecks select-all and clears every color
                // selection. It then reselects the position saved when the selector last went
                // multi, unless that position is 111, and setquyu redraws the highlights.
                if (checkedId == com.pelvarel.skydorder.dev.R.id.rdb_man_gv_up) {
                    int colorPosition = PrefUtility.getInt("colorPosition", 111);
                    cb_color.setChecked(false);
                    Log.v("lk", colorPosition + "单选选择的位置");
                    colorsingletag = true;
                    Log.v("lk", "rgGroupone00");
                    if (adapter != null) {
                        listSelColor.clear();
                        adapter.choiceData(0);
                        Log.v("lk", "rgGroupone11");
                        if (colorPosition != 111) {
                            Log.v("lk", "rgGroupone33");
                            adapter.upDateData(colorPosition);//单选时保存位置
                        }
                        setquyu();
                        Log.v("lk", "rgGroupone44");
                    }
                } else if (checkedId == com.pelvarel.skydorder.dev.R.id.rdb_man_gv_down && adapter != null) {
                    colorsingletag = false;
                    boolean nochiocetag = true;
                    nochiocetag = true;
                    listSelColor.clear();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (adapter.getItem(i).getSelbj() == 1) {
                            nochiocetag = false;
                            colorposition = i;
                        }
                    }
                    adapter.choiceData(0);
                    if (nochiocetag == false) {
                        Log.v("lk", "单选时不为空");
                        PrefUtility.put("colorPosition", colorposition);
                    } else {
                        Log.v("lk", "单选时为空1");
                        PrefUtility.put("colorPosition", 111);
                    }
                    setquyu();
                }
            }
        });

        /*****
         * 尺码单选/多选切换
         */
        rgGrouptwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == com.pelvarel.skydorder.dev.R.id.rdb_man_gv_up2) {
                    // This local variable hides the sizepostion field. Only the multi branch below
                    // writes the field, and it uses the value 5 in nochiocetag to mean that a
                    // selected size was found.
                    int sizepostion = PrefUtility.getInt("sizePosition", 111);
                    cb_size.setChecked(false);
                    Log.v("lk", sizepostion + "单选选择的位置");
                    sizesingletag = true;
                    Log.v("lk", "rgGroupone00");
                    if (adapter2 != null) {
                        listSelSize.clear();
                        adapter2.choiceData(0);
                        Log.v("lk", "rgGroupone11");
                        if (sizepostion != 111) {
                            adapter2.upDateData(sizepostion);
                        }
                        Log.v("lk", "rgGroupone33");
                        setquyu();
                    }

                } else if (checkedId == com.pelvarel.skydorder.dev.R.id.rdb_man_gv_down2 && adapter2 != null) {
                    sizesingletag = false;
                    int nochiocetag = 1;
                    listSelSize.clear();
                    for (int i = 0; i < adapter2.getCount(); i++) {
                        if (adapter2.getItem(i).getSelbj() == 1) {
                            nochiocetag = 5;
                            sizepostion = i;
                        }
                    }
                    adapter2.choiceData(0);
                    Log.v("lk", sizepostion + "单选保存的位置");
                    Log.v("lk", nochiocetag + "nochiocetag的值");
                    if (nochiocetag == 5) {
                        Log.v("lk", "单选时不为空");
                        PrefUtility.put("sizePosition", sizepostion);
                    } else {
                        Log.v("lk", "单选时为空1");
                        PrefUtility.put("sizePosition", 111);
                    }
                    setquyu();
                }
            }
        });

        /*****
         * 删除
         */
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first. Only the dialog's confirm button calls delTo, which
                // empties the order for this ware.
                showHintDialog();
            }
        });

        /*****
         * 返回
         */
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipInOrderBuyDetailActivity.this.finish();
                // Passing 0 as the enter animation plays only the push-down exit for this screen.
                overridePendingTransition(0, com.pelvarel.skydorder.dev.R.anim.push_down_out);
            }

        });


        /*****
         * 颜色全选
         */
        cb_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_color.isChecked()) {
                    // Checking moneyRb first fires the mode listener when the button was not
                    // already checked. That listener saves a position and clears the selection, so
                    // choiceData(1) has to come after it or its clear would undo the select-all.
                    moneyRb.setChecked(true);
                    adapter.choiceData(1);
                    // With several colors selected no single cell value applies. The field is
                    // reset to "0", which matches what the selection listeners show when more than
                    // one pair is selected.
                    txt_number.setText("0");
                } else {
                    adapter.choiceData(0);
                }
                setquyu();
            }
        });

        /*****
         * 尺码全选
         */
        cb_size.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cb_size.isChecked()) {
                    downRb.setChecked(true);
                    adapter2.choiceData(1);
                    txt_number.setText("0");
                } else {
                    adapter2.choiceData(0);
                }
                setquyu();
            }
        });


        /*****
         * 确定按钮
         */
        makeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only copies the current selections and records how many colors and sizes there
                // are in colorCount and sizeCount. Nothing is sent or changed on screen.
                if (adapter != null || adapter2 != null) {
                    if ((adapter.getData().size() != 0) || (adapter2.getData().size() != 0)) {
                        selectColor.clear();
                        selectSize.clear();
                        selectColor.addAll(adapter.getData());
                        selectSize.addAll(adapter2.getData());
                        colorCount = selectColor.size();
                        sizeCount = selectSize.size();
                    }
                }
            }
        });

        /*****
         * 保存
         */
        makeSure2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ordbj is "1" for an order that is already submitted. Saving is refused with a
                // toast until that order is deleted.
                if (ordbj.equals("1")) {
                    AppUtility.showVipToast("订单已提交，如需修改，请删除已提交的订单！");
                    return;
                } else {
                    UpDown();
                }
            }
        });

    }

    public void addView() {
        int i;
        //增加尺寸
        for (i = 0; i < listSize.size(); i++) {
            TextView tv = new TextView(VipInOrderBuyDetailActivity.this);
            tv.setWidth((int) getResources().getDimension(com.pelvarel.skydorder.dev.R.dimen.button_widht2));
            tv.setHeight((int) getResources().getDimension(com.pelvarel.skydorder.dev.R.dimen.common_height));
            tv.setText(listSize.get(i).getSizeName());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(com.pelvarel.skydorder.dev.R.color.font_text_color));
            ll_size.addView(tv);
        }

        TextView tv_amount = new TextView(VipInOrderBuyDetailActivity.this);
        tv_amount.setWidth((int) getResources().getDimension(com.pelvarel.skydorder.dev.R.dimen.button_widht2));
        tv_amount.setHeight((int) getResources().getDimension(com.pelvarel.skydorder.dev.R.dimen.radius));
        tv_amount.setText("");
        tv_amount.setTextColor(getResources().getColor(com.pelvarel.skydorder.dev.R.color.font_text_color));
        tv_amount.setGravity(Gravity.CENTER);
        ll_size.addView(tv_amount);

        //增加颜色
        for (i = 0; i < listColor.size(); i++) {
            Log.v("lk", listColor.get(i).getColorName());
            TextView tv = new TextView(VipInOrderBuyDetailActivity.this);
            tv.setText(listColor.get(i).getColorName());
            tv.setWidth((int) getResources().getDimension(com.pelvarel.skydorder.dev.R.dimen.button_widht2));
            tv.setHeight((int) getResources().getDimension(com.pelvarel.skydorder.dev.R.dimen.common_height));
            tv.setTextColor(getResources().getColor(com.pelvarel.skydorder.dev.R.color.font_text_color));
            tv.setGravity(Gravity.CENTER);
            ll_color.addView(tv);
        }

        if (listColor.isEmpty()) {
            sizeView.setNumColumns(0);
        } else {
            sizeView.setNumColumns(listColor.size());
        }

        // Adds one blank label per color to the amount row. The loop at the end of this method
        // reads these labels back with getChildAt.
        for (i = 0; i < listColor.size(); i++) {
            TextView tv = new TextView(VipInOrderBuyDetailActivity.this);
            tv.setText("");
            tv.setWidth((int) getResources().getDimension(com.pelvarel.skydorder.dev.R.dimen.button_widht2));
            tv.setHeight((int) getResources().getDimension(com.pelvarel.skydorder.dev.R.dimen.radius));
            tv.setGravity(Gravity.CENTER);

            ll_amount.addView(tv);
        }
        //适配器
        if (!contentList.isEmpty()) {//判断contentList是否为空
            contentList.clear();
        }
        // Cells are added in size-major order, so a cell's index is sizeIndex × colorCount +
        // colorIndex. With 2 sizes and 3 colors there are 6 cells, and cell 4 is size 1 with color
        // 1.
        for (i = 0; i < listSize.size(); i++) {
            for (int j = 0; j < listColor.size(); j++) {
                int pagetag = 0;
                ImageItem imageItem = new ImageItem();
                imageItem.setColorid(listColor.get(j).getColorId());
                imageItem.setSizeid(listSize.get(i).getSizeId());
                // Each order row matching the pair adds the same ImageItem with that row's amount.
                // If two rows match one pair, the item is added twice and every later cell shifts
                // along by one.
                for (int k = 0; k < listKc.size(); k++) {
                    String sizeid = listSize.get(i).getSizeId();
                    String colorid = listColor.get(j).getColorId();
                    String[] kcArray = listKc.get(k);
                    // Order rows are stored as {sizeid, colorid, amount}, the order they were put
                    // in when the load reads "orderlist". Swapping indexes 0 and 1 would match no cell at all.
                    if (sizeid.equals(kcArray[0]) && colorid.equals(kcArray[1])) {
                        Log.v("lk", "进入这里面的次数哟0");
                        pagetag = 1;
                        imageItem.setNumber(kcArray[2]);
                        imageItem.setTag("0");
                        contentList.add(imageItem);
                    }
                }
                // A pair with no order row gets the amount "0". Every cell starts with tag "0",
                // meaning it is not highlighted.
                if (pagetag == 0) {
                    Log.v("lk", "进入这里面的次数哟1");
                    imageItem.setNumber("0");
                    imageItem.setTag("0");
                    contentList.add(imageItem);
                }
            }
        }
        Log.v("lk", "到了这一步");
        // The adapter holds contentList itself, so updateNumberStatus and clear also change
        // contentList.
        infoadapter = new WareDisAutoinfoAdapter(this, contentList);
        sizeView.setAdapter(infoadapter);
        Log.v("lk", "到了这一步2");

        // Empty amounts count as 0. For example, cells "3", "", "5" give 8, and at a price of 12.5
        // the money total shows "100.00".
        int sum = 0;
        for (i = 0; i < contentList.size(); i++) {
            String input = contentList.get(i).getNumber();
            int j;
            if (TextUtils.isEmpty(input)) {
                j = 0;
            } else {
                j = Integer.parseInt(input);
            }
            sum += j;
        }
        oldsum = sum + "";
        showupNumber.setText(oldsum);
        if (currmoney == 0) {
            allmoneyTxt.setText("0.00");
        } else {
            allmoneyTxt.setText(myformat.format(sum * currmoney));
        }
        for (int k = 0; k < listColor.size(); k++) {
            for (i = 0; i < listSize.size(); i++) {
            }
            // Blanks each label in the amount row. The inner loop has an empty body and changes
            // nothing.
            TextView childView = (TextView) ll_amount.getChildAt(k);
            childView.setText("");
        }
    }

    private int getIntMoneyNum(String moneyStr) {
        // Returns the digits before the first "." as an int, so "12.50" gives 12 and "7" gives 7.
        // A string that starts with "." has index 0, so the whole string reaches parseInt and
        // fails with NumberFormatException.
        int index = moneyStr.indexOf(".");
        int integer = Integer.parseInt(index > 0 ? moneyStr.substring(0, moneyStr.indexOf(".")) : moneyStr);
        return integer;
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit and leaves every other window flag as it
        // was.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void showProgressBar() {
        // Called from worker threads, so creating and showing the dialog is posted to the UI
        // thread. Runnables posted afterward from the same thread run after it, so their dismiss
        // calls find this dialog in the field.
        runOnUiThread(new Runnable() {
            public void run() {
                dialog = LoadingDialog.getLoadingDialog(VipInOrderBuyDetailActivity.this);
                dialog.show();
            }
        });
    }

    /**
     * 提示对话框
     */
    private void showHintDialog() {
        // This local dialog hides the loading-dialog field, so the field is left untouched. The
        // dialog reuses the network-hint layout with its third text line hidden.
        final Dialog dialog = new Dialog(this, com.pelvarel.skydorder.dev.R.style.dialog_normal);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.pelvarel.skydorder.dev.R.layout.dialog_network);
        dialog.getWindow().setWindowAnimations(com.pelvarel.skydorder.dev.R.style.CustomDialog);
        Button cancelbtn = (Button) dialog.findViewById(com.pelvarel.skydorder.dev.R.id.btn_go_setting);
        Button surebtn = (Button) dialog.findViewById(com.pelvarel.skydorder.dev.R.id.btn_go_quit);
        TextView titleTxt = (TextView) dialog.findViewById(com.pelvarel.skydorder.dev.R.id.tv_showhint_msg);
        TextView stateTxt = (TextView) dialog.findViewById(com.pelvarel.skydorder.dev.R.id.tv_showhint_msg1);
        TextView timeTxt = (TextView) dialog.findViewById(com.pelvarel.skydorder.dev.R.id.tv_showhint_msg3);
        titleTxt.setText("是否清空订货数？");
        stateTxt.setText("清除后不可恢复");
        timeTxt.setVisibility(View.GONE);
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        surebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // delTo starts its own thread, so the confirmation dialog is dismissed right away
                // while the request is still running.
                delTo();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    public void delTo() {
        // Empties this ware's order by posting the write action with an empty orderlist. On result
        // 1 it sends an event with count "0" for the caller chosen by fromtag, with no event for
        // 20, and then leaves through onBackPressed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                showProgressBar();
                //开启滚动条
                String url = "http://api.example:62210/skyderp/ord?action=writeomcustware";

                try {
                    JSONArray orderlist = new JSONArray();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pelvarel", "20150107");
                    jsonObject.put("omid", MainActivity.omid);
                    jsonObject.put("wareid", wareid);
                    jsonObject.put("orderlist", orderlist);
                    // getData returns the encoded payload and its signature as a pair. A null
                    // result is thrown as an exception here, so the catch below reports it as a
                    // network problem.
                    String[] sign = SignatureUtil.getData(jsonObject.toString());
                    if (sign == null) {
                        throw new NullPointerException("The data is empty!!");
                    }

                    URI uri = URI.create(url);
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("data", sign[0]));
                    params.add(new BasicNameValuePair("sign", sign[1]));
                    String info = HttpUtils.post(uri, params);
                    JSONObject json = new JSONObject(info);
                    Log.v("lk", json.toString());
                    // The check looks for "syserror" anywhere in the response text, so that
                    // substring in any key or value shows the server prompt instead of checking
                    // the result.
                    if (json.toString().contains("syserror")) {
                        final String syserror = json.getString("syserror");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.setLoadingDialogDismiss(dialog);
                                ShowDialog.showPromptDialog(VipInOrderBuyDetailActivity.this, MainActivity.accid,MainActivity.accname, syserror);
                            }
                        });
                    } else {
                        // A missing or non-numeric "result" throws here, and the catch then shows
                        // the network toast.
                        Integer resultCode = Integer.parseInt(json.getString("result"));
                        final String msg = json.getString("msg");
                        if (resultCode == 1) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    LoadingDialog.setLoadingDialogDismiss(dialog);

                                    AppUtility.showVipDoneToast("清空成功");
                                    if (fromtag == 0) {//从商品里面过来的
                                        Log.v("lk", "从商品里面过去的");
                                        // Events are sent only while RxBus reports an observer.
                                        // Without one, the caller's row is not updated.
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new SlideShanpinWayEvent(position, "0", 0));
                                        }
                                        Log.v("lk", "修改数量0");
                                    } else if (fromtag == 1) {//从购物车里面过去的

                                        Log.v("lk", "从购物车里面过去的");
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new CartModiWayEvent(position, "0", 1));
                                        }
                                    } else if (fromtag == 2) {//从购物车里面过去的
                                        Log.v("lk", "从购物车里面我的订单过去的");
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new CartModiWayEvent(position, "0", 2));
                                        }
                                    } else if (fromtag == 10) {//从成列过来的
                                        Log.v("lk", "从成列过去的");
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new SlideShanpinWayEvent(position, "0", 1));
                                        }
                                    } else if (fromtag == 20) {//从订单管理过来的
                                        Log.v("lk", "从订单管理里进去的");
                                    } else if (fromtag == 30) {//从扫码过来的
                                        Log.v("lk", "从扫码过去的");
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new ShaoMaWayEvent(position, "0", 0));
                                        }
                                        Log.v("lk", "修改数量0");
                                    }
                                    onBackPressed();//回到上一个界面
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

    public Boolean showGarge() {
        // Editing is allowed unless the mode is "aa" and the saved list is neither empty nor
        // exactly this employee's "^epid^". For epid E1, the list "^E1^" allows editing and
        // "^E1^E2^" does not.
        Boolean tag = false;
        if (Orderomepidlist.equals("aa")) {
            ompeid = "^" + MainActivity.epid + "^";
            if (oldString.equals("") || oldString.equals(ompeid)) {
                tag = true;
            }
        } else {
            tag = true;
        }
        return tag;
    }


    @Override
    public void onBackPressed() {
        // Finishes with the same push-down exit as the back button instead of the default
        // transition.
        VipInOrderBuyDetailActivity.this.finish();
        overridePendingTransition(0, com.pelvarel.skydorder.dev.R.anim.push_down_out);
    }


    @Override
    public void onGetCode(Button view, EditText editText) {

    }

    @Override
    public void onCancel(TextView view, EditText editText) {
        // An empty entry keeps the keypad open with a toast. Otherwise leading zeros are stripped,
        // so "007" becomes "7" and "000" becomes "0".
        editString = editText.getText().toString().trim();
        if (TextUtils.isEmpty(editString)) {
            Toast.makeText(getApplicationContext(), "不能为空", Toast.LENGTH_SHORT).show();
        } else {
            editString = editString.replaceAll("^(0+)", "");
            if (TextUtils.isEmpty(editString)) {
                editString = "0";
            }
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // The value is written into every cell whose color and size pair comes from getData(),
            // in the same way onSure does it.
            txt_number.setText(editString);
            Log.v("lk", "adapter.getData()" + adapter.getData().size());
            Log.v("lk", "adapter2.getData()" + adapter2.getData().size());
            selectColor.clear();
            selectSize.clear();
            selectColor.addAll(adapter.getData());
            selectSize.addAll(adapter2.getData());
            for (int i = 0; i < selectSize.size(); i++) {
                for (int m = 0; m < selectColor.size(); m++) {
                    for (int j = 0; j < infoadapter.getCount(); j++) {
                        Log.v("lk", "到了这一步");
                        if (infoadapter.getItem(j).getColorid().equals(selectColor.get(m).getColorId()) && infoadapter.getItem(j).getSizeid().equals(selectSize.get(i).getSizeId())) {
                            Log.v("lk", "到了这一步0");
                            infoadapter.updateNumberStatus(j, editString);
                        }
                    }


                }

            }
            // Unlike onSure, this path saves at once. The request reads the cell amounts just set
            // above.
            UpDown();

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onSure(TextView view, EditText edit) {
        editString = edit.getText().toString().trim();
        // Leading zeros are stripped before the empty check, so "000" ends up as "0". Unlike
        // onCancel, an empty entry is accepted as "0".
        editString = editString.replaceAll("^(0+)", "");
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (TextUtils.isEmpty(editString)) {
            editString = "0";
        }
        txt_number.setText(editString);
        Log.v("lk", "adapter.getData()" + adapter.getData().size());
        Log.v("lk", "adapter2.getData()" + adapter2.getData().size());
        selectColor.clear();
        selectSize.clear();
        selectColor.addAll(adapter.getData());
        selectSize.addAll(adapter2.getData());
        for (int i = 0; i < selectSize.size(); i++) {
            for (int m = 0; m < selectColor.size(); m++) {
                for (int j = 0; j < infoadapter.getCount(); j++) {
                    Log.v("lk", "到了这一步");
                    if (infoadapter.getItem(j).getColorid().equals(selectColor.get(m).getColorId()) && infoadapter.getItem(j).getSizeid().equals(selectSize.get(i).getSizeId())) {
                        Log.v("lk", "到了这一步0");
                        infoadapter.updateNumberStatus(j, editString);
                    }
                }


            }

        }
    }


    public void UpDown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showProgressBar();
                //开启滚动条
                String url = "http://api.example:62210/skyderp/ord?action=writeomcustware";

                try {
                    final JSONArray orderlist = new JSONArray();
                    // Every cell is sent, including cells at 0, so the server receives the full
                    // grid rather than only the changed cells.
                    for (int i = 0; i < infoadapter.getCount(); i++) {
                        JSONObject orderRow = new JSONObject();
                        ImageItem cell = infoadapter.getItem(i);
                        String colorid = cell.getColorid();
                        String sizeid = cell.getSizeid();
                        String amount = cell.getNumber();
                        if (TextUtils.isEmpty(amount)) {
                            amount = "0";
                        }
                        // A cell missing its colorid or sizeid still adds a JSONObject, but an
                        // empty one, because the put happens outside this check. A cell with ids
                        // C1 and S2 and an empty amount is sent as
                        // {"colorid":"C1","sizeid":"S2","amount":"0"}.
                        if (colorid !=null&&!colorid.equals("")&&sizeid !=null&&!sizeid.equals("")&&amount !=null&&!amount.equals("")){
                            orderRow.put("colorid", colorid);
                            orderRow.put("sizeid", sizeid);
                            orderRow.put("amount", amount);
                        }

                        orderlist.put(orderRow);
                    }
                    Log.v("lk", orderlist.toString());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pelvarel", "20150107");
                    jsonObject.put("omid", MainActivity.omid);
                    jsonObject.put("wareid", wareid);
                    jsonObject.put("orderlist", orderlist);

                    String[] sign = SignatureUtil.getData(jsonObject.toString());
                    if (sign == null) {
                        throw new NullPointerException("The data is empty!!");
                    }

                    URI uri = URI.create(url);
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("data", sign[0]));
                    params.add(new BasicNameValuePair("sign", sign[1]));
                    String info = HttpUtils.post(uri, params);
                    JSONObject json = new JSONObject(info);
                    Log.v("lk", json.toString() + "");
                    if (json.toString().contains("syserror")) {
                        final String syserror = json.getString("syserror");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.setLoadingDialogDismiss(dialog);
                                ShowDialog.showPromptDialog(VipInOrderBuyDetailActivity.this, MainActivity.accid,MainActivity.accname, syserror);
                            }
                        });
                    } else {
                        int resultCode = Integer.parseInt(json.getString("result"));
                        final String msg = json.getString("msg");
                        if (resultCode == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // After a successful save the header views and the grid's
                                    // source lists are cleared. The activity then finishes, and
                                    // the count sent is the displayed total.
                                    ll_amount.removeAllViews();
                                    ll_color.removeAllViews();
                                    ll_size.removeAllViews();
                                    listColor.clear();
                                    listSize.clear();
                                    AppUtility.showVipDoneToast("保存成功！");
                                    //更新订单数量
                                    String doneString = showupNumber.getText().toString().trim();
                                    // -3 sends nothing. -2 sends a slide event with the fixed
                                    // position 10000 and type 2, and the other codes send their
                                    // events with the caller's position.
                                    if (fromtag == -3) {
                                        Log.v("lk", "从收藏里面过去点数量的0");
                                    } else if (fromtag == -2) {
                                        Log.v("lk", "从收藏里面过去的");
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new SlideShanpinWayEvent(10000, doneString, 2));
                                        }
                                    } else if (fromtag == 0) {//从商品里面过去的
                                        Log.v("lk", "从商品里面过去的");
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new SlideShanpinWayEvent(position, doneString, 0));
                                        }
                                    } else if (fromtag == 1) {//从购物车里面过去的
                                        Log.v("lk", "从购物车里面排行榜过去的");
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new CartModiWayEvent(position, doneString, 1));
                                        }
                                    } else if (fromtag == 2) {//从购物车里面过去的
                                        Log.v("lk", "从购物车里面我的订单过去的");
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new CartModiWayEvent(position, doneString, 2));
                                        }
                                    } else if (fromtag == 10) {//从成列过来的
                                        Log.v("lk", "从成列过去的");
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new SlideShanpinWayEvent(position, doneString, 1));
                                        }
                                    } else if (fromtag == 30) {//从扫码过来的
                                        Log.v("lk", "从扫码过去的");
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new ShaoMaWayEvent(position, doneString, 0));
                                        }
                                    }
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    // Finishes directly, without the push-down transition used by
                                    // the back paths.
                                    VipInOrderBuyDetailActivity.this.finish();
                                }
                            });
                        } else {
                            // On a result other than 1 the server's msg is shown and the screen
                            // stays open, so the entries can be saved again.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(VipInOrderBuyDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                }
                            });
                            Log.v("info", "添加失败" + msg);

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
                            LoadingDialog.setLoadingDialogDismiss(dialog);
                        }
                    });
                    Log.v("info", ".....json解析出现问题.....");

                }
            }
        }).start();
    }


    //获取商品颜色尺码信息并显示
    class GetWareSizeInfo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // By the time this runs, the posted showProgressBar has already set the dialog field.
            // Setting it to null afterward leaves later showProgressBar calls to create a fresh
            // one.
            if (dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
            // A non-null result comes only from the result-1 branch, so errors and exceptions skip
            // all of this setup.
            if (s != null) {
                if (listColorFirst.size() != 0 && listSizeFirst.size() != 0) {
                    Glide.with(VipInOrderBuyDetailActivity.this)
                            .load("http://images.example/image/" + imageurl)
                            .crossFade()
                            .placeholder(com.pelvarel.skydorder.dev.R.drawable.icon_bigdefault)
                            .error(com.pelvarel.skydorder.dev.R.drawable.icon_bigdefault)
                            .transform(new GlideRoundTransform(VipInOrderBuyDetailActivity.this))
                            .into(showpic);//显示图片
                    DecimalFormat df = new DecimalFormat("#0.00");//数字的转换
                    String wareallmoney = df.format(Double.parseDouble(priceString));
                    shijiPriceTxt.setText(wareallmoney);
                    wareNoTxt.setText(wareno);
                    wareNameTxt.setText(warename);
                    // A submitted order is read-only in every mode, and only the toast text
                    // depends on the mode. Otherwise showGarge decides whether the edit controls
                    // and the editable cell state are turned on.
                    if (ordbj.equals("1")) {
                        if (Orderomepidlist.equals("aa")) {
                            AppUtility.showVipToast("只有预览权限");
                        } else if (Orderomepidlist.equals("ss")) {
                            AppUtility.showVipToast("只有预览权限");
                        } else {
                            AppUtility.showVipToast("订单已提交，如需修改，请删除已提交的订单！");
                        }
                        linear2.setVisibility(View.GONE);
                        llos.setVisibility(View.GONE);
                        llos2.setVisibility(View.GONE);
                        edittag = "aa";
                        iv_delete.setVisibility(View.GONE);
                        makeSure2.setVisibility(View.GONE);
                    } else {
                        if (showGarge()) {
                            iv_delete.setVisibility(View.VISIBLE);
                            makeSure2.setVisibility(View.VISIBLE);
                            linear2.setVisibility(View.VISIBLE);
                            llos.setVisibility(View.VISIBLE);
                            llos2.setVisibility(View.VISIBLE);
                            edittag = "bb";
                            Log.v("lk2", "都能编辑");

                        } else {
                            iv_delete.setVisibility(View.GONE);
                            makeSure2.setVisibility(View.GONE);
                            linear2.setVisibility(View.GONE);
                            llos.setVisibility(View.GONE);
                            llos2.setVisibility(View.GONE);
                            edittag = "aa";
                            AppUtility.showVipToast("只有预览权限");
                        }
                    }
                    tv_color.setVisibility(View.VISIBLE);
                    tv_size.setVisibility(View.VISIBLE);
                    cb_color.setVisibility(View.VISIBLE);
                    cb_size.setVisibility(View.VISIBLE);


                    // The selectors use listColorFirst and listSizeFirst, which are separate
                    // objects from the grid's listColor and listSize. Clearing the grid lists
                    // after a save therefore leaves the selectors intact.
                    adapter = new VipColorGridViewAdapter(VipInOrderBuyDetailActivity.this, listColorFirst);
                    adapter2 = new VipSizeGridViewAdapter(VipInOrderBuyDetailActivity.this, listSizeFirst);
                    gg_color.setAdapter(adapter);
                    gg_size.setAdapter(adapter2);//颜色、尺寸显示
                    adapter.setOnCheckedStateListener(new VipColorGridViewAdapter.onCheckedStateListener() {
                        @Override
                        public void onCheckedState(int flag, boolean isChecked, int postion) {
                            // In single mode a tap clears the whole color selection and then sets
                            // only the tapped item, to selected or not selected, so at most one
                            // color stays selected.
                            if (numberRb.isChecked()) {
                                if (isChecked) {
                                    listSelColor.clear();
                                    adapter.choiceData(0);
                                    adapter.updateSingleStatus(postion, 1);
                                } else {
                                    listSelColor.clear();
                                    adapter.choiceData(0);
                                    adapter.updateSingleStatus(postion, 0);
                                    Log.v("lk", "选中后取消选中不需要操作");
                                }
                            } else if (moneyRb.isChecked()) {
                                Log.v("lk", "多选操作");
                            }

                            if (cb_color.isChecked() && !isChecked) {
                                cb_color.setChecked(false);
                            }
                            Log.v("lk", "adapter确实到了这一步在initView里" + nownumber);

                            Log.v("lk", "adapter.getData()" + adapter.getData().size());
                            Log.v("lk", "adapter2.getData()" + adapter2.getData().size());
                            // In single mode, a getData() count of 1 or 2 qualifies; in multi mode
                            // only a count of 1 does. Together with a size count of 1, this
                            // decides whether the field shows one cell's amount.
                            Boolean tag = false;
                            if (numberRb.isChecked()) {
                                if (adapter.getData().size() == 1 || adapter.getData().size() == 2) {
                                    tag = true;
                                }
                            } else if (moneyRb.isChecked()) {
                                if (adapter.getData().size() == 1) {
                                    tag = true;
                                }
                            }
                            // Takes the last selected color and size and shows the matching cell's
                            // amount. If nothing matches, number stays null and the field shows
                            // empty text; otherwise the field resets to "0".
                            if (adapter2.getData().size() == 1 && tag) {
                                Log.v("lk", "选择颜色时  都只有一个");

                                String colorid = null;
                                String sizeid = null;
                                String number = null;
                                selectColor.clear();
                                selectSize.clear();
                                selectColor.addAll(adapter.getData());
                                selectSize.addAll(adapter2.getData());
                                for (int i = 0; i < selectColor.size(); i++) {
                                    if (selectColor.get(i).getSelbj() == 1) {
                                        colorid = selectColor.get(i).getColorId();
                                    }
                                }

                                for (int i = 0; i < selectSize.size(); i++) {
                                    if (selectSize.get(i).getSelbj() == 1) {
                                        sizeid = selectSize.get(i).getSizeId();
                                    }
                                }

                                for (int i = 0; i < infoadapter.getCount(); i++) {
                                    if (infoadapter.getItem(i).getColorid().equals(colorid) && infoadapter.getItem(i).getSizeid().equals(sizeid)) {
                                        number = infoadapter.getItem(i).getNumber();
                                    }
                                }

                                txt_number.setText(number);
                            } else {
                                txt_number.setText("0");
                            }

                            // All highlights are cleared first, then rebuilt. Selected colors are
                            // used in single mode and the getData() colors in multi mode, with the
                            // same rule for sizes.
                            for (int j = 0; j < infoadapter.getCount(); j++) {
                                Log.v("lk", "到了这一步");
                                infoadapter.updateNumberStatus2(j, "0");
                            }
                            selectcontentColor.clear();
                            selectcontentSize.clear();
                            Log.v("lk", "selectcontentColor长度0" + selectcontentColor.size());
                            Log.v("lk", "selectcontentSize长度0" + selectcontentSize.size());
                            Log.v("lk", "adapter.getData()0" + adapter.getData().size());
                            Log.v("lk", "adapter2.getData()0" + adapter2.getData().size());
                            if (numberRb.isChecked()) {
                                for (int j = 0; j < adapter.getCount(); j++) {
                                    if (adapter.getItem(j).getSelbj() == 1) {
                                        selectcontentColor.add(adapter.getItem(j));
                                    }
                                }

                            } else {
                                selectcontentColor.addAll(adapter.getData());
                            }

                            if (upRb.isChecked()) {
                                for (int j = 0; j < adapter2.getCount(); j++) {
                                    if (adapter2.getItem(j).getSelbj() == 1) {
                                        selectcontentSize.add(adapter2.getItem(j));
                                    }
                                }
                            } else {
                                selectcontentSize.addAll(adapter2.getData());
                            }


                            Log.v("lk", "selectcontentColor长度" + selectcontentColor.size());
                            Log.v("lk", "selectcontentSize长度" + selectcontentSize.size());
                            // Highlights each cell at a chosen size and color. If either list is
                            // empty, nothing stays highlighted.
                            if (selectcontentColor.size() > 0 && selectcontentSize.size() > 0) {

                                for (int i = 0; i < selectcontentSize.size(); i++) {
                                    for (int m = 0; m < selectcontentColor.size(); m++) {
                                        for (int j = 0; j < infoadapter.getCount(); j++) {
                                            Log.v("lk", "到了这一步");
                                            if (infoadapter.getItem(j).getColorid().equals(selectcontentColor.get(m).getColorId()) && infoadapter.getItem(j).getSizeid().equals(selectcontentSize.get(i).getSizeId())) {
                                                Log.v("lk", "到了这一步0");
                                                infoadapter.updateNumberStatus2(j, "1");
                                            }
                                        }

                                    }

                                }
                            }
                        }
                    });
                    adapter2.setOnCheckedStateListener(new VipSizeGridViewAdapter.onCheckedStateListener() {
                        @Override
                        public void onCheckedState(int flag, boolean isChecked, int postion) {
                            // Mirrors the color listener with the roles swapped. Single size mode
                            // keeps at most one size selected, and unselecting an item also
                            // unchecks size select-all.
                            if (upRb.isChecked()) {
                                if (isChecked) {
                                    listSelSize.clear();
                                    adapter2.choiceData(0);
                                    adapter2.updateSingleStatus(postion, 1);
                                } else {
                                    listSelSize.clear();
                                    adapter2.choiceData(0);
                                    adapter2.updateSingleStatus(postion, 0);
                                    Log.v("lk", "选中后取消选中不需要操作");
                                }
                            } else if (downRb.isChecked()) {
                                Log.v("lk", "多选操作");
                            }
                            if (cb_size.isChecked() && !isChecked) {
                                cb_size.setChecked(false);
                            }
                            Log.v("lk", "adapter2确实到了这一步在initView里" + nownumber);

                            Log.v("lk", "adapter.getData()" + adapter.getData().size());
                            Log.v("lk", "adapter2.getData()" + adapter2.getData().size());
                            Boolean tag = false;
                            if (upRb.isChecked()) {
                                if (adapter2.getData().size() == 1 || adapter2.getData().size() == 2) {
                                    tag = true;
                                }
                            } else if (downRb.isChecked()) {
                                if (adapter2.getData().size() == 1) {
                                    tag = true;
                                }
                            }

                            // A single color and a qualifying size count show the matching cell's
                            // amount in the field; otherwise the field shows "0".
                            if (adapter.getData().size() == 1 && tag) {
                                Log.v("lk", "选择颜色时  都只有一个");

                                String colorid = null;
                                String sizeid = null;
                                String number = null;
                                selectColor.clear();
                                selectSize.clear();
                                selectColor.addAll(adapter.getData());
                                selectSize.addAll(adapter2.getData());
                                for (int i = 0; i < selectColor.size(); i++) {
                                    if (selectColor.get(i).getSelbj() == 1) {
                                        colorid = selectColor.get(i).getColorId();
                                    }
                                }

                                for (int i = 0; i < selectSize.size(); i++) {
                                    if (selectSize.get(i).getSelbj() == 1) {
                                        sizeid = selectSize.get(i).getSizeId();
                                    }
                                }

                                for (int i = 0; i < infoadapter.getCount(); i++) {
                                    if (infoadapter.getItem(i).getColorid().equals(colorid) && infoadapter.getItem(i).getSizeid().equals(sizeid)) {
                                        number = infoadapter.getItem(i).getNumber();
                                    }
                                }

                                txt_number.setText(number);
                            } else {
                                txt_number.setText("0");
                            }

                            for (int j = 0; j < infoadapter.getCount(); j++) {
                                Log.v("lk", "到了这一步");
                                infoadapter.updateNumberStatus2(j, "0");
                            }
                            selectcontentColor.clear();
                            selectcontentSize.clear();
                            Log.v("lk", "selectcontentColor长度0" + selectcontentColor.size());
                            Log.v("lk", "selectcontentSize长度0" + selectcontentSize.size());
                            Log.v("lk", "adapter.getData()0" + adapter.getData().size());
                            Log.v("lk", "adapter2.getData()0" + adapter2.getData().size());
                            // The color side still follows numberRb and the size side upRb, so a
                            // size tap rebuilds the highlights for both selectors.
                            if (numberRb.isChecked()) {
                                for (int j = 0; j < adapter.getCount(); j++) {
                                    if (adapter.getItem(j).getSelbj() == 1) {
                                        selectcontentColor.add(adapter.getItem(j));
                                    }
                                }

                            } else {
                                selectcontentColor.addAll(adapter.getData());
                            }

                            if (upRb.isChecked()) {
                                for (int j = 0; j < adapter2.getCount(); j++) {
                                    if (adapter2.getItem(j).getSelbj() == 1) {
                                        selectcontentSize.add(adapter2.getItem(j));
                                    }
                                }
                            } else {
                                selectcontentSize.addAll(adapter2.getData());
                            }

                            Log.v("lk", "selectcontentColor长度" + selectcontentColor.size());
                            Log.v("lk", "selectcontentSize长度" + selectcontentSize.size());
                            if (selectcontentColor.size() > 0 && selectcontentSize.size() > 0) {

                                for (int i = 0; i < selectcontentSize.size(); i++) {
                                    for (int m = 0; m < selectcontentColor.size(); m++) {
                                        for (int j = 0; j < infoadapter.getCount(); j++) {
                                            Log.v("lk", "到了这一步");
                                            if (infoadapter.getItem(j).getColorid().equals(selectcontentColor.get(m).getColorId()) && infoadapter.getItem(j).getSizeid().equals(selectcontentSize.get(i).getSizeId())) {
                                                Log.v("lk", "到了这一步0");
                                                infoadapter.updateNumberStatus2(j, "1");
                                            }
                                        }

                                    }

                                }
                            }
                        }
                    });
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Posts the loading dialog to the UI thread. It is shown before onPostExecute runs,
            // because that callback is queued after this post.
            showProgressBar();
            String url = "http://api.example:62210/skyderp/ord?action=listomcustwaremx";
            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("pelvarel", "20150107");
                jsonObject.put("omid", MainActivity.omid);
                jsonObject.put("wareid", wareid);
                // Mode "aa" sends the saved list and "ss" sends the extra wrapped in "^" with its
                // spaces removed, so " E1 " becomes "^E1^". In mode "bb" no omepidlist is added.
                if (Orderomepidlist.equals("aa")) {
                    jsonObject.put("omepidlist", oldString);
                } else if (Orderomepidlist.equals("ss")) {
                    if (ompeidfromitem.equals("")) {
                        jsonObject.put("omepidlist", "");
                    } else {
                        ompeidfromitem = "^" + ompeidfromitem + "^";
                        ompeidfromitem = ompeidfromitem.toString().trim().replace(" ", "");
                        jsonObject.put("omepidlist", ompeidfromitem);
                    }

                }


                String[] sign = SignatureUtil.getData(jsonObject.toString());
                if (sign == null) {
                    throw new NullPointerException("The data is empty!!");
                }

                URI uri = URI.create(url);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("data", sign[0]));
                params.add(new BasicNameValuePair("sign", sign[1]));
                String info = HttpUtils.post(uri, params);
                JSONObject json = new JSONObject(info);
                Log.v("lk", json.toString() + "解析的数据");
                Log.v("lk", json.toString() + "解析的数据");
                Log.v("lk", json.toString() + "解析的数据");
                if (json.toString().contains("syserror")) {
                    final String syserror = json.getString("syserror");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowDialog.showPromptDialog(VipInOrderBuyDetailActivity.this, accid,MainActivity.accname, syserror);
                        }
                    });
                } else {
                    int result = Integer.parseInt(json.getString("result"));
                    if (result == 1) {
                        // Header values for the product. A missing key throws here, and the
                        // network toast is shown instead.
                        ordbj = json.getString("ORDBJ");
                        wareno = json.getString("WARENO");
                        warename = json.getString("WARENAME");
                        imageurl = json.getString("IMAGENAME");
                        priceString = json.getString("RETAILSALE");
                        JSONArray colorarray = json.getJSONArray("colorlist");
                        JSONArray sizearray = json.getJSONArray("sizelist");
                        JSONArray kclistarray = json.getJSONArray("orderlist");
                        int i;
                        // Builds the selector lists from the response.
                        for (i = 0; i < colorarray.length(); i++) {
                            Color color;
                            JSONObject colorJson = colorarray.getJSONObject(i);
                            String colorid = colorJson.getString("COLORID");
                            String colorname = colorJson.getString("COLORNAME");
                            color = new Color(colorid, colorname);
                            listColorFirst.add(color);
                        }
                        for (i = 0; i < sizearray.length(); i++) {
                            Size size;
                            JSONObject sizeJson = sizearray.getJSONObject(i);
                            String sizeid = sizeJson.getString("SIZEID");
                            String sizname = sizeJson.getString("SIZENAME");
                            size = new Size(sizeid, sizname);
                            listSizeFirst.add(size);
                        }
                        // Builds the grid's own Color and Size objects from the same arrays, with
                        // selbj set to 0. Selecting an item in a selector therefore never changes
                        // these objects.
                        for (i = 0; i < colorarray.length(); i++) {
                            Color color;
                            JSONObject colorJson = colorarray.getJSONObject(i);
                            String colorid = colorJson.getString("COLORID");
                            String colorname = colorJson.getString("COLORNAME");
                            color = new Color(colorid, colorname);
                            color.setSelbj(0);
                            listColor.add(color);
                        }


                        for (i = 0; i < sizearray.length(); i++) {
                            Size size;
                            JSONObject sizeJson = sizearray.getJSONObject(i);
                            String sizeid = sizeJson.getString("SIZEID");
                            String sizname = sizeJson.getString("SIZENAME");
                            size = new Size(sizeid, sizname);
                            size.setSelbj(0);
                            listSize.add(size);
                        }

                        // Keeps each existing order row as {sizeid, colorid, amount} in listKc for
                        // addView to match against.
                        for (i = 0; i < kclistarray.length(); i++) {
                            JSONObject orderJson = kclistarray.getJSONObject(i);
                            String sizeid = orderJson.getString("SIZEID");
                            String colorid = orderJson.getString("COLORID");
                            String amount = orderJson.getString("AMOUNT");
                            String[] kclist = {sizeid, colorid, amount};
                            listKc.add(kclist);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The quick input row appears if at least one size or at least one
                                // color came back.
                                if (listSize.size() != 0 || listColor.size() != 0) {
                                    ll_quick_input.setVisibility(View.VISIBLE);
                                }
                                DecimalFormat df = new DecimalFormat("#0.00");
                                // The price is formatted to two decimals before it becomes the
                                // multiplier, so "59.9" becomes "59.90" and then 59.9.
                                String wareallmoney = df.format(Double.parseDouble(priceString));
                                Log.v("lk", "解析后的商城价" + wareallmoney);
                                currmoney = Double.valueOf(wareallmoney);
                                addView();
                            }
                        });
                        LoadingDialog.setLoadingDialogDismiss(dialog);
                        // Any non-null value marks success for onPostExecute. The grid-building
                        // runnable was posted before this return, so addView has created
                        // infoadapter before the selector listeners are attached.
                        return "sss";
                    } else {
                        // A result other than 1 closes the screen after showing an error toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.setLoadingDialogDismiss(dialog);
                                AppUtility.showVipErrorToast("没有可用的商品尺码或颜色！");
                                VipInOrderBuyDetailActivity.this.finish();
                                overridePendingTransition(0, com.pelvarel.skydorder.dev.R.anim.push_down_out);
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
            return null;
        }
    }

    //根据选中的颜色和尺码标记对应的录入区域
    public void setquyu() {
        //清除所有区域的标记
        for (int j = 0; j < infoadapter.getCount(); j++) {
            // Every cell's highlight is cleared first, so selections removed since the last call
            // lose their marking.
            Log.v("lk", "到了这一步");
            infoadapter.updateNumberStatus2(j, "0");
        }
        selectcontentColor.clear();
        selectcontentSize.clear();
        // Unlike the selection listeners, this collects only items whose selbj is 1, whatever the
        // mode.
        for (int j = 0; j < adapter.getCount(); j++) {
            if (adapter.getItem(j).getSelbj() == 1) {
                selectcontentColor.add(adapter.getItem(j));
            }
        }

        for (int j = 0; j < adapter2.getCount(); j++) {
            if (adapter2.getItem(j).getSelbj() == 1) {
                selectcontentSize.add(adapter2.getItem(j));
            }
        }
        Log.v("lk", "selectcontentColor长度" + selectcontentColor.size());
        Log.v("lk", "selectcontentSize长度" + selectcontentSize.size());
        // Highlights each cell at a selected size and color. With no color or no size selected,
        // nothing is highlighted.
        if (selectcontentColor.size() > 0 && selectcontentSize.size() > 0) {

            for (int i = 0; i < selectcontentSize.size(); i++) {
                for (int m = 0; m < selectcontentColor.size(); m++) {
                    for (int j = 0; j < infoadapter.getCount(); j++) {
                        Log.v("lk", "到了这一步");
                        if (infoadapter.getItem(j).getColorid().equals(selectcontentColor.get(m).getColorId()) && infoadapter.getItem(j).getSizeid().equals(selectcontentSize.get(i).getSizeId())) {
                            Log.v("lk", "到了这一步0");
                            infoadapter.updateNumberStatus2(j, "1");
                        }
                    }

                }

            }
        }
    }


    /**
     * Grid adapter over the cell list it is given. updateNumberStatus changes a cell's amount and
     * updateNumberStatus2 changes its highlight tag; both refresh every visible cell.
     */
    public class WareDisAutoinfoAdapter extends BaseAdapter {
        private Context mcontext;
        private List<ImageItem> mOrderList;
        private LayoutInflater flater;


        public WareDisAutoinfoAdapter(Context context, List<ImageItem> mOrderList) {
            this.mcontext = context;
            this.mOrderList = mOrderList;
            this.flater = (LayoutInflater) mcontext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The same ImageItem is changed and stored back. Visible cells are then rebound, which
         * reruns getView and each cell's watcher setup.
         */
        public void updateNumberStatus(int position, String sum) {
            ImageItem imageItem = mOrderList.get(position);
            imageItem.setNumber(sum);
            mOrderList.set(position, imageItem);
            notifyDataSetChanged();
        }
        /**
         * The tag "1" shows the highlight background in getView, and any other value shows the
         * normal background.
         */
        public void updateNumberStatus2(int position, String sum) {
            ImageItem imageItem = mOrderList.get(position);
            imageItem.setTag(sum);
            mOrderList.set(position, imageItem);
            notifyDataSetChanged();
        }

        /**
         * Empties the list given to the constructor, which is contentList itself.
         */
        public void clear() {
            mOrderList.clear();
            notifyDataSetChanged();
        }

        public void modi() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mOrderList.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return mOrderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // Reuses the recycled row and its holder. A row is inflated only when there is nothing
            // to reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = flater.inflate(com.pelvarel.skydorder.dev.R.layout.waredisauto_iteminfo, null);
                viewHolder.sizenumber = (EditText) convertView.findViewById(com.pelvarel.skydorder.dev.R.id.number);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ImageItem jgfx = getItem(position);
            final String number = jgfx.getNumber();
            // The watcher of the position this cell showed before is replaced by one of this
            // position before the text is set, so neither that nor a later edit writes into
            // another cell.
            viewHolder.sizenumber.removeTextChangedListener(viewHolder.watcher);
            viewHolder.watcher = setNumberPoint(viewHolder.sizenumber, position, number);
            // A cell at "0" shows as empty text, so entering a digit does not need a zero deleted
            // first.
            if (number.equals("0")) {
                viewHolder.sizenumber.setText("");
            } else {
                viewHolder.sizenumber.setText(number);
            }
            if (jgfx.getTag().equals("1")) {
                viewHolder.sizenumber.setBackgroundColor(getResources().getColor(com.pelvarel.skydorder.dev.R.color.base_dipvipbg));
            } else {
                viewHolder.sizenumber.setBackgroundColor(getResources().getColor(com.pelvarel.skydorder.dev.R.color.common_backgroud));
            }
            // Any other edittag value leaves the focus setting the recycled view already had.
            if (edittag.equals("aa")) {
                viewHolder.sizenumber.setFocusableInTouchMode(false);
            } else if (edittag.equals("bb")) {
                viewHolder.sizenumber.setFocusableInTouchMode(true);
            }
            return convertView;
        }


        private TextWatcher setNumberPoint(final EditText etInput, final int position, String number) {

            // Keeps one cell's amount and the totals in step with what is typed in that cell.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // substring(0) is the whole string, so only an entry of exactly "0" is
                    // cleared. The clear triggers the watcher again, and afterTextChanged then
                    // stores "0" for the empty text.
                    if (s.toString().trim().substring(0).equals("0")) {
                        etInput.setText("");
                    }
                    etInput.setSelection(etInput.getText().length());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                    String str = editable.toString();
                    // A non-zero, non-blank entry is stored as typed; blank or "0" is stored as
                    // "0".
                    if (!str.toString().trim().substring(0).equals("0")&&!editable.toString().trim().equals("")) {
                        infoadapter.updateNumberStatus(position, str);
                    }else{
                        infoadapter.updateNumberStatus(position, "0");
                    }
                    // Recomputes both totals over all cells. Cells "4" and "6" at a price of 10
                    // give 10 and "100.00".
                    int sum = 0;
                    for (int i = 0; i < infoadapter.getCount(); i++) {
                        String input = infoadapter.getItem(i).getNumber();
                        int j;
                        if (TextUtils.isEmpty(input)) {
                            j = 0;
                        } else {
                            j = Integer.parseInt(input);
                        }
                        sum += j;
                    }
                    showupNumber.setText(sum+"");
                    if (currmoney == 0) {
                        allmoneyTxt.setText("0.00");
                    } else {
                        allmoneyTxt.setText(myformat.format(sum * currmoney));
                    }
                }
            };
            etInput.addTextChangedListener(watcher);
            return watcher;
        }


        /**
         * Holds the cell's EditText together with the watcher currently attached to it, so getView
         * can detach that watcher before it rebinds the view.
         */
        class ViewHolder {
            EditText sizenumber;
            TextWatcher watcher;
        }
    }


}
