package apache.rio.kluas_update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import apache.rio.kluas_update.listener.UpdateShowListener;

/**
 * Stand-in for the update library's UpdateManager (not served by any reachable registry). There is
 * no update server, so a check always reports that the installed version is the latest, and a
 * manual update has nothing to install.
 */
public class UpdateManager {
    private final UpdateShowListener listener;

    public UpdateManager(Activity activity, boolean isShowDialog, UpdateShowListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread after the caller returns, as a network check would. */
    public void checkUpdate(String channel) {
        new Handler(Looper.getMainLooper()).post(() -> listener.showUpdateDialog(false));
    }

    public void startManualUpdate() {
    }
}
