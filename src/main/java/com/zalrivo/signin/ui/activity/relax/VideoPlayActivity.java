/*
 * Plays a video stored as an app resource, with a standard media controller, and loops it when it
 * ends. initData reads the resource id from the launching intent, builds the resource URI and
 * starts playback right away. The back button closes the screen and stops playback if it is still
 * running.
 */
package com.zalrivo.signin.ui.activity.relax;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalrivo.signin.R;
import com.zalrivo.signin.custom.FullScreenVideoView;
import com.zalrivo.signin.ui.activity.MyBasAppActivity;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

public class VideoPlayActivity extends MyBasAppActivity {
    
    @BindView(R.id.img_back) ImageView backImg;
    @BindView(R.id.play) ImageView playImg;
    @BindView(R.id.videoView) FullScreenVideoView videoView;
    @BindView(R.id.seekBar1) SeekBar mMusicPlayProgress;// 播放进度条
    
    static final int PLAY = 1;
    static final int STOP = 2;
    MediaController mMediaController;
    /**
     * Resource id from the "videoId" intent extra, or 0 when the extra is absent.
     */
    int videoId;// 媒体资源id
    // 播放状态
    int playState = 0;
    
    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_video_play;
    }
    
    @Override
    public void initializeView() {
        super.initializeView();
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
    }
    
    @Override
    public void initData() {
        super.initData();
        videoId = getIntent().getIntExtra("videoId", 0);
        mMediaController = new MediaController(this);
        String path = "android.resource://" + getPackageName() + "/" + videoId;
        videoView.setVideoURI(Uri.parse(path));
        mMediaController.setMediaPlayer(videoView);
        mMediaController.setVisibility(View.VISIBLE);
        videoView.setMediaController(mMediaController);
        // 播放状态改变，切换播放暂停UI
        playState = PLAY;
        videoView.requestFocus();
        videoView.start();
        playImg.setImageResource(R.mipmap.djs_icon_zanting);
        // 播放完成后循环播放
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on each completion makes the video loop until the screen is closed.
                videoView.requestFocus();
                videoView.start();
            }
        });
    }
    
    /**
     * 返回点击事件
     */
    @OnClick(R.id.img_back)
    public void backOnClicked() {
        finish();
        // finish() only asks for the activity to close, so the view is still present and playback
        // is stopped here if it is running.
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }
    
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    
    /**
     * 音乐控制点击事件
     */
    @OnClick(R.id.play)
    public void musicControlOnClicked() {
    }
}
