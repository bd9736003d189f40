/*
 * Drives a background music service through broadcasts. Button taps send a CTL_ACTION intent
 * carrying a command code under "control1". The service reports back with UPDATE_ACTION intents,
 * and the inner receiver reads their "update1" value to swap the play button image and set isPlay
 * and status. onCreate registers the receiver before starting ArfaMusicService, so updates sent as
 * the service starts can arrive, and onDestroy unregisters it. The seek bar listener calls the
 * service's static player directly instead of broadcasting.
 */
package com.zalrivo.signin.ui.activity.relax;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalrivo.signin.R;
import com.zalrivo.signin.service.ArfaMusicService;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

public class ArfaMusicBox extends Activity implements View.OnClickListener {
    /**
     * These action strings and the keys control1/update1 differ from MusicBox's, so the two
     * screens and their services do not receive each other's broadcasts.
     */
    public static final String UPDATE_ACTION = "org.crazyit.action.UPDATE_ACTION1";				//更新动作
    public static final String CTL_ACTION = "org.crazyit.action.CTL_ACTION1";					//控制动作
    
    ImageView play,pre,next,img_back;
    /**
     * Holds the last state code the service reported. It starts at 17, the code that shows the
     * play image.
     */
    int status = 17;
    
    /**
     * Becomes true only when an update of 18 arrives; onDestroy reads it to decide whether to send
     * a final command.
     */
    private boolean isPlay = false;
    
    ActivityReceiver activityReceiver;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_sleep);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        //获取各按钮
        play = findViewById(R.id.play);
        pre = findViewById(R.id.pre);
        next = findViewById(R.id.next);
        img_back = findViewById(R.id.img_back);
        //为按钮的单击事件添加监听器
        play.setOnClickListener(this);
        pre.setOnClickListener(this);
        next.setOnClickListener(this);
        img_back.setOnClickListener(this);
        
        // The receiver is registered at runtime, so it only receives between here and
        // unregisterReceiver in onDestroy.
        activityReceiver = new ActivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_ACTION);
        //注册广播接收者
        registerReceiver(activityReceiver, filter);
        //启动后台Service
        startService(new Intent(this, ArfaMusicService.class));
    }

    @Override
    public void onClick(View source) {
        
        // Every branch shares one intent. The command codes under control1 are 1 for play, 2 for
        // stop, 3 for previous and 4 for next.
        Intent intent = new Intent(CTL_ACTION);
        switch (source.getId()) {
            case R.id.play:
                intent.putExtra("control1", 1);
                break;
            case R.id.next:
                intent.putExtra("control1", 4);
                break;
            case R.id.pre:
                intent.putExtra("control1", 3);
                break;
            case R.id.stop:
                intent.putExtra("control1", 2);
                break;
            case R.id.img_back:
                finish();
                break;
        }
        // Runs for every tap, including img_back. In that case the intent carries no control1
        // extra.
        sendBroadcast(intent);
    }
    //BroadcastReceiver内部类
    public class ActivityReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as -1, which matches no case, so the button is left unchanged.
            // current1 defaults to -1 the same way.
            int update = intent.getIntExtra("update1", -1);
            int current = intent.getIntExtra("current1", -1);

            switch (update)
            {
            // Codes 17 and 19 set the same image and clear isPlay, and differ only in the stored
            // status. Code 18 is the only one that marks playback as running.
            case 17:
            	play.setImageResource(R.mipmap.zhumian_icon_bofnag);
            	status = 17;
            	isPlay = false;
            	break;
            case 18:
                //设置播放按钮的背景
            	play.setImageResource(R.mipmap.zhumian_icon_zaiting);
            	isPlay = true;
            	status = 18;
                
            	break;
            case 19:
            	play.setImageResource(R.mipmap.zhumian_icon_bofnag);
            	isPlay = false;
            	status = 19;
            	break;
            	
            }

        }
    }

    /**
     * Forwards seek bar gestures straight to ArfaMusicService.myPlayer: pause on touch, seek on a
     * user drag, resume on release. Because only changes with fromUser true seek, progress set
     * from code does not move playback.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener	//拖动条进度改变事件侦听器
    {
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser)
        {
            if (fromUser == true)	//判断此次进度改变是否是用户操作所致
            {
                ArfaMusicService.myPlayer.seekTo(progress);	//重新设定当前音频播放位置
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar)	//开始拖动
        {
            //设置为暂停
            ArfaMusicService.myPlayer.pause();
        }

        public void onStopTrackingTouch(SeekBar seekBar)	//停止拖动
        {
            ArfaMusicService.myPlayer.start();
        }
    }
    protected void onDestroy()	//销毁事件
    {
        //动态获取当前播放状态，若正在播放则先停止播放
        if(isPlay)
    	{
    		Intent intent = new Intent(CTL_ACTION);
            intent.putExtra("control1", 1);
            sendBroadcast(intent);
            isPlay = false;
    	}
        // Balances the registration in onCreate; a receiver left registered past destruction is
        // leaked by Android.
        unregisterReceiver(activityReceiver);
            super.onDestroy();
    }
}
