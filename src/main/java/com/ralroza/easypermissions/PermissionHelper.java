package com.ralroza.easypermissions;

import androidx.activity.ComponentActivity;

/**
 * Starts a runtime permission request for a screen.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static PermissionRequest with(ComponentActivity activity) {
        return new PermissionRequest(activity);
    }
}
