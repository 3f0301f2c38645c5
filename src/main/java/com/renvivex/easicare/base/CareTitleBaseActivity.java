/*
 * Base for screens with a configurable title bar, built on BaseActivity's right-action fields.
 * onCreate applies the full-screen choice before the parent builds the views, then looks up the
 * left and right toolbar views. Back and right clicks from the parent are routed to
 * onToolbarLeftClick and onToolbarRightClick, which subclasses override. At most one progress
 * dialog is referenced at a time, and onDestroy ends every subscription placed in resourceHolder.
 */
package com.renvivex.easicare.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.auth.LoginActivity;

import rx.subscriptions.CompositeSubscription;

/**
 * Screen with a title bar: a back arrow or text on the left, the title (and an optional second
 * line) in the middle and a text or image action on the right, plus a progress dialog, keyboard
 * helpers and a subscription holder that is cleared on destroy. Left clicks reach
 * {@link #onToolbarLeftClick()} and right clicks {@link #onToolbarRightClick()}.
 */
public abstract class CareTitleBaseActivity extends BaseActivity {

    protected View toolbar;
    /**
     * Everything added here is unsubscribed in onDestroy; a subscription added after that point is
     * unsubscribed at once.
     */
    protected CompositeSubscription resourceHolder = new CompositeSubscription();
    private View leftLayout;
    private View backImageView;
    private TextView backTextView;
    private ImageView rightImageView;
    /**
     * The dialog from the last showDialogFragment, or null once dismissed.
     */
    private DialogFragment progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is set before super.onCreate so the full-screen state is already in
        // place when the content is created.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        toolbar = getToolbar();
        leftLayout = findViewById(R.id.care_base_toolbar_left_layout);
        backImageView = findViewById(R.id.care_base_back_img_view);
        backTextView = (TextView) findViewById(R.id.care_base_back_text_view);
        rightImageView = (ImageView) findViewById(R.id.care_base_toolbar_right_img_view);
    }

    @Override
    protected void onDestroy() {
        // All subscriptions end before the parent's own teardown runs.
        resourceHolder.unsubscribe();
        super.onDestroy();
    }

    /**
     * True hides the status bar; read once, before the views are created.
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Called by subclasses once their views are set up, to (re)configure the toolbar actions.
     */
    protected void onViewsReady() {
    }

    @Override
    protected void onBackClick() {
        // By default, onToolbarLeftClick calls the parent's onBackClick; an override that does not
        // call super replaces the back behaviour.
        onToolbarLeftClick();
    }

    @Override
    protected void onRightClick() {
        onToolbarRightClick();
    }

    /**
     * Default: behaves like the back key.
     */
    protected void onToolbarLeftClick() {
        // Calls super.onBackClick rather than onBackClick, because this class's onBackClick calls
        // back here and would loop without end.
        super.onBackClick();
    }

    protected void onToolbarRightClick() {
    }

    protected void setToolbarTitle(String title) {
        setTitleText(title);
    }

    protected void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows text (such as "Cancel") in place of the back arrow.
     */
    protected void showBackText(int resId) {
        leftLayout.setVisibility(View.VISIBLE);
        backImageView.setVisibility(View.GONE);
        // setText(int) takes a string resource id.
        backTextView.setText(resId);
        backTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows an image as the right action instead of text.
     */
    protected void setRightImage(int resId) {
        rightImageView.setImageResource(resId);
        rightImageView.setVisibility(View.VISIBLE);
        // Hides the text label so the image is the only right action shown.
        rightTextView.setVisibility(View.GONE);
        showRightButton();
    }

    /**
     * A disabled right action is dimmed and ignores clicks.
     */
    public void setRightEnabled(boolean enabled) {
        // The layout and both children are set together, so their enabled states always match.
        rightLayout.setEnabled(enabled);
        rightTextView.setEnabled(enabled);
        rightImageView.setEnabled(enabled);
    }

    /** Same as {@link #setRightEnabled(boolean)}. */
    public void setConfirmEnabled(boolean enabled) {
        setRightEnabled(enabled);
    }

    protected void hideRightLayout() {
        rightLayout.setVisibility(View.GONE);
    }

    /**
     * Shows a progress dialog with the message that the user cannot cancel; a dialog still shown
     * is replaced.
     */
    public void showDialogFragment(int msgResId) {
        // Dismissing first keeps a single reference; otherwise an earlier dialog would stay on
        // screen with nothing left to dismiss it.
        dismissDialogFragment();
        progressDialog = ProgressDialogFragment.createBuilder(this, getSupportFragmentManager())
                .setMessage(msgResId)
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .show();
    }

    public void dismissDialogFragment() {
        if (progressDialog != null) {
            // dismissAllowingStateLoss does not throw when called after the activity has saved its
            // state, unlike dismiss.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /** Same as {@link #dismissDialogFragment()}. */
    public void hideProgressDialog() {
        dismissDialogFragment();
    }

    protected void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT only requests the keyboard; the system may leave it hidden.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard of the focused view, if any.
     */
    protected void hideKeyboard() {
        // Null when no view in the window has focus, and then nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when the keyboard covers more than a quarter of the window.
     */
    protected boolean isKeyboardShowing() {
        View root = getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Example: with a root 1920 px tall and the visible frame ending at 1100, 820 px are
        // hidden, which exceeds 480, so the keyboard counts as showing. A 100 px bar alone would
        // not count.
        return root.getHeight() - visible.bottom > root.getHeight() / 4;
    }

    /**
     * Lets the screen enter from the bottom; call in onCreate.
     */
    protected void animateSlideUp() {
        // The exit animation of 0 means the screen being left is not animated.
        overridePendingTransition(R.anim.slide_bottom_to_up, 0);
    }

    /**
     * Opens login in a new task, so no earlier screen stays below it.
     */
    protected void navigateToLoginClearTask() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK works only together with NEW_TASK, and together they remove the task's
        // screens before login starts. Unlike the application's openLogin, this ends no session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
