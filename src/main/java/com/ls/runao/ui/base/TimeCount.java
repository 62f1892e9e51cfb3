package com.ls.runao.ui.base;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.ls.runao.R;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class TimeCount extends CountDownTimer {

    private final TextView textView;
    private final CharSequence text;

    public TimeCount(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = textView.getText();
        // The button leaves the window when its screen is destroyed; the countdown stops with it
        // instead of running on and keeping the closed screen's views.
        textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                cancel();
            }
        });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText(textView.getContext().getString(R.string.time_count, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setEnabled(true);
    }
}
