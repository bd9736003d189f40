package com.thl.commonframe.utils;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * 拍照辅助
 * <p/>
 * One per base screen (activity or fragment). It keeps the Uri a pending capture writes to, so
 * the screen can save and restore it when it is recreated. Null means no capture is pending.
 */
public class PhotoHelper {

    private Uri mPhoto;

    public PhotoHelper(Activity activity) {
    }

    public PhotoHelper(Fragment fragment) {
    }

    public Uri getPhoto() {
        return mPhoto;
    }

    public void setPhoto(Uri photo) {
        mPhoto = photo;
    }
}
