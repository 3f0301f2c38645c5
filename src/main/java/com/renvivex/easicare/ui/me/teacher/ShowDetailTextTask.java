/*
 * Runnable that holds the detail activity and a text and, when run, passes the text to loadHtml,
 * so the load can be posted to another thread such as the UI thread.
 */
package com.renvivex.easicare.ui.me.teacher;

final class ShowDetailTextTask implements Runnable
{
    private final TeacherNoticeOrHomeworkDetailActivity activity;
    private final String                                text;



    private ShowDetailTextTask( final TeacherNoticeOrHomeworkDetailActivity activity,  final String text) {
        this.activity = activity;
        this.text = text;
    }



    public static Runnable create( final TeacherNoticeOrHomeworkDetailActivity activity,  final String text) {
        return new ShowDetailTextTask(activity, text);
    }



    @Override
    public void run() {
        activity.loadHtml(text);
    }
}
