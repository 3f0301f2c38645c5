/*
 * Font size picker with a seek bar and two sample messages. On resume it loads the SettingInfo
 * from the session, or derives it from the logged-in user, closing the screen if neither exists,
 * and moves the seek bar and samples to the stored size. FontSizeSeekBarListener handles seek bar
 * changes, and on pause the current SettingInfo is logged, put back in the session and written to
 * the database, so leaving the screen is what saves it.
 */
package com.renvivex.easicare.ui.me;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.SettingInfo;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.pro.R;
import com.umeng.analytics.MobclickAgent;

public class UpdateFontSizeActivity extends CareTitleBaseActivity {

    /**
     * Ascending sp sizes; seek bar progress is index times 10, so 15 sits at 0 and 25 at 40. Same
     * values as SettingsActivity.FONT_SIZES.
     */
    public static final int[] FONT_SIZES = {15, 17, 19, 21, 25};

    SeekBar seekBar;
    private TextView sample1Text, sample2Text;
    private ImageView head1, head2;
    protected SettingInfo settingInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.me_update_font_size);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        settingInfo = PassSession.getInstance().getSettingInfo();
        if (settingInfo == null) {
            // Fallback when the session holds no settings yet.
            settingInfo = PassUtils.getSettingInfo(PassSession.getInstance().getLoginUser());
        }

        if (settingInfo == null) {
            finish();
            return;
        }

        // Only an exact match moves the bar: 19 gives index 2 and progress 20, while a stored 18
        // leaves bar and samples unchanged.
        for (int i = 0; i < FONT_SIZES.length; i++) {
            if (FONT_SIZES[i] == settingInfo.getFontSize()) {
                seekBar.setProgress(i * 10);
                previewFontSize(settingInfo.getFontSize());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Covers the case where onResume found no settings and finished.
        if (settingInfo == null) {
            return;
        }
        MobclickAgent.onEvent(this,"EV_SET_FONT_SIZE", Integer.toString(settingInfo.getFontSize()));
        // Both the session copy and the database row are updated, so SettingsActivity reads the
        // new size from the session on its next start.
        PassSession.getInstance().setSettingInfo(settingInfo);
        DbManager.getInstance().getDaoSession().getSettingInfoDao().insertOrReplace(settingInfo);
    }

    private void initViews() {
        seekBar = (SeekBar)findViewById(R.id.me_update_font_size_seekBar);
        seekBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(this));
        sample1Text = (TextView)findViewById(R.id.me_update_font_size_sample1_textView);
        sample2Text = (TextView)findViewById(R.id.me_update_font_size_sample2_textView);
        head1 = (ImageView)findViewById(R.id.me_update_font_size_head1);
        head2 = (ImageView)findViewById(R.id.me_update_font_size_head2);

        // Fixed letter avatars for the two sample rows.
        Drawable d1 = AvatarColorUtil.generateLetterDrawable("A");
        Drawable d2 = AvatarColorUtil.generateLetterDrawable("B");
        head1.setImageDrawable(d1);
        head2.setImageDrawable(d2);

        setTitle(R.string.me_main_font_size);
        showBackButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    void previewFontSize(int value) {
        sample2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
        sample1Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
    }
}
