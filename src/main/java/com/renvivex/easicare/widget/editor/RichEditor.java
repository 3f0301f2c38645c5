package com.renvivex.easicare.widget.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvivex.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import lib.common.util.log.Logger;

public class RichEditor extends WebView {

    /**
     * One static single-thread executor is shared by every editor, so scripts queued before the
     * page is ready wait one after another and run in the order they were queued.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    private OnTextChangeListener textChangeListener;
    private OnDecorationChangeListener decorationChangeListener;
    private OnImageActionListener updateHtmlFinishListener;
    OnInitialLoadListener initialLoadListener;
    /**
     * Latest body HTML without the header and footer; it stays null until one of its setters or
     * callbacks runs.
     */
    private String contentHtml;
    private Handler handler = new Handler();
    
    public enum TextStyle {
        BOLD, ITALIC, SUBSCRIPT, SUPERSCRIPT, STRIKETHROUGH, UNDERLINE, H1, H2, H3, H4, H5, H6
    }

    final String htmlHeader = "<!DOCTYPE html>\n"
            + "<html>\n"
            + "<head>\n"
            + "    <meta name=\"viewport\" content=\"user-scalable=no\">\n"
            + "</head>\n"
            + "<body>\n"
            + "<div id=\"content\">";

    final String htmlFooter = "</div>\n"
            + "</body>\n"
            + "</html>";
    private String loadedData = "";

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressWarnings("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = getSettings();
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        setWebChromeClient(new EditorChromeClient());
        setWebViewClient(new EditorWebViewClient(this));
        // Page scripts reach the JavaScriptInterface methods through the name "care".
        addJavascriptInterface(new JavaScriptInterface(), "care");
        loadUrl("file:///android_asset/editor.html");

        // Gravity calls are issued right after loadUrl, so they normally go through the waiting
        // queue in runJavascript.
        applyGravity(context, attrs);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                                    String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);

