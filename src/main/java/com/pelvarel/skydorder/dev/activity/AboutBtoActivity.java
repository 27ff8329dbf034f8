/*
 * Shows a fixed remote page in a web view under a tinted status bar. onCreate sets the layout and,
 * on API 19 or later, makes the status bar translucent so the tint manager's coloured view shows
 * behind it. initView then sets up the web view (cache first, JavaScript on) before setListener
 * loads the page. The back button finishes the activity.
 */
package com.pelvarel.skydorder.dev.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.utils.SystemBarTintManager;

public class AboutBtoActivity extends BaseActivity {

	private TextView tv_title;
	private ImageButton imgBtn_back;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_vipbg);
		initView();
		setListener();
	}

	private void initView() {
		tv_title = (TextView) this.findViewById(R.id.tv_common_title_other);
		tv_title.setText("蓝窗店管家");
		imgBtn_back = (ImageButton) this
				.findViewById(R.id.img_common_back_other);
		mWebView = (WebView) this.findViewById(R.id.webView1);
		// Serves cached content whenever it exists, even if stale, and uses the network only when
		// nothing is cached.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
	}

	private void setListener() {
		imgBtn_back.setOnClickListener(this);

		mWebView.loadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelvarel.skydstore");
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * Changes only the translucent-status bit: OR sets it, AND with its complement clears it, and
	 * other window flags are kept. The edited attributes take effect only once written back
	 * through setAttributes.
	 */
	@TargetApi(19)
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

}
