/* Stand-in for the Easemob IM SDK 2.x class com.easemob.chat.GroupReomveListener [sic] (SDK not served by the
   registry). */
package com.easemob.chat;

/**
 * A {@link GroupChangeListener} that handles only removal and dissolution.
 */
public abstract class GroupReomveListener implements GroupChangeListener {
}
