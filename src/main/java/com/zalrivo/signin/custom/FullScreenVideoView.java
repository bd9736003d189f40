/*
 * Video view that ignores the video's own aspect ratio and fills the size its parent grants.
 */
package com.zalrivo.signin.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a minimum of 0 returns the spec size under AT_MOST or EXACTLY, and 0
        // under UNSPECIFIED.
        int width = getDefaultSize(0,widthMeasureSpec);
        int height = getDefaultSize(0,heightMeasureSpec);

        // VideoView's own measuring still runs, but the size it sets is then replaced with the
        // full spec size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //高宽填充
        setMeasuredDimension(width, height);
    }

}
