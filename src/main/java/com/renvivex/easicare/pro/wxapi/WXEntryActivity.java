/*
 * Subclasses WXCallbackActivity unchanged, so that class runs under this package and class name.
 */
package com.renvivex.easicare.pro.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
