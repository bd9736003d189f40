package cn.feichongtech.permissions.manager;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Part of the PermissionsManager stand-in: a view-less fragment that asks for permissions and
 * receives the answer, then removes itself.
 */
public class PermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 0x51;

    private Function1<? super Boolean, Unit> callback;

    static void request(FragmentActivity activity, String[] permissions, Function1<? super Boolean, Unit> callback) {
        PermissionsFragment fragment = new PermissionsFragment();
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionsFragment.class.getName())
                .commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            all &= result == PackageManager.PERMISSION_GRANTED;
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (callback != null) {
            callback.invoke(all);
        }
    }
}
