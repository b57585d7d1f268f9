/* Part of the RxPermissions stand-in: a headless fragment that asks the system for permissions and passes the answers to the waiting subscribers. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class PermissionRequestFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private final Map<String, PublishSubject<Permission>> waiting = new HashMap<>();

    /** Asks for the permissions not already asked for; emits each answer once it comes. */
    Observable<Permission> ask(List<String> permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> newlyAsked = new ArrayList<>();
        for (String name : permissions) {
            PublishSubject<Permission> answer = waiting.get(name);
            if (answer == null) {
                answer = PublishSubject.create();
                waiting.put(name, answer);
                newlyAsked.add(name);
            }
            answers.add(answer);
        }
        if (!newlyAsked.isEmpty()) {
            requestPermissions(newlyAsked.toArray(new String[0]), REQUEST_CODE);
        }
        return Observable.merge(answers);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> answer = waiting.remove(permissions[i]);
            if (answer != null) {
                answer.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
                answer.onComplete();
            }
        }
    }
}
