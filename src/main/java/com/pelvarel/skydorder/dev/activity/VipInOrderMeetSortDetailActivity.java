/*
 * Shows one ware of the current order as an editable grid of quantities, one row per size and one
 * column per color, with per-color subtotals, a total quantity and a total amount at unit price.
 * GetWareSizeInfo posts a signed request, fills listColor, listSize and listKc from the reply,
 * builds the grid through addView on the UI thread, and then in onPostExecute wires two grid-view
 * adapters for picking colors and sizes in single or multi mode. Ticking a color adds the picked
 * quantity into every affected cell and rebuilds the table through addView2, while size picks and
 * the number picker only refresh the preview count. The save button sends every cell as a
 * colorid/sizeid/amount row to the write action, and the trash button sends an empty list to the
 * same action and then announces a zero count over RxBus. Cells live in listEt in row-major order
 * (index = sizeIndex × colorCount + colorIndex), and oldsum holds the grid total that every
 * preview count is added to.
 */
package com.pelvarel.skydorder.dev.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.adapter.VipColorGridViewAdapter;
import com.pelvarel.skydorder.dev.adapter.VipSizeGridViewAdapter;
import com.pelvarel.skydorder.dev.domain.Color;
import com.pelvarel.skydorder.dev.domain.Size;
import com.pelvarel.skydorder.dev.loaderview.LoaderImageView;
import com.pelvarel.skydorder.dev.rxbus.CartModiWayEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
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
import com.pelvarel.skydorder.dev.view.VipNumberpickerBuy;

import java.net.URI;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is both the number picker's listener, through doIncrease and doDecrease, and the
 * TextWatcher for every grid cell. One afterTextChanged therefore serves all cells and recomputes
 * every total on each edit.
 */
public class VipInOrderMeetSortDetailActivity extends VipBaseOrderActivity implements VipNumberpickerBuy.ModifyCountInterface, TextWatcher {

    private Context mContent;
    /**
     * Grid total as a decimal string, set only when addView or addView2 builds the table. Every
     * preview adds its count to this value, so the shown figure is "existing grid total + count
     * being picked". It stays null until the first build has run.
     */
    private String oldsum;
    /**
     * Chooses which RxBus event delTo sends after a successful clear: 0, 1, 2 and 10 each map to
     * one event, and any other value sends nothing.
     */
    private int fromtag;
    private TableLayout table;
    private TextView allmoneyTxt;
    private Button makeSure, makeSure2;
    private DecimalFormat myformat;
    private RadioButton numberRb, moneyRb, upRb, downRb;
    private RadioButton rb_a0, rb_a1;
    private RadioGroup rdg_choice1;
    private VipNumberpickerBuy mNumberPicker;
    private RadioGroup rgGroupone, rgGrouptwo;
    private TextView warenameTxt, tv_size, tv_color, showNumber, showupNumber, wareNameTxt;
    private TextView dateTxt, phoneTxt, pmoneyTxt;
    private LoaderImageView showpic;
    private TextView shijiPriceTxt;
    private TextView wareNoTxt;
    private ImageButton ic_back, ic_clear;
    private VipColorGridViewAdapter adapter;
    private VipSizeGridViewAdapter adapter2;
    private int pagetag;
    private AQuery aQuery;
    private String accid;
    private String epid;
    private String key;
    /**
     * Color list handed to the color adapter. It is parsed from the same JSON as listColor but
     * holds separate Color objects, so selection flags set through the adapter never touch the
     * grid's list.
     */
    private List<Color> listColorFirst = new ArrayList<Color>();
    private List<Size> listSizeFirst = new ArrayList<Size>();
    private OtherGridView gg_color, gg_size;
    private int position;
    private int page = 1;
    private Dialog dialog;
    private String priceString;
    private String imageurl;
    private String warename;
    private String wareno;
    private Context mContext;
    private Intent intent = new Intent();
    private RelativeLayout re_discount, llom, re_unitPrice;
    private TextView showTitle;
    /**
     * Current number-picker value as text. It starts at "1" and is the multiplier in every preview
     * count and in the per-cell increments added on color picks.
     */
    private String nownumber = "1";
    /**
     * colorposition and sizepostion keep the last selected index found when switching to multi
     * mode. That index is then saved so that switching back to single mode can reselect it.
     */
    private int colorCount, sizeCount, colorposition, sizepostion;
    private List<Color> selectColor = new ArrayList<Color>();
    private List<Size> selectSize = new ArrayList<Size>();
    private String henumber, dayString;
    private String markString;
    private String wareid;
    private TextView et_totalNumber;
    private String str;
    private String amount;
    private LinearLayout ll_color, ll_size, linear, ll_amount, ll_quick_input;
    private CheckBox cb_color, cb_size;
    private boolean colorsingletag = true;
    private boolean sizesingletag = true;
    /**
     * Rows collected on save, each laid out as {colorid, colorname, sizename, sizeid, amount}; the
     * background thread reads indices 0, 3 and 4.
     */
    private List<String[]> orderRows = new ArrayList<String[]>();
    private List<Color> listColor = new ArrayList<Color>();
    private List<Size> listSize = new ArrayList<Size>();
    /**
     * Quantities already ordered, from the server's orderlist, each as {sizeid, colorid, amount}.
     * The id order here differs from orderRows, which addView's lookup depends on.
     */
    private List<String[]> listKc = new ArrayList<String[]>();
    /**
     * Per-color selection flags as "0"/"1" strings, rebuilt from the adapter on every color pick.
     */
    private List<String> listSelColor = new ArrayList<String>();
    private List<String> listSelSize = new ArrayList<String>();
    /**
     * Snapshot of the color selection flags from the previous pick, used to compute what changed
     * on this pick.
     */
    private List<String> oldlistSelColor = new ArrayList<String>();
    private List<String> oldlistSelSize = new ArrayList<String>();
    /**
     * Per-color change since the last pick: "1" newly ticked, "0" unchanged, "-1" unticked, or the
     * raw flags on the very first pick.
     */
    private List<String> lastlistSelColor = new ArrayList<String>();
    private List<String> lastlistSelSize = new ArrayList<String>();
    /**
     * New text for every cell after a color pick, in listEt order. addView2 reads it, so it must
     * hold exactly sizeCount × colorCount entries.
     */
    private List<String> cellAmounts = new ArrayList<String>();
    /**
     * One increment per cell, in the same row-major order as listEt. Each value is size change ×
     * color change × nownumber.
     */
    private List<String> lastlistmul = new ArrayList<String>();
    /**
     * All grid cells in creation order: size rows outer, colors inner. Code that walks the grid
     * must use the same nesting so that a running index matches.
     */
    private List<EditText> listEt = new ArrayList<EditText>();
    private List<EditText> listgetEt = new ArrayList<EditText>();
    /**
     * Unit price parsed from RETAILSALE after rounding to two decimals. A value of 0 makes every
     * total-money display read "0.00".
     */
    private double currmoney = 0;
    private int sum2 = 0;
    private int tag = 0;
    private int sum4 = 0;
    private String ordbj;
    private String ompeidfromitem;
    private String amountFirst;
    private String omid;
    private String cthouseid;
    private String accname;
    private int position3;
    private String curr;
    private String henumberFirst;


