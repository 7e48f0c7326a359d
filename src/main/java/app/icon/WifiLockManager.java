/*
 * Process-wide holder for one Wi-Fi lock, reached through the shared instance. releaseWifiLock,
 * synchronized on that instance, reads the volatile field once and releases the lock only when one
 * is set and currently held; any exception is swallowed.
 */
package app.icon;

import android.net.wifi.WifiManager;

public final class WifiLockManager {

    public static volatile WifiManager.WifiLock wifiLock;

    public static final WifiLockManager instance = new WifiLockManager();

    public final synchronized void releaseWifiLock() {
        try {
            WifiManager.WifiLock lock = WifiLockManager.wifiLock;
            if (lock == null) {
                return;
            }
            if (lock.isHeld()) {
                lock.release();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
