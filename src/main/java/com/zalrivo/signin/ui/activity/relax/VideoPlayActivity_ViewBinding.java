/*
 * Binds VideoPlayActivity's fields to its layout views and sends clicks on the back and play
 * images to backOnClicked and musicControlOnClicked. Both clickable views are kept in fields, so
 * unbind can remove their listeners after clearing the activity's view references. A second unbind
 * throws.
 */
package com.zalrivo.signin.ui.activity.relax;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;
import com.zalrivo.signin.custom.FullScreenVideoView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    private VideoPlayActivity target;

    /**
     * The back image view, kept so unbind can detach its listener.
     */
    private View view2131296634;
    /**
     * The play image view, kept for the same reason.
     */
    private View view2131296910;

    public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
        // Searches the whole activity window when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
        this.target = target;

        View view;
        // Looked up once, then cast for the field and given a debouncing listener that drops rapid
        // repeat clicks.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'backImg' and method 'backOnClicked'");
        target.backImg = Utils.castView(view, R.id.img_back, "field 'backImg'", ImageView.class);
        view2131296634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backOnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.play, "field 'playImg' and method 'musicControlOnClicked'");
        target.playImg = Utils.castView(view, R.id.play, "field 'playImg'", ImageView.class);
        view2131296910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.musicControlOnClicked();
            }
        });
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FullScreenVideoView.class);
        target.mMusicPlayProgress = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'mMusicPlayProgress'", SeekBar.class);
    }

    @Override
    public void unbind() {
        VideoPlayActivity target = this.target;
        // target is set to null below, so this check catches a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.playImg = null;
        target.videoView = null;
        target.mMusicPlayProgress = null;

        // Detaching the listeners stops these views from calling back into a closed activity.
        view2131296634.setOnClickListener(null);
        view2131296634 = null;
        view2131296910.setOnClickListener(null);
        view2131296910 = null;
    }
}
