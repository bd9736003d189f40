/*
 * Adapts an RxJava Observer so callers supply only onNext. The Context constructor opens a
 * cancelable loading dialog at construction, and onError or onComplete, whichever ends the stream,
 * closes it if it is still showing. Errors are also shown as a toast through the application
 * context and written to the log.
 */
package com.zalrivo.signin.net.retrofit;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.dialog.LoadNetDialog;
import com.zalrivo.signin.utils.MyUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 封装数据回调与异常回调
 */
public abstract class BaseObserver<T> implements Observer<T> {


    private static final String TAG = "BaseObserver";

    /**
     * Null when built with the no-argument constructor, which is why both terminal callbacks check
     * for null before dismissing.
     */
    public ProgressDialog myProgressDialog;


    public BaseObserver() {

    }

    public BaseObserver(Context context) {

        // The dialog appears as soon as the observer is constructed, before any subscription
        // happens.
        myProgressDialog = new LoadNetDialog(context, R.style.dialog);
        // The back button may cancel the dialog, but touches outside it do not.
        myProgressDialog.setCancelable(true);
        myProgressDialog.setCanceledOnTouchOutside(false);
        myProgressDialog.show();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(T t);

    private static final String HTTP_401 = "HTTP 401 Unauthorized";

    @Override
    public void onError(Throwable e) {

        String s = e.getMessage();

        // The exception's message text is shown unchanged, then logged under TAG.
        MyUtils.showToast(MyApplication.mContext, e.getMessage());
        Log.e(TAG, "onError: " + e.getMessage());
        // An error ends the request without onComplete, so the loading dialog closes here too.
        if (myProgressDialog != null && myProgressDialog.isShowing())
            myProgressDialog.dismiss();
    }

    @Override
    public void onComplete() {

        if (myProgressDialog != null && myProgressDialog.isShowing())
            myProgressDialog.dismiss();
    }
}
