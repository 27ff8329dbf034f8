/*
 * Shows the user agreement in a WebView, with a back button that closes the screen.
 */
package com.pelvarel.skydorder.dev.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;

public class UserProtocolActivity extends BaseActivity {

	private ImageButton imgBtn_back;
	private TextView tv_title;
	private WebView mWebView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
		
		
		initView();
		
		setListener();
		
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_common_title_other);
		tv_title.setText("阅读用户协议");
		imgBtn_back = (ImageButton) findViewById(R.id.img_common_back_other);
		mWebView = (WebView) findViewById(R.id.webView1);
	}
	

	private void setListener() {
		// The activity itself is the listener, and onClick finishes for any view. The page loads
		// only after initView has found mWebView, so initView must run first.
		imgBtn_back.setOnClickListener(this);
		
		mWebView.loadUrl("http://er2.orderhub.example:62210/agreement.html");
	}
	@Override
	public void onClick(View v) {
		finish();
	}
	
}
