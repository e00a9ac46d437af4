package com.ralroza.easypermissions;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The permissions one action needs: the callback runs at once when all are granted, else after the
 * user grants the missing ones; if any is refused it does not run.
 */
public class PermissionRequest {
    private static int nextKey;

    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    private PermissionCallback callback;
    private ActivityResultLauncher<String[]> launcher;

    PermissionRequest(ComponentActivity activity) {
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
        if (missing.isEmpty()) {
            granted();
            return;
        }
        launcher = activity.getActivityResultRegistry().register("permission_request_" + nextKey++,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher.unregister();
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        granted();
                    }
                });
        launcher.launch(missing.toArray(new String[0]));
    }

    private void granted() {
        if (callback != null) {
            callback.onGranted();
        }
    }
}
