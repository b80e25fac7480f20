/* Stand-in for RxPermissions 0.10: emits true when Android grants all the asked runtime permissions, asking for the missing ones. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            RxPermissionsFragment fragment = getFragment();
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            // With no permissions passed, missing stays empty and this stub emits true; the
            // library rejects an empty request with IllegalArgumentException.
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            return fragment.requestPermissions(missing.toArray(new String[0]));
        });
    }

    private RxPermissionsFragment getFragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
