/*
 * Runs a seconds countdown on a TextView and restores its prompt text at the end, driven by one
 * Runnable posted to a Handler. start makes the view visible and queues the tick once immediately
 * and once per second. reset cancels pending ticks and hides the view, and the finish listener is
 * called from the final tick.
 */
package com.valdetix.gys.view.widget;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

public class CountDownHelper {
    private TextView textView;
    private int duration;
    private Animation animation;
    private Handler handler = new Handler();
    private int remainingSeconds;
    private OnCountDownFinishListener finishListener;
    /**
     * Each run shows remainingSeconds and then decrements it; with duration 3 it shows 3s, 2s and
     * 1s at 0, 1 and 2 seconds, and the run at 3 seconds restores the prompt and notifies the
     * listener.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (remainingSeconds > 0) {
                textView.setText(remainingSeconds + "s");
                remainingSeconds--;
            } else {
                textView.setText("获取验证码");
                if (finishListener != null) finishListener.onCountDownFinish(CountDownHelper.this);
            }
        }
    };

    public interface OnCountDownFinishListener {
        void onCountDownFinish(CountDownHelper helper);
    }

    public void reset() {
        handler.removeCallbacks(tickRunnable);
        textView.setText("");
        textView.setVisibility(View.GONE);
    }

    public Animation getAnimation() {
        return animation;
    }

    public int getDuration() {
        return duration;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
        // An animation with zero duration is given 1000 ms.
        if (animation.getDuration() == 0) {
            this.animation.setDuration(1000);
        }
    }

    /**
     * 设置监听
     *
     * @param listener callback
     */
    public void setOnFinishListener(OnCountDownFinishListener listener) {
        this.finishListener = listener;
    }

    public CountDownHelper(TextView tv, int duration) {
        this.textView = tv;
        this.duration = duration;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Pending ticks from an earlier start are removed first; otherwise two schedules would
        // decrement the same counter.
        handler.removeCallbacks(tickRunnable);
        textView.setText(duration + "s");
        textView.setVisibility(View.VISIBLE);
        // 变量重置
        remainingSeconds = duration;
        handler.post(tickRunnable);
        // All duration+1 ticks are queued up front at fixed offsets instead of the Runnable
        // re-posting itself.
        for (int i = 1; i <= duration; i++) {
            handler.postDelayed(tickRunnable, i * 1000);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
