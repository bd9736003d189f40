/*
 * Shows a swipeable intro of three full-screen images with a tab indicator, and leaves for
 * HomeActivity either on a tap on the last page or on a leftward drag made while the last page is
 * showing. The adapter builds one plain view per image, and the page-change listener keeps
 * isLastPage current. The activity's touch listener, attached to the pager and to each page,
 * compares each move with the x recorded on the preceding down event. Leaving always starts
 * HomeActivity and finishes this activity.
 */
package com.zalrivo.signin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.view.indicator.Indicator;
import com.common.view.indicator.IndicatorViewPager;
import com.zalrivo.signin.R;
import com.zalrivo.signin.utils.MyUtils;

/**
 * 启动页引导界面
 */
public class GuideActivity extends AppCompatActivity implements View.OnTouchListener {

    //判断当前是否为最后一页
    private boolean isLastPage = false;
    //记录当前触摸事件的x坐标
    private float lastX;

    private IndicatorViewPager indicatorViewPager;
    /**
     * Page order and count come from this array: its length is the page count and its last index
     * is the final page.
     */
    private int[] images = {R.mipmap.image_default1,R.mipmap.image_default2,R.mipmap.image_default3};
    /**
     * Set in initView before the adapter is attached; getViewForTab relies on it being non-null.
     */
    private LayoutInflater inflate;
    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter(){

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Every tab uses the same inflated layout; position plays no part.
            if (convertView == null){
                convertView = inflate.inflate(R.layout.tab_guide,container,false);
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null){
                convertView = new View(getApplicationContext());
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // Reset on every call, since a reused view may still carry another page's image.
            convertView.setBackgroundResource(images[position]);

            jumpToMainActivityWhenOnClickInLastPage(position, convertView);
            // The page receives the finger's down event, which records where a swipe starts.
            convertView.setOnTouchListener(GuideActivity.this);

            return convertView;
        }

        /**
         * 当引导页面滑动到最后一页时，单击跳转到HomeActivity
         * @param position
         * @param convertView
         */
        private void jumpToMainActivityWhenOnClickInLastPage(final int position, View convertView) {
            // A new listener is set on each bind and captures the current position, so a reused
            // view never keeps an older page's check.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == images.length-1){
                        startMainActivity();
                    }
                }
            });
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public int getItemPosition(Object object) {
            //这是ViewPager适配器的特点,有两个值 POSITION_NONE，POSITION_UNCHANGED，默认就是POSITION_UNCHANGED,
            //表示数据没变化不用更新.notifyDataChange的时候重新调用getViewForPage
            return PagerAdapter.POSITION_NONE;
        }


    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        super.onCreate(savedInstanceState);

        initView();
    }

    protected void initView() {
        //设置沉浸式状态栏
        MyUtils.setImmersionBar(this);

        ViewPager viewPager = findViewById(R.id.guide_viewPager);
        Indicator indicator = findViewById(R.id.guide_indicator);
        // Once the pager takes over a drag, later move events reach this listener rather than the
        // page's, so lastX is shared between the two listeners.
        viewPager.setOnTouchListener(this);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getApplicationContext());

        indicatorViewPager.setAdapter(adapter);

        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // The swipe check is armed only while the last page shows.
                isLastPage = currentItem == images.length - 1;
            }
        });



    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        jumpToMainActivityWhenSlippingInLastPage(event);
        // Returning false leaves the event unconsumed, so the pager still scrolls and page clicks
        // still fire.
        return false;
    }

    /**
     * 当滑动到最后一页时，继续滑动跳转到home界面
     * @param event
     */
    private void jumpToMainActivityWhenSlippingInLastPage(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            lastX = event.getX();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE){
            // A move counts as a forward swipe when x falls more than 100 px short of lastX. For
            // example, lastX 600 and x 450 gives 150 > 100.
            if (lastX-event.getX() > 100 && isLastPage){
                startMainActivity();
            }
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from HomeActivity does not
        // return here.
        finish();
    }
}