    /**
     * Sets up a translucent, tinted status bar, then binds the views and starts the load, and only
     * then attaches listeners. The listeners reference fields that initView assigns, so this order
     * matters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_in_order_buy_detail);
        // FLAG_TRANSLUCENT_STATUS only exists from API 19 (KitKat), so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_vipbg);//通知栏所需颜色
        initView();
        setListenner();
    }


    /**
     * Reads the account from MainActivity's static fields, derives a signature from epid, and
     * takes position, wareid, fromtag and ompeidfromitem from the launching Intent. It then binds
     * every view and starts GetWareSizeInfo. position defaults to 0 and fromtag to 0, which means
     * the "from goods" branch in delTo.
     */
    public void initView() {
        accid = MainActivity.accid;
        key = SignatureUtil.getSignature(MainActivity.epid);
        myformat = new DecimalFormat("0.00");
        position = getIntent().getIntExtra("position", 0);
        wareid = getIntent().getStringExtra("wareid");
        fromtag = getIntent().getIntExtra("fromtag", 0);
        // No default is given here. GetWareSizeInfo calls equals on this value and, when it is
        // non-empty, wraps it in ^ marks before sending.
        ompeidfromitem = getIntent().getStringExtra("ompeidfromitem");
        mContent = this;
        sizesingletag = true;
        colorsingletag = true;
        rgGroupone = (RadioGroup) findViewById(R.id.rgb_sex2);
        rgGrouptwo = (RadioGroup) findViewById(R.id.rgb_sex22);
        numberRb = (RadioButton) findViewById(R.id.rdb_man_gv_up);
        moneyRb = (RadioButton) findViewById(R.id.rdb_man_gv_down);
        upRb = (RadioButton) findViewById(R.id.rdb_man_gv_up2);
        downRb = (RadioButton) findViewById(R.id.rdb_man_gv_down2);
        ic_back = (ImageButton) findViewById(R.id.img_common_back_order);//返回
        ic_clear = (ImageButton) findViewById(R.id.img_scanbar_order);//垃圾桶
        showTitle = (TextView) findViewById(R.id.tv_common_title_order);//首页title
        showpic = (LoaderImageView) findViewById(R.id.listitem_image);//显示图片
        wareNoTxt = (TextView) findViewById(R.id.wareno_item3);
        wareNameTxt = (TextView) findViewById(R.id.wareno_item);
        shijiPriceTxt = (TextView) findViewById(R.id.brand_item);//商城价格
        showupNumber = (TextView) findViewById(R.id.textView8);//显示上面的文字
        allmoneyTxt = (TextView) findViewById(R.id.brand_item3);
        mNumberPicker = (VipNumberpickerBuy) findViewById(R.id.numberpicker);//控件
        gg_color = (OtherGridView) findViewById(R.id.gg_channel_color);//颜色的gridview
        gg_size = (OtherGridView) findViewById(R.id.gg_channel_size);//尺码的gridview
        tv_color = (TextView) findViewById(R.id.tv_channelware_add_color);//颜色
        tv_size = (TextView) findViewById(R.id.tv_channelware_add_size);//尺码
        //单选框多选框的显示
        cb_color = (CheckBox) findViewById(R.id.cb_color);
        cb_size = (CheckBox) findViewById(R.id.cb_size);
        showNumber = (TextView) findViewById(R.id.brand_item2);//估计是显示几个文字
        makeSure = (Button) findViewById(R.id.btn_go_quit);//确认按钮
        // The adapters are created only in onPostExecute, so these clears only run when initView
        // is called again on an activity that already loaded.
        if (adapter != null) {
            adapter.clear();
            listColor.clear();
        }
        if (adapter2 != null) {
            adapter2.clear();
            listSize.clear();
        }
        makeSure2 = (Button) findViewById(R.id.btn_save_gv_m);//保存按钮
        linear = (LinearLayout) findViewById(R.id.linear);
        ll_color = (LinearLayout) findViewById(R.id.linear_colorlist);
        ll_size = (LinearLayout) findViewById(R.id.lineare_sizelist);
        ll_amount = (LinearLayout) findViewById(R.id.linear_amountlist);
        ll_quick_input = (LinearLayout) findViewById(R.id.linear_quick_input);
        table = (TableLayout) findViewById(R.id.tablelayout);
        // Started last because its UI-thread callbacks write into the views bound above.
        new GetWareSizeInfo().execute();

    }

