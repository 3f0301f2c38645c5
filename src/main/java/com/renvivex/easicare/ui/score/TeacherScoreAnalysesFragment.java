/*
 * Shows an exam's score analysis: a table of rates for each subject and a bar chart of counts per
 * column. onViewCreated builds the views. onActivityCreated then reads the exam id argument and
 * starts AnalysesBusiness.loadAnalyses with a ScoreAnalysesCallback. On success the callback calls
 * showAnalyses, which fills SubjectAnalysesAdapter and then the chart. initViews runs before the
 * load starts, so the adapter and chart exist when the result arrives. Page views are reported to
 * umeng analytics between onResume and onPause.
 */
package com.renvivex.easicare.ui.score;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.dao.DiagramsAnalysesBO;
import com.renvivex.easicare.dao.SubjectAnalysesBO;
import com.renvivex.easicare.exam.analysis.AnalysesBusiness;
import com.renvivex.easicare.models.AnalysesBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.h.format.SuffixNumberFormatter;
import com.renvivex.easicare.widget.BaseDialogFragment;
import com.renvivex.easicare.widget.chart.barchart.CareBarChart;
import com.renvivex.easicare.widget.recycler.LetterIndexLayoutManager;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class TeacherScoreAnalysesFragment extends BaseDialogFragment {

    private RecyclerView recyclerView;

    private SubjectAnalysesAdapter adapter;

    private View headerView;

    private CareBarChart barChart;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_teacher_score_analyses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("TeacherScoreAnalyses");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("TeacherScoreAnalyses");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the arguments to be set. A missing id becomes an empty string, and no load starts.
        String examId = getArguments().getString(EXAM_ID, "");
        loadAnalyses(examId);
    }


    private void initViews(View root) {
        headerView = root.findViewById(R.id.teacher_score_analyses_headerView);
        recyclerView = (RecyclerView) root.findViewById(R.id.teacher_score_analyses_recyclerView);
        recyclerView.addItemDecoration(new ListDividerDecoration(activity));
        recyclerView.setLayoutManager(new LetterIndexLayoutManager(activity));

        adapter = new SubjectAnalysesAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The header row uses the item layout's view ids and gets column titles here in place of
        // data.
        initHeader(headerView);

        barChart = (CareBarChart) root.findViewById(R.id.teacher_score_analyses_barChart);
        initChart();
    }

    private void initHeader(View headerView) {
        TextView excellentRateView = (TextView) headerView.findViewById(R.id.item_score_analyses_excellent_rate_textView);
        TextView passRateView = (TextView) headerView.findViewById(R.id.item_score_analyses_pass_rate_textView);
        TextView scoringRateView = (TextView) headerView.findViewById(R.id.item_score_analyses_scoring_rate_textView);
        scoringRateView.setText(getString(R.string.score_scoring_rate));
        passRateView.setText(getString(R.string.score_pass_rate));
        excellentRateView.setText(getString(R.string.score_excellent_rate));
    }

    /**
     * 根据id加载分析数据
     *
     * @param examId
     */
    private void loadAnalyses(String examId) {
        if (!StringUtils.isBlank(examId)) {
            // Passes this fragment to the callback, so the result comes back to showAnalyses, or a
            // failure status to dismissDialog.
            new AnalysesBusiness().loadAnalyses(examId, new ScoreAnalysesCallback(this), helper);
        }
    }

    /**
     * Called by ScoreAnalysesCallback with a non-null result. The subject list must be non-null,
     * because updateData copies it with addAll.
     */
    void showAnalyses(AnalysesBO analysesBO) {
        List<SubjectAnalysesBO> analysesBOList = analysesBO.getSubjectAnalysesBOList();
        adapter.updateData(analysesBOList);

        showDiagrams(analysesBO);
    }

    /**
     * Sets the chart's look once: zoom gestures are off, labels sit under the bars, and the right
     * axis is disabled, so only the left axis shows counts.
     */
    private void initChart() {
        barChart.setDrawBarShadow(false);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(10f);
        xAxis.setAxisLineWidth(1.5f);

        xAxis.setTextColor(getResources().getColor(R.color.gray_5));

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisLineWidth(1.5f);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(getResources().getColor(R.color.gray_5));

        leftAxis.setValueFormatter(new SuffixNumberFormatter(""));

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

    }

    private void showDiagrams(AnalysesBO analysesBO) {
        List<DiagramsAnalysesBO> diagramsList = analysesBO.getDiagramsAnalysesBOList();
        // The diagram list must be non-null. An empty one leaves the chart showing whatever it
        // showed before.
        int diagramSize = diagramsList.size();
        if (diagramSize != 0) {
            setChartAxisMax(diagramsList);

            ArrayList<BarEntry> chartValues = new ArrayList<>();
            ArrayList<String> xLabels = new ArrayList<>();
            for (int i = 0; i < diagramSize; i++) {
                DiagramsAnalysesBO diagramsAnalysesBO = diagramsList.get(i);
                float count = (float) diagramsAnalysesBO.getCount();
                // The loop index i is the bar's x position and also the index of its label in
                // xLabels, so values and names stay paired.
                chartValues.add(new BarEntry(count, i));
                xLabels.add(diagramsAnalysesBO.getColumnName());
            }

            BarDataSet dateSet = new BarDataSet(chartValues, getString(R.string.score_analysis_chart_name));

            // colors count is 4
            ArrayList<Integer> colors = new ArrayList<>();
            Resources resources = getResources();
            colors.add(resources.getColor(R.color.score_bar_chart_1));
            colors.add(resources.getColor(R.color.score_bar_chart_2));
            colors.add(resources.getColor(R.color.score_bar_chart_3));
            colors.add(resources.getColor(R.color.score_bar_chart_4));
            // With more bars than colors, the chart reuses the colors in turn, so the fifth bar
            // takes the first color.
            dateSet.setColors(colors);
            dateSet.setBarSpacePercent(25f);

            BarData data = new BarData(xLabels, dateSet);
            data.setValueTextSize(12f);
            data.setValueTextColor(getResources().getColor(R.color.gray_5)); // custom color
            data.setValueFormatter(new SuffixNumberFormatter(""));
            barChart.setData(data);
            // The bars grow upward over 2000 milliseconds after the data is set.
            barChart.animateY(2000);

            // An empty description keeps the chart from drawing description text.
            barChart.setDescription("");
        }
    }

    /**
     * Limits the left axis to at most five labels, fewer when the highest count is smaller. Counts
     * 1, 3 and 2 give 3 labels; counts 4 and 9 give 5. If every count is 0, there are 0 labels.
     * Any exception while reading the counts falls back to 5.
     */
    private void setChartAxisMax(List<DiagramsAnalysesBO> diagramsList) {

        YAxis leftAxis = barChart.getAxisLeft();
        try {
            int maxValue = 0;
            for (DiagramsAnalysesBO diagramsVo : diagramsList) {
                int studentCount = diagramsVo.getCount();
                maxValue = maxValue > studentCount ? maxValue : studentCount;
            }

            if (maxValue < 5) {
                leftAxis.setLabelCount(maxValue);
            } else {
                leftAxis.setLabelCount(5);
            }
        } catch (Exception e) {
            leftAxis.setLabelCount(5);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the chart's resources when the view is destroyed, and clears the list reference,
        // since its view is gone.
        barChart.release();
        recyclerView = null;
    }

    /**
     * Argument key that onActivityCreated reads to find the exam to load.
     */
    private static final String EXAM_ID = "examId";

}
