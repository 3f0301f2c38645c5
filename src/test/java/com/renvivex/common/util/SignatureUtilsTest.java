/*
 * Pins SignatureUtils.sign to an MD5 digest written as 32 lower-case hex characters, checked
 * against two fixed inputs.
 */
package com.renvivex.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SignatureUtilsTest {

    @Test
    public void signIsLowerCaseHexMd5() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", SignatureUtils.sign(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignatureUtils.sign("abc"));
    }
}
