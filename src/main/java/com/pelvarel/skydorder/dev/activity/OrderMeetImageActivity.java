/*
 * Shows one image with its ware number and name. onCreate reads the image name and ware fields
 * from the intent, then an AsyncTask downloads the image bytes on a worker thread while a loading
 * dialog shows. onPostExecute closes the dialog and either shows an error toast or decodes the
 * bytes into a bitmap. It passes that bitmap through mHandler, which sets it on the image view.
 * Tapping the image opens ShowImageActivity with the image's address.
 */
package com.pelvarel.skydorder.dev.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 显示图像
 */
public class OrderMeetImageActivity extends BaseActivity {

	private AQuery aq;
	private ImageView iv;
	private TextView nameTxt, timeTxt;
	private String imagename, accname, wareid, warename, wareno;
	private Bitmap bitmap;
	private Dialog dialog;
	private boolean isLoading;
	private static final int MSG_SUCCESS = 0;// 获取图片成功的标识
	private static final int MSG_FAILURE = 1;// 获取图片失败的标识

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chenck_image);

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		aq = new AQuery(this);
		iv = (ImageView) findViewById(R.id.imageView_show);
		timeTxt = (TextView) findViewById(R.id.showtime_tv);
		nameTxt = (TextView) findViewById(R.id.showname_tv);

		imagename = getIntent().getStringExtra("imagename");
		wareid = getIntent().getStringExtra("id");
		warename = getIntent().getStringExtra("warename");
		wareno = getIntent().getStringExtra("wareno");
		// A missing extra shows as the text null, because string concatenation turns null into
		// null.
		nameTxt.setText(wareno + " " + warename);
		// The download starts before the click listener is set. The listener builds its own
		// address from imagename and does not depend on the task.
		new MyTask2().execute(imagename);
		initListener();
	}

	private void initListener() {
		aq.id(R.id.imageView_show).clicked(new View.OnClickListener() {
			public void onClick(View v) {
              Intent intent=new Intent(OrderMeetImageActivity.this,ShowImageActivity.class);
				// Passes the address built from the same prefix the task uses, not the downloaded
				// bitmap, so the next screen loads the image itself.
				intent.putExtra("url", "http://img.orderservice.example/image/" + imagename);
				startActivity(intent);
			}
		});
	}

	/**
	 * Called from doInBackground, so the dialog work is posted to the UI thread. It reuses an
	 * existing dialog or creates one.
	 */
	public void showProgressBar() {
		runOnUiThread(new Runnable() {
			@Override public void run() {
				if (dialog != null) {
					dialog.show();

				} else {
					dialog = LoadingDialog.getLoadingDialog(OrderMeetImageActivity.this);
					dialog.show();
				}
			}
		});

	}

	/**
	 * 获取图片
	 *
	 */
	class MyTask2 extends AsyncTask<String, Void, byte[]> {

		@Override protected void onPreExecute() {
			super.onPreExecute();
			isLoading = false;
		}

		// 运行在ui线程中， 在doInBackground()执行完毕后执行
		@Override protected void onPostExecute(byte[] result) {
			super.onPostExecute(result);
			// The dialog here is the one created by the post from doInBackground. Once dismissed
			// it is set to null, so a later showProgressBar builds a new one.
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			// A null result means the download threw. The failure message carries no payload, and
			// its handler case does nothing further.
			if (result == null) {
				AppUtility.showVipErrorToast("获取图片失败,请重新进入!");
				mHandler.obtainMessage(MSG_FAILURE).sendToTarget();
			} else {
				// Decoding runs here on the UI thread. The bitmap is kept in the field and also
				// sent as the message object.
				bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
				mHandler.obtainMessage(MSG_SUCCESS, bitmap).sendToTarget();
			}
		}

		// 后台运行的子线程
		@Override protected byte[] doInBackground(String... params) {
			// This runs on the worker thread, so showProgressBar posts the dialog to the UI thread
			// instead of touching it directly.
			showProgressBar();
			String imageUrl = "http://img.orderservice.example/image/" + params[0];
			Log.v("info", "......" + imageUrl);
			try {
				URL url = new URL(imageUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				InputStream inputStream = conn.getInputStream();
				// Each read returns at most 1024 bytes and -1 at end of stream. For example, a
				// 2500-byte body fills the buffer as 1024, 1024 and 452 if each read returns a
				// full chunk.
				byte[] buffer = new byte[1024];
				int len = -1;
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				while ((len = inputStream.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				bos.close();
				return bos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * 使用消息机制传递获取的bitmap,更新UI数据
	 */
	private Handler mHandler = new Handler() {
		// The Handler was created with the activity on the main thread, so this runs there and may
		// set the bitmap on iv.
		@Override public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_SUCCESS:
					bitmap = (Bitmap) msg.obj;
					iv.setImageBitmap(bitmap);// 显示图片
					break;
				case MSG_FAILURE:

					break;
			}
		}
	};
}
