package com.ralroza.easypermissions;

/**
 * Told when every permission of a PermissionRequest is granted.
 */
public interface PermissionCallback {
    void onGranted();
}
