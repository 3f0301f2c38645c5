/*
 * Runnable that calls enableGetIdentify on the given RegisterActivity, the same call as
 * RegisterStepOneRunnable and RegisterStepTwoRunnable. Built only through create.
 */
package com.renvivex.easicare.ui.register;

final class RegisterStepThreeRunnable implements Runnable{
    private final RegisterActivity activity;

    private RegisterStepThreeRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(RegisterActivity activity){
        return new RegisterStepThreeRunnable(activity);
    }

    @Override
    public void run() {
        activity.enableGetIdentify();
    }
}
