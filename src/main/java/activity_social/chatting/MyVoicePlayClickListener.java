/*
 * Plays one chat message's voice clip when its bubble is tapped and animates the bubble's speaker
 * icon while it plays. The static isPlaying and currentPlayListener are shared by every instance,
 * so onClick first stops a clip started from another bubble, and a second tap on the playing
 * message only stops it. playVoice sets up MediaPlayer and audio routing, records the message id
 * in the MyChat2 activity, starts the animation and acks received one-to-one messages.
 * stopPlayVoice undoes this and refreshes the adapter. Received clips whose download failed are
 * fetched again rather than played.
 */
package activity_social.chatting;

import activity_social.mychat.MyChat2;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.zalrevan.yourworld.R;

import java.io.File;

public class MyVoicePlayClickListener implements View.OnClickListener {

	EMMessage message;
	VoiceMessageBody voiceBody;
	TextView voiceIconView;

	private BaseAdapter adapter;
	Activity activity;
	private ChatType chatType;
	private static final String TAG = "VoicePlayClickListener";
	MediaPlayer mediaPlayer = null;
	public static boolean isPlaying = false;
	public static MyVoicePlayClickListener currentPlayListener = null;
	
	/**
	 * The icon side follows the message direction: received messages show the from-icon on the
	 * left with flag true, sent ones the to-icon on the right with flag false. update reads flag
	 * to keep every frame on the same side.
	 */
	public MyVoicePlayClickListener(EMMessage message, TextView v,TextView iv_read_status,
			BaseAdapter adapter, Activity activity, String username) {
		this.message = message;
		voiceBody = (VoiceMessageBody) message.getBody();
		this.adapter = adapter;
		voiceIconView = v;
		//左右环绕方式相反
		this.activity = activity;
		chatType = message.getChatType();
		if(message.direct==Direct.RECEIVE){
			voiceIconView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chatfrom_voice_playing, 0, 0, 0);
			flag = true;
		}else{
			flag = false;
			voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.chatto_voice_playing,0);
		}
	}
	Handler mHandler = new Handler();
	/**
	 * Delay in milliseconds between animation frames.
	 */
	private int TIME=200;
	private int mstyle=1;
	/**
	 * Cycles mstyle through 1, 2, 3, 0, 1, ... and reposts itself until stopPlayVoice removes it.
	 * From a fresh start, frames f1, f2 and f3 show at 200, 400 and 600 ms and the resting icon at
	 * 800 ms. mstyle is never reset, so a later playback picks up the cycle where the last one
	 * stopped.
	 */
	private Runnable mPollTask = new Runnable() {
		public void run() {
			update(mstyle);
			if(mstyle<3){
				mstyle++;
			}else{
				mstyle = 0;
			}
			mHandler.postDelayed(mPollTask, TIME);
		}
	};
	Boolean flag = true;
	/**
	 * Frame 0 is the resting icon and 1 to 3 are the playing frames; any other value leaves the
	 * icon unchanged.
	 */
	private void update(int mstyle){
		switch (mstyle) {
		case 0:
			if(flag){
				voiceIconView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chatfrom_voice_playing, 0, 0, 0);
			}else{
				voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.chatto_voice_playing,0);
			}
			break;
		case 1:
			if(flag){
				voiceIconView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chatfrom_voice_playing_f1, 0, 0, 0);
			}else{
				voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.chatto_voice_playing_f1,0);
			}
			break;
		case 2:
			if(flag){
				voiceIconView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chatfrom_voice_playing_f2, 0, 0, 0);
			}else{
				voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.chatto_voice_playing_f2,0);
			}
			break;
		case 3:
			if(flag){
				voiceIconView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chatfrom_voice_playing_f3, 0, 0, 0);
			}else{
				voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.chatto_voice_playing_f3,0);
			}
			break;
		default:
			break;
		}
	}

	public void stopPlayVoice() {
		voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.chatto_voice_playing,0);
		mHandler.removeCallbacks(mPollTask);
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceIconView
					.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chatfrom_voice_playing, 0, 0, 0);
		} else {
			voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.mipmap.chatto_voice_playing, 0);
		}
		// stop play voice
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
		((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
		((MyChat2)activity).playMsgId = null;
		adapter.notifyDataSetChanged();
	}

	/**
	 * A missing file returns before any shared state or audio routing is changed.
	 */
	public void playVoice(String filePath) {
		if (!(new File(filePath).exists())) {
			return;
		}
		((MyChat2)activity).playMsgId = message.getMsgId();

		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		// Speaker setting on: play through the loudspeaker on the ring stream. Off: switch to
		// in-call mode and the voice-call stream, so sound goes to the earpiece. The stream type
		// is set before prepare, as MediaPlayer requires.
		if (MyChat2.getSettingMsgSpeaker) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		} else {
			audioManager.setSpeakerphoneOn(false);//关闭扬声器
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			//把声音设定成播放到听筒上
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Released and nulled here so the stopPlayVoice call that follows does
							// not stop or release it a second time.
							mediaPlayer.release();
							mediaPlayer = null;
							stopPlayVoice(); // stop animation
						}

					});
			// Reached only after setDataSource and prepare succeed; if either throws, the outer
			// catch swallows it and playback never starts.
			isPlaying = true;
			currentPlayListener = this;
			mediaPlayer.start();
			showAnimation();

			// 如果是接收的消息
			if (message.direct == EMMessage.Direct.RECEIVE) {
				try {
					// isAcked is set before sending, so the ack is tried only once per message. It
					// goes back to false if sending throws, so a later play tries again. Group
					// chat messages are only flagged locally, with no ack sent.
					if (!message.isAcked) {
						message.isAcked = true;
						// 发送已读回执
						if (chatType != ChatType.GroupChat) {
							EMChatManager.getInstance().ackMessageRead(
									message.getFrom(), message.getMsgId());
						}
					}
				} catch (Exception e) {
					message.isAcked = false;
				}

			}

		} catch (Exception e) {

		}
	}

	private void start() {
		mHandler.postDelayed(mPollTask, TIME);
	}
	
	private void showAnimation() {
		start();
		// 播放动画
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceIconView
					.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chatfrom_voice_playing, 0, 0, 0);
			flag = true;
		} else {
			flag = false;
			voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.chatto_voice_playing,0);
		}
	}

	@Override
	public void onClick(View v) {
		String st=activity.getResources().getString(R.string.Is_download_voice_click_later);
		// If this same message is playing, a tap just stops it and returns. If another clip is
		// playing, it is stopped through currentPlayListener and this clip then starts.
		if (isPlaying) {
			if(((MyChat2)activity).playMsgId!=null&&((MyChat2)activity).playMsgId.equals(message.getMsgId())){
				currentPlayListener.stopPlayVoice();
				return;
			}
			currentPlayListener.stopPlayVoice();
		}
		
		// Sent messages play straight from their local file; received ones depend on their
		// download status.
		if (message.direct == EMMessage.Direct.SEND) {
			// for sent msg, we will try to play the voice file directly
			playVoice(voiceBody.getLocalUrl());
		} else {

			if (message.status == EMMessage.Status.SUCCESS) {
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile())
					playVoice(voiceBody.getLocalUrl());
				else
					EMLog.e(TAG, "file not exist");

			} else if (message.status == EMMessage.Status.INPROGRESS) {
				new String();
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(activity, st, 0).show();
			} else if (message.status == EMMessage.Status.FAIL) {
				Toast.makeText(activity, st, 0).show();
				// The fetch runs off the UI thread in doInBackground, and onPostExecute refreshes
				// the adapter back on the UI thread. This tap does not play the clip.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						EMChatManager.getInstance()
								.asyncFetchMessage(message);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						adapter.notifyDataSetChanged();
					}

				}.execute();

			}

		}

	}

}
