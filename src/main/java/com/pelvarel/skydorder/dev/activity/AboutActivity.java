/*
 * Shows a static about page. onCreate inflates the shared layout, initView binds the title, back
 * button and web view, and setListener then wires the back button and loads a fixed remote page
 * into the web view. A click on a view registered with this listener closes the activity.
 */
package com.pelvarel.skydorder.dev.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;

public class AboutActivity extends BaseActivity {

	private TextView tv_title;
	private ImageButton imgBtn_back;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
		initView();
		setListener();
	}

	private void initView() {
		tv_title = (TextView) this.findViewById(R.id.tv_common_title_other);
		tv_title.setText("关于");
		imgBtn_back = (ImageButton) this.findViewById(R.id.img_common_back_other);
		
		mWebView = (WebView) this.findViewById(R.id.webView1);
		
	}

	/**
	 * Must run after initView, because it uses the back button and web view that initView assigns.
	 */
	private void setListener() {
		imgBtn_back.setOnClickListener(this);
	
		mWebView.loadUrl("http://er2.orderhost.example:62210/help/about.html");
	}

	@Override
	public void onClick(View v) {
		finish();
	}

}
