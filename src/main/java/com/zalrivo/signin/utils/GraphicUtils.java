/*
 * Stateless helpers that convert dp to pixels, read the screen and status-bar heights, and test
 * whether a screen point lies inside a view.
 */
package com.zalrivo.signin.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * 尺寸与屏幕相关的工具方法
 */
public class GraphicUtils {

    /**
     * dp 转 px。使用系统的屏幕密度，所以不需要 Context；结果四舍五入，例如密度 3 时 8dp 为 24px。
     */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds halves up for positive values: at density 1.5, 3dp
        // becomes 4.5 + 0.5 = 5.0, which gives 5px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（px），取系统 android 包里的 "status_bar_height" 尺寸，找不到时为 0。
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the name is not found, so only a positive id is looked up.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 判断触摸点是否落在 view 的屏幕矩形内，边界算在内。
     *
     * @param x 触摸点的屏幕横坐标
     * @param y 触摸点的屏幕纵坐标
     */
    public static boolean touchEventInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        // The bounds are in screen coordinates, so x and y must be screen coordinates too, not
        // coordinates relative to a view.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Both edges count: a view 100px wide at left 20 accepts x from 20 to 120.
        return x >= left && x <= left + view.getWidth()
                && y >= top && y <= top + view.getHeight();
    }
}
