/*
 * Supplies the option lists for choosing group info: stage names and per-stage school names from
 * string-array resources, plus thirty generated class names.
 */
package com.renvivex.easicare.ui.group;

import android.content.Context;

import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupInfoProvider {

    public static List<String> getStageNames(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.group_info_stage));
    }

    /**
     * Ids 1, 2 and 3 select the primary, junior high and senior high school arrays. The returned
     * list is fixed-size because Arrays.asList wraps the resource array.
     */
    public static List<String> getSchoolNames(Context context, int id) {
        int arrayId = 0;
        switch (id) {
            case 1:
                arrayId = R.array.group_info_primary_school;
                break;
            case 2:
                arrayId = R.array.group_info_junior_high_school;
                break;
            case 3:
                arrayId = R.array.group_info_senior_high_school;
                break;
        }
        return Arrays.asList(context.getResources().getStringArray(arrayId));
    }

    public static List<String> getClassNames(Context context) {
        List<String> classNames = new ArrayList<>();
        // Formats the class-name string resource with each number from 1 through 30, so the list
        // always holds exactly 30 entries in ascending order.
        for (int i = 1; i <= 30; i++) {
            classNames.add(context.getString(R.string.group_which_class, i));
        }
        return classNames;
    }

}
