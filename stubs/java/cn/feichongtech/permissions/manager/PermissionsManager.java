package cn.feichongtech.permissions.manager;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the permissions library's PermissionsManager (not served by any reachable
 * registry), in the shape of a Kotlin object: collects the permissions to ask for, asks Android
 * for the missing ones and reports whether all of them were granted.
 */
public final class PermissionsManager {

    public static final PermissionsManager INSTANCE = new PermissionsManager();

    private final List<String> permissions = new ArrayList<>();
    private String description = "";

    private PermissionsManager() {
    }

    /**
     * Starts a new request, forgetting the permissions of the last one.
     */
    public PermissionsManager init() {
        permissions.clear();
        description = "";
        return this;
    }

    /**
     * @param sdList true to add the storage read/write permissions
     */
    public PermissionsManager setPermissionsSdList(boolean sdList) {
        if (sdList) {
            add(Manifest.permission.READ_EXTERNAL_STORAGE);
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return this;
    }

    /**
     * @param description why the permissions are needed; kept with the request, not shown
     * @param list further permissions to ask for
     */
    public PermissionsManager setPermissionsData(String description, List<String> list) {
        this.description = description;
        if (list != null) {
            for (String permission : list) {
                add(permission);
            }
        }
        return this;
    }

    /**
     * Calls back at once with true when everything is already granted; otherwise after the
     * system dialog, with true only if every permission was granted.
     */
    public void request(FragmentActivity activity, Function1<? super Boolean, Unit> callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.invoke(Boolean.TRUE);
            return;
        }
        PermissionsFragment.request(activity, missing.toArray(new String[0]), callback);
    }

    private void add(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
    }
}
