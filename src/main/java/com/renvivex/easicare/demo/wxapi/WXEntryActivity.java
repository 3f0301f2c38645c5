package com.renvivex.easicare.demo.wxapi;

import com.umeng.socialize.c.d.a_2;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends a_2 {
}
