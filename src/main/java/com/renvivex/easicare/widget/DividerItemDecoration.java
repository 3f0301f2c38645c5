/*
 * Draws a thin line under each item of a RecyclerView. getItemOffsets reserves dividerHeight
 * pixels below every item, and onDraw paints that gap from leftOffset to the parent's width minus
 * rightOffset, in the gray_line color resolved once in the constructor.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvivex.easicare.pro.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    /**
     * Static, so the 1 px height and the color resource are shared by every instance.
     */
    private static int dividerHeight = 1;
    private static int dividerColor = R.color.gray_line;
    private int leftOffset; //left padding
    private int rightOffset; //right padding

    public DividerItemDecoration(Context context, int left, int right) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(dividerColor));
        paint.setStyle(Paint.Style.FILL);
        leftOffset = left;
        rightOffset = right;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDivider(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever super set, leaving only the bottom gap.
        outRect.set(0, 0, 0, dividerHeight);
    }

    private void drawDivider(Canvas canvas, RecyclerView parent) {
        int left = leftOffset;
        int right = parent.getMeasuredWidth() - rightOffset;
        int itemC = parent.getChildCount();
        for (int i = 0; i < itemC; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Example: child bottom 400, bottomMargin 8, parent width 1080, offsets 32 and 0 give
            // a rect from (32, 408) to (1080, 409).
            int top = child.getBottom() + params.bottomMargin;
            canvas.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
