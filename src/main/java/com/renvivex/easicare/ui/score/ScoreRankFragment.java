/*
 * Shows a class's exam ranking with a subject filter and a sort-order toggle. onActivityCreated
 * reads the exam id, and loadExam looks for the exam in the session cache, then in the
 * repository's stored copy, then loads it over the network through ExamLoadCallback. onExamLoaded
 * binds the rank list first. It then builds subject code/name pairs on an io thread through
 * SubjectPairsSubscribe and returns them on the main thread through SubjectListAction to
 * onSubjectsLoaded, which picks the first subject. The subject checkbox's checked state decides
 * whether the subject picker panel is visible.
 */
package com.renvivex.easicare.ui.score;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.ExamBO;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.SubjectScoreBO;
import com.renvivex.easicare.dao.SubjectsInfo;
import com.renvivex.easicare.dao.SubjectsInfoDao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.exam.analysis.ExamRepository;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.BaseDialogFragment;
import com.renvivex.easicare.widget.recycler.LetterIndexLayoutManager;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScoreRankFragment extends BaseDialogFragment implements
        View.OnClickListener,
        SubjectSelectAdapter.SubjectSelectListener {

    private static final String TAG = ScoreRankFragment.class.getSimpleName();

    /**
     * Checked means the subject picker panel is open; its text shows the current subject.
     */
    private CheckBox subjectCheckBox;
    /**
     * Checked means descending order, because onClick passes the inverse to setAscending.
     */
    private CheckBox scoreCheckBox;

    private RecyclerView rankRecyclerView;
    private StudentScoreAdapter rankAdapter;

    private LinearLayout subjectLayout;
    private RecyclerView subjectRecyclerView;
    private SubjectSelectAdapter subjectAdapter;

    /**
     * Only onExamLoaded sets this, so it stays null until an exam arrives.
     */
    private ExamBO exam;

    public boolean isSubjectChecked() {
        return subjectCheckBox == null ? false : subjectCheckBox.isChecked();
    }

    /**
     * Unchecks the subject checkbox and hides the panel to match; does nothing before initViews
     * has found the checkbox.
     */
    public void collapseSubjectSelector() {
        if (subjectCheckBox != null) {
            subjectCheckBox.setChecked(false);
            updateSubjectLayout();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_score_rank, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TeacherScoreRank");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TeacherScoreRank");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires an arguments bundle; a missing or blank id makes loadExam do nothing. This runs
        // after onViewCreated, so the views that onExamLoaded touches already exist.
        String examId = getArguments().getString("examId", "");
        loadExam(examId);
    }

    private void initViews(View view) {
        subjectCheckBox = (CheckBox) view.findViewById(R.id.score_rank_subject_checkBox);
        scoreCheckBox = (CheckBox) view.findViewById(R.id.score_rank_score_checkBox);

        rankRecyclerView = (RecyclerView) view.findViewById(R.id.score_rank_recyclerView);
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ItemDecoration divider = new ListDividerDecoration(activity);
        rankRecyclerView.addItemDecoration(divider);

        subjectLayout = (LinearLayout) view.findViewById(R.id.score_select_subjects_layout);
        subjectRecyclerView = (RecyclerView) view.findViewById(R.id.score_select_subjects_recyclerView);
        subjectRecyclerView.setLayoutManager(new LetterIndexLayoutManager(activity));
        subjectRecyclerView.addItemDecoration(new ListDividerDecoration(activity));
        subjectAdapter = new SubjectSelectAdapter(activity);
        subjectRecyclerView.setAdapter(subjectAdapter);
        subjectAdapter.setSubjectSelectListener(this);

        subjectLayout.setOnClickListener(this);
        scoreCheckBox.setOnClickListener(this);
        subjectCheckBox.setOnClickListener(this);

    }

    /**
     * Creates the rank adapter from the exam's student and subject score lists; selectSubject uses
     * this adapter, which is why onExamLoaded calls this before the subject pairs are built.
     */
    private void bindRankData() {
        rankAdapter = new StudentScoreAdapter(activity, exam.getStudentScoreBOList(), exam.getSubjectScoreBOList());
        rankRecyclerView.setAdapter(rankAdapter);
        // The title is only updated when the host is a TeacherScoreActivity.
        if (activity != null && activity instanceof TeacherScoreActivity) {
            ((TeacherScoreActivity) activity).updateTitle(getString(R.string.score_rank_title, exam.getClassNickName(), exam.getExamName()));
        }
    }

    /**
     * Lookups go from cheapest to dearest, and the loading dialog appears only on the network
     * path.
     */
    private void loadExam(String examId) {
        if (!StringUtils.isBlank(examId)) {
            final ExamBO currentExam = PassSession.getInstance().getCachedExam(examId);
            if (currentExam != null) {
                onExamLoaded(currentExam);
                return;
            }
            ExamRepository repository = new ExamRepository();
            ExamBO cachedExam = repository.readCachedExam(examId);
            if (cachedExam != null) {
                onExamLoaded(cachedExam);
            } else {
                showDialog(R.string.loading_data);
                // ExamLoadCallback calls onExamLoaded only for a non-null exam and finishes the
                // activity on any status report.
                repository.loadExam(examId, new ExamLoadCallback(this), helper);
            }
        }
    }

    /**
     * Also called synchronously from loadExam for cached exams, so dismissDialog runs on paths
     * where no dialog was shown here.
     */
    void onExamLoaded(ExamBO examBO) {
        dismissDialog();
        exam = examBO;

        bindRankData();
        // The pairs are built on Schedulers.io(), and the result is observed on the main thread
        // because onSubjectsLoaded touches views.
        Observable.create(SubjectPairsSubscribe.create(this, exam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubjectListAction.create(this));

    }

    /**
     * Emits exactly one list, possibly empty, then completes; called from SubjectPairsSubscribe on
     * the io thread.
     */
    void emitSubjectPairs(ExamBO examBO, Subscriber<? super List<Pair<String, String>>> subscriber) {
        subscriber.onNext(buildSubjectPairs(examBO));
        subscriber.onCompleted();
    }

    /**
     * An empty list leaves the selector and filter untouched. Otherwise the default subject is
     * used when it matches a pair's name, else the first pair's name: with pairs (M, Math) and (E,
     * English), a default of English selects English, while Physics or a blank default selects
     * Math.
     */
    void onSubjectsLoaded(List<Pair<String, String>> subjectPairs) {
        if (!subjectPairs.isEmpty()) {
            subjectAdapter.setSubjects(subjectPairs);
            String subject = getDefaultSubject();
            if (StringUtils.isBlank(subject) || !containsSubject(subjectPairs, subject)) {
                subject = subjectPairs.get(0).second;
            }
            subjectCheckBox.setText(getString(R.string.score_rank_subject, subject));
            selectSubject(subject);
        }
    }

    /**
     * Matches only on the name half of each pair, exactly and case-sensitively; pairs with blank
     * names never match.
     */
    private boolean containsSubject(List<Pair<String, String>> subjectPairs, String subject) {
        if (StringUtils.isBlank(subject)) {
            return false;
        }
        for (Pair<String, String> subjectPair : subjectPairs) {
            if (!StringUtils.isBlank(subjectPair.second)
                    && subjectPair.second.equals(subject)) {
                return true;

            }
        }
        return false;
    }

    /**
     * Blank subjects are ignored; otherwise the same name filters the rank list and marks the
     * picker row.
     */
    private void selectSubject(String subject) {
        if (!StringUtils.isBlank(subject)) {
            rankAdapter.setSubjectFilter(subject);
            subjectAdapter.setSelectedSubject(subject);
        }
    }

    /**
     * Produces (subject code, subject name) pairs in the exam's subject order and skips null
     * entries; a null exam or a null or empty subject list gives an empty list.
     */
    private List<Pair<String, String>> buildSubjectPairs(ExamBO examBO) {
        List<Pair<String, String>> subjectPairs = new ArrayList<>();
        if (examBO != null) {
            List<SubjectScoreBO> subjectScoreBOList = examBO.getSubjectScoreBOList();
            if (subjectScoreBOList != null && !subjectScoreBOList.isEmpty()) {
                Pair<String, String> subjectPair;
                for (SubjectScoreBO subjectScoreBO : subjectScoreBOList) {
                    if (subjectScoreBO == null) {
                        continue;
                    }
                    subjectPair = new Pair<>(subjectScoreBO.getSubjectCode(), subjectScoreBO.getSubjectName());
                    subjectPairs.add(subjectPair);
                }
            }
        }
        return subjectPairs;
    }

    /**
     * Returns the name of the first stored SubjectsInfo row, but only for a logged-in user whose
     * role is exactly teacher; in every other case, including an empty table or a database
     * exception, it returns an empty string.
     */
    private String getDefaultSubject() {
        String subject = "";
        PassUser loginUser = PassSession.getInstance().getLoginUser();
        if (loginUser == null) {
            return subject;
        }
        String role = loginUser.getRole();
        if ("teacher".equals(role)) {
            try {
                SubjectsInfoDao subjectDao = DbManager.getInstance().getDaoSession().getSubjectsInfoDao();
                if (subjectDao != null) {
                    List<SubjectsInfo> subjects = subjectDao.loadAll();
                    if (subjects != null && !subjects.isEmpty()) {
                        subject = subjects.get(0).getSubjectName();
                    }
                }
            } catch (Exception ignore) {
                subject = "";
            }
        }
        return subject;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.score_rank_subject_checkBox: {
                updateSubjectLayout();
            }
            break;
            case R.id.score_rank_score_checkBox: {
                // rankAdapter is null until an exam has been bound, so the toggle changes nothing
                // before then, but the analytics event is still sent.
                if (rankAdapter != null) {
                    rankAdapter.setAscending(!scoreCheckBox.isChecked());
                }
                MobclickAgent.onEvent(activity, "EV_GRADE_RANK_TYPE");
            }
            break;
            case R.id.score_select_subjects_layout: {
                collapseSubjectSelector();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Keeps the panel visible exactly while the subject checkbox is checked, so callers change the
     * check state first.
     */
    private void updateSubjectLayout() {
        if (subjectLayout != null) {
            if (subjectCheckBox.isChecked()) {
                subjectLayout.setVisibility(View.VISIBLE);
            } else {
                subjectLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flips the checkbox instead of clearing it, so a pick made while the panel is open closes the
     * panel; then the label and both adapters switch to the picked subject.
     */
    @Override
    public void onSubjectSelected(String subject) {
        boolean ischecked = subjectCheckBox.isChecked();
        subjectCheckBox.setChecked(!ischecked);
        updateSubjectLayout();

        subjectCheckBox.setText(getString(R.string.score_rank_subject, subject));
        selectSubject(subject);
    }
}
