/*
 * Collects permissions through addPermission. request then checks each one against the activity
 * and runs the callback at once when none is missing. Otherwise it adds a PermissionFragment that
 * carries this request and the missing permissions, and that fragment asks the system and calls
 * onGranted back.
 */
package com.ralroza.easypermissions;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that a screen does not hold yet, and runs the callback once all of them
 * are granted; a refusal runs nothing.
 */
public class PermissionRequest {
    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    private PermissionCallback callback;

    PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permission list also ends here and runs the callback.
        if (missing.isEmpty()) {
            onGranted();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.request = this;
        fragment.permissions = missing.toArray(new String[0]);
        // commitNow adds the fragment at once instead of on a later main-loop pass.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, PermissionFragment.TAG).commitNow();
    }

    void onGranted() {
        // With no callback set, a full grant does nothing.
        if (callback != null) {
            callback.onGranted();
        }
    }
}
