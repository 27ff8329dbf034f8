/*
 * Shows a swipeable, zoomable gallery of remote images. onCreate reads image names ("pics") and a
 * start page ("index") from the launching intent, prefixes each name with the fixed image-server
 * address to build imagePaths, then posts message 1 to mHandler. The handler attaches a
 * SamplePagerAdapter and jumps to the start page. The adapter inflates one PhotoView page per path
 * and loads it through AQuery. The back button returns the path list to the caller.
 */
package com.pelvarel.skydorder.dev.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.pelvarel.skydorder.dev.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看图片
 */
public class ShowImagesActivity extends BaseActivity{

	private ImageButton ibtnLeft;
	
	private TextView textView;
	
	private Context mContext;
	private static String TAG = ShowImagesActivity.class.getName();
	
	
	/**
	 * Static, so one map is shared by every instance of this activity; it is emptied in onDestroy.
	 */
	private static Map<String, Bitmap> images = new HashMap<String, Bitmap>();
	private ViewPager mViewPager;
	private SamplePagerAdapter samplePagerAdapter;
	
	

	private String[] pics;
	
	/**
	 * Start page from the intent extra "index" (default 0); scrolling overwrites it with the
	 * current position.
	 */
	private int index = 0;
	
	/**
	 * Created at field initialisation on the main thread, so messages run on the UI looper. Only
	 * what == 1 is acted on; other codes fall through to the empty default branch.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				samplePagerAdapter = new SamplePagerAdapter(mContext);
				mViewPager.setAdapter(samplePagerAdapter);
				mViewPager.setCurrentItem(index);
				break;

			default:
				break;
			}
			
		}
	};
	
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_images);
		
		mContext = this;
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		//初始化	
		ibtnLeft = (ImageButton) findViewById(R.id.ib_left);
		mViewPager = (ViewPager) findViewById(R.id.zoom_imags);
		textView = (TextView) findViewById(R.id.imags_index);
		
		Intent intent = getIntent();
		
		pics = intent.getStringArrayExtra("pics");
		index = intent.getIntExtra("index", 0);
		
		imagePaths.clear();
		// Entries keep the order of pics, so page i shows pics[i].
		for (int i=0;i<pics.length;i++) {
			Log.d("lk", "-------imgPath" + pics[i]);
			String imgPath = "http://dfs.orderhub.example/image/"+pics[i];
			imagePaths.add(imgPath);
		}
		textView.setText(index + "/" + imagePaths.size());
		initListener();
		// The adapter is attached from the handler, so setAdapter and setCurrentItem run on a
		// later pass of the main looper, after onCreate has returned.
		Message msg = new Message();
		msg.what = 1;
		mHandler.sendMessage(msg);
	}
	
	private void initListener() {
				
		ibtnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The launching intent is reused as the result, carrying the full URL list under
				// "dataList".
				Intent intent = getIntent();
				intent.putStringArrayListExtra("dataList", imagePaths);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int selectedPosition) {
				Log.d(TAG, "------paramInt:" + selectedPosition);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Fires repeatedly while dragging, with the leftmost visible page, and keeps index
				// in step. The counter is 1-based: position 0 of 3 pages shows "1/3".
				index = position;
				textView.setText((position+1)+ "/" + imagePaths.size());
			}

			
			@Override
			public void onPageScrollStateChanged(int state) {
				Log.d(TAG, "-----position:"+state);
				
			}
		});
	}
	
	
	/**
	 * Reads the outer imagePaths directly, so the page count always follows that list.
	 */
	class SamplePagerAdapter extends PagerAdapter {

		private Context mContext;
		private LayoutInflater inflater;
		private AQuery aq;

		public SamplePagerAdapter(Context context) {
			this.mContext = context;
			inflater = LayoutInflater.from(mContext);
			aq = new AQuery(context);
		}

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		


		public int getItemPosition() {
			return POSITION_NONE;
		}
		
		@Override
		public View instantiateItem(ViewGroup container, int index) {
			View view = inflater.inflate(R.layout.zoom_image, container, false);
		
			final PhotoView zoomImageView = (PhotoView) view.findViewById(R.id.zoomview);
			
			ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
			progressBar.setVisibility(View.VISIBLE);
			String imageUrl = imagePaths.get(index);

			// The flags turn on AQuery's memory and file cache, 0 asks for no target width, and
			// default_photo is the fallback image. The progress bar is shown while the image
			// loads.
			aq.id(zoomImageView).progress(progressBar).image(imageUrl, true, true, 0, R.drawable.default_photo);

			zoomImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View view, float x, float y) {
					Log.v(TAG, "zoomImageView  ----  OnPhotoTapListener");
				}
			});

			// The page view itself is returned as the page key, which is why isViewFromObject
			// compares by identity and destroyItem casts the key back to a View.
			container.addView(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int index, Object object) {
			Log.d(TAG, "destroyItem-------position"+index);
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	private ArrayList<String> imagePaths = new ArrayList<String>();
	
	@Override
	protected void onDestroy() {
		imagePaths.clear();
		images.clear();
		super.onDestroy();
	}
}
