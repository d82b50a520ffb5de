package com.brasarel.mohuanshow.permission.callershow.call;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

/**
 * Records the call through the microphone with MediaRecorder, one file per recording, into the
 * folder of the given name under the app's "record" files folder.
 */
public class VoiceRecorder {

    public interface RecordCallback {
        void onMessage(String msg);
    }

    private final String folderName;
    private RecordCallback callback;
    private MediaRecorder recorder;
    private File outputFile;

    public VoiceRecorder(String folderName) {
        this.folderName = folderName;
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void startRecording(Context context) {
        File folder = new File(context.getExternalFilesDir("record"), folderName);
        if (!folder.exists() && !folder.mkdirs()) {
            message("录音失败");
            return;
        }
        outputFile = new File(folder, System.currentTimeMillis() + ".amr");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recorder = mediaRecorder;
            message("开始录音");
        } catch (Exception e) {
            mediaRecorder.release();
            message("录音失败");
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
            message("录音已保存：" + outputFile.getAbsolutePath());
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded; the empty file is dropped.
            outputFile.delete();
            message("录音失败");
        } finally {
            recorder.release();
            recorder = null;
        }
    }

    private void message(String msg) {
        if (callback != null) {
            callback.onMessage(msg);
        }
    }
}
