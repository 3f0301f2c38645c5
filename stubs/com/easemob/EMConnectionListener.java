/* Stand-in for the Easemob IM SDK 2.x listener com.easemob.EMConnectionListener (SDK not served by the registry). */
package com.easemob;

/**
 * Connection state of the IM account: connected after login, disconnected with an {@link EMError} code
 * (USER_REMOVED when the account is gone from the server).
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