        loadedData = data;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationChangeListener listener) {
        decorationChangeListener = listener;
    }

    public void setOnInitialLoadListener(OnInitialLoadListener listener) {
        initialLoadListener = listener;
    }

    /**
     * Catch the custom scheme of call back from editor JS
     */
    void handleCallback(String text) {
        contentHtml = text.replaceFirst("re-callback://", "");
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(contentHtml);
        }
    }

    /**
     * Catch the custom scheme of style change from editor JS
     */
    final void handleStateChange(String text) {
        String state = text.replaceFirst("re-state://", "").toUpperCase(Locale.ENGLISH);
        List<TextStyle> styles = new ArrayList<>();

        // Matching is by substring, so for "BOLD,H2" the list becomes [BOLD, H2], in enum order
        // rather than in string order.
        for (TextStyle textStyle: TextStyle.values()) {
            if (TextUtils.indexOf(state, textStyle.name()) != -1) {
                styles.add(textStyle);
            }
        }

        if (decorationChangeListener != null) {
            decorationChangeListener.onDecorationChanged(state, styles);
        }
    }

    private void applyGravity(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.gravity});
        int verticalGravity = styledAttrs.getInt(0, -1);

        // Only the gravity values TOP, CENTER_VERTICAL and BOTTOM produce a vertical-alignment
        // call; any other value, including the default -1 when the attribute is absent, sends
        // nothing.
        switch (verticalGravity) {
            case Gravity.TOP:
                runJavascript("javascript:RE.setVerticalAlign(\"top\")");
                break;

            case Gravity.CENTER_VERTICAL:
                runJavascript("javascript:RE.setVerticalAlign(\"middle\")");
                break;

            case Gravity.BOTTOM:
                runJavascript("javascript:RE.setVerticalAlign(\"bottom\")");
                break;
        }

        int horizontalGravity = styledAttrs.getInt(0, -1);

        switch (horizontalGravity) {
            case Gravity.LEFT:
                runJavascript("javascript:RE.setTextAlign(\"left\")");
                break;

            case Gravity.CENTER_HORIZONTAL:
                runJavascript("javascript:RE.setTextAlign(\"center\")");
                break;

            case Gravity.RIGHT:
                runJavascript("javascript:RE.setTextAlign(\"right\")");
                break;
        }

        // particularly with setting both
        int gravity = styledAttrs.getInt(0, -1);
        if (gravity == Gravity.CENTER) {
            runJavascript("javascript:RE.setVerticalAlign(\"middle\")");
            runJavascript("javascript:RE.setTextAlign(\"center\")");
        }

        styledAttrs.recycle();
    }

    public void setContentHtml(String text) {
        if (text == null) {
            text = "";
        }
        try {
			// The text is URL-encoded as UTF-8 (form encoding, so a space becomes '+' and a quote
			// becomes %27), which keeps quotes and newlines from ending the single-quoted
			// JavaScript literal.
			runJavascript("javascript:RE.setHtml('" + URLEncoder.encode(text, "UTF-8") + "');");
        } catch (UnsupportedEncodingException ignored) {
        }
        // contentHtml keeps the raw, unencoded text, so getContentHtml returns exactly what was
        // passed in, with null turned into an empty string.
        contentHtml = text;
    }

    /**
     * Get the content wrapped in a complete html document
     */
    public String getHtml() {
        // If no content has been set yet, contentHtml is null and string concatenation inserts the
        // text "null" between header and footer.
        return htmlHeader + contentHtml + htmlFooter;
    }

    public String getContentHtml() {
		return contentHtml;
    }

    public void setEditorFontColor(int color) {
        String hex = colorToHex(color);
        runJavascript("javascript:RE.setBaseTextColor('" + hex + "');");
    }

    public void setEditorFontSize(int px) {
        runJavascript("javascript:RE.setBaseFontSize('" + px + "px');");
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        runJavascript("javascript:RE.setPadding('" + left + "px', '" + top + "px'" +
                ", '" + right + "px', '" + bottom + "px');");
    }

    /**
     * Start and end are passed to setPadding as left and right, so the layout direction does not
     * affect the padding.
     */
    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        // still not support RTL, convert to left-to-right
        setPadding(start, top, end, bottom);
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        Bitmap bitmap = BitmapUtils.decodeResource(getContext(), resid);
        String base64 = BitmapUtils.toBase64(bitmap);
        // The bitmap is recycled once its Base64 text exists, because only the string is sent on
        // to the page.
        bitmap.recycle();

        // The image reaches the page inline as a data URL, so the page needs no file access to
        // show it.
        runJavascript("javascript:RE.setBackgroundImage('url(data:image/png;base64,"
                + base64 + ")');");
    }

    @Override
    public void setBackground(Drawable background) {
        Bitmap bitmap = BitmapUtils.drawableToBitmap(background);
        String base64 = BitmapUtils.toBase64(bitmap);
        bitmap.recycle();

        runJavascript("javascript:RE.setBackgroundImage('url(data:image/png;base64,"
                + base64 + ")');");
    }

    public void setBackground(String url) {
        // The URL is escaped for the single-quoted JavaScript string only; it is not otherwise
        // checked.
        runJavascript("javascript:RE.setBackgroundImage('url(" + escapeJs(url) + ")');");
    }

    public void setEditorWidth(int px) {
        runJavascript("javascript:RE.setWidth('" + px + "px');");
    }

    public void setEditorHeight(int px) {
        runJavascript("javascript:RE.setHeight('" + px + "px');");
    }

    /**
     * @param placeholder The default placeholder text to show
     */
    public void setPlaceholder(String placeholder) {
        runJavascript("javascript:RE.setPlaceholder('" + escapeJs(placeholder) + "');");
    }

    public void setTextColor(int color) {
        runJavascript("javascript:RE.prepareInsert();");
        runJavascript("javascript:RE.setTextColor('" + colorToHex(color) + "');");
    }

    public void setTextBackgroundColor(int color) {
        runJavascript("javascript:RE.prepareInsert();");
        runJavascript("javascript:RE.setTextBackgroundColor('" + colorToHex(color) + "');");
    }

    public void setHeading(int header) {
        runJavascript("javascript:RE.setHeading('" + header + "');");
    }

    private String colorToHex(int color) {
        // The mask drops the alpha byte, so 0x80336699 gives "#336699"; any transparency in the
        // colour is lost.
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * Escapes text for use inside a single-quoted JavaScript string literal
     */
    private String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; for example it's becomes it\'s.
        return text.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void runJavascript(String js) {
        // Once pageReady is true the script runs directly on the calling thread; before that it is
        // handed to a JavascriptTask.
        if (pageReady) {
            evaluateJs(js);
        } else {
            new JavascriptTask(js).executeOnExecutor(executor);
        }
    }

    private void evaluateJs(String js) {
        // evaluateJavascript is used from KITKAT on; older versions run the "javascript:" URL
        // through loadUrl instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(js, null);
        } else {
            loadUrl(js);
        }
    }

    /**
     * Polls pageReady on the executor thread and then runs its script in onPostExecute, which is
     * on the main thread, so the WebView is only touched from there.
     */
    private class JavascriptTask extends AsyncTask<Void, Void, Void> {
        private String script;

        public JavascriptTask(String script) {
            this.script = script;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // wait until the editor page has finished loading
            while (!pageReady) {
                // Polls every 100 ms; if pageReady never becomes true, this task and every task
                // queued after it wait forever on the shared thread.
                pause(100);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            evaluateJs(script);
        }

        /**
         * The method is synchronized because wait() needs the task's own monitor; without it wait
         * would throw IllegalMonitorStateException.
         */
        private synchronized void pause(long mill) {
            try {
                wait(mill);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public interface OnTextChangeListener {
        void onTextChanged(String html);
    }

    public interface OnDecorationChangeListener {
        void onDecorationChanged(String text, List<TextStyle> styles);
    }

    public interface OnInitialLoadListener {
        void onInitialLoad(boolean isReady);
    }

    boolean pageReady = false;

    private final class EditorChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts from the page are logged and confirmed at once, so no dialog is shown and the
            // page script carries on.
            Logger.error("RichEditor", "onJsAlert" + message);
            result.confirm();
            return true;
        }
    }

    final class JavaScriptInterface {

        final int FAST_CLICK_DURATION = 500;
        

        /**
         * 最后标记大图的id
         */
        String mCurImgID;
        
        /**
         * 第一次点击大图的时间
         * 用于判断双击时，时间间隔是否小于{@link JavaScriptInterface#FAST_CLICK_DURATION}，
         * 以此来判断是否双击
         */
        long mFirstClickTime;

        @JavascriptInterface
        public void previewPic(String src) {
            if (updateHtmlFinishListener != null) {
                updateHtmlFinishListener.onPreviewPic(src);
            }
        }
        
        @JavascriptInterface
        public void androidUpdateImgFinish(final String html) {
            // The HTML is posted to the handler, which was created with the editor, so contentHtml
            // and the listener are updated on that thread rather than on the bridge thread.
            handler.post(UpdateImageRunnable.create(this, html));
        }
        
        final void updateHtmlFinish(String html) {
            contentHtml = html;
            if (updateHtmlFinishListener != null) {
                updateHtmlFinishListener.onUpdateHtmlFinish();
            }
        }
        
        @JavascriptInterface
        public void androidOpenImage(String id){
            if (updateHtmlFinishListener != null) {
                long time = System.currentTimeMillis();
                
                //先判断是否在同一张小图上连续点击
                if(StringUtils.isBlank(mCurImgID) || !mCurImgID.equals(id)){
                    // A click on a different image, or the first click, starts a new double-click
                    // window for that id.
                    mCurImgID = id;
                    mFirstClickTime = time;
                }
                else {
                    //同一张小图上点击，再判断时间是否小于双击的间隔
                    if(FAST_CLICK_DURATION > (time - mFirstClickTime)){
                        //双击则显示大图
                        mCurImgID = "";
                        // A second click on the same id within 500 ms opens the preview; for
                        // example, clicks at t=0 and t=300 qualify because 500 > 300. The id is
                        // then cleared, so a third click starts over.
                        updateHtmlFinishListener.onPreviewPic(id);
                    }
                    else{
                        // A second click after the window has passed, for example at t=700,
                        // becomes the new first click of a window.
                        mFirstClickTime = time;
                    }
                }
            }
        }
        
    }

    public void setOnUpdateHtmlFinishListener(OnImageActionListener listener) {
        this.updateHtmlFinishListener = listener;
    }

    public interface OnImageActionListener {

        void onPreviewPic(String src);

        void onUpdateHtmlFinish();
    }
}
