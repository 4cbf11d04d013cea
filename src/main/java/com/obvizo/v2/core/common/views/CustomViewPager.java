/*
 * Extends the support ViewPager so one listener hears taps, horizontal scroll distances and fling
 * velocities, while the pager keeps paging as usual. Every touch event goes first to a
 * GestureDetector, which calls the listener, and then on to the normal dispatch. The detector is
 * fed only once a listener has been set.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A pager that reports the taps, scrolls and flings made on it, whatever its pages do with them.
 */
public class CustomViewPager extends ViewPager {

    public interface OnPagerListener {
        void onScroll(float distanceX);

        void onFling(float velocityX);

        void onPagerClick();
    }

    private OnPagerListener mListener;
    private final GestureDetector mGestureDetector;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Each callback returns false, so the detector claims nothing. The listener can't
                // be null here, because events reach the detector only after setOnPagerListener
                // has given one.
                mListener.onPagerClick();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so it is positive while the
                // finger moves left.
                mListener.onScroll(distanceX);
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mListener.onFling(velocityX);
                return false;
            }
        });
    }

    public void setOnPagerListener(OnPagerListener pListener) {
        mListener = pListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mListener != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        // The event is always passed on, so paging and the pages' own touch handling still get
        // every event.
        return super.dispatchTouchEvent(ev);
    }
}
