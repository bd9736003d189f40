/*
 * Checks for an app update as soon as it is constructed, then answers the update library's
 * callback with a dialog. The constructor starts the check for the build's channel string and
 * registers this object as the listener. When a new version is reported, a dialog offers to start
 * the manual update. When there is none, a notice appears only if the helper was created with
 * isCheckHint set.
 */
package com.zalrivo.signin.helper;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import apache.rio.kluas_update.UpdateManager;
import apache.rio.kluas_update.listener.UpdateShowListener;

import com.common.nicedialog.OnDialogClickListener;
import com.zalrivo.signin.R;
import com.zalrivo.signin.dialog.MyDialog;

public class UpdateHelper implements UpdateShowListener {
    private UpdateManager update;
    private FragmentManager fragmentManager;
    private Activity activity;
    /**
     * When false, a check that finds no new version shows nothing.
     */
    private boolean isCheckHint = false;

    public UpdateHelper(Activity activity, FragmentManager fragmentManager, boolean isCheckHint) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        update = new UpdateManager(activity, true, this);
        update.checkUpdate(activity.getString(R.string.channel));
        this.isCheckHint = isCheckHint;
    }

    @Override
    public void showUpdateDialog(boolean isShow) {
        if (isShow) {
            MyDialog.newInstance(R.mipmap.tk_img_four, "检测到新版本，是否更新?")
                    .setOutCancel(true)
                    .setCancel("我再想想", null)
                    .setConfirm("确定更新", new OnDialogClickListener(){
                        @Override
                        public void onClick(View v) {
                            // The confirm button starts the download through the same
                            // UpdateManager that ran the check.
                            update.startManualUpdate();
                        }
                        @Override
                        public void onCancle(View v) {
                        }
                    })
                    .show(fragmentManager);
        } else if (isCheckHint) {
            MyDialog.newInstance(R.mipmap.tk_img_four, activity.getResources().getString(R.string.setting_update_version))
                    .setOutCancel(true)
                    .setConfirm("知道了", null)
                    .show(fragmentManager);
        }
    }
}
