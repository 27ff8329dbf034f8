package com.pelvarel.skydorder.dev.activity;

import android.app.Activity;
import android.view.View;

/**
 * 类名称：BaseActivity
 * 类描述：普通界面的基类
 */
public class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * 点击事件，默认不处理；子类按需重写
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 横向滚动同步的回调（l, t 为新的滚动位置，oldl, oldt 为原来的位置），默认不处理；
     * 有横向滚动列表的界面重写它
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }
}
