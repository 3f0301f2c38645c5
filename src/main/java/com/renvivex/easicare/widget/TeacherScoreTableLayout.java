/*
 * A TableLayout that, when built, keeps its context and creates a LayoutInflater from it. It
 * defines no rows, methods or overrides of its own.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TableLayout;

public class TeacherScoreTableLayout extends TableLayout {
    private final int scoreNotEntered=-2;
    private final int scoreAbsent=-1;
    private Context context;
    private LayoutInflater inflater;
    public TeacherScoreTableLayout(Context context) {
        this(context, null);
    }

    public TeacherScoreTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater=LayoutInflater.from(this.context);
    }

}
