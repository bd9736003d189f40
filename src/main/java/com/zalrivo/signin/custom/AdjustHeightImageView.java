/*
 * Image view that keeps the width it is offered and sets its height to match the drawable's aspect
 * ratio, falling back to normal measuring when no drawable is set.
 */
package com.zalrivo.signin.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AdjustHeightImageView extends AppCompatImageView {
    public AdjustHeightImageView(Context context) {
        super(context);
    }

    public AdjustHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取imageview的图像
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            // Example: a 1080-pixel width and a 400 by 300 drawable give a height of ceil(1080 *
            // 300 / 400) = 810; the float division keeps the fraction until ceil rounds it up.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            //按图像的宽高比例计算高度
            int height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            //重新设置宽高
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

}
