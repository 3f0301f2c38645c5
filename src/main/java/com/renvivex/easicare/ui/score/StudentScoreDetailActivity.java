/*
 * Shows one student's exam result: a sender header, a per-subject score table, a radar chart of
 * subject scores against the class average, and a line chart of recent percentage results. start
 * packs the exam id, student id, message id and student name into the intent. onCreate configures
 * the views and charts, then loadDetail reads those extras and asks a parent-role
 * ScoreNoticeBusiness for the detail, passing a StudentScoreDetailCallback. refreshViews fills
 * every view from detailBO without null checks, so that field must already hold the loaded detail.
 * onDestroy releases both charts and drops the view references.
 */
package com.renvivex.easicare.ui.score;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.ScoreNoticeBO;
import com.renvivex.easicare.exam.analysis.ScoreNoticeBusiness;
import com.renvivex.easicare.helper.DateUtils;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.h.format.PercentFormatter;
import com.renvivex.easicare.models.score.StudentScoreDetail;
import com.renvivex.easicare.models.score.StudentScoreDetailBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.recycler.LetterIndexLayoutManager;
import com.renvivex.easicare.widget.chart.line.CareLineChart;
import com.renvivex.easicare.widget.chart.line.ColoredEntry;
import com.renvivex.easicare.widget.chart.radar.CareRadarChart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StudentScoreDetailActivity extends CareTitleBaseActivity {

    private ImageView senderImage;
    private TextView senderName;
    private TextView messageTime;
    private CareRadarChart radarChart;
    private CareLineChart lineChart;
    private View headerView;
    private RecyclerView analysesList;

    private StudentScoreDetailAdapter scoresAdapter;
    private ScoreNoticeBusiness scoreService;

    /**
     * score must be non-null; the extra keys written here are the ones loadDetail reads back.
     */
    public static void start(Context context, ScoreNoticeBO score) {
        Intent intent = new Intent(context, StudentScoreDetailActivity.class);
        intent.putExtra("exam_id", score.getExamId());
        intent.putExtra("studentId", score.getStudentId());
        intent.putExtra("message_id", score.getUid());
        intent.putExtra("studentName", score.getStudentName());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.family_score_detail_main);
        showBackButton();
        // The role is fixed to "parent" regardless of who opens the screen.
        scoreService = new ScoreNoticeBusiness("parent");
        initViews();
        loadDetail();
    }

    private void initViews() {
        setTitle(R.string.parent_score_personal_detail);
        senderImage = (ImageView) findViewById(R.id.care_score_sender_image);
        senderName = (TextView) findViewById(R.id.care_score_sender_name);
        messageTime = (TextView) findViewById(R.id.care_score_message_time);
        radarChart = (CareRadarChart) findViewById(R.id.care_sore_detail_radar_chart);
        lineChart = (CareLineChart) findViewById(R.id.care_sore_detail_line_chart);
        headerView = findViewById(R.id.student_score_analyses_headerView);
        analysesList = (RecyclerView) findViewById(R.id.student_score_analyses_recyclerView);
        analysesList.setLayoutManager(new LetterIndexLayoutManager(this));
        scoresAdapter = new StudentScoreDetailAdapter(this);
        analysesList.setAdapter(scoresAdapter);

        // The header row reuses the item layout, filled with column labels instead of data.
        bindSubjectHeader();
        configureRadarChart();
        configureLineChart();
    }

    private void bindSubjectHeader() {
        TextView subject = (TextView) headerView.findViewById(R.id.item_score_analyses_subject_textView);
        TextView score = (TextView) headerView.findViewById(R.id.item_score_analyses_score_textView);
        TextView average = (TextView) headerView.findViewById(R.id.item_score_analyses_average_textView);
        subject.setText(getString(R.string.score_detail_subject));
        score.setText(getString(R.string.score_detail_score));
        average.setText(getString(R.string.score_detail_average));
    }

    private void configureRadarChart() {
        radarChart.setWebLineWidth(1.5f);
        radarChart.setWebLineWidthInner(0.75f);
        radarChart.setWebAlpha(100);
        radarChart.setRotationEnabled(false);
        radarChart.setmDrawYLabel(false);
        radarChart.setmDrawDescription(false);
        radarChart.setHighlightEnabled(false);
        radarChart.setWebLineWidthInner(2f);
        // Attaches a ScoreMarkerView to the radar chart.
        ScoreMarkerView markerView = new ScoreMarkerView(this, R.layout.custom_marker_view);
        radarChart.setMarkerView(markerView);
        radarChart.setDrawingCacheEnabled(true);
    }

    private void configureLineChart() {
        lineChart.setDescription(""); // 设置描述数据为空
        lineChart.setNoDataTextDescription(getString(R.string.family_score_detail_no_data));// 没数据时的描述
        lineChart.setHighlightEnabled(false); // 图表上的数据点不高亮
        lineChart.setTouchEnabled(true);// 打开触摸标志
        lineChart.setDragEnabled(true); // 是否可以拖动
        lineChart.setScaleEnabled(true);// 是否可以缩放
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);// 防止双击缩放

        //是否显示网格线
        lineChart.setDrawXGridLineEnable(false);
        lineChart.setDrawYGridLineEnabled(false);
        lineChart.setDrawLimitLine(false);

        // 不显示右侧的Y轴
        lineChart.getAxisRight().setEnabled(false);

        lineChart.setDrawGridBackground(true);
        // Fills the plotting area with a pink background, since grid lines are switched off above.
        lineChart.setGridBackgroundColor(Color.parseColor("#f6d4d6"));

        lineChart.getXAxis().setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setAxisLineWidth(1.5f);
        lineChart.getXAxis().setTextSize(12f);
        lineChart.getXAxis().setSpaceBetweenLabels(2);

        // Left-axis labels are formatted as percentages; fillLineChart later fixes the axis range
        // to 0–100.
        lineChart.getAxisLeft().setValueFormatter(new PercentFormatter());
        lineChart.getAxisLeft().setTextSize(12f);
        lineChart.getAxisLeft().setAxisLineWidth(1.5f);

        //是否启用缓存
        lineChart.setDrawingCacheEnabled(true);
    }

    /**
     * 请求成绩详情数据
     */
    private void loadDetail() {
        Intent intent = getIntent();
        if (intent != null) {
            // Shows the loading dialog before the asynchronous detail request.
            showDialogFragment(R.string.loading_data);
            String examId = intent.getStringExtra("exam_id");
            String studentId = intent.getStringExtra("studentId");
            String messageId = intent.getStringExtra("message_id");
            String studentName = intent.getStringExtra("studentName");
            // The toolbar title becomes the student name followed by the personal-detail string.
            setToolbarTitle(studentName+getString(R.string.parent_score_personal_detail));

            // examId, studentId and messageId are passed exactly as read, including null for any
            // missing extra.
            scoreService.fetchScoreDetail(examId, studentId, messageId, new StudentScoreDetailCallback(this), resourceHolder);
        } else {
            ToastUtils.showToast(this, R.string.pass_msg_load_data_failed);
            finish();
        }
    }

    /**
     * Not assigned by any method of this class; refreshViews and the fill methods read it
     * directly.
     */
    StudentScoreDetailBO detailBO;

    final void refreshViews() {
        // The score table is filled first, then the radar chart (styleRadarAxes loads its data
        // before styling the axes), then the line chart.
        this.fillHeaderAndScores();
        this.styleRadarAxes();
        this.fillLineChart();
    }

    private void fillHeaderAndScores() {
        StudentScoreDetailBO.TeacherEntity teacher = detailBO.getTeacher();
        ImageDisplayUtils.displayWithPlaceholder(teacher.getUserNickname(), teacher.getPhotoUrl(), senderImage);
        senderName.setText(teacher.getUserNickname());
        messageTime.setText(DateUtils.formatChatTime(new Date(detailBO.getPostedAt())));
        List<StudentScoreDetail> list = new ArrayList<>();
        StudentScoreDetail total = new StudentScoreDetail();
        // The total row is recognised by subject code "CodeCourseSubject_T", ignoring case; every
        // other entity becomes one subject row.
        for (StudentScoreDetailBO.StudentScoresEntity entity : detailBO.getStudentScores()) {
            if (entity.getSubjectCode().equalsIgnoreCase("CodeCourseSubject_T")) {
                total.mSubjcet = entity.getSubjectName();
                total.mScore = entity.getScore();
                total.mAverage = (float) entity.getAverageScore();
            } else {
                StudentScoreDetail score = new StudentScoreDetail();
                score.mSubjcet = entity.getSubjectName();
                score.mScore = entity.getScore();
                score.mAverage = (float) entity.getAverageScore();
                list.add(score);
            }
        }
        // The total always goes first; for entities [Math, total, English] the list becomes
        // [total, Math, English]. If no total entity exists, an empty StudentScoreDetail leads the
        // list.
        list.add(0, total);
        scoresAdapter.addDetails(list);
    }

    private void styleRadarAxes() {
        // Chart data is set before the axis and legend styling that follows.
        fillRadarData();
        com.github.mikephil.charting.components.XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(16f);
        xAxis.setTextColor(Color.parseColor("#7d7d7d"));

        com.github.mikephil.charting.components.YAxis yAxis = radarChart.getYAxis();
        // Five labels on a radial axis that starts at zero.
        yAxis.setLabelCount(5);
        yAxis.setTextSize(12f);
        yAxis.setStartAtZero(true);

        com.github.mikephil.charting.components.Legend legend = radarChart.getLegend();
        legend.setPosition(com.github.mikephil.charting.components.Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setXEntrySpace(15f);
        legend.setYEntrySpace(5f);
        legend.setTextSize(12f);
        legend.setFormSize(10f);
        legend.setTextColor(Color.parseColor("#7d7d7d"));
        legend.setForm(com.github.mikephil.charting.components.Legend.LegendForm.LINE);
    }

    private void fillLineChart() {
        //1.设置x轴的数据
        final ArrayList<String> xValues = new ArrayList<>();
        ArrayList<com.github.mikephil.charting.data.Entry> yValues = new ArrayList<>();
        List<StudentScoreDetailBO.CurveEntity> curves = detailBO.getCurve();
        int size = curves.size();
        // At most the first four curve entries are plotted.
        if (size > 4) {
            size = 4;
        }
        StudentScoreDetailBO.CurveEntity curve;
        // Walks the kept entries backwards while k counts up; with entries c0..c3, x positions
        // 0..3 hold c3, c2, c1, c0, and each exam name lines up with its point.
        for (int i = size - 1, k = 0; i >= 0; i--, k++) {
            curve = curves.get(i);
            xValues.add(curve.getExamName());
            yValues.add(new com.github.mikephil.charting.data.Entry(curve.getPercent(), k));
        }

        // create a dataset and give it a type
        com.github.mikephil.charting.data.LineDataSet set1 = new com.github.mikephil.charting.data.LineDataSet(yValues, getString(R.string.family_score_grow_trend));
        set1.setColor(Color.BLACK);//设置曲线的颜色
        set1.setCircleColor(Color.BLACK);//设置坐标点的颜色
        set1.setLineWidth(1.5f); // 折线宽度
        set1.setCircleSize(4f);//点按下去的圆点大小
        set1.setDrawCircleHole(false);//是否填充底色
        set1.setValueTextSize(14f);//点上文字大小
        set1.setFillAlpha(65);
        set1.setFillColor(Color.BLACK);

        ArrayList<com.github.mikephil.charting.data.LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(xValues, dataSets);

        // Point labels use the same percentage format as the left axis.
        data.setValueFormatter(new PercentFormatter());

        //添加限制线
        ColoredEntry lineUpper = new ColoredEntry(80.0f, "Upper Limit", Color.parseColor("#d4f6e1"));
        lineUpper.setLineWidth(4f);
        lineUpper.enableDashedLine(10f, 10f, 0f);
        lineUpper.setLabelPosition(com.github.mikephil.charting.components.LimitLine.LimitLabelPosition.POS_RIGHT);
        lineUpper.setTextSize(10f);

        ColoredEntry lineLower = new ColoredEntry(40.0f, "Lower Limit", Color.parseColor("#f3f4d4"));
        lineLower.setLineWidth(4f);
        lineLower.enableDashedLine(10f, 10f, 0f);
        lineLower.setLabelPosition(com.github.mikephil.charting.components.LimitLine.LimitLabelPosition.POS_RIGHT);
        lineLower.setTextSize(10f);
        com.github.mikephil.charting.components.YAxis leftAxis = lineChart.getAxisLeft(); // 加上上限线 下限线
        leftAxis.addLimitLine(lineUpper);
        leftAxis.addLimitLine(lineLower);
        leftAxis.setAxisMaxValue(100.0f);
        leftAxis.setAxisMinValue(0.0f);
        leftAxis.setStartAtZero(true);
        lineChart.setData(data);
        com.github.mikephil.charting.components.Legend mLegend = lineChart.getLegend();
        mLegend.setPosition(com.github.mikephil.charting.components.Legend.LegendPosition.BELOW_CHART_LEFT);
        mLegend.setForm(com.github.mikephil.charting.components.Legend.LegendForm.LINE);
        // The legend is hidden, so the position and form set just above do not show.
        mLegend.setEnabled(false);

        lineChart.invalidate();
    }

    /**
     * 填充雷达图数据
     */
    private void fillRadarData() {
        ArrayList<com.github.mikephil.charting.data.Entry> studentEntries = new ArrayList<>();//学生
        ArrayList<com.github.mikephil.charting.data.Entry> averageEntries = new ArrayList<>();//平均值
        ArrayList<String> xVals = new ArrayList<>();

        StudentScoreDetailBO.StudentScoresEntity subScore;
        List<StudentScoreDetailBO.StudentScoresEntity> subScoreList = detailBO.getStudentScores();
        int size = subScoreList.size();
        for (int j = 0; j < size; j++) {
            subScore = subScoreList.get(j);
            //剔除总分值
            if (subScore.getSubjectCode().equalsIgnoreCase("CodeCourseSubject_T")) {
                continue;
            }
            // Both entries share one x index: xVals.size() before the name is added equals
            // xVals.size() - 1 after it. For subjects [Math, total, English], Math gets index 0
            // and English gets index 1.
            studentEntries.add(new com.github.mikephil.charting.data.Entry(subScore.getScore(), xVals.size()));
            xVals.add(subScore.getSubjectName());
            averageEntries.add(new com.github.mikephil.charting.data.Entry((float) subScore.getAverageScore(), xVals.size() - 1));
        }

        //得分
        com.github.mikephil.charting.data.RadarDataSet studentDataSet = new com.github.mikephil.charting.data.RadarDataSet(studentEntries, getString(R.string.family_score_personal_score));
        studentDataSet.setColor(getResources().getColor(R.color.score_radar_personal_line));
        studentDataSet.setFillColor(getResources().getColor(R.color.score_radar_personal_fill));
        studentDataSet.setDrawFilled(true);//有填充色
        studentDataSet.setLineWidth(2f);//线粗细

        //平均分
        com.github.mikephil.charting.data.RadarDataSet averageDataSet = new com.github.mikephil.charting.data.RadarDataSet(averageEntries, getString(R.string.family_score_class_average_score));
        averageDataSet.setColor(getResources().getColor(R.color.score_radar_average_line));
        averageDataSet.setDrawFilled(false);//无填充色
        averageDataSet.setLineWidth(2f);//线粗细
        averageDataSet.setValueTextSize(12f);//点上的字体大小

        ArrayList<com.github.mikephil.charting.data.RadarDataSet> dataSets = new ArrayList<>();
        dataSets.add(studentDataSet);
        dataSets.add(averageDataSet);

        com.github.mikephil.charting.data.RadarData data = new com.github.mikephil.charting.data.RadarData(xVals, dataSets);
        data.setValueTextSize(8f);//点上字的大小
        // Point values are turned off for the whole radar data set.
        data.setDrawValues(false);
        radarChart.setData(data);
        radarChart.invalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both charts are released before their references are cleared.
        radarChart.release();
        lineChart.release();
        radarChart = null;
        lineChart = null;
        analysesList = null;
    }
}
