package com.ralroza.easypermissions;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * A fragment without a view that asks the system for a request's permissions and hands on the
 * answer.
 */
public class PermissionFragment extends Fragment {
    static final String TAG = "com.ralroza.easypermissions";

    PermissionRequest request;
    String[] permissions;

    private final ActivityResultLauncher<String[]> launcher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (request == null) {
            // Recreated by the system without its request: nothing is waiting for an answer.
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return;
        }
        launcher.launch(permissions);
    }

    private void onResult(Map<String, Boolean> granted) {
        getParentFragmentManager().beginTransaction().remove(this).commit();
        if (request != null && !granted.isEmpty() && !granted.containsValue(false)) {
            request.onGranted();
        }
    }
}
