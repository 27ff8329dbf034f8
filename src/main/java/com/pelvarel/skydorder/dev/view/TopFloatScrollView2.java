/*
 * A ScrollView that reports its vertical scroll offset to one registered listener. Every touch
 * event reports the current offset and stores it in lastScrollY. Lifting the finger starts a
 * handler loop that keeps reporting while the view keeps moving after the touch ends. lastScrollY
 * is shared between the touch path and the handler loop, and the loop ends once two checks in a
 * row see the same offset.
 */
package com.pelvarel.skydorder.dev.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义ScrollView 其中包括位置变化监听 
 */
public class TopFloatScrollView2  extends ScrollView {
    /** 
     * 滚动位置监听接口，
     * onScroll方法将在onTouchEvent()方法调用时触发 
     */  
    public interface OnScrollListener{  
        // 回调方法， 返回TopFloatScrollView2滑动的Y方向距离  
        public void onScroll(int scrollY);  
    }
    
    public TopFloatScrollView2(Context context) {  
        super(context, null);  
    }  
  
    public TopFloatScrollView2(Context context, AttributeSet attrs) {  
        super(context, attrs, 0);  
    }  
  
    public TopFloatScrollView2(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  

    public void setOnScrollListener(OnScrollListener onScrollListener)  
    {  
        this.onScrollListener = onScrollListener;  
    }  
    
    /** 
     * 此时，通过onTouchEvent()中的onScrollListener.onScroll(scrollY)方法就可以 
     * 在外部调用setOnScrollListener产生的新的onScrollListener，从而达到滚动位置的监听。 
     */  
    @Override  
    public boolean onTouchEvent(MotionEvent ev)  
    {  
        if (onScrollListener != null)  
        {  
            // Storing the offset here gives the handler its first value to compare against. Every
            // touch action reports, not only moves.
            onScrollListener.onScroll(lastScrollY = this.getScrollY());  
        }  
          
        switch (ev.getAction())  
        {  
        case MotionEvent.ACTION_UP:  
            // The view can keep flinging after the finger lifts, so the first check runs 20 ms
            // later and starts the polling loop.
            handler.sendMessageDelayed(handler.obtainMessage(), 20);  
            break;  
        }  
        return super.onTouchEvent(ev);  
    } 
    
    // 用于记录上次滚动的位置变化  
    private int lastScrollY; 
    
    private OnScrollListener onScrollListener;  
    
    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * view, and its messages run on that thread.
     */
    private Handler handler = new Handler()  
    {  
        @Override
        public void handleMessage(Message msg)  
        {  
            int scrollY = TopFloatScrollView2.this.getScrollY();  
  
            // 此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息  
            if (lastScrollY != scrollY)  
            {  
                lastScrollY = scrollY;  
                handler.sendMessageDelayed(handler.obtainMessage(), 5);  
            }  
            // The listener is told even when the offset did not change. Example: touch at 300,
            // then 340, then 340 reports 300, 340, 340 and the loop stops.
            if (onScrollListener != null)  
            {  
                onScrollListener.onScroll(scrollY);  
            }  
              
        };  
    };  
}
