/*
 * Robolectric tests of exam score screens, each reached from login through the messages tab. seed
 * puts accounts, a class of seven students and the exams into the backend double. The parent's
 * list, result detail and charts are checked, along with the teacher's subject ranking, analysis
 * rates, score bands, one student's detail and a push that adds a row to a list that is already
 * open. Every expected figure is worked out from SCORES and ANN_FINAL. In the final Ann has 95
 * Chinese and 97 Mathematics; the class averages are 554/7 = 79.1 and 552/7 = 78.9, and the total
 * average is 1106/7 = 158.0. The rows helper drives the main looper while it waits, so layout
 * frames run.
 */
package com.renvivex.easicare.ui.score;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.chart.BaseChart;
import com.renvivex.easicare.widget.chart.line.CareLineChart;
import com.renvivex.easicare.widget.chart.radar.CareRadarChart;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exam score jobs, each from the app's start: login -> messages tab -> score row. A class of seven
 * with two exams; Ann (parent: 13800000016) climbs from last to first, so the figures below follow from SCORES.
 */
public class ScoreJobsTest extends AppTestBase {

    /**
     * The phone numbers are the login names passed to Backend and to loginFromStart, and both
     * accounts share the password PW.
     */
    private static final String PARENT = "13800000016", TEACHER = "13900000016", PW = "secret1";
    /**
     * Index 0 must stay Ann. seed joins the parent to the first student, and exam gives that
     * student Ann's scores instead of SCORES[0].
     */
    private static final String[] NAMES = {"Ann", "Ben", "Cat", "Dan", "Eve", "Fay", "Gus"};
    /** Chinese, Mathematics (full marks 100 each) per student: midterm, then final (only Ann changes). */
    private static final int[][] SCORES = {{50, 40}, {90, 95}, {84, 88}, {80, 82}, {75, 70}, {70, 65}, {60, 55}};
    /**
     * Ann's final moves her Mathematics score from 40, seventh place, to 97, first place. Each
     * other student drops one place, which gives the rank offsets the teacher tests expect.
     */
    private static final int[] ANN_FINAL = {95, 97};
    /**
     * DAY is one day in milliseconds. The final is set seven days after T0, which gives the
     * newest-first and oldest-left orders the tests check.
     */
    private static final long DAY = 86400000L, T0 = 1700000000000L;

    /**
     * Set by seed and read by exam, so seed must run before any exam is created.
     */
    private String classId, teacherUid;
    /**
     * Student ids in NAMES order. JUnit makes a new instance for each test, so the list starts
     * empty each time.
     */
    private final List<String> students = new ArrayList<>();

    /** Accounts, class and the midterm; the final too unless withFinal is false. Returns the last exam id. */
    private String seed(boolean withFinal) {
        String parentUid = Backend.createAccount(null, PARENT, PW, "parent", "Ann's mum", null);
        teacherUid = Backend.createAccount(null, TEACHER, PW, "teacher", "Tom", "Mathematics");
        classId = Backend.createClass(teacherUid, "Class 1");
        for (String name : NAMES) students.add(Backend.addStudent(classId, name));
        Backend.join(parentUid, classId, students.get(0));
        // The midterm passes SCORES[0] as Ann's row, so in that exam she has the same scores as in
        // SCORES.
        String exam = exam("Midterm", T0, SCORES[0]);
        return withFinal ? finalExam() : exam;
    }

    private String finalExam() {
        return exam("Final", T0 + 7 * DAY, ANN_FINAL);
    }

    private String exam(String name, long time, int[] ann) {
        Map<String, int[]> scores = new LinkedHashMap<>();
        // A LinkedHashMap keeps the students in NAMES order when the exam is seeded.
        for (int i = 0; i < NAMES.length; i++) scores.put(students.get(i), i == 0 ? ann : SCORES[i]);
        return Backend.seedExam(classId, teacherUid, name, time, new String[]{"Chinese", "Mathematics"},
                new int[]{100, 100}, scores);
    }

