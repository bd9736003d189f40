/*
 * Runs the same broadcast protocol as ArfaMusicBox for MusicService, but with the keys "control"
 * and "update". It also adds a seek bar, which is sized from MusicService.mPlayer when that player
 * already exists. Taps send command codes under CTL_ACTION, and the receiver turns "update" codes
 * into the play button image, isPlay and status. The seek bar listener pauses, seeks and restarts
 * the service's static player directly.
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
import android.widget.TextView;

import com.zalrivo.signin.R;
import com.zalrivo.signin.service.MusicService;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

public class MusicBox extends Activity implements View.OnClickListener {
    public static final String UPDATE_ACTION = "org.crazyit.action.UPDATE_ACTION";				//更新动作
    public static final String CTL_ACTION = "org.crazyit.action.CTL_ACTION";					//控制动作
    
    ImageView play,pre,next,img_back;
    int status = 17;
    
    private boolean isPlay = false;
    
    TextView title,author;
    /**
     * Static, so other code can reach the bar through the class; it holds whichever bar the most
     * recent onCreate found.
     */
    public static	SeekBar	 audioSeekBar;
    ActivityReceiver activityReceiver;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        setContentView(R.layout.activity_video_play);

        //获取各按钮
        play = findViewById(R.id.play);
        title = findViewById(R.id.tv_title);
        author = findViewById(R.id.author);
        audioSeekBar = findViewById(R.id.seekBar1);
        pre = findViewById(R.id.pre);
        next = findViewById(R.id.next);
        img_back = findViewById(R.id.img_back);
        //为按钮的单击事件添加监听器
        play.setOnClickListener(this);
        pre.setOnClickListener(this);
        next.setOnClickListener(this);
        img_back.setOnClickListener(this);
        //为进度条的改变事件添加监听器
        audioSeekBar.setOnSeekBarChangeListener
            (new SeekBarChangeEvent());
        // The player may not exist yet, and then the bar keeps its layout defaults. Max and
        // progress use the player's own time units, so a later seekTo(progress) maps back
        // directly: with a 180000 duration, dragging to mid-bar seeks to 90000.
        if(MusicService.mPlayer != null)
        {
        	audioSeekBar.setMax(MusicService.mPlayer.getDuration());
       		audioSeekBar.setProgress(MusicService.mPlayer.getCurrentPosition());
        }
        activityReceiver = new ActivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_ACTION);
        //注册广播接收者
        registerReceiver(activityReceiver, filter);
        //启动后台Service
        startService(new Intent(this, MusicService.class));
        
    }
    /**
     * Only calls through to super; no extra work on resume.
     */
    protected void onResume()
    {
    	super.onResume();
    }
    /**
     * Only calls through to super; playback is not paused when the screen leaves the foreground.
     */
    protected void onPause()
    {
    	super.onPause();
    }
    @Override
    public void onClick(View source) {
        
    	// The command codes under "control" are 1 for play, 2 for stop, 3 for previous and 4 for
    	// next.
    	Intent intent = new Intent(CTL_ACTION);
        switch (source.getId()) {
            case R.id.play:
                intent.putExtra("control", 1);
                break;
            case R.id.next:
                intent.putExtra("control", 4);
                break;
            case R.id.pre:
                intent.putExtra("control", 3);
                break;
            case R.id.stop:
                intent.putExtra("control", 2);
                break;
            case R.id.img_back:
            	finish();
            	break;
        }
        // Also runs for img_back, when the intent carries no "control" extra.
        sendBroadcast(intent);
    }
    //BroadcastReceiver内部类
    public class ActivityReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as -1 and matches no case, so the button keeps its image.
            int update = intent.getIntExtra("update", -1);
            int current = intent.getIntExtra("current", -1);

            switch (update)
            {
            // Codes 17 and 19 both show the same image and clear isPlay; only 18 marks playback as
            // running.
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


    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener	//拖动条进度改变事件侦听器
    {
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser)
        {
            // Only user drags seek. Progress changes made from code pass through without touching
            // playback.
            if (fromUser == true)	//判断此次进度改变是否是用户操作所致
            {
            	// progress is in the same units as getDuration, because onCreate set the bar's max
            	// from it.
            	MusicService.mPlayer.seekTo(progress);	//重新设定当前音频播放位置
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar)	//开始拖动
        {
            //设置为暂停
            MusicService.mPlayer.pause();
        }

        public void onStopTrackingTouch(SeekBar seekBar)	//停止拖动
        {
        	MusicService.mPlayer.start();
        }
    }
    /**
     * Only calls through to super; the receiver stays registered until onDestroy.
     */
    protected void onStop()
    {
    	super.onStop();
    }
    protected void onDestroy()	//销毁事件
    {
    	// The order here is super, then unregister, then the final play-code broadcast when isPlay
    	// is set. Each step still runs before the method returns.
    	super.onDestroy();
    	unregisterReceiver(activityReceiver);
    	//动态获取当前播放状态，若正在播放则先停止播放
        if(isPlay)
    	{
    		Intent intent = new Intent(CTL_ACTION);
            intent.putExtra("control", 1);
            sendBroadcast(intent);
            isPlay = false;
    	}
    }
}
