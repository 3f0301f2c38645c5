/*
 * Binds a list of PerformanceBO items into grid cells. When a cell is tapped, it writes one praise
 * or criticism mark to the local database for a team, a student or every student of the
 * demonstration class. performanceType picks the target kind and targetId picks the row, while
 * each item's type picks praise (1) or criticism (any other value). After the update it posts a
 * score event built with code 212 on the default EventBus, the code PraiseCriticismDialog closes
 * on. scoreType only affects how the score badge is drawn and is copied into the event.
 */
package com.renvivex.easicare.ui.classroom.demonstration.performance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.dao.PerformanceBO;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.StudentBODao;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.dao.TeamBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.score.ClassroomScoreEvent;
import com.renvivex.easicare.event.score.StudentScoreEvent;
import com.renvivex.easicare.event.score.TeamScoreEvent;
import com.renvivex.easicare.helper.AvatarManager;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.pro.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PerformanceIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    private List<PerformanceBO> items;
    private int scoreType; // 1：加分；-1：扣分
    /**
     * Primary key of the team or student row to load. For the whole class it is only copied into
     * the event.
     */
    private String targetId;
    /**
     * Compared case-sensitively with "team", "Student" and "classroom" in recordScore. Any other
     * value writes nothing.
     */
    private String performanceType;

    public PerformanceIconAdapter(Context context, List<PerformanceBO> items, int scoreType, String targetId, String performanceType) {
        this.context = context;
        this.items = items;
        this.scoreType = scoreType;
        this.targetId = targetId;
        this.inflater = LayoutInflater.from(context);
        this.performanceType = performanceType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_praise_criticism_icon, viewGroup, false);
        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder viewHolder = (IconViewHolder) holder;
        PerformanceBO item = items.get(position);
        // A null entry returns before any view is set, so a recycled cell keeps its old content
        // and click listener.
        if (item == null) return;

        viewHolder.iconView.setImageResource(AvatarManager.getInstance().getPerformanceIconRes(item.getPhotoUrl()));
        viewHolder.tipView.setText(item.getName());
        // A scoreType other than 1 or -1 leaves the badge as the layout or a recycled cell left
        // it. For example, value 1 with scoreType -1 shows "-1".
        if (scoreType == 1) {
            viewHolder.scoreView.setBackgroundResource(R.drawable.ic_performance_praise_score_bg);
            viewHolder.scoreView.setText(String.valueOf(item.getValue()));
        } else if (scoreType == -1) {
            viewHolder.scoreView.setBackgroundResource(R.drawable.ic_performance_criticism_score_bg);
            viewHolder.scoreView.setText("-" + item.getValue());
        }

        // A new listener on each bind, so the cell always scores the item now at its position.
        viewHolder.rootLayout.setOnClickListener(new IconClickListener(this, item));
    }

    void recordScore(PerformanceBO item) {
        // -1 stays when performanceType matches none of the cases, and the second switch has no
        // branch for it, so the tap does nothing.
        int type = -1;
        switch (performanceType) {
            case "team":
                type = 1;
                break;
            case "Student":
                type = 2;
                break;
            case "classroom":
                type = 0;
                break;
        }

        switch (type) {
            case 1:
                try {
                    TeamBODao teamBODao = DbManager.getInstance().getDaoSession().getTeamBODao();
                    // The item's type decides which counter grows: 1 adds to praise, and any other
                    // value, such as -1 from the deduction page, adds to criticism.
                    int value = item.getType();
                    TeamBO teamBO = teamBODao.load(targetId);
                    // A team with no students gets a toast and no write and no event, so the
                    // dialog stays open.
                    if (ClassroomDbHelper.countStudentsInTeam(targetId) == 0) {
                        ToastUtils.showToast(context, R.string.dialog_score_mark_team_no_student);
                        return;
                    }
                    if (value == 1) {
                        // Counters grow by exactly one whatever item.getValue() holds; the value
                        // is only displayed.
                        teamBO.setPraise(teamBO.getPraise() + 1);
                    } else {
                        teamBO.setCriticism(teamBO.getCriticism() + 1);
                    }
                    // The event is posted only after update returns. An exception at any earlier
                    // step jumps to the catch, so no event is sent.
                    teamBODao.update(teamBO);
                    TeamScoreEvent teamScoreEvent = new TeamScoreEvent(212);
                    teamScoreEvent.targetId = targetId;
                    teamScoreEvent.scoreType = scoreType;
                    EventBus.getDefault().post(teamScoreEvent);
                } catch (Exception e) {
                    // 評分失敗時不做處理
                }
                break;
            case 2:
                try {
                    StudentBODao studentBODao = DbManager.getInstance().getDaoSession().getStudentBODao();
                    int value = item.getType();
                    // Same praise or criticism rule as the team case, but with no membership
                    // check.
                    StudentBO studentBO = studentBODao.load(targetId);
                    if (value == 1) {
                        studentBO.setPraise(studentBO.getPraise() + 1);
                    } else {
                        studentBO.setCriticism(studentBO.getCriticism() + 1);
                    }
                    studentBODao.update(studentBO);
                    StudentScoreEvent studentScoreEvent = new StudentScoreEvent(212);
                    studentScoreEvent.targetId = targetId;
                    studentScoreEvent.scoreType = scoreType;
                    EventBus.getDefault().post(studentScoreEvent);
                } catch (Exception e) {
                    // 評分失敗時不做處理
                }
                break;
            case 0:
                try {
                    StudentBODao studentBODao = DbManager.getInstance().getDaoSession().getStudentBODao();
                    // Selects by the fixed class id "DemonstrationClassroom", not by targetId, so
                    // every student stored under that id is marked.
                    List<StudentBO> students = studentBODao.queryBuilder().where(StudentBODao.Properties.ClassId.eq("DemonstrationClassroom")).list();
                    if (students != null) {
                        for (StudentBO student : students) { // 注意：這裏是給所有的同學加分，而不是該班級所有同學之和。
                            if (item.getType() == 1) {
                                student.setPraise(student.getPraise() + 1);
                            } else {
                                student.setCriticism(student.getCriticism() + 1);
                            }
                            // Students are updated one at a time. If one update throws, the
                            // earlier ones stay written and no event is posted.
                            studentBODao.update(student);
                        }
                        ClassroomScoreEvent classroomScoreEvent = new ClassroomScoreEvent(212);
                        // For the whole class, targetId holds the class id the dialog passed in.
                        classroomScoreEvent.targetId = targetId;
                        classroomScoreEvent.scoreType = scoreType;
                        EventBus.getDefault().post(classroomScoreEvent);
                    }
                } catch (Exception e) {
                    // 評分失敗時不做處理
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the four views of one cell, looked up once per created view so that binding does not
     * search the tree again.
     */
    private static class IconViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;
        private ImageView iconView;
        private TextView scoreView;
        private TextView tipView;

        public IconViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.performance_root_layout);
            iconView = (ImageView) itemView.findViewById(R.id.performance_icon_imageView);
            scoreView = (TextView) itemView.findViewById(R.id.performance_score_textView);
            tipView = (TextView) itemView.findViewById(R.id.performance_tip_textView);
        }
    }

}
