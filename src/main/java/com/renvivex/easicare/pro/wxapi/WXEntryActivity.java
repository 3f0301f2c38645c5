package com.renvivex.easicare.pro.wxapi;

import com.umeng.socialize.c.d.a_2;

/**
 * Empty subclass; all behavior comes from the parent class.
 */
public class WXEntryActivity extends a_2 {

}
