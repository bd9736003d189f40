/*
 * Shows a screen of six animated exercise images, each loaded by Glide from a drawable resource
 * into its own ImageView. The base activity calls initializeView to set the title bar and status
 * bar, and initData to start the six loads. ButterKnife fills the six view fields from the layout
 * returned by thisLayoutResourceId before they are used. loadGif attaches a listener that limits
 * how many times each GIF loops.
 */
package com.zalrivo.signin.ui.activity.relax;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalrivo.signin.R;
import com.zalrivo.signin.ui.activity.MyBasAppActivity;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

public class ActionRelaxActivity extends MyBasAppActivity {
    @BindView(R.id.iv_action1)
    ImageView action1;
    @BindView(R.id.iv_action2)
    ImageView action2;
    @BindView(R.id.iv_action3)
    ImageView action3;
    @BindView(R.id.iv_action4)
    ImageView action4;
    @BindView(R.id.iv_action5)
    ImageView action5;
    @BindView(R.id.iv_action6)
    ImageView action6;

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("一起来放松",true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
    }

    @Override
    public void initData() {
        // Each drawable is paired with the view bound to the matching iv_action id. The loads are
        // independent of each other, so their order does not matter.
        loadGif(R.drawable.action1,action1);
        loadGif(R.drawable.action2,action2);
        loadGif(R.drawable.action3,action3);
        loadGif(R.drawable.action4,action4);
        loadGif(R.drawable.action5,action5);
        loadGif(R.drawable.action6,action6);
    }

    /**
     * Loads one drawable resource into the given view. Glide.with(this) ties the request to this
     * activity's lifecycle.
     */
    private void loadGif(int resId,ImageView view){
        Glide.with(this)
                .load(resId)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its default failure handling
                        // for the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Only an animated resource arrives as a GifDrawable, so a static image
                        // passes through untouched. setLoopCount(30) makes the GIF stop after 30
                        // plays instead of repeating endlessly.
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(30);
                        }
                        // Returning false leaves it to Glide to put the drawable into the view.
                        return false;
                    }
                })
                .into(view);
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_aciton_relax;
    }
}
