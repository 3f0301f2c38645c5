/*
 * A RelativeLayout that reports its measured height to a registered listener after every measure
 * pass. Because onMeasure can run several times for one layout, the listener may receive the same
 * or changing heights repeatedly.
 */
package com.renvivex.easicare.widget.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 测量完毕之后的size变化
 */
public class RichEditorLayout extends RelativeLayout {
    private static final String TAG = RelativeLayout.class.getSimpleName();

    private OnHeightMeasuredListener drawFinishListener;

    public RichEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The height is read after super.onMeasure, so it is the value this pass has just
        // measured.
        notifyMeasuredHeight(getMeasuredHeight());
    }

    private void notifyMeasuredHeight(final int measureHeight) {
        if (null != drawFinishListener) {
            drawFinishListener.onHeightMeasured(measureHeight);
        }
    }

    public void setOnDrawFinishListener(OnHeightMeasuredListener listener) {
        this.drawFinishListener = listener;
    }

    public static interface OnHeightMeasuredListener {
        void onHeightMeasured(int measureHeight);
    }

}
