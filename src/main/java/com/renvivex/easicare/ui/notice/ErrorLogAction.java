/*
 * Shared error callback for the notice-body parse subscription: it casts the value to Throwable
 * and logs a fixed message through logParseError.
 */
package com.renvivex.easicare.ui.notice;

final class ErrorLogAction implements rx.functions.Action1 {
    private static final ErrorLogAction instance = new ErrorLogAction();

    private ErrorLogAction() {}

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(final Object o) {
        CareReceivedNoticeDetailActivity.logParseError((Throwable) o);
    }
}
