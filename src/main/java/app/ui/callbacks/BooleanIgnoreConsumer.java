/*
 * Consumes a Boolean from an RxJava stream for the personal center screen and discards it,
 * whatever its value.
 */
package app.ui.callbacks;

import com.zq.huolient.interact.PersonalCenterActivity;

import io.reactivex.functions.Consumer;

public class BooleanIgnoreConsumer implements Consumer<Boolean> {
    public final PersonalCenterActivity activity;

    public BooleanIgnoreConsumer(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Boolean aBoolean) {
        // 目前无需处理
    }
}
