package app.ui.callbacks;

import com.zq.huolient.interact.PersonalCenterActivity;

import app.common.ui.MediaHelper;
import e.a.f.g_2;

public class PersonalCenterStateConsumer implements g_2<Boolean> {
    public final PersonalCenterActivity activity;

    public PersonalCenterStateConsumer(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Boolean state) {
        // Only true creates a MediaHelper. False keeps whatever is set, and null throws on
        // unboxing.
        if (state) {
            PersonalCenterActivity.setMediaHelper(activity, MediaHelper.create(activity));
        }
    }
}
