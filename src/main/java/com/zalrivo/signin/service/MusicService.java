/*
 * Plays a fixed list of eight bundled audio assets in a started service that is controlled through
 * broadcasts. It keeps the static seek bar of MusicBox in step with playback. Its receiver turns
 * control codes into play/pause, stop, previous and next, then broadcasts the status and track
 * index back. prepareAndPlay loads a track into the shared player and sets the seek bar maximum to
 * the track length. It then starts a thread that sets the bar's progress from the player position
 * once a second, until the track ends or onDestroy clears the player.
 */
package com.zalrivo.signin.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.zalrivo.signin.ui.activity.relax.MusicBox;

import java.io.IOException;

public class MusicService extends Service implements Runnable {
	String[] musics = {
			"sleep.m4a",
			"sleep1.mp3",
			"sleep3.m4a",
			"sleep5.m4a",
			"sleep7.m4a",
			"sleep8.m4a",
			"sleep9.m4a",
			"sleep10.m4a",
	};
	AssetManager am;//管理资产文件
	public static MediaPlayer mPlayer;
	MyReceiver serviceReceiver;
	//0x11停止，0x12播放中，0x13暂停
	int status = 0x11;
	int current = 0;
	//创建 MusicService对象时自动回调该方法
	@Override
	public void onCreate() {
		am = getAssets();
		//创建BroadcastReceiver
		serviceReceiver = new MyReceiver();
		//创建一IntentFilter
		IntentFilter filter = new IntentFilter();
		//指定BroadcastReceiver监听的Action
		filter.addAction("org.crazyit.action.CTL_ACTION");
		//注册BroadcastReceiver
		registerReceiver(serviceReceiver , filter);
		mPlayer = new MediaPlayer();
		super.onCreate();
	}


	private void prepareAndPlay(String music) {

		try {
			AssetFileDescriptor afd = am.openFd(music);
			mPlayer.reset();
			//使用MediaPlayer加载指定的声音文件。
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The player keeps its own copy of the descriptor.
			afd.close();
			mPlayer.prepare();
			mPlayer.start();
			// Max and progress use the same units, because both come from the player's duration
			// and position; this call must follow prepare, since only then is the duration known.
			MusicBox.audioSeekBar.setMax(mPlayer.getDuration());
			new Thread(this).start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}



	public class MyReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// A default of -1 matches no case, so a broadcast without the extra only echoes the
			// current state.
			int ctrl = intent.getIntExtra("control" , -1);
			switch (ctrl){
				//如果Intent中传入control为1，将要播放或暂停
				case 1:
					// From stopped, play reloads the current track from its start rather than
					// resuming, because a stopped MediaPlayer must be prepared again before it can
					// start.
					if(status == 0x11){
						prepareAndPlay(musics[current]);
						status = 0x12;
					}
					else if(status == 0x12){
						mPlayer.pause();
						status = 0x13;
					}
					else if(status == 0x13){
						mPlayer.start();
						status = 0x12;
					}
					break;
				//如果Intent中传入control为2，将要停止播放
				case 2:
					if( status == 0x12 || status == 0x13)
					{
						mPlayer.stop();
						status = 0x11;
					}
					break;
				//如果Intent中传入control为3，将要上一首播放
				case 3:
					// Previous from index 0 wraps to the last of the eight tracks, index 7.
					if(current <=0){
						mPlayer.stop();
						current = musics.length -1;
						prepareAndPlay(musics[current]);
						status = 0x12;
					}else{
						mPlayer.stop();
						current--;
						prepareAndPlay(musics[current]);
						status = 0x12;
					}
					break;
				//如果Intent中传入control为4，将要下一首播放
				case 4:
					// Next from index 7 wraps back to index 0.
					if(current >=musics.length - 1){
						mPlayer.stop();
						current = 0;
						prepareAndPlay(musics[current]);
						status = 0x12;
					}else{
						mPlayer.stop();
						current++;
						prepareAndPlay(musics[current]);
						status = 0x12;
					}
					break;
			}
			Intent sendIntent = new Intent("org.crazyit.action.UPDATE_ACTION");
			sendIntent.putExtra("update", status);
			sendIntent.putExtra("current", current);
			sendBroadcast(sendIntent);
		}
	}
	//Service销毁时回调该方法
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in onCreate and releases its player; null ends the
		// polling threads.
		unregisterReceiver(serviceReceiver);
		mPlayer.release();
		mPlayer = null;
	}

	@Override
	public void run() {
		int CurrentPosition = 0 ;
		// This is the duration of the track that started this thread; once the position reaches
		// it, the loop ends and the bar stops moving.
		int total = mPlayer.getDuration();
		while(mPlayer != null && CurrentPosition<total)
		{
			try{
				Thread.sleep(1000);
				if(mPlayer != null)
				{
					CurrentPosition = mPlayer.getCurrentPosition();
				}
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
			// This runs even after an interrupted sleep, in which case it repeats the last
			// position read.
			MusicBox.audioSeekBar.setProgress(CurrentPosition);
		}

	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
