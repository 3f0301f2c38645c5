/*
 * Draws a group's avatar into an ImageView as one composed bitmap, for RecyclerView adapters that
 * subclass this class. drawGroupAvatars picks the case: an empty group gets a fixed placeholder
 * icon, and otherwise up to four member avatars are laid out in a row by drawAvatarCollage,
 * overlapping when there are more than two.
 */
package com.renvivex.easicare.ui.classroom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.helper.AvatarManager;
import com.renvivex.easicare.pro.R;

import java.util.List;

public abstract class GroupAvatarPainter extends RecyclerView.Adapter {

    protected void drawGroupAvatars(Activity activity, List<StudentBO> members, ImageView imageView) {
        // Only the first four members are drawn; subList gives a view of the list rather than a
        // copy.
        if (members.size() > 0) {
            if (members.size() > 4) {
                drawAvatarCollage(activity, imageView, members.subList(0, 4));
            } else {
                drawAvatarCollage(activity, imageView, members);
            }
        } else {
            // 空分组
            drawEmptyAvatar(activity, imageView);
        }
    }

    /**
     * Copies the placeholder icon into a new ARGB_8888 bitmap of the same size and shows that; the
     * drawable must be a BitmapDrawable or the cast fails.
     */
    protected void drawEmptyAvatar(Activity activity, ImageView imageView) {
        Drawable d = activity.getResources().getDrawable(R.drawable.class_empty_team_icon);
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        Bitmap firstBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config
                .ARGB_8888);
        Canvas canvas = new Canvas(firstBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        canvas.drawBitmap(b, 0, 0, paint);
        imageView.setImageDrawable(new BitmapDrawable(activity.getResources(), firstBitmap));
    }

    protected void drawAvatarCollage(Activity activity, ImageView imageView, List<StudentBO> studentBOList) {
        Canvas canvas;
        int length = studentBOList.size();
        Bitmap bitmap[] = new Bitmap[length];
        int width = 0;
        int height = 0;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        for (int i = 0; i < length; i++) {
            StudentBO student = studentBOList.get(i);
            int resId = AvatarManager.getInstance().getSmallAvatarRes(student.getStudentAvatar());
            // A result of -1 from AvatarManager is treated as no match and falls back to the
            // default small avatar.
            if (-1 == resId) {
                resId = R.drawable.care_avatar_v1_0001_small;
            }
            Drawable d = activity.getResources().getDrawable(resId);
            Bitmap b = ((BitmapDrawable) d).getBitmap();

            // The canvas is as wide as all avatars side by side and as tall as the tallest one.
            width += b.getWidth();
            int h = height < b.getHeight() ? b.getHeight() : height;
            height = h;
            bitmap[i] = b;
        }

        // With three or more avatars each one overlaps the previous by 20 pixels, so 20 is taken
        // off once per gap: three 60-pixel avatars give 180 - 40 = 140, drawn at x = 0, 40 and 80.
        if (length > 2) {
            width =  width - 20 * (length - 1);
        }

        Bitmap firstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(firstBitmap);

        int start = 0;
        for (int i = 0; i < length; i++) {
            // Even-indexed avatars use DST_OVER and land beneath what is already drawn, odd ones
            // use SRC_OVER and land on top; with four avatars the second sits over the first, the
            // third goes behind the second, and the fourth sits over the third.
            if (length > 2) {
                if (i % 2 == 1) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                } else {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                }
                canvas.drawBitmap(bitmap[i], start, 0, paint);
                start += bitmap[i].getWidth() - 20;
            } else {
                canvas.drawBitmap(bitmap[i], start, 0, paint);
                start += bitmap[i].getWidth();
            }
        }
        imageView.setImageDrawable(new BitmapDrawable(activity.getResources(), firstBitmap));
    }

}
