/* Stand-in for the Umeng social SDK activity com.umeng.socialize.weixin.view.WXCallbackActivity (SDK not served by
   the registry). */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen WeChat returns to after a share; there is no WeChat here, so it closes at once.
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
