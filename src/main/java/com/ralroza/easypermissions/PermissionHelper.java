package com.ralroza.easypermissions;

import androidx.fragment.app.FragmentActivity;

/**
 * Starts permission requests for a screen.
 */
public class PermissionHelper {
    public static PermissionRequest with(FragmentActivity activity) {
        return new PermissionRequest(activity);
    }
}
