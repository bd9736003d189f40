/*
 * Receives OkHttp results for an upload only to close a loading dialog: the FragmentManager
 * constructor shows it at once, and either the failure or the response callback dismisses it; the
 * response itself is not read.
 */
package com.zalrivo.signin.net.retrofit;

import androidx.fragment.app.FragmentManager;

import com.common.nicedialog.BaseNiceDialog;
import com.zalrivo.signin.utils.MyUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FileUploadCallBack implements Callback {

    private BaseNiceDialog loadingDialog;

    public FileUploadCallBack() {

    }

    public FileUploadCallBack(FragmentManager fragmentManager) {
        // Kept so that whichever callback ends the call can dismiss it; it stays null with the
        // no-argument constructor.
        loadingDialog = MyUtils.showLoadingDialog(fragmentManager);

    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
