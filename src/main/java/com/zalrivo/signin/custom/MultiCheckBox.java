/*
 * Checkable frame that inflates an icon-and-text layout and switches its text, colour and icon
 * between a default and a checked look. Styled attributes are read once in the constructor, the
 * child views are then built and sized from the screen height, and applyTint paints the current
 * state; setChecked and toggle both go through applyTint, so the views track mChecked.
 */
package com.zalrivo.signin.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrivo.signin.R;
import com.zalrivo.signin.utils.GraphicUtils;

/**
 * 多选框
 */
public class MultiCheckBox extends FrameLayout implements Checkable {
    protected Context mContext;
    double screenHeight;
    private boolean mChecked = false;
    //选中后的颜色
    private int checkedColor;
    //未选中后的颜色
    private int defaultColor;

    //未选中后的图片
    private int imageRes;
    //选中后的图片
    private int checkImageRes;

    //未选中时的文本
    private String defaultText;

    //选中后的文本
    private String checkedText;

    private ImageView mCheckIcon;

    private TextView mCheckText;

    private float imageSize;
    private float fontSize;

    public MultiCheckBox(Context context) {
        this(context, null);
    }

    public MultiCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttrs(context, attributeSet, 0, 0);
    }

    /**
     * Reads every attribute before building the layout because initLayout uses imageRes and
     * defaultText; applyTint comes last since it needs the inflated views.
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiCheckBox,
                defStyleAttr, defStyleRes);

        defaultColor = typedArray.getColor(R.styleable.MultiCheckBox_deflaut_color, Color.GRAY);
        //未设置选中颜色时与未选中颜色相同
        checkedColor = typedArray.getColor(R.styleable.MultiCheckBox_checked_color, defaultColor);

        // -1 marks an absent resource; applyTint tests checkImageRes against it to choose between
        // swapping drawables and recolouring one icon.
        imageRes = typedArray.getResourceId(R.styleable.MultiCheckBox_checkbox_image, -1);

        checkImageRes = typedArray.getResourceId(R.styleable.MultiCheckBox_checked_image, -1);

        defaultText = typedArray.getString(R.styleable.MultiCheckBox_checkbox_text);

        checkedText = typedArray.getString(R.styleable.MultiCheckBox_checked_text);

        imageSize = typedArray.getDimensionPixelSize(R.styleable.MultiCheckBox_icon_size, -1);
        fontSize = typedArray.getDimensionPixelSize(R.styleable.MultiCheckBox_font_size, -1);

        // The typed array is recycled once all values are copied into fields, so it must not be
        // read after this line.
        typedArray.recycle();
        initLayout(context);
        setClipChildren(false);
        applyTint();
    }

    private void initLayout(Context context) {
        this.mContext = context;

        screenHeight = GraphicUtils.getScreenHeight(context);

        LayoutInflater.from(context).inflate(R.layout.view_check_button, this, true);

        mCheckIcon = findViewById(R.id.cb_image);
        mCheckText = findViewById(R.id.cb_text);

        // Needs checkbox_image set in the layout, since the -1 default is not a valid resource id
        // for this lookup.
        mCheckIcon.setImageDrawable(ContextCompat.getDrawable(mContext, imageRes));
        mCheckText.setText(defaultText);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCheckIcon.getLayoutParams();

        // The icon side scales with screen height against a 2560-pixel reference: a
        // 1920-pixel-high screen gives 1920 / 2560 * 84 = 63 pixels, used for both width and
        // height.
        layoutParams.width = (int) ((screenHeight / 2560) * 84);
        layoutParams.height = layoutParams.width;
        layoutParams.bottomMargin = GraphicUtils.dp2px(7);
        layoutParams.topMargin = GraphicUtils.dp2px(7);

        // Text size keeps the 48 to 84 ratio to the icon: a 63-pixel icon gives (63 / 84) * 48 =
        // 36 pixels.
        mCheckText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((layoutParams.height / (double) 84) * 48));

        mCheckIcon.setLayoutParams(layoutParams);

    }

    @Override
    public void setChecked(boolean checked) {
        // Returning early when the state is unchanged skips reloading the drawable and resetting
        // the text.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        applyTint();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public void applyTint() {
        if (!TextUtils.isEmpty(checkedText)) {
            mCheckText.setText(mChecked ? checkedText : defaultText);
        }
        mCheckText.setTextColor(mChecked ? checkedColor : defaultColor);
        // With a checked image the icon swaps between two drawables; without one, the single icon
        // is recoloured by a colour filter instead.
        if (checkImageRes != -1) {
            mCheckIcon.setImageDrawable(ContextCompat.getDrawable(mContext, !mChecked ? imageRes : checkImageRes));
        } else {
            mCheckIcon.setColorFilter(mChecked ? checkedColor : defaultColor);
        }
    }
}
