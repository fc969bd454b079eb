// Stand-in for Easemob chat 2.x (not served by the registries here): records a voice message with
// MediaRecorder (AMR) into the app's files/voice directory and, while recording, sends the given Handler
// the mic level 0..13 as the message's `what` every 100 ms.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
    private static final int LEVEL_INTERVAL_MS = 100;

    private final Handler levelHandler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String voiceFilePath;
    private long startTime;

    private final Runnable levelPoll = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                int level = Math.min(13, recorder.getMaxAmplitude() * 13 / 32767);
                levelHandler.sendEmptyMessage(level);
                main.postDelayed(this, LEVEL_INTERVAL_MS);
            }
        }
    };

    public VoiceRecorder(Handler handler) {
        levelHandler = handler;
    }

    public String startRecording(String appKey, String toChatUsername, Context context) throws IOException {
        discardRecording();
        File dir = new File(context.getFilesDir(), "voice");
        dir.mkdirs();
        File file = new File(dir, toChatUsername + System.currentTimeMillis() + ".amr");
        voiceFilePath = file.getAbsolutePath();
        // MediaRecorder overwrites it; creating it first makes the file exist from the start.
        file.createNewFile();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setOutputFile(voiceFilePath);
        recorder.prepare();
        recorder.start();
        startTime = System.currentTimeMillis();
        main.post(levelPoll);
        return voiceFilePath;
    }

    /** Stops and keeps the file; returns the length in seconds (0 when nothing was recorded). */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        main.removeCallbacks(levelPoll);
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when no audio was captured.
            stopped = false;
        }
        recorder.release();
        recorder = null;
        if (!stopped) {
            new File(voiceFilePath).delete();
            return 0;
        }
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    /** Stops without keeping the file; nothing happens when not recording. */
    public void discardRecording() {
        if (recorder == null) {
            return;
        }
        main.removeCallbacks(levelPoll);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // nothing captured: there is nothing to keep anyway
        }
        recorder.release();
        recorder = null;
        new File(voiceFilePath).delete();
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }
}
