/* Stand-in for the Umeng update SDK interface com.umeng.update.UmengUpdateListener (SDK not served by the registry). */
package com.umeng.update;

/**
 * Result of an update check: status 0 update available, 1 none, 2 no Wi-Fi, 3 timeout.
 */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
