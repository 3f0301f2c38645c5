/* Stand-in for the JPush Android SDK callback cn.jpush.android.api.TagAliasCallback (SDK not served by the registry). */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Result of setting the push alias/tags; code 0 is success.
 */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
