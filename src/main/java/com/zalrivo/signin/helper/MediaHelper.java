package com.zalrivo.signin.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.zalrivo.signin.R;

/**
 * One static player is shared by all callers. Each playRing call replaces the field with a new
 * instance.
 */
public class MediaHelper {

	private static MediaPlayer mMediaPlayer;

	public static void playRing(Context context){
		try {
			Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			// When no default alarm sound exists, the bundled R.raw.alarm is used instead.
			if(alert==null){
				alert = Uri.parse("android.resource://" + context.getPackageName()
						+ "/" + R.raw.alarm);
			}
			stopRing();
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(context, alert);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			mMediaPlayer.setLooping(false);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			stopRing();
		}
		
	    
	}
	
	public static void stopRing(){
		// Stops the player while it is playing, and releases it also once the ring has finished.
		if (null != mMediaPlayer) {
    		if (mMediaPlayer.isPlaying()) {
    			mMediaPlayer.stop();
    		}
    		mMediaPlayer.release();
    		mMediaPlayer = null;
    	}
	}
}
