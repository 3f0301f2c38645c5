/*
 * Shows a grid of performance items and, when one is tapped, submits that score for a classroom, a
 * team or a student, then updates local data and tells other screens. onBindViewHolder gives each
 * row a PerformanceClickListener. That listener stores the item's value in pendingScore and calls
 * submitPerformance, which picks the request by scope. beginSubmit sets busy, and the click
 * listener then ignores taps until SubmitCallback clears busy on success or failure. The host
 * follows each submit through the Listener interface, and on success pendingScore is applied
 * locally through PerformanceUpdater and an EventBus event is posted.
 */
package com.renvivex.easicare.ui.classroom.performance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PerformanceBO;
import com.renvivex.easicare.event.performance.ClassPerformanceEvent;
import com.renvivex.easicare.event.performance.StudentPerformanceEvent;
import com.renvivex.easicare.event.performance.TeamPerformanceEvent;
import com.renvivex.easicare.helper.AvatarManager;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.business.PerformanceBusiness;
import com.renvivex.easicare.pro.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import de.greenrobot.event.EventBus;
import rx.subscriptions.CompositeSubscription;

public class PerformanceAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible because PerformanceClickListener locks on it before reading busy. It is also
     * the context for toasts and analytics events.
     */
    Context context;
    private LayoutInflater inflater;

    private List<PerformanceBO> performances;
    /**
     * With 1, a value shows as-is on the praise background. With -1, it shows with a leading minus
     * on the criticism background. With any other value the score view is left untouched. The same
     * number goes to PerformanceUpdater and into each posted event's type.
     */
    private int scoreType;

    /**
     * Sent as the class id of every score request and set as targetId on every posted event.
     * PraiseFragment passes its targetId argument here.
     */
    private String classId;
    /**
     * Matched case-sensitively against "classroom", "team" and "Student". Any other string makes a
     * tap do nothing.
     */
    private String scope;

    private PerformanceBusiness performanceService;
    /**
     * Passed unchanged to every PerformanceBusiness request.
     */
    private CompositeSubscription requestTag;

    /**
     * True from beginSubmit until endSubmitSuccess or endSubmitFailure runs. While it is true,
     * PerformanceClickListener drops taps.
     */
    boolean busy = false;
    /**
     * Set by PerformanceClickListener before submitPerformance, and read in
     * SubmitCallback.onResult as the score applied locally.
     */
    int pendingScore;

    public PerformanceAdapter(Context context, List<PerformanceBO> performances, int scoreType,
                              String classId, String scope, CompositeSubscription requestTag) {
        this.context = context;
        this.performances = performances;
        this.scoreType = scoreType;
        this.classId = classId;
        this.inflater = LayoutInflater.from(context);
        this.scope = scope;
        this.performanceService = new PerformanceBusiness();
        this.requestTag = requestTag;
    }

    /**
     * Optional; every callback to it is skipped while it is null.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_praise_criticism_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        PerformanceBO performance = performances.get(position);
        // A null entry skips binding, so the holder keeps the views and click listener from its
        // previous use.
        if (performance != null) {
            h.iconView.setImageResource(AvatarManager.getInstance().getPerformanceIconRes(performance.getPhotoUrl()));
            h.tipView.setText(performance.getName());
            // Example: a value of 3 shows "3" on the praise background when scoreType is 1, and
            // "-3" on the criticism background when it is -1.
            if (scoreType == 1) {
                h.scoreView.setBackgroundResource(R.drawable.ic_performance_praise_score_bg);
                h.scoreView.setText(String.valueOf(performance.getValue()));
            } else if (scoreType == -1) {
                h.scoreView.setBackgroundResource(R.drawable.ic_performance_criticism_score_bg);
                h.scoreView.setText("-" + performance.getValue());
            }
            // A new listener is made on each bind so that it captures the item now at this
            // position.
            PerformanceClickListener listener = new PerformanceClickListener(this, performance);
            h.rootLayout.setOnClickListener(listener);
        }
    }

    /**
     * Called by PerformanceClickListener with the item's resource id and name. beginSubmit runs
     * before each request, so busy and the host's progress state are set before any callback can
     * arrive.
     */
    void submitPerformance(String targetId, String name) {
        if (performanceService == null) {
            performanceService = new PerformanceBusiness();
        }
        switch (scope) {
            case "classroom":
                beginSubmit();
                MobclickAgent.onEvent(context, "EV_CLASS_PERFORMANCE", name);
                performanceService.addClassScore(classId, targetId, new SubmitCallback(), requestTag);
                break;
            case "team":
                // A team score needs at least one student in the class's teams. If there are none,
                // it returns with a toast before beginSubmit, so busy stays false and the host
                // sees no start.
                if (ClassroomDbHelper.countStudentsInTeam(classId) == 0) {
                    ToastUtils.showToast(context, R.string.dialog_score_mark_team_no_student);
                    return;
                }
                beginSubmit();
                MobclickAgent.onEvent(context, "EV_TEAM_PERFORMANCE", name);
                performanceService.addTeamScore(classId, targetId, new SubmitCallback(), requestTag);
                break;
            case "Student":
                beginSubmit();
                MobclickAgent.onEvent(context, "EV_STUDENT_PERFORMANCE", name);
                performanceService.addStudentScore(classId, targetId, new SubmitCallback(), requestTag);
                break;
            // An unknown scope sends nothing and leaves busy false.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return performances == null ? 0 : performances.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private ImageView iconView;
        private TextView scoreView;
        private TextView tipView;

        public ViewHolder(View itemView) {
            super(itemView);

            rootLayout = (LinearLayout) itemView.findViewById(R.id.performance_root_layout);
            iconView = (ImageView) itemView.findViewById(R.id.performance_icon_imageView);
            scoreView = (TextView) itemView.findViewById(R.id.performance_score_textView);
            tipView = (TextView) itemView.findViewById(R.id.performance_tip_textView);
        }
    }

    private void beginSubmit() {
        busy = true;
        if (listener != null) {
            listener.onSubmitStart();
        }
    }

    private void endSubmitSuccess() {
        busy = false;
        if (listener != null) {
            listener.onSubmitSuccess();
        }
    }

    private void endSubmitFailure() {
        busy = false;
        if (listener != null) {
            listener.onSubmitFailure();
        }
    }

    /**
     * onResult runs for a successful request and onStatus for a failure status. Both clear busy
     * first through the end methods, so the next tap is accepted even if the local update that
     * follows throws.
     */
    private class SubmitCallback implements ValueListener<Void> {

        @Override
        public void onResult(Void result) {
            endSubmitSuccess();
            // Scope picks which local totals PerformanceUpdater changes and which event type is
            // posted. Each event is built with 212, the value ClassStudentFragment switches on,
            // and carries targetId set to classId and type set to scoreType. Example: scope
            // "Student", scoreType -1 and pendingScore 2 call updateStudentPerformance(classId,
            // -1, 2) and post a StudentPerformanceEvent.
            switch (scope) {
                case "team":
                {
                    PerformanceUpdater.updateTeamPerformance(classId, scoreType, pendingScore);
                    TeamPerformanceEvent ie = new TeamPerformanceEvent(212);
                    ie.targetId = classId;
                    ie.type = scoreType;
                    EventBus.getDefault().post(ie);
                    break;
                }
                case "Student":
                {
                    PerformanceUpdater.updateStudentPerformance(classId, scoreType, pendingScore);
                    StudentPerformanceEvent ie = new StudentPerformanceEvent(212);
                    ie.targetId = classId;
                    ie.type = scoreType;
                    EventBus.getDefault().post(ie);
                    break;
                }
                case "classroom":
                {
                    PerformanceUpdater.updateStudentsByClass(classId, scoreType, pendingScore);
                    ClassPerformanceEvent ie = new ClassPerformanceEvent(212);
                    ie.targetId = classId;
                    ie.type = scoreType;
                    EventBus.getDefault().post(ie);
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onStatus(int status) {
            endSubmitFailure();
        }
    }

    /**
     * The host implements this. Each submit calls onSubmitStart, then SubmitCallback calls
     * onSubmitSuccess or onSubmitFailure.
     */
    interface Listener {
        void onSubmitStart();

        void onSubmitSuccess();

        void onSubmitFailure();
    }
}