    /**
     * Wires the mode radio groups, the select-all boxes, the trash, back, confirm and save
     * buttons, and the number picker. Every handler assumes initView has already bound its views.
     */
    public void setListenner() {
        // 颜色多选框的实现
        rgGroupone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching colors to single mode: the saved colorPosition is read, select-all is
                // unticked and all picks are cleared. If a position was saved, only that color is
                // reselected and the preview becomes 1 × selected sizes × nownumber. For example,
                // with 3 sizes picked and nownumber "2", showNumber is 6 and the upper total is 6
                // + oldsum.
                if (checkedId == R.id.rdb_man_gv_up) {
                    int colorPosition = PrefUtility.getInt("colorPosition", 111);//111为没有数据
                    cb_color.setChecked(false);
                    Log.v("lk", colorPosition + "单选选择的位置");
                    colorsingletag = true;
                    Log.v("lk", "rgGroupone00");
                    if (adapter != null) {
                        listSelColor.clear();
                        adapter.choiceData(0);
                        Log.v("lk", "rgGroupone11");
                        if (colorPosition == 111) {
                            showNumber.setText("0");
                            showupNumber.setText(ArithUtils.add2("0", oldsum));
                        } else {
                            Log.v("lk", "rgGroupone33");
                            adapter.upDateData(colorPosition);
                            // adapter2 is dereferenced here without a check, so the size adapter
                            // must exist whenever the color adapter does; onPostExecute creates
                            // both together.
                            amountFirst = ArithUtils.mul2("1", adapter2.getData().size()
                                    + "", 0);
                            Log.v("lk", "amountFirst的值" + amountFirst);
                            String amountFirst2 = ArithUtils.mul2(amountFirst, nownumber, 0);
                            showNumber.setText(amountFirst2);
                            showupNumber.setText(ArithUtils.add2(amountFirst2, oldsum));
                            Log.v("lk", "rgGroupone44");

                        }
                    }
                } else if (checkedId == R.id.rdb_man_gv_down && adapter != null) {
                    colorsingletag = false;
                    int noChioce = 1;
                    listSelColor.clear();
                    // Each match overwrites colorposition, so when several colors are picked the
                    // highest index is the one saved.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (adapter.getItem(i).getSelbj() == 1) {
                            noChioce = 5;
                            colorposition = i;
                        }
                    }
                    adapter.choiceData(0);
                    showNumber.setText("0");
                    showupNumber.setText(ArithUtils.add2("0", oldsum));
                    // noChioce only moves from 1 to 5 when the loop found a picked color.
                    // Otherwise 111 is stored, which the single-mode branch reads as nothing to
                    // restore.
                    if (noChioce == 5) {
                        Log.v("lk", "单选时不为空");
                        PrefUtility.put("colorPosition", colorposition);
                    } else {
                        Log.v("lk", "单选时为空1");
                        PrefUtility.put("colorPosition", 111);
                    }
                }
            }
        });

        //尺码多选框的实现
        rgGrouptwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same as the color single-mode branch with the roles swapped: the preview becomes
                // selected colors × 1 × nownumber, and the saved key is sizePosition.
                if (checkedId == R.id.rdb_man_gv_up2) {
                    int sizePosition = PrefUtility.getInt("sizePosition", 111);
                    cb_size.setChecked(false);
                    Log.v("lk", sizePosition + "单选选择的位置");
                    sizesingletag = true;
                    Log.v("lk", "rgGroupone00");
                    if (adapter2 != null) {
                        listSelSize.clear();
                        adapter2.choiceData(0);
                        Log.v("lk", "rgGroupone11");
                        if (sizePosition == 111) {
                            showNumber.setText("0");
                            showupNumber.setText(ArithUtils.add2("0", oldsum));
                        } else {
                            Log.v("lk", "rgGroupone33");
                            adapter2.upDateData(sizePosition);
                            amountFirst = ArithUtils.mul2(adapter.getData().size()
                                    + "", "1", 0);
                            Log.v("lk", "amountFirst的值" + amountFirst);
                            String amountFirst2 = ArithUtils.mul2(amountFirst, nownumber, 0);
                            showNumber.setText(amountFirst2);
                            showupNumber.setText(ArithUtils.add2(amountFirst2, oldsum));
                            Log.v("lk", "rgGroupone44");

                        }
                    }
                } else if (checkedId == R.id.rdb_man_gv_down2 && adapter2 != null) {
                    sizesingletag = false;
                    int noChioce = 1;
                    listSelSize.clear();
                    for (int i = 0; i < adapter2.getCount(); i++) {
                        if (adapter2.getItem(i).getSelbj() == 1) {
                            noChioce = 5;
                            sizepostion = i;
                        }
                    }
                    showNumber.setText("0");
                    showupNumber.setText(ArithUtils.add2("0", oldsum));
                    adapter2.choiceData(0);
                    Log.v("lk", sizepostion + "单选保存的位置");
                    Log.v("lk", noChioce + "nochiocetag的值");
                    if (noChioce == 5) {
                        Log.v("lk", "单选时不为空");
                        PrefUtility.put("sizePosition", sizepostion);
                    } else {
                        Log.v("lk", "单选时为空1");
                        PrefUtility.put("sizePosition", 111);
                    }
                }
            }
        });

        //垃圾桶的实现
        ic_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHintDialog();
            }
        });

        //返回按钮的实现
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.push_down_out);
            }
        });

        //多选框的确定
        cb_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before onClick runs, so in single mode the click is
                // undone by setting the opposite state again.
                if (numberRb.isChecked()) {
                    AppUtility.showVipToast("单选状态时不能操作");
                    cb_color.setChecked(!cb_color.isChecked());
                } else {
                    if (cb_color.isChecked()) {
                        // Select-all picks every color, and the preview becomes all colors ×
                        // picked sizes × nownumber; unticking clears all picks and zeroes the
                        // preview.
                        adapter.choiceData(1);
                        calculator(1, true);
                    } else {
                        adapter.choiceData(0);
                        calculator(0, true);
                    }
                }
            }
        });

        //多选框的确定
        cb_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard for sizes: in single-size mode the size select-all box is flipped
                // back.
                if (upRb.isChecked()) {
                    AppUtility.showVipToast("单选状态时不能操作");
                    cb_size.setChecked(!cb_size.isChecked());
                } else {
                    if (cb_size.isChecked()) {
                        // Select-all for sizes: calculator(…, false) counts every size but only
                        // the picked colors.
                        adapter2.choiceData(1);
                        calculator(1, false);
                    } else {
                        adapter2.choiceData(0);
                        calculator(0, false);
                    }
                }
            }
        });


        //控件操作
        mNumberPicker.setModifyListener(VipInOrderMeetSortDetailActivity.this);


        //确认选择的颜色和尺码
        makeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((adapter != null || adapter2 != null) && (adapter.getData().size() != 0 || adapter2.getData().size() != 0)) {
                    selectColor.clear();
                    selectSize.clear();
                    selectColor.addAll(adapter.getData());//存放color中选择的条目
                    selectSize.addAll(adapter2.getData());//存放size中选择的条目
                    colorCount = selectColor.size();
                    sizeCount = selectSize.size();

                }
            }
        });

        //暂存按钮的操作
        makeSure2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ordbj comes from the load reply; "1" means the order was submitted, per the
                // toast text, so nothing is saved. The same value makes the cells read-only and
                // hides this button.
                if (ordbj.equals("1")) {
                    AppUtility.showVipToast("订单已提交，如需修改，请删除已提交的订单！");
                } else {

                    //色码表保存代码
                    orderRows.clear();
                    int cellIndex = 0;
                    for (int i = 0; i < listSize.size(); i++) {
                        Size size = listSize.get(i);
                        for (int j = 0; j < listColor.size(); j++) {
                            Color color = listColor.get(j);
                            EditText et = listEt.get(cellIndex);
                            cellIndex++;
                            String colorid = color.getColorId();
                            String colorname = color.getColorName();
                            String sizeid = size.getSizeId();
                            String sizename = size.getSizeName();
                            String amount = et.getText().toString();
                            // An untouched cell shows only the hint "0" and has empty text, so it
                            // is saved as the string "0".
                            if (TextUtils.isEmpty(amount)) {
                                amount = "0";
                                Log.v("lk", "有值为空");
                            }
                            // break leaves only the color loop: the rest of this size row is not
                            // collected and the next size row carries on.
                            if (TextUtils.isEmpty(sizename) || TextUtils.isEmpty(colorname)) {
                                break;
                            }
                            String[] row = {colorid, colorname, sizename, sizeid, amount};
                            orderRows.add(row);
                        }
                    }
                    // HttpUtils.post blocks, and Android throws NetworkOnMainThreadException for
                    // network calls on the main thread, so the request runs on a plain Thread and
                    // posts every UI change back with runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // showProgressBar only queues the dialog creation on the UI thread, so
                            // the dialog field is filled asynchronously; the dismiss calls below
                            // read it later from UI-thread runnables.
                            showProgressBar();
                            String url = "http://erp.vendor.example:62210/skyderp/ord?action=writeomcustware";
                            try {
                                JSONArray orderlist = new JSONArray();
                                int shuzu = orderRows.size();
                                for (int i = 0; i < orderRows.size(); i++) {
                                    JSONObject orderRow = new JSONObject();
                                    String[] array = orderRows.get(i);
                                    String colorid = array[0];
                                    String colorname = array[1];
                                    String sizename = array[2];
                                    String sizeid = array[3];
                                    String amount = array[4];
                                    if (TextUtils.isEmpty(amount)) {
                                        amount = "0";
                                    }
                                    // A row with an empty colorid or sizeid still appends an empty
                                    // JSON object to orderlist; only its three keys are left out.
                                    if (colorid != null && !colorid.equals("") && sizeid != null && !sizeid.equals("") && amount != null && !amount.equals("")) {
                                        orderRow.put("colorid", colorid);
                                        orderRow.put("sizeid", sizeid);
                                        orderRow.put("amount", amount);
                                    }
                                    orderlist.put(orderRow);
                                }
                                Log.v("lk", orderlist.toString());
                                final JSONObject jsonObject = new JSONObject();
                                jsonObject.put("pelvarel", "20150107");
                                jsonObject.put("omid", MainActivity.omid);
                                jsonObject.put("wareid", wareid);
                                jsonObject.put("orderlist", orderlist);
                                // getData returns two strings: the first is sent as form field
                                // "data" and the second as "sign". A null result is turned into an
                                // exception so that it ends in the catch block.
                                String[] sign = SignatureUtil.getData(jsonObject.toString());
                                if (sign == null) {
                                    throw new NullPointerException("The data is empty!!");
                                }
                                URI uri = URI.create(url);
                                List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                                formparams.add(new BasicNameValuePair("data", sign[0]));
                                formparams.add(new BasicNameValuePair("sign", sign[1]));
                                String result = HttpUtils.post(uri, formparams);
                                JSONObject json = new JSONObject(result);
                                Log.v("lk", json.toString());
                                // The check runs on the whole serialized reply, so "syserror"
                                // anywhere in it, not only as a key, selects the error branch.
                                // getString then throws if the key itself is missing.
                                if (json.toString().contains("syserror")) {
                                    final String syserror = json.getString("syserror");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoadingDialog.setLoadingDialogDismiss(dialog);
                                            ShowDialog.showPromptDialog(VipInOrderMeetSortDetailActivity.this, MainActivity.accid, MainActivity.accname, syserror);

                                        }
                                    });
                                } else {
                                    // result must parse as an integer, and only 1 counts as
                                    // success; a non-numeric value throws into the catch block
                                    // like a network failure.
                                    int resultCode = Integer.parseInt(json.getString("result"));
                                    final String msg = json.getString("msg");
                                    if (resultCode == 1) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //保存成功后清空 listColor，listSize，listEt 和各个布局
                                                ll_amount.removeAllViews();
                                                ll_color.removeAllViews();
                                                ll_size.removeAllViews();
                                                table.removeAllViews();
                                                orderRows.clear();
                                                listColor.clear();
                                                listSize.clear();
                                                listEt.clear();
                                                AppUtility.showVipDoneToast("保存成功！");
                                                LoadingDialog.setLoadingDialogDismiss(dialog);
                                                finish();
                                            }
                                        });

                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AppUtility.showVipInfoToast(msg);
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
                }
        });

    }

    /**
     * Builds the grid from listColor, listSize and listKc. Size names go into ll_size followed by
     * a subtotal label, color names into ll_color, and one subtotal TextView per color into
     * ll_amount. Then one TableRow per size gets one EditText per color. It finishes by
     * registering the text listener and computing oldsum, the money total and the column
     * subtotals.
     */
    public void addView() {
        for (int i = 0; i < listSize.size(); i++) {
            TextView tv = new TextView(this);
            tv.setWidth(180);
            tv.setHeight((int) getResources().getDimension(R.dimen.common_height));
            tv.setText(listSize.get(i).getSizeName());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.font_text_color));
            ll_size.addView(tv);
        }
        TextView tv_amount = new TextView(this);
        tv_amount.setWidth(180);
        tv_amount.setHeight((int) getResources().getDimension(R.dimen.common_height));
        tv_amount.setText("小计");
        tv_amount.setTextColor(getResources().getColor(R.color.font_text_color));
        tv_amount.setGravity(Gravity.CENTER);
        ll_size.addView(tv_amount);
        // Color headers and per-color subtotals are created in the same order as listColor, so
        // child k of ll_amount belongs to color k.
        for (int i = 0; i < listColor.size(); i++) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            TextView tv = new TextView(this);
            tv.setText(listColor.get(i).getColorName());
            tv.setWidth(180);
            tv.setHeight((int) getResources().getDimension(R.dimen.common_height));
            tv.setTextColor(getResources().getColor(R.color.font_text_color));
            tv.setGravity(Gravity.CENTER);
            ll_color.addView(tv);
        }
        for (int i = 0; i < listColor.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText("0");
            tv.setWidth(180);
            tv.setHeight((int) getResources().getDimension(R.dimen.common_height));
            tv.setGravity(Gravity.CENTER);
            ll_amount.addView(tv);//每个颜色一个小计
        }

        for (int i = 0; i < listSize.size(); i++) {
            TableRow tablerow = new TableRow(this);
            for (int j = 0; j < listColor.size(); j++) {
                EditText et = new EditText(this);
                et.setBackground(null);
                et.setTextColor(getResources().getColor(R.color.color_main));
                et.setTextSize(14);
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setHint("0");
                // When the order is submitted ("1"), cells cannot take focus from a touch, which
                // keeps them read-only in the UI.
                if (ordbj.equals("1")) {
                    et.setFocusableInTouchMode(false);
                } else {
                    et.setFocusableInTouchMode(true);
                }

                // Searches every listKc entry for this cell's sizeid/colorid pair. Entries are
                // {sizeid, colorid, amount}, so kcArray[0] is compared with the size, and a later
                // duplicate overwrites an earlier one. Cells with no match keep empty text and
                // show the "0" hint.
                for (int k = 0; k < listKc.size(); k++) {
                    String sizeid = listSize.get(i).getSizeId();
                    String colorid = listColor.get(j).getColorId();
                    String[] kcArray = listKc.get(k);
                    if (sizeid.equals(kcArray[0]) && colorid.equals(kcArray[1])) {
                        et.setText(kcArray[2]);
                    } else {
                        continue;
                    }
                }
                et.setTextColor(getResources().getColor(R.color.font_text_color));
                // The length limit of 4 together with TYPE_CLASS_NUMBER keeps a cell between 0 and
                // 9999, which keeps the int sums below far from overflow for normal grid sizes.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                et.setWidth(180);
                et.setGravity(Gravity.CENTER);
                et.setHeight((int) getResources().getDimension(R.dimen.common_height));
                // Appended in row-major order. With 3 colors, the cell for size row 1 and color 2
                // is at index 1 × 3 + 2 = 5.
                listEt.add(et);
                TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
                tablerow.addView(et);
            }
            TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.common_height), 1);
            table.addView(tablerow, params2);
            //给每行的TableRow添加格子，每个格子装的都是edittext


        }
        // This is a reference assignment, so listgetEt and listEt are the same list object from
        // here on.
        listgetEt = listEt;
        int size = listEt.size();
        // Listeners are attached only after every setText above, so filling in existing quantities
        // does not fire afterTextChanged once per cell.
        for (int i = 0; i < listEt.size(); i++) {
            listEt.get(i).addTextChangedListener(this);
        }
        int sum = 0;
        for (int i = 0; i < listEt.size(); i++) {
            String input = listEt.get(i).getText().toString();
            int j = 0;
            // A lone "+" or "-" would make Integer.parseInt throw, so such a cell counts as 0
            // along with an empty one.
            if (TextUtils.isEmpty(input)|| input.equals("+") ||input.equals("-")) {
                j = 0;
            }else{
                j = Integer.parseInt(input);
            }
            sum = sum + j;
        }
        oldsum = sum + "";
        showupNumber.setText(oldsum);
        if (currmoney == 0) {
            allmoneyTxt.setText("0.00");
        } else {
            // Total money is total quantity × unit price, with two decimals. For example, 12
            // pieces at 59.90 show 718.80.
            allmoneyTxt.setText(myformat.format(sum * currmoney));
        }
        sum4 = sum;
        // Column sum for color k: with C colors, its cells sit at k, k + C, k + 2C, and so on. For
        // C = 3 and k = 1, the indices are 1, 4 and 7.
        for (int k = 0; k < listColor.size(); k++) {
            int amountSum = 0;
            for (int i = 0; i < listSize.size(); i++) {
                int index = i * listColor.size();
                String color_amount = listEt.get(index + k).getText().toString();
                int colorAmount;
                if (color_amount.equals("") || color_amount.equals("+") || color_amount.equals("-")) {
                    color_amount = "0";
                }
                colorAmount = Integer.parseInt(color_amount);
                amountSum = amountSum + colorAmount;
            }
            TextView childView = (TextView) ll_amount.getChildAt(k);
            childView.setText(amountSum + "");
        }
    }


    /**
     * No-op; TextWatcher requires this method, and all the work is done in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    /**
     * No-op for the same reason as beforeTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after an edit in any cell. The Editable does not say which cell changed, so every
     * column subtotal and the total are recomputed from all cells, at a cost of sizes × colors per
     * keystroke. oldsum is left unchanged, so a later picker or adapter preview still adds to the
     * total from the last table build.
     */
    @Override
    public void afterTextChanged(Editable s) {
        for (int k = 0; k < listColor.size(); k++) {
            int amountSum = 0;
            for (int i = 0; i < listSize.size(); i++) {
                int index = i * listColor.size();
                String color_amount = listEt.get(index + k).getText().toString();
                int colorAmount;
                if (color_amount.equals("") || color_amount.equals("+") || color_amount.equals("-")) {
                    color_amount = "0";
                }
                colorAmount = Integer.parseInt(color_amount);
                amountSum = amountSum + colorAmount;
            }
            TextView childView = (TextView) ll_amount.getChildAt(k);
            childView.setText(amountSum + "");
        }

        int sum = 0;
        for (int i = 0; i < listEt.size(); i++) {
            String input = listEt.get(i).getText().toString();
            int j = 0;
            if (TextUtils.isEmpty(input)) {
                j = 0;
            } else if(input.equals("+") ||input.equals("-")){
                j = 0;
            }else{
                j = Integer.parseInt(input);
            }
            sum = sum + j;
        }
        showupNumber.setText(sum + "");
        if (currmoney == 0) {
            allmoneyTxt.setText("0.00");
        } else {
            allmoneyTxt.setText(myformat.format(sum * currmoney));
        }
    }

    /**
     * Sets the preview count for the select-all boxes. flag 0 gives 0. flag 1 counts every item
     * (getCount) on the side that was select-all'ed, given by key (true = colors), times
     * getData().size() on the other side. Any other flag multiplies the two getData sizes. The
     * product is multiplied by nownumber and also shown added to oldsum. For example, 4 colors all
     * picked, 2 sizes and nownumber "3" give 8 × 3 = 24. The parameter key hides the field of the
     * same name.
     */
    private void calculator(int flag, boolean key) {
        if (adapter != null && adapter2 != null) {
            String amountFirst;
            if (flag == 0) {
                amountFirst = "0";
            } else if (flag == 1) {
                if (key) {
                    amountFirst = ArithUtils.mul2(adapter.getCount()
                            + "", adapter2.getData().size()
                            + "", 0);
                } else {
                    amountFirst = ArithUtils.mul2(adapter.getData().size()
                            + "", adapter2.getCount()
                            + "", 0);
                }
            } else {
                amountFirst = ArithUtils.mul2(adapter.getData().size()
                        + "", adapter2.getData().size()
                        + "", 0);
            }
            String amountFirst2 = ArithUtils.mul2(amountFirst, nownumber, 0);
            showNumber.setText(amountFirst2);
            showupNumber.setText(ArithUtils.add2(amountFirst2, oldsum));


        } else {
            return;
        }
    }


    /**
     * 截取字符串返回Int类型 根据.符号进行截取 并得到Int类型的数字
     */
    private int getIntMoneyNum(String moneyStr) {
        // Keeps only the part before the first "." when that dot is not at index 0: "12.50" gives
        // 12 and "12" gives 12. ".5" is parsed whole and throws NumberFormatException.
        return Integer.parseInt(((moneyStr.indexOf(".") > 0) ? moneyStr.substring(0, moneyStr.indexOf(".")) : moneyStr));
    }


    /**
     * Both picker directions go through changeTextData, which reads the picker's new count from
     * the view it passes.
     */
    @Override
    public void doIncrease(View showCountView) {
        Log.v("lk", "增加操作");
        changeTextData(showCountView);
    }

    @Override
    public void doDecrease(View showCountView) {
        Log.v("lk", "删除操作");
        changeTextData(showCountView);
    }

    /**
     * The passed view is the picker's count TextView. Its text becomes nownumber for every later
     * preview, and the preview is set to picked colors × picked sizes × count. For example, 2
     * colors, 3 sizes and a count of 4 show 24, and the upper total shows 24 + oldsum. Both
     * adapters must exist by this point.
     */
    private void changeTextData(View showCountView) {
        TextView tv = (TextView) showCountView;
        String str = tv.getText().toString();
        nownumber = str;
        Log.v("lk", nownumber + "nownumber的值");
        Log.v("lk", str + "str的值");
        String amountFirst = ArithUtils.mul2(adapter.getData().size() + "", adapter2.getData().size() + "", 0);
        String amountFirst2 = ArithUtils.mul2(amountFirst, str, 0);
        showNumber.setText(amountFirst2);
        showupNumber.setText(ArithUtils.add2(amountFirst2, oldsum));
        Log.v("lk", str);
    }

    /**
     * Loads the ware's header, colors, sizes and current quantities. doInBackground fills the
     * lists and triggers addView on the UI thread; onPostExecute, which runs only after that, sets
     * up the adapters and their listeners. It returns "sss" on success and null otherwise.
     */
    class GetWareSizeInfo extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            showProgressBar();
            String url = "http://erp.vendor.example:62210/skyderp/ord?action=listomcustwaremx";
            try {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("pelvarel", "20150107");
                jsonObject.put("omid", MainActivity.omid);
                jsonObject.put("wareid", wareid);
                // A non-empty value is wrapped in ^ marks and stripped of spaces; for example, "a
                // b" is sent as "^ab^". The field itself is overwritten with the wrapped form.
                if (ompeidfromitem.equals("")) {
                    jsonObject.put("omepidlist", "");
                } else {
                    ompeidfromitem = "^" + ompeidfromitem + "^";
                    ompeidfromitem = ompeidfromitem.toString().trim().replace(" ", "");
                    jsonObject.put("omepidlist", ompeidfromitem);
                }
                String[] sign = SignatureUtil.getData(jsonObject.toString());
                if (sign == null) {
                    throw new NullPointerException("The data is empty!!");
                }
                URI uri = URI.create(url);
                List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                formparams.add(new BasicNameValuePair("data", sign[0]));
                formparams.add(new BasicNameValuePair("sign", sign[1]));
                String result = HttpUtils.post(uri, formparams);
                JSONObject json = new JSONObject(result);
                Log.v("lk", json.toString() + "解析的数据");
                Log.v("lk", json.toString() + "解析的数据");
                Log.v("lk", json.toString() + "解析的数据");
                if (json.toString().contains("syserror")) {
                    final String syserror = json.getString("syserror");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowDialog.showPromptDialog(VipInOrderMeetSortDetailActivity.this, accid, MainActivity.accname, syserror);

                        }
                    });

                } else {
                    int resultCode = Integer.parseInt(json.getString("result"));
                    if (resultCode == 1) {
                        // These header fields are assigned before any UI runnable is queued, so
                        // the runnables and onPostExecute can read them.
                        ordbj = json.getString("ORDBJ");
                        wareno = json.getString("WARENO");
                        warename = json.getString("WARENAME");
                        imageurl = json.getString("IMAGENAME");
                        priceString = json.getString("RETAILSALE");
                        JSONArray colorarray = json.getJSONArray("colorlist");
                        JSONArray sizearray = json.getJSONArray("sizelist");
                        JSONArray kclistarray = json.getJSONArray("orderlist");

                        // Colors and sizes are parsed twice: first into the lists the adapters
                        // will own, then into listColor and listSize with the flag set to 0 for
                        // the grid. This keeps adapter selection and grid layout on separate
                        // objects.
                        for (int i = 0; i < colorarray.length(); i++) {
                            JSONObject colorJson = colorarray.getJSONObject(i);
                            String colorid = colorJson.getString("COLORID");
                            String colorname = colorJson.getString("COLORNAME");
                            Color color = new Color(colorid, colorname);
                            listColorFirst.add(color);
                        }
                        for (int i = 0; i < sizearray.length(); i++) {
                            JSONObject sizeJson = sizearray.getJSONObject(i);
                            String sizeid = sizeJson.getString("SIZEID");
                            String sizname = sizeJson.getString("SIZENAME");
                            Size size = new Size(sizeid, sizname);
                            listSizeFirst.add(size);
                        }
                        for (int i = 0; i < colorarray.length(); i++) {
                            JSONObject colorJson = colorarray.getJSONObject(i);
                            String colorid = colorJson.getString("COLORID");
                            String colorname = colorJson.getString("COLORNAME");
                            Color color = new Color(colorid, colorname);
                            color.setSelbj(0);
                            listColor.add(color);
                        }
                        for (int i = 0; i < sizearray.length(); i++) {
                            JSONObject sizeJson = sizearray.getJSONObject(i);
                            String sizeid = sizeJson.getString("SIZEID");
                            String sizname = sizeJson.getString("SIZENAME");
                            Size size = new Size(sizeid, sizname);
                            size.setSelbj(0);
                            listSize.add(size);
                        }
                        // Each current-quantity entry is stored as {sizeid, colorid, amount}, the
                        // order addView's lookup expects.
                        for (int i = 0; i < kclistarray.length(); i++) {
                            JSONObject orderJson = kclistarray.getJSONObject(i);
                            String sizeid = orderJson.getString("SIZEID");
                            String colorid = orderJson.getString("COLORID");
                            String amount = orderJson.getString("AMOUNT");
                            String[] kclist = {sizeid, colorid, amount};
                            listKc.add(kclist);
                        }
                        // The grid is built here on the UI thread, before onPostExecute, so the
                        // cells and oldsum exist before any adapter callback can run. The price is
                        // rounded to two decimals before becoming currmoney.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The quick-input area appears when at least one list is
                                // non-empty.
                                if (listSize.size() != 0 || listColor.size() != 0) {
                                    ll_quick_input.setVisibility(View.VISIBLE);
                                }
                                DecimalFormat df = new DecimalFormat("#0.00");
                                String wareallmoney = df.format(Double.parseDouble(priceString));
                                Log.v("lk", "解析后的商城价" + wareallmoney);
                                currmoney = Double.valueOf(wareallmoney);
                                addView();
                            }
                        });
                        LoadingDialog.setLoadingDialogDismiss(dialog);
                        // Any non-null value lets onPostExecute continue; every failure path falls
                        // through to the final return of null.
                        return "sss";
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtility.showVipErrorToast("获取商品尺码,颜色失败！");
                                LoadingDialog.setLoadingDialogDismiss(dialog);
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

        /**
         * Closes the loading dialog, then stops if the load failed or if either the color or the
         * size list came back empty. Otherwise it fills the header, applies read-only mode and
         * creates both adapters with their pick listeners.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
            if (result == null || listColorFirst.size() == 0 || listSizeFirst.size() == 0) {
                return;
            }
            //加载网络图片
            Glide.with(VipInOrderMeetSortDetailActivity.this).load("http://dfs.vendor.example/image/" + imageurl).crossFade().error(R.drawable.icon_bigdefault).transform(new GlideRoundTransform(VipInOrderMeetSortDetailActivity.this)).into(showpic);
            DecimalFormat df = new DecimalFormat("#0.00");
            String wareallmoney = df.format(Double.parseDouble(priceString));
            shijiPriceTxt.setText(wareallmoney);
            wareNoTxt.setText(wareno);
            wareNameTxt.setText(warename);
            // In read-only mode the trash and save buttons are hidden, so neither delTo nor the
            // save request can start from this screen.
            if (ordbj.equals("1")) {
                AppUtility.showVipToast("只有预览权限");
                ic_clear.setVisibility(View.GONE);
                makeSure2.setVisibility(View.GONE);
            } else {
                ic_clear.setVisibility(View.VISIBLE);
                makeSure2.setVisibility(View.VISIBLE);
            }
            tv_color.setVisibility(View.VISIBLE);
            tv_size.setVisibility(View.VISIBLE);
            cb_color.setVisibility(View.VISIBLE);
            cb_size.setVisibility(View.VISIBLE);

            // Adapters get the First lists, so their selection flags never affect listColor and
            // listSize.
            adapter = new VipColorGridViewAdapter(VipInOrderMeetSortDetailActivity.this, listColorFirst);
            adapter2 = new VipSizeGridViewAdapter(VipInOrderMeetSortDetailActivity.this, listSizeFirst);
            gg_color.setAdapter(adapter);
            gg_size.setAdapter(adapter2);
            adapter.setOnCheckedStateListener(
                    new VipColorGridViewAdapter.onCheckedStateListener() {
                        @Override
                        public void onCheckedState(int flag, boolean isCheck, int postion) {
                            // In single mode every pick is cleared first and only the tapped color
                            // is set to the new state, so at most one color stays picked.
                            if (numberRb.isChecked()) {
                                //如果选择型为单选型
                                if (isCheck) {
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
                                //多选
                                Log.v("lk", "多选操作");
                            }
                            // Unticking any single color also unticks the select-all box, because
                            // not every color is picked any more.
                            if (cb_color.isChecked() && !isCheck) {
                                cb_color.setChecked(false);
                            }

                            String amountFirst;
                            Log.v("lk", "adapter确实到了这一步在initView里" + nownumber);
                            Log.v("lk", "adapter.getData()" + adapter.getData().size());
                            Log.v("lk", "adapter2.getData()" + adapter2.getData().size());
                            // In single mode with a color ticked the preview is 1 × picked sizes ×
                            // nownumber; in every other case it is picked colors × picked sizes ×
                            // nownumber.
                            if (numberRb.isChecked() && isCheck) {
                                amountFirst = ArithUtils.mul2("1", adapter2.getData().size()
                                        + "", 0);
                                Log.v("lk", "adapter2确实到了这一步在单选 且选中" + nownumber);
                            } else {

                                amountFirst = ArithUtils.mul2(adapter.getData().size()
                                        + "", adapter2.getData().size()
                                        + "", 0);
                            }
                            String amountFirst2 = ArithUtils.mul2(amountFirst, nownumber, 0);
                            showNumber.setText(amountFirst2);
                            showupNumber.setText(ArithUtils.add2(amountFirst2, oldsum));

                            // The work lists and the table rows are cleared here because the grid
                            // is rebuilt below from the changed selection.
                            listSelColor.clear();
                            listSelSize.clear();
                            lastlistSelSize.clear();
                            lastlistSelColor.clear();
                            lastlistmul.clear();
                            cellAmounts.clear();
                            table.removeAllViews();

                            // Takes a snapshot of each color's flag as "0" or "1" in adapter
                            // order.
                            for (int i = 0; i < adapter.getCount(); i++) {
                                listSelColor.add(adapter.getItem(i).getSelbj() + "");
                            }
                            for (int i = 0; i < listSelColor.size(); i++) {
                                Log.v("lk", i + "获取 listSelColor值" + listSelColor.get(i));
                            }
                            for (int i = 0; i < adapter2.getCount(); i++) {
                                listSelSize.add(adapter2.getItem(i).getSelbj() + "");
                            }
                            // On the first pick there is no earlier snapshot, so the raw flags are
                            // used as the changes. After that, each change is current minus
                            // previous. For example, previous "0","1","0" and current "1","1","0"
                            // give "1","0","0": only the newly ticked color adds, and unticking
                            // gives "-1", which subtracts.
                            if (oldlistSelColor.isEmpty()) {
                                lastlistSelColor = new ArrayList<String>(listSelColor);
                                oldlistSelColor = new ArrayList<String>(listSelColor);
                            } else {
                                listSelColor.clear();
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    listSelColor.add(adapter.getItem(i).getSelbj() + "");
                                }

                                for (int i = 0; i < adapter.getCount(); i++) {
                                    Log.v("lk", i + "adapter.getCount()值");
                                    String chaColorNum = ArithUtils.sub(listSelColor.get(i), oldlistSelColor.get(i));
                                    lastlistSelColor.add(chaColorNum);
                                }
                                oldlistSelColor = new ArrayList<String>(listSelColor);

                            }
                            for (int i = 0; i < listSelColor.size(); i++) {
                                Log.v("lk", i + "获取 2listSelColor值" + listSelColor.get(i));
                            }
                            for (int i = 0; i < oldlistSelColor.size(); i++) {
                                Log.v("lk", i + "获取 oldlistSelColor值" + oldlistSelColor.get(i));
                            }
                            for (int i = 0; i < lastlistSelColor.size(); i++) {
                                Log.v("lk", i + "获取 lastlistSelColor值" + lastlistSelColor.get(i));
                            }


                            // Size changes use the same scheme, but these assignments share
                            // listSelSize's object rather than copying it as the color branch
                            // does.
                            if (oldlistSelSize.isEmpty()) {
                                lastlistSelSize = listSelSize;
                                oldlistSelSize = listSelSize;
                            } else {
                                for (int i = 0; i < adapter2.getCount(); i++) {
                                    String chaSizeNum = ArithUtils.sub(listSelSize.get(i), oldlistSelSize.get(i));
                                    lastlistSelSize.add(chaSizeNum);
                                }
                                oldlistSelSize = listSelSize;
                            }
                            // One increment per cell with size rows outer and colors inner, the
                            // same order as listEt. Each is size change × color change ×
                            // nownumber, computed with scale argument 2. For example, a size
                            // change of 1, a color change of 1 and nownumber "2" give 2, while an
                            // unchanged color contributes 0.
                            for (int i = 0; i < lastlistSelSize.size(); i++) {

                                for (int k = 0; k < lastlistSelColor.size(); k++) {
                                    String mulhe = ArithUtils.mul2(lastlistSelSize.get(i), lastlistSelColor.get(k), 2);
                                    lastlistmul.add(ArithUtils.mul2(mulhe, nownumber, 2));
                                }

                            }
                            //把选中增量加到色码表原有数量上
                            int cellIndex = 0;
                            for (int i = 0; i < listSize.size(); i++) {
                                Size size = listSize.get(i);
                                for (int j = 0; j < listColor.size(); j++) {
                                    Color color = listColor.get(j);
                                    EditText et = listEt.get(cellIndex);
                                    cellIndex++;
                                    String amount = et.getText().toString();
                                    if (TextUtils.isEmpty(amount)) {
                                        amount = "0";
                                        Log.v("lk", "有值为空");
                                    }
                                    Log.v("lk", "获取 TableRowedittext值" + lastlistmul.get(cellIndex - 1));
                                    amount = ArithUtils.add2(amount, lastlistmul.get(cellIndex - 1));
                                    cellAmounts.add(amount);
                                }
                            }

                            // Rebuilds the table rows from cellAmounts and resets oldsum to the
                            // new grid total.
                            addView2();
                        }
                    }
            );
            // Size picks only update the preview count: unlike color picks, they leave the grid
            // cells as they are.
            adapter2.setOnCheckedStateListener(
                    new VipSizeGridViewAdapter.onCheckedStateListener() {
                        @Override
                        public void onCheckedState(int flag, boolean isCheck, int postion) {
                            // In single-size mode every size pick is cleared and only the tapped
                            // size is set to the new state.
                            if (upRb.isChecked()) {
                                //如果选择型为单选型
                                if (isCheck) {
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
                                //多选
                                Log.v("lk", "多选操作");
                            }
                            // Unticking a size clears the size select-all box.
                            if (cb_size.isChecked() && !isCheck) {
                                cb_size.setChecked(false);
                            }

                            String amountFirst;
                            Log.v("lk", "adapter2确实到了这一步在initView里" + nownumber);
                            Log.v("lk", "adapter.getData()" + adapter.getData().size());
                            Log.v("lk", "adapter2.getData()" + adapter2.getData().size());
                            // In single-size mode with a size ticked the preview is picked colors
                            // × 1 × nownumber; otherwise it is picked colors × picked sizes ×
                            // nownumber.
                            if (upRb.isChecked() && isCheck) {
                                amountFirst = ArithUtils.mul2("1", adapter.getData().size()
                                        + "", 0);
                                Log.v("lk", "adapter2确实到了这一步在单选 且选中" + nownumber);
                            } else {

                                amountFirst = ArithUtils.mul2(adapter.getData().size()
                                        + "", adapter2.getData().size()
                                        + "", 0);
                            }
                            Log.v("lk", "amountFirst的值" + amountFirst);
                            String amountFirst2 = ArithUtils.mul2(amountFirst, nownumber, 0);
                            showNumber.setText(amountFirst2);
                            showupNumber.setText(ArithUtils.add2(amountFirst2, oldsum));
                        }
                    }
            );


        }
    }

    /**
     * Closes with the same exit animation as the back button.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.push_down_out);
    }


    /**
     * Sets or clears the translucent-status-bar bit in the window flags and applies them again;
     * the other flags keep their values.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS; // 打开透明通知栏
        if (on) {
            // OR turns the bit on and AND with its complement turns only that bit off.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 调用ProgressBar，参数只能是runOnUiThread，否则会发生异常
     */

    public void showProgressBar() {
        // A new dialog is created on each call and replaces the field, so dismiss calls act on the
        // most recently shown dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = LoadingDialog.getLoadingDialog(VipInOrderMeetSortDetailActivity.this);
                dialog.show();
            }
        });
    }


    /**
     * Builds the delete-confirmation dialog. Its local dialog hides the field of the same name, so
     * dismissing it never touches the loading dialog.
     */
    private void showHintDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_normal);
        // 去除dialog标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置dialog布局样式
        dialog.setContentView(R.layout.dialog_network);
        dialog.getWindow().setWindowAnimations(R.style.CustomDialog);
        Button cancelbtn = (Button) dialog.findViewById(R.id.btn_go_setting);
        Button surebtn = (Button) dialog.findViewById(R.id.btn_go_quit);
        TextView titleTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg);
        TextView stateTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg1);
        TextView timeTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg3);
        titleTxt.setText("您将删除本订单!");
        stateTxt.setText("删除后不可恢复");
        timeTxt.setVisibility(View.GONE);
        // 默认取消按钮点击事件
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确认删除按钮点击事件
        surebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // delTo only starts a thread, so the confirmation closes at once while the request
                // runs.
                delTo();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the same signed write request as save, but with an empty orderlist, to clear this ware
     * from the order. On success it sends a zero-count event chosen by fromtag, but only when
     * hasObservable reports a subscriber, and then leaves the screen through onBackPressed. On a
     * failed result code or an exception the screen stays open.
     */
    public void delTo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showProgressBar();
                String url = "http://erp.vendor.example:62210/skyderp/ord?action=writeomcustware";
                try {
                    JSONArray orderlist = new JSONArray();
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pelvarel", "20150107");
                    jsonObject.put("omid", MainActivity.omid);
                    jsonObject.put("wareid", wareid);
                    jsonObject.put("orderlist", orderlist);
                    String[] sign = SignatureUtil.getData(jsonObject.toString());
                    if (sign == null) {
                        throw new NullPointerException("The data is empty!!");
                    }
                    URI uri = URI.create(url);
                    List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                    formparams.add(new BasicNameValuePair("data", sign[0]));
                    formparams.add(new BasicNameValuePair("sign", sign[1]));
                    String result = HttpUtils.post(uri, formparams);
                    JSONObject json = new JSONObject(result);
                    Log.v("lk", json.toString());
                    if (json.toString().contains("syserror")) {
                        final String syserror = json.getString("syserror");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.setLoadingDialogDismiss(dialog);
                                ShowDialog.showPromptDialog(VipInOrderMeetSortDetailActivity.this, MainActivity.accid, MainActivity.accname, syserror);
                            }
                        });

                    } else {
                        Integer resultCode = Integer.parseInt(json.getString("result"));
                        final String msg = json.getString("msg");
                        if (resultCode == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    AppUtility.showVipDoneToast("清空成功");
                                    // 0 and 10 send SlideShanpinWayEvent with last argument 0 or
                                    // 1; 1 and 2 send CartModiWayEvent with 1 or 2. All of them
                                    // carry the launch position and count "0".
                                    if (fromtag == 0) {
                                        Log.v("lk", "从商品里面过去的");
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new SlideShanpinWayEvent(position, "0", 0));
                                        }
                                        Log.v("lk", "修改数量0");
                                    } else if (fromtag == 1) {
                                        Log.v("lk", "从购物车里面过去的");
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new CartModiWayEvent(position, "0", 1));
                                        }
                                    } else if (fromtag == 2) {
                                        Log.v("lk", "从购物车里面我的订单过去的");
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new CartModiWayEvent(position, "0", 2));
                                        }

                                    } else if (fromtag == 10) {
                                        Log.v("lk", "从成列过去的");
                                        if (RxBus.newInstance().hasObservable()) {
                                            RxBus.newInstance().send(new SlideShanpinWayEvent(position, "0", 1));
                                        }

                                    }
                                    //点击删除后销毁当前页面
                                    onBackPressed();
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

    /**
     * Rebuilds only the table rows from cellAmounts after a color pick; header and subtotal views
     * from addView are reused. Cells are not looked up in listKc and get no read-only handling. It
     * then registers listeners, resets oldsum and refreshes the money total and the per-color
     * subtotals in ll_amount. cellAmounts must hold sizes × colors entries in row-major order.
     */
    public void addView2() {
        int i, j;
        int cellIndex = 0;
        // Because listgetEt refers to this same list object, clearing it also empties listgetEt
        // until the loop refills it.
        listEt.clear();
        for (i = 0; i < listSize.size(); i++) {
            TableRow tablerow = new TableRow(this);
            for (j = 0; j < listColor.size(); j++) {
                EditText et = new EditText(this);
                et.setBackground(null);
                et.setTextColor(getResources().getColor(R.color.color_main));
                et.setTextSize(14);
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setHint("0");
                Log.v("lk", "edittext值" + cellAmounts.get(cellIndex));
                // Text is set before the listeners are attached below, so building the table fires
                // no afterTextChanged.
                et.setText(cellAmounts.get(cellIndex));
                et.setTextColor(getResources().getColor(R.color.font_text_color));
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                et.setWidth(180);
                et.setGravity(Gravity.CENTER);
                et.setHeight((int) getResources().getDimension(R.dimen.common_height));
                listEt.add(et);
                TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
                tablerow.addView(et);
                cellIndex++;
            }
            TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.common_height), 1);
            table.addView(tablerow, params2);
            //给每行的TableRow添加格子，每个格子装的都是edittext
        }
        listgetEt = listEt;
        int size = listEt.size();
        Log.v("lk", "他的大小为：" + size);
        for (i = 0; i < listEt.size(); i++) {
            Log.v("lk", "到了edittext监听这一步：");
            listEt.get(i).addTextChangedListener(this);
        }
        int sum = 0;
        for (i = 0; i < listEt.size(); i++) {
            String input = listEt.get(i).getText().toString();
            int k = 0;
            if (TextUtils.isEmpty(input)|| input.equals("+") ||input.equals("-")) {
                k = 0;
            }else{
                k = Integer.parseInt(input);
            }
            sum = sum + k;
        }
        // oldsum becomes the new grid total, so later previews build on the quantities just added.
        oldsum = sum + "";
        showupNumber.setText(oldsum);
        if (currmoney == 0) {
            allmoneyTxt.setText("0.00");
        } else {
            allmoneyTxt.setText(myformat.format(sum * currmoney));
        }
        sum4 = sum;
        // Subtotals go into the existing ll_amount children by index, which assumes the color
        // count has not changed since addView created them.
        for (int k = 0; k < listColor.size(); k++) {
            int amountSum = 0;
            for (i = 0; i < listSize.size(); i++) {
                int index = i * listColor.size();
                String color_amount = listEt.get(index + k).getText().toString();
                int colorAmount;
                if (color_amount.equals("") || color_amount.equals("+") || color_amount.equals("-")) {
                    color_amount = "0";
                }
                colorAmount = Integer.parseInt(color_amount);
                amountSum = amountSum + colorAmount;
            }
            TextView childView = (TextView) ll_amount.getChildAt(k);
            childView.setText(amountSum + "");
        }
    }

}
