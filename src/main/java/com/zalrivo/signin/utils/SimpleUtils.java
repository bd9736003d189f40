/*
 * Holds a regular-expression check for mobile numbers and a countdown for a TextView. The
 * countdown reposts a single Runnable on a main-looper Handler. The Runnable keeps the remaining
 * seconds in its own field and reads the weak reference again on every tick.
 */
package com.zalrivo.signin.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

/**
 * 手机号校验与验证码倒计时
 */
public class SimpleUtils {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        // null returns false instead of reaching the matcher.
        return mobile != null && MOBILE_PATTERN.matcher(mobile).matches();
    }

    /**
     * 在主线程倒计时：计时期间 view 不可点击，显示剩余秒数（如 "60s"），结束后恢复 restoreText 并重新可点击。
     * 只持有 view 的弱引用，页面关闭后倒计时随之停止。
     *
     * @param textViewRef 显示倒计时的 view
     * @param restoreText 结束后恢复的文字
     * @param seconds     总秒数
     * @param stepSeconds 每次刷新的间隔秒数
     */
    public static void startTimer(final WeakReference<TextView> textViewRef, final String restoreText,
                                  final int seconds, final int stepSeconds) {
        TextView textView = textViewRef.get();
        if (textView == null) {
            return;
        }
        // Disabled at once, before the first tick, which runs on a later pass of the main loop.
        textView.setEnabled(false);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            private int left = seconds;

            @Override
            public void run() {
                TextView view = textViewRef.get();
                // Once the view has been collected, the Runnable returns without reposting, which
                // ends the chain.
                if (view == null) {
                    return;
                }
                // With 10 seconds and a step of 3, the view shows 10s, 7s, 4s and 1s. After that,
                // left is -2, so the text is restored and the view enabled.
                if (left <= 0) {
                    view.setText(restoreText);
                    view.setEnabled(true);
                    return;
                }
                view.setText(left + "s");
                left -= stepSeconds;
                handler.postDelayed(this, stepSeconds * 1000L);
            }
        });
    }
}
