/*
 * Empty subclass; all of its behavior comes from WXCallbackActivity.
 */
package com.renvivex.easicare.dev.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
