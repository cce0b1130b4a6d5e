/*
 * Dismiss handler for the tag dialog. It collects up to three tag boxes and sends a save only when
 * their joined text differs from the cached tags.
 */
package app.user;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.user.UserInfoActivity;

import app.state.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the three tag boxes as "tags", comma separated, when they differ from the stored tags.
 */
public class TagDialogDismissListener implements DialogInterface.OnDismissListener {

    public final UserInfoActivity activity;

    public TagDialogDismissListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        List<String> tags = new ArrayList<>();
        String tag1 = UserInfoActivity.getTag1Edit(activity).getText().toString().trim();
        String tag2 = UserInfoActivity.getTag2Edit(activity).getText().toString().trim();
        String tag3 = UserInfoActivity.getTag3Edit(activity).getText().toString().trim();
        // Blank boxes are skipped, so boxes a, empty, b become "a,b" with no empty slot or double
        // comma.
        if (!TextUtils.isEmpty(tag1)) tags.add(tag1);
        if (!TextUtils.isEmpty(tag2)) tags.add(tag2);
        if (!TextUtils.isEmpty(tag3)) tags.add(tag3);
        String value = TextUtils.join(",", tags);

        UserInfoBean userInfo = AppState.getUserInfo(activity.getApplicationContext());
        // With no cached user or no stored tags the baseline is empty, so closing with all boxes
        // blank sends nothing.
        String old = userInfo == null || userInfo.getTags() == null ? "" : TextUtils.join(",", userInfo.getTags());
        // The comparison is plain string equality, so order counts: stored a,b against boxes b,a
        // is treated as a change and saved.
        if (!value.equals(old)) {
            UserInfoActivity.callSaveUserField(activity, "tags", value);
        }
    }
}
