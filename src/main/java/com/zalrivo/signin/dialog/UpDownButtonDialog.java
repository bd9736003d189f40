/*
 * Reuses MyDialog unchanged except for the dialog_rectangle_top_down_button layout, with
 * newInstance packing an image id and content text into the fragment arguments under the keys
 * "imageId" and "content".
 */
package com.zalrivo.signin.dialog;

import android.os.Bundle;

import com.zalrivo.signin.R;

public class UpDownButtonDialog extends MyDialog {

    public static UpDownButtonDialog newInstance(int imageId, String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("imageId", imageId);
        UpDownButtonDialog fragment = new UpDownButtonDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_rectangle_top_down_button;
    }
}
