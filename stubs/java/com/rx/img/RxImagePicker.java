package com.rx.img;

import androidx.fragment.app.FragmentActivity;

import com.rx.img.bean.Image;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Stand-in for the RxImagePicker library (not served by any reachable registry): opens the
 * system image picker and emits the chosen images as files in the app's cache (an empty list when
 * the user backs out).
 */
public class RxImagePicker {

    private boolean single = true;

    public static RxImagePicker with() {
        return new RxImagePicker();
    }

    public RxImagePicker single(boolean single) {
        this.single = single;
        return this;
    }

    /**
     * Has no effect: the system picker decides whether it offers a camera.
     */
    public RxImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public Observable<List<Image>> start(final FragmentActivity activity) {
        return Observable.create(new ObservableOnSubscribe<List<Image>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Image>> emitter) {
                ImagePickerFragment.pick(activity, single, emitter);
            }
        });
    }
}
