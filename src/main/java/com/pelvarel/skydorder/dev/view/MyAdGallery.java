/*
 * Turns image names, or default resource ids when there are no names, into a self-advancing
 * Gallery banner. start builds one dot per item, adds a selection listener that moves the focused
 * dot, and sets an adapter that loads each name through Glide. It then posts nextRunnable, which
 * selects the next item and reposts itself every switchTime ms until start runs again or the view
 * leaves the window.
 */
package com.pelvarel.skydorder.dev.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Image banner: shows the ware's images (names on the image server) or, when there are none, the
 * default pictures; moves to the next image every switchTime ms, wrapping round, marks the
 * current one in a row of dots, and reports a tapped image by its index.
 */
public class MyAdGallery extends Gallery {

    /**
     * Each name is appended directly to this prefix, so names must be paths relative to it.
     */
    private static final String IMAGE_HOST = "http://images.example/image/";

    public interface MyOnItemClickListener {
        void onItemClick(int curIndex);
    }

    private MyOnItemClickListener myOnItemClickListener;
    private final Handler handler = new Handler();
    /**
     * Set by start and read again on every repost of nextRunnable.
     */
    private int switchTime;
    /**
     * Number of names, or number of defaults when there are no names.
     */
    private int count;

    private final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps round: with 3 items, position 2 goes to 0. It is only posted when count is
            // above 1, so the modulo never divides by 0.
            setSelection((getSelectedItemPosition() + 1) % count);
            handler.postDelayed(this, switchTime);
        }
    };

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (myOnItemClickListener != null) {
                    myOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        this.myOnItemClickListener = listener;
    }

    /**
     * May be called again; each call rebuilds the dots, replaces the adapter and restarts the
     * timer.
     */
    public void start(final Context context, final String[] urls, final ProgressBar progressBar,
                      final int[] defaultResIds, int switchTime, final LinearLayout dotLayout,
                      final int dotFocusedRes, final int dotNormalRes) {
        this.switchTime = switchTime;
        // If both arrays are empty, count is 0: no dots, an empty adapter and no timer.
        count = urls.length > 0 ? urls.length : defaultResIds.length;
        // With nothing to load the progress bar is hidden at once; otherwise the first Glide
        // success or failure hides it.
        if (urls.length == 0) {
            progressBar.setVisibility(View.GONE);
        }

        dotLayout.removeAllViews();
        // Dots get 4dp side margins, for example 8px at density 2.
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            // The first dot starts focused; every later selection repaints all dots in
            // onItemSelected.
            dot.setImageResource(i == 0 ? dotFocusedRes : dotNormalRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dotLayout.addView(dot, params);
        }
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < dotLayout.getChildCount(); i++) {
                    ((ImageView) dotLayout.getChildAt(i)).setImageResource(i == position ? dotFocusedRes : dotNormalRes);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are reused; a new Glide request on the same view takes the place
                // of the earlier one.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setLayoutParams(new Gallery.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // Defaults cycle by position: with 2 defaults, position 3 uses index 1.
                // defaultResIds must be non-empty, since the modulo is taken even when names are
                // given.
                int defaultRes = defaultResIds[position % defaultResIds.length];
                if (urls.length == 0) {
                    imageView.setImageResource(defaultRes);
                } else {
                    Glide.with(context).load(IMAGE_HOST + urls[position]).placeholder(defaultRes).error(defaultRes)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                           boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    // Returning false lets Glide still place the loaded image or
                                    // the error drawable on the view.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model,
                                                               Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                               boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(imageView);
                }
                return imageView;
            }
        });

        // Drops any pending switch from an earlier start, so only one loop runs.
        handler.removeCallbacks(nextRunnable);
        if (count > 1) {
            handler.postDelayed(nextRunnable, switchTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so the handler no longer reposts once the view is gone.
        handler.removeCallbacks(nextRunnable);
    }
}
