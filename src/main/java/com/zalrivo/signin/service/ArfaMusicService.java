/*
 * Plays a fixed list of five bundled audio assets in a started service that is driven by
 * broadcasts rather than by binding. The inner receiver turns control codes into play/pause, stop,
 * previous and next. It updates the status and the track index, then broadcasts both back. Each
 * track start goes through prepareAndPlay, which loads the asset into the shared player and starts
 * a thread running run(). That thread reads the playback position once a second until the track
 * ends. onDestroy unregisters the receiver, releases the player and clears it.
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

import java.io.IOException;

public class ArfaMusicService extends Service implements Runnable {
	/**
	 * Track order; current indexes into this array, and the previous and next cases wrap around
	 * its two ends.
	 */
	String[] musics = {
			"aerfa.m4a",
			"aerfa1.mp3",
			"aerfa2.mp3",
			"aerfa3.m4a",
			"aerfa4.mp3",
	};
	AssetManager amAerfa;//管理资产文件
	public static MediaPlayer myPlayer;
	MyArfaReceiver aefaServiceReceiver;
	//0x11停止，0x12播放中，0x13暂停
	int status = 0x11;
	int current = 0;
	//创建 Service对象时自动回调该方法
	@Override
	public void onCreate() {
		amAerfa = getAssets();
		//创建BroadcastReceiver
		aefaServiceReceiver = new MyArfaReceiver();
		//创建一IntentFilter
		IntentFilter filter = new IntentFilter();
		//指定BroadcastReceiver监听的Action
		filter.addAction("org.crazyit.action.CTL_ACTION1");
		//注册BroadcastReceiver
		registerReceiver(aefaServiceReceiver , filter);
		myPlayer = new MediaPlayer();
		super.onCreate();
	}


	private void prepareAndPlay(String music) {

		try {
			AssetFileDescriptor afd = amAerfa.openFd(music);
			// reset puts the player back in its idle state, which setDataSource requires whether
			// the last track was playing, paused or stopped.
			myPlayer.reset();
			//使用MediaPlayer加载指定的声音文件。
			myPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The player keeps its own copy of the descriptor.
			afd.close();
			myPlayer.prepare();
			myPlayer.start();

			new Thread(this).start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}



	public class MyArfaReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra yields -2, which matches no case, so the current state is still
			// broadcast back unchanged.
			int ctrl = intent.getIntExtra("control1" , -2);
			switch (ctrl){
				//如果Intent中传入control为1，将要播放或暂停
				case 1:
					if(status == 0x11){
						prepareAndPlay(musics[current]);
						status = 0x12;
					}
					else if(status == 0x12){
						myPlayer.pause();
						status = 0x13;
					}
					else if(status == 0x13){
						myPlayer.start();
						status = 0x12;
					}
					break;
				//如果Intent中传入control为2，将要停止播放
				case 2:
					if( status == 0x12 || status == 0x13)
					{
						myPlayer.stop();
						status = 0x11;
					}
					break;
				//如果Intent中传入control为3，将要上一首播放
				case 3:
					// With five tracks, previous from index 0 wraps to the last index, 4.
					if(current <=0){
						myPlayer.stop();
						current = musics.length -1;
						prepareAndPlay(musics[current]);
						status = 0x12;
					}else{
						myPlayer.stop();
						current--;
						prepareAndPlay(musics[current]);
						status = 0x12;
					}
					break;
				//如果Intent中传入control为4，将要下一首播放
				case 4:
					// Next from the last index, 4, wraps back to index 0.
					if(current >=musics.length - 1){
						myPlayer.stop();
						current = 0;
						prepareAndPlay(musics[current]);
						status = 0x12;
					}else{
						myPlayer.stop();
						current++;
						prepareAndPlay(musics[current]);
						status = 0x12;
					}
					break;
			}
			// This reply follows every control, including unknown codes, so listeners can resync
			// their view of status and index.
			Intent sendIntent = new Intent("org.crazyit.action.UPDATE_ACTION1");
			sendIntent.putExtra("update1", status);
			sendIntent.putExtra("current1", current);
			sendBroadcast(sendIntent);
		}
	}
	//Service销毁时回调该方法
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in onCreate and releases its player; null ends the
		// polling threads.
		unregisterReceiver(aefaServiceReceiver);
		myPlayer.release();
		myPlayer = null;
	}

	@Override
	public void run() {
		int CurrentPosition = 0 ;
		// The duration is read once when the thread starts, so the loop stops as soon as the
		// polled position reaches the length of the track that launched it.
		int total = myPlayer.getDuration();
		while(myPlayer != null && CurrentPosition<total)
		{
			try{
				Thread.sleep(1000);
				if(myPlayer != null)
				{
					CurrentPosition = myPlayer.getCurrentPosition();
				}
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}

		}

	}
	@Override
	public IBinder onBind(Intent intent) {
		// No binder is offered; all control goes through the broadcast receiver.
		return null;
	}
}
