package com.renvivex.easicare.dev.wxapi;

import com.umeng.socialize.c.d.a_2;

public class WXEntryActivity extends a_2 {
}
