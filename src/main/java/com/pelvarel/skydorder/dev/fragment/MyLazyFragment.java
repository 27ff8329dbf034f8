package com.pelvarel.skydorder.dev.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 类名称：MyLazyFragment
 * 类描述：懒加载的Fragment基类，界面对用户可见时才加载数据
 * isVisible follows the user-visible hint: a ViewPager adapter sets it for its pages (true only
 * for the current page), and a fragment shown any other way keeps the default, visible. Each
 * time the fragment becomes visible lazyLoad() is called; subclasses call it again once their
 * view is ready, and load only when both are true.
 */
public abstract class MyLazyFragment extends Fragment {

    //是否对用户可见
    protected boolean isVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isVisible = getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * 加载数据；子类判断界面已准备好且可见后才加载
     */
    protected abstract void lazyLoad();
}
