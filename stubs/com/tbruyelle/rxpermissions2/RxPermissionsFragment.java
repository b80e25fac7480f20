/* Stand-in for RxPermissions 0.10 RxPermissionsFragment: the headless fragment that asks Android and receives the answer.
   Answers reach their requests by permission name; an empty answer (Android cancelling an overlapping request) answers none. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    private final Map<String[], PublishSubject<Boolean>> pending = new LinkedHashMap<>();

    Observable<Boolean> requestPermissions(String[] permissions) {
        PublishSubject<Boolean> subject = PublishSubject.create();
        pending.put(permissions, subject);
        requestPermissions(permissions, REQUEST_CODE);
        return subject;
    }

    /**
     * Here requestCode is ignored, unlike the library's fragment, which returns at once on any
     * code but its own 42.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> answered = Arrays.asList(permissions);
        for (Map.Entry<String[], PublishSubject<Boolean>> request : new ArrayList<>(pending.entrySet())) {
            if (!answered.containsAll(Arrays.asList(request.getKey()))) {
                continue;
            }
            pending.remove(request.getKey());
            boolean granted = true;
            for (String permission : request.getKey()) {
                granted &= grantResults[answered.indexOf(permission)] == PackageManager.PERMISSION_GRANTED;
            }
            request.getValue().onNext(granted);
            request.getValue().onComplete();
        }
    }
}
