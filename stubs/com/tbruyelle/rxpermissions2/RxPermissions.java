/* Stand-in for RxPermissions (library not served by the registry): emits a Permission for each name asked for: at once for those already granted, and the user's answer for the others, asked through a headless child fragment of the given fragment. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class RxPermissions {
    private static final String TAG = "RxPermissionsRequests";

    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    /** On subscription: granted permissions are emitted straight away, the rest are asked for and emitted as answered. Call on the main thread. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Permission> granted = new ArrayList<>();
                List<String> toAsk = new ArrayList<>();
                for (String name : permissions) {
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), name) == PackageManager.PERMISSION_GRANTED) {
                        granted.add(new Permission(name, true));
                    } else {
                        toAsk.add(name);
                    }
                }
                if (toAsk.isEmpty()) {
                    return Observable.fromIterable(granted);
                }
                return Observable.concat(Observable.fromIterable(granted), requestFragment().ask(toAsk));
            }
        });
    }

    private PermissionRequestFragment requestFragment() {
        FragmentManager manager = fragment.getChildFragmentManager();
        PermissionRequestFragment requests = (PermissionRequestFragment) manager.findFragmentByTag(TAG);
        if (requests == null) {
            requests = new PermissionRequestFragment();
            manager.beginTransaction().add(requests, TAG).commitNowAllowingStateLoss();
        }
        return requests;
    }
}
