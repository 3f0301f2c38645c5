/*
 * Runnable that calls enableGetIdentify on the given RegisterActivity, the same call as
 * RegisterStepOneRunnable and RegisterStepThreeRunnable. Built only through create.
 */
package com.renvivex.easicare.ui.register;

final class RegisterStepTwoRunnable implements Runnable{
    private final RegisterActivity activity;

    private RegisterStepTwoRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(RegisterActivity activity){
        return new RegisterStepTwoRunnable(activity);
    }

    @Override
    public void run() {
        activity.enableGetIdentify();
    }
}
