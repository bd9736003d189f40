/*
 * Plays a video resource in a loop in a full-screen video view. The resource id comes in as the
 * "videoId" intent extra and becomes an android.resource URI for the view, with a MediaController
 * attached as the control bar. Playback starts in initData, and a completion listener restarts it
 * each time it ends. The back button closes the screen and stops playback if it is still running.
 */
package com.zalrivo.signin.ui.activity.relax;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalrivo.signin.R;
import com.zalrivo.signin.custom.FullScreenVideoView;
import com.zalrivo.signin.ui.activity.MyBasAppActivity;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

public class SleepVideoActivity extends MyBasAppActivity {
    @BindView(R.id.img_back)
    ImageView backImg;
    @BindView(R.id.play)
    ImageView playImg;
    @BindView(R.id.videoView)
    FullScreenVideoView videoView;
    MediaController mMediaController;

    /**
     * Set to PLAY when playback starts; PLAY and STOP are the values it is compared against.
     */
    int playState = 0;
    static final int PLAY = 1;
    static final int STOP = 2;
    int videoId;

    @Override
    public void initializeView() {
        super.initializeView();
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to 0 when the extra is missing, and the URI then ends in /0.
        videoId = getIntent().getIntExtra("videoId", 0);
        mMediaController =  new MediaController(this);
        String idPath = "android.resource://" + getPackageName() + "/" + videoId;
        //添加视频播放控制条
        videoView.setVideoURI(Uri.parse(idPath));
        // The controller drives the video view, and the view shows the controller's bar when
        // touched.
        mMediaController.setMediaPlayer(videoView);
        mMediaController.setVisibility(View.VISIBLE);
        videoView.setMediaController(mMediaController);
        //开始播放视频
        playState = PLAY;
        videoView.requestFocus();
        videoView.start();
        //设置暂停按钮的背景
        playImg.setImageResource(R.mipmap.djs_icon_zanting);

        // Restarting on every completion makes the video loop with no limit on the number of
        // repeats.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //循环播放
                videoView.requestFocus();
                videoView.start();
            }
        });

    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_video_sleep;
    }

    @OnClick(R.id.img_back)
    public void backOnClicked() {
        // finish() only schedules the close, so the stopPlayback check below still runs while the
        // view is alive.
        finish();
        if(videoView.isPlaying()){
            videoView.stopPlayback();
        }
    }

    @OnClick(R.id.play)
    public void musicControlOnClicked() {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
