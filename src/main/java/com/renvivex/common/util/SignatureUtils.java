/*
 * Signs request strings by returning PassUtils.md5 of them unchanged.
 */
package com.renvivex.common.util;

import com.renvivex.easicare.helper.PassUtils;

/**
 * Request signatures.
 */
public class SignatureUtils {

    /**
     * The signature of s: its MD5 as 32 lowercase hex digits.
     */
    public static String sign(String s) {
        return PassUtils.md5(s);
    }
}
