/* Stand-in for the Baidu map SDK 2.x class com.baidu.mapapi.map.MapPoi (SDK not served by the registry). */
package com.baidu.mapapi.map;

/**
 * A place of interest tapped on the map.
 */
public class MapPoi {
    /** The place's name. */
    public String strText;
}
