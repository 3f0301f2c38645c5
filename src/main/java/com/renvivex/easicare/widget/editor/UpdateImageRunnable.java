/*
 * Runnable that carries one JavaScriptInterface and an HTML string and calls updateHtmlFinish on
 * whichever thread runs it, letting the bridge hand the update to the editor's handler.
 */
package com.renvivex.easicare.widget.editor;

final class UpdateImageRunnable implements Runnable {
    private final RichEditor.JavaScriptInterface jsInterface;
    private final String html;

    private UpdateImageRunnable(final RichEditor.JavaScriptInterface jsInterface, final String html) {
        this.jsInterface = jsInterface;
        this.html = html;
    }

    public static Runnable create(final RichEditor.JavaScriptInterface jsInterface, final String html) {
        return new UpdateImageRunnable(jsInterface, html);
    }

    @Override
    public void run() {
        jsInterface.updateHtmlFinish(html);
    }
}
