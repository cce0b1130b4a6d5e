package app.ui.callbacks;

import com.zq.huolient.interact.PersonalCenterActivity;

import app.common.ui.LocationHelper;
import io.reactivex.functions.Consumer;

public class PersonalCenterStateConsumer implements Consumer<Boolean> {
    public final PersonalCenterActivity activity;

    public PersonalCenterStateConsumer(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Boolean state) {
        // Only true creates a LocationHelper. False keeps whatever is set, and null throws on
        // unboxing.
        if (state) {
            PersonalCenterActivity.setLocationHelper(activity, LocationHelper.create(activity));
        }
    }
}
