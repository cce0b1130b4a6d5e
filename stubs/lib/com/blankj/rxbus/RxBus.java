// Stand-in for Blankj's RxBus (com.blankj:rxbus): events posted under a tag reach every callback subscribed to
// that tag whose event type matches, on the main thread, until its subscriber unregisters.
package com.blankj.rxbus;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Each subscribe filters the one shared serialized subject by tag and by the callback's generic
 * type argument, which is found by reflection and is Object when it can't be resolved, then
 * delivers on the main thread. Disposables are kept per subscriber so that unregister disposes
 * them all at once.
 */
public final class RxBus {
    private final Subject<TagMessage> mBus = PublishSubject.<TagMessage>create().toSerialized();
    private final Map<Object, List<Disposable>> mSubscriptions = new HashMap<>();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return Holder.BUS;
    }

    public void post(Object event, String tag) {
        mBus.onNext(new TagMessage(event, tag));
    }

    public <T> void subscribe(Object subscriber, final String tag, final Callback<T> callback) {
        final Class<?> type = typeOf(callback);
        Disposable disposable = mBus
                .filter(new Predicate<TagMessage>() {
                    @Override
                    public boolean test(TagMessage message) {
                        return tag.equals(message.tag) && type.isInstance(message.event);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TagMessage>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void accept(TagMessage message) {
                        callback.onEvent((T) message.event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("RxBus", throwable.toString());
                    }
                });
        synchronized (mSubscriptions) {
            List<Disposable> list = mSubscriptions.get(subscriber);
            if (list == null) {
                list = new ArrayList<>();
                mSubscriptions.put(subscriber, list);
            }
            list.add(disposable);
        }
    }

    public void unregister(Object subscriber) {
        List<Disposable> list;
        synchronized (mSubscriptions) {
            list = mSubscriptions.remove(subscriber);
        }
        if (list != null) {
            for (Disposable disposable : list) {
                disposable.dispose();
            }
        }
    }

    private static Class<?> typeOf(Callback<?> callback) {
        Class<?> cls = callback.getClass();
        while (cls != null && cls.getSuperclass() != Callback.class) {
            cls = cls.getSuperclass();
        }
        if (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
        }
        return Object.class;
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final class TagMessage {
        final Object event;
        final String tag;

        TagMessage(Object event, String tag) {
            this.event = event;
            this.tag = tag;
        }
    }

    private static class Holder {
        private static final RxBus BUS = new RxBus();
    }
}
