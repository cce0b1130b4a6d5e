/*
 * Runs when voice recording ends and sends the recorded file with its duration through the
 * activity, but only if a file exists at the given path.
 */
package app.chat.listener;

import android.util.Log;

import com.zq.messageui.activity.ChatActivity;
import com.zq.messageui.widget.RecordButton;

import java.io.File;

/**
 * 录音结束执行的操作
 */
public class ChatRecordListener implements RecordButton.OnFinishedRecordListener {

    public final ChatActivity activity;

    public ChatRecordListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinishedRecord(String audioPath, int recordTime) {
        Log.d("chatui", "录音结束回调");
        // A missing file is dropped silently: nothing is sent and no message is shown.
        File file = new File(audioPath);
        if (file.exists()) {
            ChatActivity.sendAudio(activity, audioPath, recordTime);
        }
    }
}
