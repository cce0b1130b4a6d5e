/*
 * Records a voice clip while the button is held and reports the file and its whole-second length
 * to a listener on release. A press first checks the microphone permission; if it is missing, the
 * press asks for it and records nothing. Otherwise startRecord builds a timestamped .amr path in
 * app storage and starts AudioRecorderHelper. Releasing above the button's top edge discards the
 * clip, and so do a cancelled gesture, a failed stop or a clip shorter than one second.
 */
package com.zq.messageui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.File;

import app.common.ui.ToastUtil;
import app.listener.AudioRecorderHelper;

/**
 * 按住录音，松开结束；向上滑出按钮取消
 */
public class RecordButton extends AppCompatButton {

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int recordTime);
    }

    public AudioRecorderHelper recorderHelper = new AudioRecorderHelper();
    public OnFinishedRecordListener finishedRecordListener;
    public String audioPath;
    public long startTime;
    public boolean recording;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedRecordListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The permission request casts the context to Activity, so the button must be
                // created with an Activity context; recording starts only on a later press.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                    return true;
                }
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
                // Y is relative to the button, so a negative value means the finger was lifted
                // above it.
                finishRecord(event.getY() < 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishRecord(true);
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void startRecord() {
        // AudioRecorderHelper takes a path under the external storage root
        String root = Environment.getExternalStorageDirectory().getPath();
        File dir = getContext().getExternalFilesDir("chat_audio");
        dir.mkdirs();
        // The helper gets a path relative to the storage root, while audioPath keeps the full one.
        // For example, with root R and dir R/Android/data/x/files/chat_audio, the helper gets
        // Android/data/x/files/chat_audio/<millis>.amr.
        String relativePath = dir.getPath().substring(root.length() + 1) + "/" + System.currentTimeMillis() + ".amr";
        audioPath = root + "/" + relativePath;
        recorderHelper.startRecording(relativePath);
        // The clock starts after the recorder has started, so startup delay does not count toward
        // the length.
        startTime = System.currentTimeMillis();
        recording = true;
        setText("松开 结束");
    }

    public void finishRecord(boolean cancel) {
        // Ignores an UP or CANCEL when no recording was started, for example after the permission
        // branch.
        if (!recording) {
            return;
        }
        recording = false;
        setText("按住 说话");
        try {
            recorderHelper.stopRecording();
        } catch (RuntimeException e) {
            // stop 在没有录到数据时抛出
            recorderHelper.recorder = null;
            // After a failed stop, the clip is discarded like a cancel.
            cancel = true;
        }
        // The length is truncated to whole seconds: 1900 ms gives 1, and 900 ms gives 0, which
        // counts as too short.
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        if (!cancel && seconds < 1) {
            ToastUtil.show("录音时间太短");
            cancel = true;
        }
        if (cancel) {
            // Discarded clips are deleted; a kept clip stays on disk for the listener, or stays
            // untouched if no listener is set.
            new File(audioPath).delete();
        } else if (finishedRecordListener != null) {
            finishedRecordListener.onFinishedRecord(audioPath, seconds);
        }
    }
}
