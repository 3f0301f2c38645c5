/*
 * Holds one mutable static URL string that any code may set or read.
 */
package com.renvivex.easicare.network;

public class NetConfig {
    public static String configuredUrl;
}
