/*
 * Shows a paged, searchable list of brands loaded from the server, and hands the brand the user
 * taps to any RxBus subscriber. onCreate sets up the views and starts a MyTask. Each MyTask posts
 * a signed request for the current page, appends the parsed rows to list2, and on the UI thread
 * gives the whole accumulated list to the adapter. Scrolling to the bottom while idle calls
 * onLoad, which starts another task unless `total` rows are already loaded. The search and clear
 * buttons reset page to 1 and switch tag between the plain list (1) and a filtered query (2)
 * before fetching again.
 */
package com.pelvarel.skydorder.dev.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.adapter.BrandAdapter;
import com.pelvarel.skydorder.dev.application.MyApplication;
import com.pelvarel.skydorder.dev.domain.Brand;
import com.pelvarel.skydorder.dev.rxbus.ChanShanEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.utils.Constants;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.utils.SystemBarTintManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 品牌搜索
 *
 */
public class BrandHelpActivity extends VipBaseOrderActivity {

    private ListView brandList;
    private ArrayList<Brand> list = new ArrayList<Brand>();
    private BrandAdapter adapter;
    private ImageButton backBtn, searchBtn,clearBtn;
    private RelativeLayout llom;
    private EditText searchTxt;
    private Brand brand;
    private TextView showRecord,totalRecord;
    private String accid, epid, accname;
    private LayoutInflater inflater;
    /**
     * page is the next page to request and only advances after a response with rows. tag 1 asks
     * for the unfiltered list and tag 2 adds the search text. lastVisibleItem and totalItemCount
     * are copied from onScroll so that onScrollStateChanged can tell the end of the list has been
     * reached.
     */
    private int listSize, page = 1,tag =1,lastVisibleItem,totalItemCount;
    private Dialog dialog;
    private View footer;
    /**
     * isLoading is true from the start of a fetch until onPostExecute, so a second
     * scroll-triggered load cannot start while one is running.
     */
    private boolean isLoading;
    /**
     * total is the row count the server reported on the last successful response; onLoad compares
     * the loaded size against it.
     */
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_brand_help);
        MyApplication.listActivity.add(this);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.common_quick_search);
        // Keeps the soft keyboard hidden when the screen opens, even though the search field is on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        // Copied from MainActivity's static fields; accid and accname are passed to the
        // server-error prompt.
        accid = MainActivity.accid;
        epid = MainActivity.epid;
        accname = MainActivity.accname;
        // 执行异步请求品牌数据
        new MyTask().execute();
    }

    private void initView() {
        searchTxt = (EditText) findViewById(R.id.et_quick_search);
        searchTxt.addTextChangedListener(new MyWatcher());
        llom = (RelativeLayout) findViewById(R.id.llom);
        llom.setVisibility(View.GONE);
        backBtn = (ImageButton) findViewById(R.id.btn_back_gv_m);
        searchBtn = (ImageButton) findViewById(R.id.img_common_find);
        clearBtn = (ImageButton) findViewById(R.id.img_common_delete);
        brandList = (ListView) findViewById(R.id.brandLV_bh);
        showRecord = (TextView)findViewById(R.id.tv_common_showRecord);
        totalRecord = (TextView)findViewById(R.id.tv_common_totalRecord);

        inflater = LayoutInflater.from(getApplicationContext());
        // The footer is inflated with its loading row hidden and added before any adapter is set,
        // an order that older platform versions require for addFooterView.
        footer = inflater.inflate(R.layout.listview_footer_item, null);
        footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
        brandList.addFooterView(footer);
        searchBtn.setOnClickListener(new MyClick());
        backBtn.setOnClickListener(new MyClick());
        clearBtn.setOnClickListener(new MyClick());
        brandList.setOnItemClickListener(new MyItemClick());
        brandList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // The footer counts in totalItemCount. With 20 items (footer included),
                // firstVisibleItem 12 and 8 visible gives lastVisibleItem 20, so settling to idle
                // at that point starts a load.
                if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
                    if (!isLoading) {
                        isLoading = true;
                        footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
                        onLoad();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                BrandHelpActivity.this.totalItemCount = totalItemCount;
            }
        });
    }


    private void onLoad() {

        // When every row is loaded, isLoading is left true, so later scrolls to the end do nothing
        // until a search or clear runs a new task.
        if (list.size() == total) {
            footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "已加载完全部数据", Toast.LENGTH_LONG).show();
        } else {
            new MyTask().execute();
        }
    }


    /**
     * Called from doInBackground, so the dialog is created and shown on the UI thread. Each call
     * replaces the dialog field, and onPostExecute dismisses whatever the field holds.
     */
    private void showProgressBar() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dialog = LoadingDialog.getLoadingDialog(BrandHelpActivity.this);
                dialog.show();

            }
        });

    }

    /**
     * Running result across page requests: doInBackground returns it and onPostExecute makes it
     * `list`.
     */
    ArrayList<Brand> list2 =new ArrayList<Brand>();
    class MyTask extends AsyncTask<String, List<String> ,ArrayList<Brand>>{


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Set here as well, so fetches started by onCreate and by the buttons also block
            // scroll-triggered loads.
            isLoading = true;
        }

        @Override
        protected void onPostExecute(ArrayList<Brand> result) {
            super.onPostExecute(result);

            // A null result comes from a failed request, a syserror response or a total of 0. The
            // dialog is dismissed, and if nothing has ever been shown, the counters read 0 and the
            // llom panel appears.
            if(result == null){
               dialog.dismiss();
                isLoading = false;
                footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
                if (list.isEmpty()) {
                    showRecord.setText("0");
                    totalRecord.setText("0");
                    llom.setVisibility(View.VISIBLE);
                }

            }else {
                llom.setVisibility(View.GONE);
                // list now holds every brand loaded so far. With total 45 and three pages adding
                // up to 45 rows, the next onLoad stops instead of fetching.
                list = result;
                listSize = list.size();
                // The first result creates and attaches the adapter; later results go through
                // onDataChange.
                if(adapter == null){
                    System.out.println(result.size()+"........................");
                    adapter = new BrandAdapter(BrandHelpActivity.this,result);
                    brandList.setAdapter(adapter);
                    showRecord.setText(""+ listSize);
                    totalRecord.setText(""+ total);
                    isLoading = false;
                    dialog.dismiss();
                }else {
                    adapter.onDataChange(result);
                    isLoading = false;
                    footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
                    showRecord.setText(""+ listSize);
                    totalRecord.setText(""+ total);
                    dialog.dismiss();
                }
            }
        }

        @Override
        protected ArrayList<Brand> doInBackground(String... params) {
            showProgressBar();
            String url="http://erp.example:62210/skyderp/ord?action=providelist";

            try{
                JSONObject jsonObject = new JSONObject();
                // The body holds a fixed field, MainActivity's omid, the page number and the page
                // size. findbox is added only when tag is 2, and its value is read from the search
                // field at request time.
                jsonObject.put("pelvarel", "20150107");
                jsonObject.put("omid", MainActivity.omid);
                jsonObject.put("page", page);
                jsonObject.put("rows", Constants.ROWS);
                if(tag != 1){
                    if(tag == 2){
                        String strName = searchTxt.getText().toString();
                        jsonObject.put("findbox",strName);
                    }

                }
                // SignatureUtil returns the data and sign pair. A null pair is thrown into the
                // catch below, which ends in a null result.
                String[] signs = SignatureUtil.getData(jsonObject.toString());
                if(signs != null){
                    URI uri = URI.create(url);
                    List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                    formparams.add(new BasicNameValuePair("data",signs[0]));
                    formparams.add(new BasicNameValuePair("sign",signs[1]));
                    String response = HttpUtils.post(uri, formparams);
                    JSONObject json = new JSONObject(response);
                    Log.v("lk",json.toString()+"解析的数据");
                    // Checks the whole JSON text, so the word appearing anywhere in the response
                    // counts as an error. A prompt is shown and null is returned.
                    if(json.toString().contains("syserror")){
                        final String syserror = json.getString("syserror");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShowDialog.showPromptDialog(BrandHelpActivity.this,accid,MainActivity.accname,syserror);
                            }
                        });
                    }else {
                        total = Integer.parseInt(json.getString("total"));
                        JSONArray array = json.getJSONArray("rows");
                        if(total >0){
                            // page moves forward only when the server reports rows, so a failed or
                            // empty fetch retries the same page next time.
                            page++;
                            // 追加到副本上，列表显示的数据只在主线程中改变
                            list2 = new ArrayList<Brand>(list2);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String brandId = obj.getString("PROVID");
                                String brandName = obj.getString("PROVNAME");
                                brand = new Brand(brandName,brandId);
                                list2.add(brand);
                            }
                            return list2;
                        }else {
                            // With total 0, the dialog is dismissed here and null is returned, so
                            // onPostExecute takes its empty branch.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });

                        }

                    }

                }else {
                    throw new NullPointerException("The data is empty!!");
                }

            }catch (Exception e){
                // Any exception, including a JSON or number parse failure, is only printed and
                // falls through to a null result.
                e.printStackTrace();
            }

            return null;
        }
    }


    class MyWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        /**
         * Shows the clear button only while the search field has text.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString();
            if (str.length() > 0) {
                clearBtn.setVisibility(View.VISIBLE);
            } else {
                clearBtn.setVisibility(View.GONE);
            }
        }
    }

    class MyItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Brand picked = (Brand) brandList.getItemAtPosition(position);
            // The event is sent only when a subscriber is registered, but the screen closes either
            // way.
            if (RxBus.newInstance().hasObservable()) {
                RxBus.newInstance().send(new ChanShanEvent(picked.getBrandId(),picked.getBrandName()));
            }
            onBackPressed();
        }
    }

    class MyClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if(v.getId() == backBtn.getId()){
                onBackPressed();
            }
            // Search drops the shown rows and restarts at page 1 in filtered mode.
            if(v.getId() == searchBtn.getId()){
                if(adapter!= null){
                    adapter.clear();
                }
                page =1;
                tag = 2;
                new MyTask().execute();
            }
            if(v.getId() == clearBtn.getId()){
                // In unfiltered mode only the text is cleared. Otherwise the screen returns to the
                // unfiltered list from page 1.
                if(tag == 1){
                    searchTxt.setText("");
                }else {
                    searchTxt.setText("");
                    page =1;
                    tag = 1;
                    if(adapter!= null){
                        adapter.clear();
                    }
                    new MyTask().execute();
                }

            }
        }
    }



    /**
     * Sets or clears the translucent status bar flag on the window attributes; onCreate calls it
     * with true on KitKat and above only.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on){
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on){
            winParams.flags |= bits;
        }else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
