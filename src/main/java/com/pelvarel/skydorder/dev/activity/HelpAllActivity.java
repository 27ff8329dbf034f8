/*
 * Shows a help page in a WebView, chosen by the page_index intent extra and loaded from the help
 * server. The index is mapped to one of eight file names before the load. A loading dialog is
 * shown when the load starts, and onPageFinished dismisses it and clears the reference.
 */
package com.pelvarel.skydorder.dev.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;

/**
 * @ClassName: HelpAllActivity
 * @Description: 帮助界面，不同版块的帮助界面跳转过来，根据条目位置加载不同的资源文件
 * 
 */
public class HelpAllActivity extends BaseActivity {

	private TextView tv_title;
	private ImageButton imgBtn_back;
	private WebView mWebView;
	private int page_index;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_all);
		initView();
		setListener();
	}

	private void initView() {
		// Falls back to 0, the first help page, when the extra is absent.
		page_index = getIntent().getIntExtra("page_index", 0);
		tv_title = (TextView) findViewById(R.id.tv_common_title_other);
		tv_title.setText("使用帮助");
		imgBtn_back = (ImageButton) findViewById(R.id.img_common_back_other);
		mWebView = (WebView) findViewById(R.id.webView2);
	}

	private void setListener() {
		imgBtn_back.setOnClickListener(this);
		if (mWebView != null) {
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// 网页加载完成
					LoadingDialog.setLoadingDialogDismiss(dialog);
					dialog = null;
				}
			});
		}

		// Indexes other than 0-5, 11 and 12 leave help null, and string concatenation turns that
		// into the text "null" in the URL.
		String help = null;
		if (page_index == 0) {
			help = "sy2.html";
		} else if (page_index == 1) {
			help = "xs2.html";
		} else if (page_index == 2) {
			help = "ck2.html";
		} else if (page_index == 3) {
			help = "zw2.html";
		} else if (page_index == 4) {
			help = "fx2.html";
		} else if (page_index == 5) {
			help = "jc2.html";
		} else if (page_index == 11) {
			help = "loginhelp.html";
		} else if (page_index == 12) {
			help = "cs.html";
		}

		// 加载不同版块的帮助文档
		String url = "http://web-server.example:62211/help/" + help;
		loadUrl(url);
	}
	
	private void loadUrl(String url) {
		if(mWebView != null) {
			showProgressBar();
			mWebView.loadUrl(url);
		}
	}

	/**
	 * In this class the back button is the only view given this listener, so a click closes the
	 * screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * Always creates a new dialog, posted to the UI thread.
	 */
	private void showProgressBar() {
	    runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            dialog = LoadingDialog.getLoadingDialog(HelpAllActivity.this);
	            dialog.show();
	        }
	    });
	}
}
