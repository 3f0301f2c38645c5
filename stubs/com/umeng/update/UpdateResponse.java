/* Stand-in for the Umeng update SDK class com.umeng.update.UpdateResponse (SDK not served by the registry). */
package com.umeng.update;

/**
 * Details of an available update (the stand-in never has one).
 */
public class UpdateResponse {
}
