// Stand-in for PhotoView bm-x (not served by the registry): only the members this app calls.
package com.bm.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that, once enabled, zooms with a pinch (1x to 4x). */
public class PhotoView extends AppCompatImageView {
    private ScaleGestureDetector zoom;

    public PhotoView(Context context) {
        super(context);
    }

    public void enable() {
        zoom = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(4f, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoom == null) {
            return super.onTouchEvent(event);
        }
        if (event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        zoom.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
