/*
 * Builds a view intent for an external app's microapp link from the given id and starts it, or
 * shows a toast when no installed app can handle it.
 */
package com.zalrivo.signin.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 打开外部应用中的小程序
 */
public class ToDouYinSmallProgram {

    /**
     * 用小程序 id 拼出外部应用的链接，有应用能打开时启动它，否则提示未安装。
     *
     * @param programId 小程序 id
     */
    public static void ToDouYinSmallProgram(Context context, String programId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://microapp?app_id=" + programId));
        // NEW_TASK lets startActivity work when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no activity resolves the intent, the method shows the toast instead of starting
        // anything.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "未安装对应的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
