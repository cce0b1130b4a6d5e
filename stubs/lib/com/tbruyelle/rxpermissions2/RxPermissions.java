// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions, 0.10.x): runtime permission
// requests as Observables. Granted permissions answer at once; the others are asked for through a headless
// RxPermissionsFragment added lazily to the activity, and answer when Android returns the result.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.Callable;

public class RxPermissions {
    static final String TAG = RxPermissions.class.getSimpleName();

    private final FragmentActivity mActivity;
    private RxPermissionsFragment mFragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> results) {
                for (Permission p : results) {
                    if (!p.granted) {
                        return false;
                    }
                }
                return true;
            }
        }).toObservable();
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                return requestImplementation(permissions);
            }
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private Observable<Permission> requestImplementation(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            // The library answers a policy-revoked permission at once as denied; here it is asked
            // for like any other permission that is not granted.
            if (isGranted(permission)) {
                list.add(Observable.just(new Permission(permission, true)));
                continue;
            }
            RxPermissionsFragment fragment = getFragment();
            PublishSubject<Permission> subject = fragment.getSubjectByPermission(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                fragment.setSubjectForPermission(permission, subject);
            }
            list.add(subject);
        }
        if (!unrequested.isEmpty()) {
            getFragment().requestPermissions(unrequested.toArray(new String[0]));
        }
        return Observable.concat(Observable.fromIterable(list));
    }

    private RxPermissionsFragment getFragment() {
        if (mFragment == null) {
            FragmentManager fm = mActivity.getSupportFragmentManager();
            mFragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
            if (mFragment == null) {
                mFragment = new RxPermissionsFragment();
                fm.beginTransaction().add(mFragment, TAG).commitNow();
            }
        }
        return mFragment;
    }
}
