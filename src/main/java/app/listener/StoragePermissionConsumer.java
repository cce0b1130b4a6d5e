/*
 * Receives the result of a storage permission request from the main screen. When granted, it opens
 * the message screen and asks the activity to close the drawer after a delay; when denied, nothing
 * happens.
 */
package app.listener;

import android.content.Intent;

import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.MessageActivity;

import io.reactivex.functions.Consumer;

public class StoragePermissionConsumer implements Consumer<Boolean> {

    public final MainActivity activity;

    public StoragePermissionConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            activity.startActivity(new Intent(activity, MessageActivity.class));
            MainActivity.closeDrawerDelayedFor(activity);
        }
    }
}
