package com.pelvarel.skydorder.dev.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.pelvarel.skydorder.dev.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看大图：全屏显示传入的图片（extra "bitmap"，JPEG 字节），可缩放
 */
public class ShowImageActivity extends BaseActivity {

	private PhotoView zoomImageView;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_show_image);

		zoomImageView = (PhotoView) findViewById(R.id.zoomview);
		byte[] bitmapByte = getIntent().getByteArrayExtra("bitmap");
		bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
		zoomImageView.setImageBitmap(bitmap);
	}
}
