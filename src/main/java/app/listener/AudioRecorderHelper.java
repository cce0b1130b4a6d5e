/*
 * Records microphone audio as AMR-NB in a 3GP file on external storage, and turns the recorder's
 * peak readings into a smoothed level. startRecording builds a recorder only while the field is
 * null, and stopRecording releases and clears it, so calls go start, optional pause and resume,
 * then stop. smoothedAmplitude carries state between polls and is zeroed when recording starts.
 */
package app.listener;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.IOException;

public class AudioRecorderHelper {
    /**
     * Share given to each new reading; the previous smoothed value keeps the other 0.4.
     */
    public static final double smoothingFactor = 0.6; // 增益系数
    public MediaRecorder recorder = null;
    public double smoothedAmplitude = 0; // 平滑幅度

    public void startRecording(final String filePath) {
        String state = Environment.getExternalStorageState();// 检查SD卡

        // Without mounted storage nothing is created, so later calls see a null recorder.
        if (!state.equals(Environment.MEDIA_MOUNTED))
            return;

        if (recorder == null) {
            recorder = new MediaRecorder();// 录音源为Mic(麦克风)
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 录制文件输出格式为：3gp
            // 格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);// 音频录制编码为：amr
            // 编码

            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(Environment.getExternalStorageDirectory()
                    + "/" + filePath);// 将录制的音频文件保存到指定路径

            // A failure in prepare or start prints the message and releases the recorder, so a
            // later stop throws.
            try {
                recorder.prepare();
                recorder.start();
                smoothedAmplitude = 0;// 开始录音
            } catch (IllegalStateException e) {

                System.out.print(e.getMessage());
                recorder.release();
            } catch (IOException e) {

                System.out.print(e.getMessage());
                recorder.release();
            }
        }

    }

    public double getSmoothedVolume() {
        // For example, a peak of 5400 gives 2.0, times 0.6 is 1.2, plus 0.4 of a previous 1.0
        // gives 1.6.
        double limitedNewVolume = getAmplitude() * smoothingFactor; // 增益后的音量
        // 低通滤波公式 y[i] = α * x[i] + (1-α) * y[i-1]
        smoothedAmplitude = limitedNewVolume + smoothedAmplitude * 0.4; // 平滑后的音量
        return smoothedAmplitude;
    }

    public void pauseRecording() {
        if (recorder != null)
            recorder.pause();
    }

    public void resumeRecording() {
        if (recorder != null)
            recorder.resume();
    }

    public void stopRecording() {
        // 停止录音
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    public double getAmplitude() {
        // The peak since the last poll is divided by 2700, so 2700 reads as 1.0. With no recorder
        // it is 0, and the smoothed value then decays by 0.4 per poll.
        if (recorder != null)
            return (recorder.getMaxAmplitude() / 2700.0);
        else
            return 0;

    }
}
