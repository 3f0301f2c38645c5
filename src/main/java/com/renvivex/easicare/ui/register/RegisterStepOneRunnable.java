/*
 * Runnable that calls enableGetIdentify on the given RegisterActivity; RegisterStepTwoRunnable and
 * RegisterStepThreeRunnable make exactly the same call. Built only through create.
 */
package com.renvivex.easicare.ui.register;

final class RegisterStepOneRunnable implements Runnable{
    private final RegisterActivity activity;

    private RegisterStepOneRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(RegisterActivity activity){
        return new RegisterStepOneRunnable(activity);
    }

    @Override
    public void run() {
        activity.enableGetIdentify();
    }
}
