/*
 * Shows one image full screen with no title bar: the address passed as the "url" extra is loaded
 * by Glide into a PhotoView, which the user can zoom.
 */
package com.pelvarel.skydorder.dev.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.pelvarel.skydorder.dev.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看大图：全屏显示传入地址的图片（extra "url"），可缩放
 */
public class ShowImageActivity extends BaseActivity {

	private PhotoView zoomImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws if a
		// window feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_show_image);

		zoomImageView = (PhotoView) findViewById(R.id.zoomview);
		Glide.with(this).load(getIntent().getStringExtra("url")).dontAnimate().into(zoomImageView);
	}
}
