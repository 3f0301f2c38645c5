/*
 * Landing screen shown on first use, with an animated logo and two buttons that lead to login or
 * registration.
 */
package com.renvivex.easicare.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.renvivex.easicare.base.CareBaseActivity;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.register.RegisterActivity;

public class FirstTimeUseGuideActivity extends CareBaseActivity implements View.OnClickListener {

    private Button loginButton; // 登录按钮
    private Button registerButton; // 注册按钮

    private ImageView logoImage; // 呵护LOGO

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_first_time_use);
        initViews();
        // hideToolbar is called here and again at the start of initViews.
        hideToolbar();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        hideToolbar();
        // 初始化view
        loginButton = (Button)findViewById(R.id.guide_login_button);
        registerButton = (Button)findViewById(R.id.guide_register_button);
        logoImage = (ImageView)findViewById(R.id.guide_text_logo_imageView);
        // 设置监听器
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // 播放LOGO动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_text_logo);
        // setAnimation only attaches the loaded animation, which then starts on the view's first
        // draw.
        logoImage.setAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_login_button:
                // The login choice calls the base class's logout(), which the inline comment
                // describes as going to the login page.
                logout(); // 跳转到登录页面
                break;
            case R.id.guide_register_button:
                // Registration is opened through RegisterActivity's own static starter rather than
                // a plain Intent.
                RegisterActivity.startClearTop(this); // 跳转到注册页面
                break;
        }
    }
}
