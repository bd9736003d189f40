/*
 * Opens an online customer-service web page. onClick sends users who are not logged in to
 * LoginActivity. Otherwise getContactUrl builds a query string from identifiers kept in the
 * private preferences file and from the user profile, and Fhad_WebPageActivity opens it. The
 * stored identifiers persist across calls, so the page gets the same user and device values each
 * time.
 */
package com.zalrivo.signin.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.utils.PackageUtil;

import java.util.UUID;

public class ServerContactActivity extends MyBasAppActivity {

    @Override
    public void initializeView() {
        super.initPubTitleBar(getString(R.string.me_setting_concact_server), true);
        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent()
                .setTextBlack(true);

        findViewById(R.id.layout_contact_server).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_contact_server) {
            // Only logged-in users reach the chat page; the return keeps one click from starting
            // both the login screen and the web page.
            if (!MyUtils.isLogin()) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            
            Fhad_WebPageActivity.openActivity(this, getContactUrl(), "在线客服");
        }
    }
    
    
    private String getContactUrl() {
        String appName = getResources().getString(R.string.app_name);
        String custom_nickName = appName + "客服";
        SharedPreferences pref = getSharedPreferences("kefu_sharedfile", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The device id is created once as a random UUID and stored, so later calls reuse that
        // value instead of making a new one.
        String device_id = pref.getString("my_device_id", "");
        if (TextUtils.isEmpty(device_id)) {
            device_id = UUID.randomUUID().toString();
            editor.putString("my_device_id", device_id);
            editor.apply();
        }
        String newUserId = "";
        // Both branches do the same work. They reuse the stored newUserId or, on first use, take
        // the current epoch milliseconds as a decimal string. Either way the value is written
        // back.
        if (MyUtils.isLogin()){
            newUserId = pref.getString("newUserId", "");
            if (TextUtils.isEmpty(newUserId)) {
                newUserId = System.currentTimeMillis()+"";
            }
            editor.putString("newUserId", newUserId);
            editor.apply();
        } else {
            newUserId = pref.getString("newUserId", "");
            if (TextUtils.isEmpty(newUserId)) {
                newUserId = System.currentTimeMillis()+"";
            }
            editor.putString("newUserId", newUserId);
            editor.apply();
        }
        
        String avatar = "";
        String nickname = "";
        // A logged-in user's avatar and nickname come from MyApplication.userInfo; guests get a
        // fixed avatar and the fixed guest nickname.
        if (MyUtils.isLogin()){
            avatar = MyApplication.userInfo.getAvatar();
            nickname = MyApplication.userInfo.getNickname();
        } else {
            // 默认资料
            avatar = "https://resource.example/chat/imgs/ic_yonghu.png";
            nickname = "游客";
        }
        
        // Free-text values (avatar, both nicknames, app name) go through Uri.encode so spaces or
        // non-ASCII characters cannot break the query. The ids, package name, version name and the
        // second avatar are appended as they are.
        return "http://chat.example/chat-client/index.html?" + "user_id=" + newUserId + "&device_id=" + device_id + "&avatar=" + Uri.encode(avatar)
                + "&nickname=" + Uri.encode(nickname) + "&package_name=" + getApplication().getPackageName() + "&custom_id=24"
                + "&custom_nickname=" + Uri.encode(custom_nickName) + "&custom_avatar=" + "https://resource.example/chat/imgs/ic_kefu.png" 
                + "&app_name=" + Uri.encode(appName) + "&app_version=" + PackageUtil.getVersionName(this)
                + "&channel=yingyongbao"+ "&custom_img=0";
    }

    
    

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_server_contact;
    }
}
