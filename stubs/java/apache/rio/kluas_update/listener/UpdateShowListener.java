package apache.rio.kluas_update.listener;

/**
 * Stand-in for the update library's UpdateShowListener (not served by any reachable registry):
 * the answer of an update check.
 */
public interface UpdateShowListener {
    /** @param isShow true when a newer version exists, false when the installed one is the latest */
    void showUpdateDialog(boolean isShow);
}
