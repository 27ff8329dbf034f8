/*
 * Opens the landing screen for an order meeting after login. initData copies the login bundle into
 * public static fields and resets a set of stored sort and filter preferences. onCreate then takes
 * one of three paths. The password 123456 sends the user to UserPwdActivity. When omstatetag is 2,
 * every visit after the first goes straight to VipOrderMeetTabActivity. Otherwise initView fills
 * the header, images and texts, starts the shimmer, ripple and entrance animations, and wires the
 * enter button. onBackPressed uses the Timer, which is created only on the paths that call
 * initView.
 */
package com.pelvarel.skydorder.dev.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.eftimoff.androidplayer.Player;
import com.eftimoff.androidplayer.actions.property.PropertyAction;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.application.MyApplication;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.CommonUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.PrefUtility;
import com.pelvarel.skydorder.dev.view.GlideCircleTransform;
import com.pelvarel.skydorder.dev.view.colorForDrawer.PullToZoomScrollViewEx;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.skyfishjy.library.RippleBackground;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {
	/**
	 * These statics are shared by every instance and overwritten on each onCreate, so they always
	 * reflect the latest login bundle.
	 */
	public static String custid;
	public static String accid, accname, accesskey, epname, epno, value, omadress, omname, daterange,
			ombengindate, qxpublic, epid, logoname, omagename;

	public static String qxcs, gLevelid, houseid, menuDate, mybuyUnread, mysellUnread, arename, sysnoticeUnread, imageName,
			locked, tag, housename, levelid, levelname, omid, onHouseId, onHouseName, balcurr, balcurr2, tel, address, vipnum,
			jxsordnum, gysfhdnum, ztdcdnum, jxsthnum;
	public static String accdate, omenddate, omlinkman, omremark, omtel, tishi;
	private Bundle bundle;
	private String password, md5_pwd;
	private String key;

	@BindView(R.id.textView666) ShimmerTextView omnameTxt;
	@BindView(R.id.et_brand) TextView ombeginTxt;
	@BindView(R.id.et_brand8) TextView omplaceTxt;
	@BindView(R.id.textview70) TextView omtishiTxt;
	@BindView(R.id.textView6) TextView omremarkTxt;
	@BindView(R.id.textView8) ShimmerTextView warmingTxt;

	@BindView(R.id.ib_left) ImageButton back_btn;
	@BindView(R.id.llom4) RelativeLayout llom6;
	@BindView(R.id.ib_brand) ImageView showPic;
	@BindView(R.id.showimage) ImageView showimage;

	@BindView(R.id.content) RippleBackground rippleBackground;

	/**
	 * Created only on the paths that lead to initView. onBackPressed schedules its reset task on
	 * it.
	 */
	private Timer timer;
	private int daysoff;
	private Dialog dialog;
	private PullToZoomScrollViewEx scrollView;

	private Shimmer shimmer;
	public static boolean isEpnameChanged = false;
	/**
	 * Two-press exit flag: the first back press sets it, and a timer task clears it 2000 ms later
	 * on the Timer's thread.
	 */
	private Boolean isExit = false;
	private boolean isManual;
	private Context mContext;

	private SharedPreferences sp;
	private String omstatetag;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pull_to_zoom_scroll_view);
		// Must follow setContentView because it looks up scroll_view in that layout. It runs
		// before binding, so the views it adds are already attached when the bindings search the
		// tree.
		loadViewForCode();
		// Registering in the shared list lets onBackPressed finish every listed activity at once.
		MyApplication.listActivity.add(this);
		CommonUtils.translucentSystemBar(this);
		ButterKnife.bind(this);

		// Needs a login bundle in the intent with a password and a numeric omstatetag, because
		// both branches below read these values.
		initData();
		// 判断密码是否123456
		if (password.equals("123456")) {
			// UserPwdActivity receives flag 1 and the current password, and this screen finishes,
			// so it is not left behind the password screen.
			Intent it = new Intent(this, UserPwdActivity.class);
			it.putExtra("flag", 1);
			it.putExtra("pwd", password);
			PrefUtility.put("password", password);
			startActivity(it);
			this.finish();
		} else {
			// Integer.valueOf throws for a non-numeric omstatetag. The comparison unboxes to int,
			// so any numeric value compares by value.
			if (Integer.valueOf(omstatetag) == 2) {
				sp = getSharedPreferences("GuideToast3", MODE_PRIVATE);
				// The flag defaults to true. On the first state-2 visit nothing is stored under
				// GuideToast3 yet, so this screen is shown and false is written; later state-2
				// visits skip straight to the order tab.
				Boolean ifFirstCome = sp.getBoolean("firstcome", true);
				if (ifFirstCome) {
					sp.edit().putBoolean("firstcome", false).commit();
					// 把账号密码放入缓存
					PrefUtility.put("password", password);
					PrefUtility.put("epno", epno);
					// Both paths that show this screen create the timer before initView, so
					// onBackPressed can schedule on it.
					timer = new Timer();
					initView();
				} else {
					// 把账号密码放入缓存
					PrefUtility.put("password", password);
					PrefUtility.put("epno", epno);
					Intent intent = new Intent(this, VipOrderMeetTabActivity.class);
					startActivity(intent);
					this.finish();
				}
			} else {
				// 把账号密码放入缓存
				PrefUtility.put("password", password);
				PrefUtility.put("epno", epno);
				timer = new Timer();
				initView();
			}
		}
	}

	/**
	 * getString returns null for any key absent from the bundle, so a missing entry leaves its
	 * field null rather than failing here.
	 */
	private void initData() {
		Intent it = this.getIntent();
		mContext = this;
		bundle = it.getBundleExtra("login");
		epid = bundle.getString("epid");
		accid = bundle.getString("accid");
		accname = bundle.getString("accname");
		epname = bundle.getString("epname");
		arename = bundle.getString("arename");
		epno = bundle.getString("epno");
		accesskey = bundle.getString("accesskey");
		password = bundle.getString("password");
		custid = bundle.getString("custid");
		qxcs = bundle.getString("qxcs");
		omid = bundle.getString("omid");
		omstatetag = bundle.getString("omstatetag");
		levelid = bundle.getString("levelid");
		qxpublic = bundle.getString("qxpublic");

		accdate = bundle.getString("accdate");
		omname = bundle.getString("omname");
		omremark = bundle.getString("omremark");
		omadress = bundle.getString("omadress");
		ombengindate = bundle.getString("ombengindate");
		omenddate = bundle.getString("omenddate");
		daterange = bundle.getString("daterange");
		omlinkman = bundle.getString("omlinkman");
		omtel = bundle.getString("omtel");
		tishi = bundle.getString("tishi");
		logoname = bundle.getString("logoname");
		omagename = bundle.getString("omagename");
		//排序默认
		PrefUtility.put("SORT","");
		PrefUtility.put("TOTAL","");
		PrefUtility.put("JXS","");
		PrefUtility.put("SORTDETAIL","");
		PrefUtility.put("TOTALDETAIL","");
		// The position entries reset to 0, the VipOrder entries to -1, and the three string
		// markers to aa, so each login starts them from these values.
		PrefUtility.put("wavepostion",0);
		PrefUtility.put("pricepostion",0);
		PrefUtility.put("salerange","");
		PrefUtility.put("VipOrdertypepostion",-1);
		PrefUtility.put("VipOrderyansepostion",-1);
		PrefUtility.put("VipOrderchimapostion",-1);
		PrefUtility.put("VipOrderBandpostion",-1);
		PrefUtility.put("salerangetype","aa");
		PrefUtility.put("VipOrderfenxi01","aa");
		PrefUtility.put("VipOrderfenxi05","aa");
	}

	/**
	 * Tells the user why the meeting cannot be entered. State 1 shows the start date, state 3
	 * shows a pause message without the time row, and any other value keeps the layout's own
	 * texts.
	 */
	private void showHintDialog() {
		// This local dialog is separate from the loading-dialog field.
		final Dialog dialog = new Dialog(this, R.style.dialog_normal);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.vip_dialog_warning4);

		// 获得window
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.CustomDialog);
		Button btn = (Button) dialog.findViewById(R.id.btn_showhint);
		Button cancelBtn = (Button) dialog.findViewById(R.id.btn_go_setting);
		TextView titleTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg);
		TextView stateTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg1);
		TextView timeTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg3);

		if (Integer.valueOf(omstatetag) == 1) {
			titleTxt.setText("发布会筹备中!");
			stateTxt.setText("开始时间：");
			timeTxt.setText(ombengindate);
		} else if (Integer.valueOf(omstatetag) == 3) {
			titleTxt.setText("发布会暂停中!");
			timeTxt.setVisibility(View.GONE);
			stateTxt.setText("中场休息中，请稍后再试!");
		}
		// This button only closes the dialog. The other one also finishes the activity.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				dialog.dismiss();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				dialog.dismiss();
				MainActivity.this.finish();
			}
		});
		dialog.show();
	}

	private void initView() {
		// A null or empty qxpublic becomes 0. Since the field is static, that default remains for
		// every later reader.
		if (TextUtils.isEmpty(qxpublic)) {
			qxpublic = "0";
		}

		scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);

		shimmer = new Shimmer();
		shimmer.start(omnameTxt);
		shimmer.start(warmingTxt);

		// Both addresses are the image host path followed by a stored file name. A null name is
		// appended as the text null.
		String imageUrl = "http://img.orderservice.example/image/" + omagename;
		String logoUrl = "http://img.orderservice.example/image/" + logoname;
		// 图像加载
		Glide.with(mContext).load(logoUrl).placeholder(R.drawable.icon_head).error(R.drawable.icon_head).crossFade()
				.transform(new GlideCircleTransform(mContext)).into(showPic);
		// Like the logo above, which is also cut to a circle, this image shows a local drawable
		// while loading and on failure.
		Glide.with(mContext).load(imageUrl).placeholder(R.drawable.head).error(R.drawable.head).crossFade().into(showimage);
		ombeginTxt.setText(daterange);
		omnameTxt.setText(omname);
		omremarkTxt.setText(omremark);
		omplaceTxt.setText(omadress);
		omtishiTxt.setText(tishi);
		//开启水波特效
		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				// Runs 1300 ms after initView, on the main thread where the Handler was created.
				rippleBackground.startRippleAnimation();
			}
		}, 1300);
		// 开启动画效果
		AnimationSet animationSet = new AnimationSet(true);
		// The Y start value of 1.0 relative to self places llom6 one of its own heights below its
		// place. It then moves to 0 over 1500 ms, so it slides up into view.
		TranslateAnimation translateAnimation =
				new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
						1.f, Animation.RELATIVE_TO_SELF, 0f);
		translateAnimation.setDuration(1500);
		animationSet.addAnimation(translateAnimation);
		//启动动画
		llom6.startAnimation(animationSet);
		// Starts right after the slide begins, so the two effects overlap.
		animateEntrance(showPic, back_btn, showimage); // 执行特效动画

		((ScrollView) scrollView.getPullRootView()).findViewById(R.id.btn_save_gv_m).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// omstatetag is read at click time. Only 2 opens the order tab; any other value
				// shows the hint dialog and stays here.
				if (Integer.valueOf(omstatetag) == 2) {
					Intent intent = new Intent(MainActivity.this, VipOrderMeetTabActivity.class);
					startActivity(intent);
				} else {
					showHintDialog();
				}
			}
		});
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		int screenWidth = dm.widthPixels;
		// The header is a quarter of the screen height at full width, since 4 × (height / 16) =
		// height / 4. For example, 1920 px gives 480 px.
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (4.0F * (screenHeight / 16.0F)));
		scrollView.setHeaderLayoutParams(headerParams);
	}

	/**
	 * The first press shows a toast and sets isExit. A second press within 2000 ms finishes every
	 * activity in the shared list, including this one.
	 */
	@Override public void onBackPressed() {
		if (isExit == false) {
			isExit = true;
			AppUtility.showVipInfoToast("再按一次退出订货会");
			TimerTask timeTask = new TimerTask() {
				@Override public void run() {
					isExit = false;
				}
			};
			timer.schedule(timeTask, 2000);
		} else {
			for (Activity activity : MyApplication.listActivity) {
				activity.finish();
			}
		}
	}

	/**
	 * Posts to the UI thread, so it may be called from any thread. It reuses the existing dialog
	 * or creates one through LoadingDialog.
	 */
	public void showProgressBar() {
		runOnUiThread(new Runnable() {
			@Override public void run() {
				if (dialog != null) {

					dialog.show();

				} else {
					dialog = LoadingDialog.getLoadingDialog(MainActivity.this);
					dialog.show();
				}
			}
		});

	}

	// 页面特效
	private void animateEntrance(ImageView showPic, ImageButton showBtn, ImageView showImg) {

		// The two images share the -700 translation and differ only in duration, 1550 against 1650
		// ms. The back button uses the smaller -200 offset.
		PropertyAction picAction = PropertyAction.newPropertyAction(showPic)
				.translationY(-700)
				.duration(1550)
				.interpolator(new AccelerateDecelerateInterpolator())
				.build();
		PropertyAction imageAction = PropertyAction.newPropertyAction(showImg)
				.translationY(-700)
				.duration(1650)
				.interpolator(new AccelerateDecelerateInterpolator())
				.build();
		PropertyAction backAction = PropertyAction.newPropertyAction(showBtn)
				.translationY(-200)
				.duration(1550)
				.interpolator(new AccelerateDecelerateInterpolator())
				.build();

		Player.init().animate(picAction).animate(imageAction).animate(backAction).play();

	}

	/**
	 * 代码加载布局
	 */
	@SuppressWarnings("deprecation") private void loadViewForCode() {
		// This local variable shadows the scrollView field. initView looks the view up again to
		// store it.
		PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
		// Each view is inflated with no parent and not attached. Only the three setters below
		// place the head, zoom and content views into the scroll view.
		View headView = LayoutInflater.from(this).inflate(R.layout.profile_head_view, null, false);
		View zoomView = LayoutInflater.from(this).inflate(R.layout.profile_zoom_view, null, false);
		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_vip_in_order_item, null, false);

		scrollView.setHeaderView(headView);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(contentView);
	}
}
