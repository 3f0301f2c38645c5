/*
 * Shows a teacher one student's scores as a per-subject table, a radar chart of the student
 * against the class average, and a line chart of recent exam percent values. The score object
 * comes in the launching intent. loadScore reads it on an io thread through IntentScoreSubscriber,
 * and prepareScoreDetails turns its subject ranks into table rows with the total row first.
 * ScoreUpdateTask posts the finished rows to the main thread, where onDataLoaded stores them and
 * then fills the table and both charts, which initViews has already styled. A load failure reaches
 * ErrorLoadAction, which shows a toast and finishes the activity.
 */
package com.renvivex.easicare.ui.score;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.CurveBO;
import com.renvivex.easicare.dao.SubjectRankBO;
import com.renvivex.easicare.dao.SubjectScoreBO;
import com.renvivex.easicare.h.format.PercentFormatter;
import com.renvivex.easicare.models.TeacherStudentScoreBO;
import com.renvivex.easicare.models.score.StudentScoreDetail;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.recycler.LetterIndexLayoutManager;
import com.renvivex.easicare.widget.chart.line.CareLineChart;
import com.renvivex.easicare.widget.chart.line.ColoredEntry;
import com.renvivex.easicare.widget.chart.radar.CareRadarChart;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TeacherStudentDetailActivity extends CareTitleBaseActivity {

    /**
     * Set by onDataLoaded before the charts are filled; populateLineChart reads its curve list.
     */
    private TeacherStudentScoreBO mStudentScoreBO;
    private CareRadarChart mRadarChart;
    private CareLineChart mLineChart;
    private RecyclerView mAnalysesRecyclerView;
    private StudentScoreDetailAdapter mStudentScoreAdapter;
    private View mHeaderView;
    /**
     * Rows from prepareScoreDetails; index 0 holds the total row when the data has one, and
     * populateRadarData skips that index.
     */
    private List<StudentScoreDetail> mScoreDetails;

    /**
     * The score object is stored under "data" and read back with getSerializableExtra, so it must
     * travel as a Serializable; the name is used only for the title.
     */
    public static void start(Context context, TeacherStudentScoreBO scoreBO,
                             String name) {
        Intent intent = new Intent(context, TeacherStudentDetailActivity.class);
        intent.putExtra("data", scoreBO);
        intent.putExtra("studentName", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.teacher_student_score_detail);
        showBackButton();
        initViews();
        // loadScore runs after initViews because the data callbacks write into the adapter and
        // charts created there.
        loadScore();
    }

    private void initViews() {
        Intent data = getIntent();
        if (data != null) {
            // The title is the passed name followed by a fixed suffix string.
            setToolbarTitle(data.getStringExtra("studentName") + getString(R.string.parent_score_personal_detail));
        }

        mRadarChart = (CareRadarChart) findViewById(R.id.care_sore_detail_radar_chart);
        mLineChart = (CareLineChart) findViewById(R.id.care_sore_detail_line_chart);
        mAnalysesRecyclerView = (RecyclerView) findViewById(R.id.teacher_score_analyses_recyclerView);
        mHeaderView = findViewById(R.id.teacher_score_analyses_headerView);
        mAnalysesRecyclerView.setLayoutManager(new LetterIndexLayoutManager(this));
        mStudentScoreAdapter = new StudentScoreDetailAdapter(this);
        mAnalysesRecyclerView.setAdapter(mStudentScoreAdapter);
        // Labels the header's three columns: subject, score and average.
        bindAnalysisHeader();

        setupRadarChart();
        setupLineChart();
    }

    private void bindAnalysisHeader() {
        TextView subjectText = (TextView) mHeaderView.findViewById(R.id.item_score_analyses_subject_textView);
        TextView scoreText = (TextView) mHeaderView.findViewById(R.id.item_score_analyses_score_textView);
        TextView averageText = (TextView) mHeaderView.findViewById(R.id.item_score_analyses_average_textView);
        subjectText.setText(getString(R.string.score_detail_subject));
        scoreText.setText(getString(R.string.score_detail_score));
        averageText.setText(getString(R.string.score_detail_average));

    }

    // Loads the score data passed in the intent off the main thread
    private void loadScore() {
        // subscribeOn and observeOn both use io, so the success and error actions run on an io
        // thread; prepareScoreDetails posts the UI update separately through runOnUiThread. The
        // subscription is added to resourceHolder.
        resourceHolder.add(Observable.create(new IntentScoreSubscriber(this))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(ScoreLoadAction.create(this), ErrorLoadAction.create(this)));
    }

    /**
     * Runs on the io thread. Rows are built only when the curve list is non-null, and they come
     * from the subject rank list. The entry whose code equals CodeCourseSubject_T, ignoring case,
     * becomes the total row, and every other entry is appended in rank order. Each row's average
     * is copied from the first subject score with the same code, ignoring case. For ranks Math,
     * total, English the rows are total, Math, English.
     */
    void prepareScoreDetails(TeacherStudentScoreBO studentScoreBO) {

        List<StudentScoreDetail> studentScoreDetails = new ArrayList<>();

        if (studentScoreBO.mStuScoreBO.getCurveBOList() != null) {
            StudentScoreDetail totalScore = null;
            for (SubjectRankBO subjectRank : studentScoreBO.mStuScoreBO.getSubjectRankBOList()) {

                // If several entries carry the total code, the last one replaces the earlier ones.
                if (subjectRank.getSubjectCode().equalsIgnoreCase("CodeCourseSubject_T")) {
                    totalScore = new StudentScoreDetail();
                    totalScore.mSubjcet = subjectRank.getSubjectName();
                    totalScore.mScore = subjectRank.getScore();

                    for (SubjectScoreBO subjectScore : studentScoreBO.mSubjectScoreBOList) {
                        if (subjectScore.getSubjectCode().equalsIgnoreCase(subjectRank.getSubjectCode())) {
                            totalScore.mAverage = subjectScore.getAverageScore();
                            break;
                        }
                    }

                } else {
                    StudentScoreDetail scoreDetail = new StudentScoreDetail();
                    scoreDetail.mSubjcet = subjectRank.getSubjectName();
                    scoreDetail.mScore = subjectRank.getScore();

                    for (SubjectScoreBO subjectScore : studentScoreBO.mSubjectScoreBOList) {
                        if (subjectScore.getSubjectCode().equalsIgnoreCase(subjectRank.getSubjectCode())) {
                            scoreDetail.mAverage = subjectScore.getAverageScore();
                            break;
                        }
                    }
                    studentScoreDetails.add(scoreDetail);
                }
            }
            // Inserting at 0 instead of appending is what lets populateRadarData skip the first
            // row.
            if (totalScore != null) {
                studentScoreDetails.add(0, totalScore);
            }
        }

        // Views may only be touched on the main thread, so the results go through ScoreUpdateTask
        // even when the list is empty.
        runOnUiThread(ScoreUpdateTask.create(this, studentScoreBO, studentScoreDetails));
    }

    /**
     * Stores the data before the charts read it: configureRadarChart uses mScoreDetails and
     * populateLineChart uses mStudentScoreBO.
     */
    void onDataLoaded(TeacherStudentScoreBO studentScoreBO,
                              List<StudentScoreDetail> studentScoreDetails) {
        mStudentScoreBO = studentScoreBO;
        mScoreDetails = studentScoreDetails;
        updateAnalyses(mScoreDetails);
        configureRadarChart();
        populateLineChart();

    }

    /**
     * Any error during loading shows a failure toast and closes the screen.
     */
    void onLoadError(Throwable throwable) {
        ToastUtils.showToast(this, R.string.pass_msg_load_data_failed);
        this.finish();
    }

    private void setupRadarChart() {
        mRadarChart.setWebLineWidth(1.5f);
        mRadarChart.setWebLineWidthInner(0.75f);
        mRadarChart.setWebAlpha(100);

        mRadarChart.setRotationEnabled(false);
        mRadarChart.setmDrawYLabel(false);
        mRadarChart.setmDrawDescription(false);
        mRadarChart.setHighlightEnabled(false);

        // This later call sets the inner web line width to 2f, replacing the 0.75f set above.
        mRadarChart.setWebLineWidthInner(2f);

        ScoreMarkerView mv = new ScoreMarkerView(this, R.layout.custom_marker_view);
        mRadarChart.setMarkerView(mv);
    }

    /**
     * Styles the empty line chart up front. Dragging and scaling are on, pinch and double-tap zoom
     * are off, and only the left axis shows. The no-data text shows until populateLineChart sets
     * data.
     */
    private void setupLineChart() {
        // no description text
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription(getString(R.string.family_score_detail_no_data));

        // enable touch gestures
        mLineChart.setHighlightEnabled(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(true);

        mLineChart.setPinchZoom(false);
        mLineChart.setDoubleTapToZoomEnabled(false);

        mLineChart.setDrawXGridLineEnable(false);
        mLineChart.setDrawYGridLineEnabled(false);
        mLineChart.setDrawLimitLine(false);
        mLineChart.getAxisRight().setEnabled(false);

        mLineChart.setDrawGridBackground(true);
        mLineChart.setGridBackgroundColor(Color.parseColor("#f6d4d6"));

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(1.5f);
        xAxis.setTextSize(12f);
        xAxis.setSpaceBetweenLabels(2);

        // Left-axis labels use PercentFormatter, matching the 0 to 100 range that
        // populateLineChart sets.
        mLineChart.getAxisLeft().setValueFormatter(new PercentFormatter());
        mLineChart.getAxisLeft().setTextSize(12f);
        mLineChart.getAxisLeft().setAxisLineWidth(1.5f);
    }

    /**
     * Passes the rows, total first, to the table adapter.
     */
    private void updateAnalyses(List<StudentScoreDetail> scoreDetails) {
        mStudentScoreAdapter.addDetails(scoreDetails);
    }

    private void configureRadarChart() {
        populateRadarData();

        XAxis xAxis = mRadarChart.getXAxis();
        xAxis.setTextSize(16f);
        xAxis.setTextColor(Color.parseColor("#7d7d7d"));

        YAxis yAxis = mRadarChart.getYAxis();
        yAxis.setLabelCount(5);
        yAxis.setTextSize(12f);
        yAxis.setStartAtZero(true);

        Legend legend = mRadarChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setXEntrySpace(15f);
        legend.setYEntrySpace(5f);
        legend.setTextSize(12f);
        legend.setFormSize(10f);
        legend.setTextColor(Color.parseColor("#7d7d7d"));
        legend.setForm(Legend.LegendForm.LINE);
    }

    /**
     * Plots at most four curve entries. It takes the first four of the list in reverse, so the
     * first element lands rightmost: for six curves c0 to c5, x positions 0 to 3 show c3, c2, c1,
     * c0. Each percent is truncated to an int before plotting, and a null list gives an empty data
     * set.
     */
    private void populateLineChart() {
        ArrayList<String> xComponents = new ArrayList<String>();
        ArrayList<Entry> yComponents = new ArrayList<Entry>();

        List<CurveBO> curveBOs = mStudentScoreBO.mStuScoreBO.getCurveBOList();
        int i = 0;
        int end = curveBOs == null ? 0 : curveBOs.size();
        if (end > 4) {
            end = 4;
        }
        for (int j = end - 1; j >= 0; j--, i++) {
            CurveBO curveBO = curveBOs.get(j);
            xComponents.add(curveBO.getExamName());
            yComponents.add(new Entry(curveBO.getPercent().intValue(), i));

        }

        LineDataSet lineDataSet = new LineDataSet(yComponents, getString(R.string.family_score_grow_trend));
        lineDataSet.setColor(Color.BLACK);

        lineDataSet.setCircleColor(Color.BLACK);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleSize(4f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(14f);

        lineDataSet.setFillAlpha(65);
        lineDataSet.setFillColor(Color.BLACK);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(lineDataSet);

        LineData data = new LineData(xComponents, dataSets);
        data.setValueFormatter(new PercentFormatter());

        // Dashed guide lines at 80 and 40 on the left axis, inside the fixed 0 to 100 range set
        // below.
        ColoredEntry up = new ColoredEntry(80f, "Upper Limit", Color.parseColor("#d4f6e1"));
        up.setLineWidth(4f);
        up.enableDashedLine(10f, 10f, 0f);
        up.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
        up.setTextSize(10f);

        ColoredEntry down = new ColoredEntry(40f, "Lower Limit", Color.parseColor("#f3f4d4"));
        down.setLineWidth(4f);
        down.enableDashedLine(10f, 10f, 0f);
        down.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
        down.setTextSize(10f);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.addLimitLine(up);
        leftAxis.addLimitLine(down);

        leftAxis.setAxisMaxValue(100f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setStartAtZero(true);

        mLineChart.setData(data);

        Legend legend = mLineChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.LINE);
        // The legend is configured but then hidden.
        legend.setEnabled(false);
        mLineChart.invalidate();
    }

    /**
     * Starts at index 1 to leave out row 0, the total row when one exists, so x index i - 1 starts
     * at 0. With four rows, the radar gets three axes at indexes 0 to 2, each with the student's
     * score and the class average at the same position.
     */
    private void populateRadarData() {
        ArrayList<Entry> xComponents = new ArrayList<Entry>();
        ArrayList<Entry> yComponents = new ArrayList<Entry>();
        ArrayList<String> labels = new ArrayList<String>();

        int subjectCount = mScoreDetails.size();
        for (int i = 1; i < subjectCount; i++) {
            StudentScoreDetail scoreDetail = mScoreDetails.get(i);
            xComponents.add(new Entry(scoreDetail.mScore, i - 1));
            labels.add(scoreDetail.mSubjcet);
            yComponents.add(new Entry(scoreDetail.mAverage, i - 1));
        }

        // The personal set is filled and the average set is drawn only as an outline;
        // setDrawValues(false) below hides the values of both.
        RadarDataSet personalSet = new RadarDataSet(xComponents, getString(R.string.family_score_personal_score));
        personalSet.setColor(getResources().getColor(R.color.score_radar_personal_line));
        personalSet.setFillColor(getResources().getColor(R.color.score_radar_personal_fill));
        personalSet.setDrawFilled(true);
        personalSet.setLineWidth(2f);

        RadarDataSet averageSet = new RadarDataSet(yComponents, getString(R.string.family_score_class_average_score));
        averageSet.setColor(getResources().getColor(R.color.score_radar_average_line));
        averageSet.setDrawFilled(false);
        averageSet.setLineWidth(2f);
        averageSet.setValueTextSize(12f);

        ArrayList<RadarDataSet> dataSets = new ArrayList<RadarDataSet>();
        dataSets.add(personalSet);
        dataSets.add(averageSet);

        RadarData radarData = new RadarData(labels, dataSets);
        radarData.setValueTextSize(8f);
        radarData.setDrawValues(false);
        mRadarChart.setData(radarData);
        mRadarChart.invalidate();
    }

    /**
     * Receives the student name emitted after the rows are prepared and does nothing with it,
     * because ScoreUpdateTask updates the screen instead.
     */
    static final class ScoreLoadAction implements Action1<String> {
        private final TeacherStudentDetailActivity activity;

        private ScoreLoadAction(TeacherStudentDetailActivity activity) {
            this.activity = activity;
        }

        public static Action1<String> create(TeacherStudentDetailActivity activity) {
            return new ScoreLoadAction(activity);
        }

        @Override
        public void call(String studentName) {
        }
    }

    /**
     * Forwards any loading error to onLoadError.
     */
    static final class ErrorLoadAction implements Action1<Throwable> {
        private final TeacherStudentDetailActivity activity;

        private ErrorLoadAction(TeacherStudentDetailActivity activity) {
            this.activity = activity;
        }

        public static Action1<Throwable> create(TeacherStudentDetailActivity activity) {
            return new ErrorLoadAction(activity);
        }

        @Override
        public void call(Throwable throwable) {
            activity.onLoadError(throwable);
        }
    }

    /**
     * Carries the prepared data from the io thread to onDataLoaded on the main thread.
     */
    static final class ScoreUpdateTask implements Runnable {
        private final TeacherStudentDetailActivity activity;
        private final TeacherStudentScoreBO studentScoreBO;
        private final List<StudentScoreDetail> details;

        private ScoreUpdateTask(TeacherStudentDetailActivity activity,
                                TeacherStudentScoreBO scoreBO,
                                List<StudentScoreDetail> details) {
            this.activity = activity;
            this.studentScoreBO = scoreBO;
            this.details = details;
        }

        public static Runnable create(TeacherStudentDetailActivity activity,
                                      TeacherStudentScoreBO studentScoreBO, List<StudentScoreDetail> details) {
            return new ScoreUpdateTask(activity, studentScoreBO, details);
        }

        @Override
        public void run() {
            activity.onDataLoaded(studentScoreBO, details);
        }
    }

    /**
     * Reads the score object from the launching intent and builds the rows through
     * prepareScoreDetails, which posts the UI update before the student's name is emitted and the
     * stream completes; a missing intent leaves the object null.
     */
    static final class IntentScoreSubscriber implements Observable.OnSubscribe {
        private final TeacherStudentDetailActivity activity;

        IntentScoreSubscriber(TeacherStudentDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(Object o) {
            Subscriber subscriber = (Subscriber) o;
            TeacherStudentScoreBO scoreBO;
            Intent data = activity.getIntent();
            if (data != null) {
                scoreBO = (TeacherStudentScoreBO) data.getSerializableExtra("data");
            } else {
                scoreBO = null;
            }

            activity.prepareScoreDetails(scoreBO);

            subscriber.onNext(scoreBO.mStuScoreBO.getName());
            subscriber.onCompleted();

        }
    }
}
