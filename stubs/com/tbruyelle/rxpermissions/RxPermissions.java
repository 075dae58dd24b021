/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions, not served by a registry), written from
 * its callers (BusActivity, before it opens SuggestFragment):
 * getInstance(context).requestEach(permissions...) emits a Permission for each permission and then
 * completes. A permission already granted (ContextCompat.checkSelfPermission) is reported at once;
 * the others are asked of Android, through a fragment without a view added to the calling
 * FragmentActivity, and reported with the user's answer. With a context that is no
 * FragmentActivity they cannot be asked and are reported as not granted.
 * Subscribe on the main thread (the callers do).
 */
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    static final String FRAGMENT_TAG = "rxpermissions.request";
    static final int REQUEST_CODE = 42;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Permission>() {
            @Override
            public void call(Subscriber<? super Permission> subscriber) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                        subscriber.onNext(new Permission(permission, true));
                    } else {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty() || !(context instanceof FragmentActivity)) {
                    for (String permission : missing) {
                        subscriber.onNext(new Permission(permission, false));
                    }
                    subscriber.onCompleted();
                    return;
                }
                RequestFragment fragment = new RequestFragment();
                fragment.subscriber = subscriber;
                fragment.asked = missing.toArray(new String[missing.size()]);
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
                fragment.requestPermissions(fragment.asked, REQUEST_CODE);
            }
        });
    }

    /** Receives Android's answer to one request, reports it and removes itself. */
    public static class RequestFragment extends Fragment {
        Subscriber<? super Permission> subscriber;
        String[] asked = new String[0];

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (subscriber != null) {
                for (String permission : asked) {
                    boolean granted = false;
                    for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                        if (permissions[i].equals(permission)) {
                            granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        }
                    }
                    subscriber.onNext(new Permission(permission, granted));
                }
                subscriber.onCompleted();
                subscriber = null;
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
