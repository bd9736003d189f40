/*
 * An empty grant array, which Android gives when the request is interrupted, counts as denied; the
 * emitter gets one value, then completes.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.ObservableEmitter;

/**
 * Part of the RxPermissions stand-in: a view-less fragment that asks for permissions, emits the
 * answer and removes itself.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 0x52;

    private ObservableEmitter<Boolean> emitter;

    static void request(FragmentActivity activity, String[] permissions, ObservableEmitter<Boolean> emitter) {
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fragment.emitter = emitter;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, RxPermissionsFragment.class.getName())
                .commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            all &= result == PackageManager.PERMISSION_GRANTED;
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (emitter != null) {
            emitter.onNext(all);
            emitter.onComplete();
        }
    }
}
