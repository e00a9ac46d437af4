package com.ralroza.easypermissions;

/**
 * Told when every permission of a request is held.
 */
public interface PermissionCallback {
    void onGranted();
}
