package com.pelvarel.skydorder.dev.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 类名称：VipBaseOrderActivity
 * 类描述：订货会界面的基类（可以放置Fragment）
 */
public class VipBaseOrderActivity extends FragmentActivity {
}