    @Test
    public void parentSeesScoreListNewestFirst() throws Exception {
        seed(true);
        Activity list = openScores(PARENT);
        // The parent's titles join the student name, a full-width space and the class with the
        // exam name. The final comes before the midterm because it is newer.
        assertEquals(Arrays.asList("Ann\u3000Class 1Final", "Ann\u3000Class 1Midterm"), texts(scoreRows(list, 2),
                R.id.care_score_message_title));
        assertEquals("Tom", text(scoreRows(list, 2).get(0), R.id.care_score_sender_name));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void parentOpensOneResultWithTableRadarAndTrend() throws Exception {
        seed(true);
        Activity list = openScores(PARENT);
        scoreRows(list, 2).get(0).performClick();
        Activity detail = next(list);
        // Ann's total is 95 + 97 = 192, and the class average total is 1106 / 7 = 158.0.
        assertEquals(Arrays.asList("Total 192.0 158.0", "Chinese 95.0 79.1", "Mathematics 97.0 78.9"),
                table(detail, R.id.student_score_analyses_recyclerView));
        checkCharts(detail);

        // the trend's colour bands: above 80 %, 40-80 %, and the plain background below 40 %
        CareLineChart chart = detail.findViewById(R.id.care_sore_detail_line_chart);
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // These are x, y pairs at 90, 60 and 20 per cent. After they are turned into pixels, the
        // odd slots hold the screen rows where each band is sampled.
        float[] at = {0, 90, 0, 60, 0, 20};
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(at);
        int x = (int) (chart.getWidth() * 0.9f); // right of the last point, inside the content
        assertEquals(Color.parseColor("#d4f6e1"), bitmap.getPixel(x, (int) at[1]));
        assertEquals(Color.parseColor("#f3f4d4"), bitmap.getPixel(x, (int) at[3]));
        assertEquals(Color.parseColor("#f6d4d6"), bitmap.getPixel(x, (int) at[5]));

        // the radar's web has a radius, and the subject label above it stays in the chart
        CareRadarChart radar = detail.findViewById(R.id.care_sore_detail_radar_chart);
        Bitmap radarBitmap = Bitmap.createBitmap(radar.getWidth(), radar.getHeight(), Bitmap.Config.ARGB_8888);
        radar.draw(new Canvas(radarBitmap));
        // The web's radius in pixels is the chart's y range times its scale factor.
        float radius = radar.getYRange() * radar.getFactor();
        assertTrue(radius + " px", radius > 0);
        // The top label sits above the web by the radius, the label width and a 20 pixel gap. Its
        // centre row must still be at least half a label height inside the top edge.
        assertTrue(radar.getCenterOffsets().y - radius - radar.getXAxis().mLabelWidth - 20 >= radar.getXAxis().mLabelHeight / 2f);
    }

    /** Radar: Ann against the class average per subject; trend: total score rate of the last exams, oldest left. */
    private static void checkCharts(Activity detail) {
        ChartData<?> radar = ((BaseChart<?>) detail.findViewById(R.id.care_sore_detail_radar_chart)).getData();
        assertEquals(Arrays.asList("Chinese", "Mathematics"), radar.getXVals());
        assertEquals(Arrays.asList(95f, 97f), values(radar.getDataSetByIndex(0)));
        assertEquals(Arrays.asList(79.1f, 78.9f), values(radar.getDataSetByIndex(1)));
        // each score and average sits on its own subject's axis
        assertEquals(Arrays.asList(0, 1, 0, 1), xIndexes(radar.getDataSetByIndex(0), radar.getDataSetByIndex(1)));
        ChartData<?> trend = ((BaseChart<?>) detail.findViewById(R.id.care_sore_detail_line_chart)).getData();
        assertEquals(Arrays.asList("Midterm", "Final"), trend.getXVals());
        // The trend is the total as a share of 200: the midterm is 90 / 200 = 45 and the final is
        // 192 / 200 = 96.
        assertEquals(Arrays.asList(45f, 96f), values(trend.getDataSetByIndex(0)));
    }

    @Test
    public void teacherRanksStudentsBySubjectWithRankMovement() throws Exception {
        seed(true);
        Activity exam = openTeacherFinal();
        RecyclerView ranks = exam.findViewById(R.id.score_rank_recyclerView);
        List<View> rows = rows(ranks, 7);
        // The teacher's toolbar title is the class followed by the exam name, with no student
        // name.
        assertEquals("Class 1 Final", text(exam.getWindow().getDecorView(), R.id.care_base_toolbar_title));
        // the teacher's own subject first; Ann climbed six places (shown), the others lost one (hidden)
        assertEquals("Mathematics score", ((TextView) exam.findViewById(R.id.score_rank_subject_checkBox)).getText().toString());
        // Ann is first in Mathematics with 97. The trailing 6 is how many places she rose from
        // seventh.
        assertEquals("1. Ann 97.0 6", rank(rows.get(0)));
        assertNotNull(((TextView) rows.get(0).findViewById(R.id.item_teacher_score_rank_offset_textView)).getCompoundDrawables()[0]);
        assertEquals("2. Ben 95.0 ", rank(rows.get(1)));
        assertNull(((TextView) rows.get(1).findViewById(R.id.item_teacher_score_rank_offset_textView)).getCompoundDrawables()[0]);

        // Tapping the score header reverses the order, so the lowest Mathematics score, Gus with
        // 55, comes first as rank 7.
        exam.findViewById(R.id.score_rank_score_checkBox).performClick();
        assertEquals("7. Gus 55.0 ", rank(rows(ranks, 7).get(0)));

        exam.findViewById(R.id.score_rank_subject_checkBox).performClick();
        List<View> subjects = rows(exam.findViewById(R.id.score_select_subjects_recyclerView), 3);
        assertEquals(Arrays.asList("Total", "Chinese score", "Mathematics score"),
                texts(subjects, R.id.item_score_select_subject_name_textView));
        subjects.get(0).performClick();
        assertEquals(View.GONE, exam.findViewById(R.id.score_select_subjects_layout).getVisibility());
        // Picking Total closes the subject list. Still in ascending order, the totals show Gus
        // with 60 + 55 = 115 and then Fay with 70 + 65 = 135.
        assertEquals(Arrays.asList("7. Gus 115.0 ", "6. Fay 135.0 "), Arrays.asList(rank(rows(ranks, 7).get(0)),
                rank(rows(ranks, 7).get(1))));
    }

    @Test
    public void teacherSeesAnalysisRatesAndScoreBands() throws Exception {
        seed(true);
        Activity exam = openTeacherFinal();
        ((ViewPager) exam.findViewById(R.id.teacher_score_detail_main_pager)).setCurrentItem(1);
        RecyclerView table = exam.findViewById(R.id.teacher_score_analyses_recyclerView);
        List<String> lines = new ArrayList<>();
        for (View row : rows(table, 3)) {
            lines.add(text(row, R.id.item_score_analyses_subject_textView) + " " + text(row, R.id.item_score_analyses_excellent_rate_textView)
                    + " " + text(row, R.id.item_score_analyses_pass_rate_textView) + " " + text(row, R.id.item_score_analyses_scoring_rate_textView));
        }
        // excellent >= 85 %, pass >= 60 % of full marks, of 7 students; score rate = average / full marks
        assertEquals(Arrays.asList("Total 43.0% 86.0% 79.0%", "Chinese 29.0% 100.0% 79.0%", "Mathematics 43.0% 86.0% 79.0%"), lines);
        ChartData<?> bars = ((BaseChart<?>) exam.findViewById(R.id.teacher_score_analyses_barChart)).getData();
        assertEquals(Arrays.asList("0-59%", "60-74%", "75-84%", "85-100%"), bars.getXVals());
        // The bands count each student's total as a share of 200. Gus is at 57.5; Eve at 72.5 and
        // Fay at 67.5; Dan at 81; Ann, Ben and Cat are at 86 or more.
        assertEquals(Arrays.asList(1f, 2f, 1f, 3f), values(bars.getDataSetByIndex(0)));
    }

    @Test
    public void teacherOpensOneStudentsDetail() throws Exception {
        seed(true);
        Activity exam = openTeacherFinal();
        // The first row of the teacher's ranking is Ann, so her detail must show the same table
        // and charts the parent saw.
        rows(exam.findViewById(R.id.score_rank_recyclerView), 7).get(0).performClick();
        Activity detail = next(exam);
        assertEquals("Ann score detail", text(detail.getWindow().getDecorView(), R.id.care_base_toolbar_title));
        assertEquals(Arrays.asList("Total 192.0 158.0", "Chinese 95.0 79.1", "Mathematics 97.0 78.9"),
                table(detail, R.id.teacher_score_analyses_recyclerView));
        checkCharts(detail);
    }

    @Test
    public void scorePushAddsARowToTheOpenList() throws Exception {
        // Only the midterm is seeded at first, so the teacher's list opens with one row.
        seed(false);
        Activity list = openScores(TEACHER);
        assertEquals(Arrays.asList("Class 1Midterm"), texts(scoreRows(list, 1), R.id.care_score_message_title));
        String finalId = finalExam();
        // The final is created on the backend after the list is open. The cmd 7 push must make the
        // open list add it above the midterm, with no reopen.
        assertTrue(JPushInterface.deliverCustomMessage(null, finalId, "{\"cmd\":7}"));
        assertEquals(Arrays.asList("Class 1Final", "Class 1Midterm"), texts(scoreRows(list, 2), R.id.care_score_message_title));
    }

    // ---- the way there -------------------------------------------------------------------------------------------

    /** Logs in from the start and taps the score row of the messages tab. */
    private Activity openScores(String phone) throws Exception {
        Activity main = loginFromStart(phone, PW);
        // Waits for at least one conversation row, then clicks the one named Exam scores.
        for (View row : rows(main.findViewById(R.id.conversation_recyclerView), 1)) {
            if ("Exam scores".equals(text(row, R.id.conversation_name_textView))) row.performClick();
        }
        return next(main);
    }

    private Activity openTeacherFinal() throws Exception {
        Activity list = openScores(TEACHER);
        // The first row of the teacher's list is the final, since it is the newest exam.
        scoreRows(list, 2).get(0).performClick();
        return next(list);
    }

    private static List<View> scoreRows(Activity list, int count) throws Exception {
        // One extra row is awaited because the list ends with a load-more footer. The sublist
        // leaves that footer out.
        List<View> rows = rows(list.findViewById(R.id.recycleView), count + 1); // + the load-more footer
        return rows.subList(0, count);
    }

    /** Waits (frames included) until the list shows at least count rows; returns them in order. */
    private static List<View> rows(RecyclerView list, int count) throws Exception {
        List<View> rows = new ArrayList<>();
        await(() -> {
            // Each poll runs 50 ms of the main looper so pending layout and frames happen. The
            // list is rebuilt from the current children every time, because views can be replaced
            // between polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
            return rows.size() >= count;
        });
        return rows;
    }

    private static List<String> table(Activity detail, int listId) throws Exception {
        List<String> lines = new ArrayList<>();
        for (View row : rows(detail.findViewById(listId), 3)) {
            // Each line is title, score and average, in the same shape as the expected strings.
            lines.add(text(row, R.id.score_detail_item_title) + " " + text(row, R.id.score_detail_item_score) + " "
                    + text(row, R.id.score_detail_item_average));
        }
        return lines;
    }

    private static String rank(View row) {
        // The four parts are joined with spaces, so a hidden or empty offset leaves a trailing
        // space, as in "2. Ben 95.0 ".
        return text(row, R.id.item_teacher_score_rank_textView) + " " + text(row, R.id.item_teacher_score_student_name_textView)
                + " " + text(row, R.id.item_teacher_score_textView) + " " + text(row, R.id.item_teacher_score_rank_offset_textView);
    }

    private static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) texts.add(text(row, id));
        return texts;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<Float> values(DataSet<?> set) {
        List<Float> values = new ArrayList<>();
        for (Entry e : set.getYVals()) values.add(e.getVal());
        return values;
    }

    private static List<Integer> xIndexes(DataSet<?>... sets) {
        List<Integer> indexes = new ArrayList<>();
        // The x indexes of every set are listed one after another, so two sets with two subjects
        // each give four numbers.
        for (DataSet<?> set : sets) for (Entry e : set.getYVals()) indexes.add(e.getXIndex());
        return indexes;
    }
}
