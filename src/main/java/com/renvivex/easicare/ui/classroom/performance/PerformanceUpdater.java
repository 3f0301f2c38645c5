/*
 * Applies praise or criticism points to a student, a team or a whole class in the local database,
 * and plays a short flashing animation as feedback. Each update method loads its target through
 * the DAO session from DbManager, adds the score to the counter that type selects, and writes the
 * record back. It then adds the matching amount to the owning classroom's totals and counters
 * through ClassroomDbHelper. Type 1 means praise and -1 criticism; any other value changes no
 * counter but still writes the records. The animation method is separate and hands its cleanup to
 * AnimationEndListener.
 */
package com.renvivex.easicare.ui.classroom.performance;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.renvivex.easicare.dao.ClassroomBO;
import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.StudentBODao;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.dao.TeamBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.pro.R;
import com.renvivex.common.util.StringUtils;

import java.util.List;

/**
 * 加分、扣分类型: 数据对象更新与动画显示
 *
 */
public class PerformanceUpdater {
    private static final String TAG = PerformanceUpdater.class.getSimpleName();

    /**
     * 整班加/扣分时
     * 先对班级内所有学生加/扣分信息更新
     * 然后, 在班级表中更新班级加减分信息
     */
    public static void updateStudentsByClass(String classId, int type, int score){
        // Every student whose class id equals classId gets the score, so score is a per-student
        // amount. praise and criticism sum what was added, for use in the classroom totals below.
        StudentBODao studentDao =
                DbManager.getInstance().getDaoSession().getStudentBODao();
        List<StudentBO> students = studentDao.queryBuilder().where(StudentBODao.Properties.ClassId.eq(classId)).list();

        if(null != students && !students.isEmpty()) {
            int praise = 0;
            int criticism = 0;
            for(StudentBO student : students){
                if(null != student) {
                    // If reading or writing a counter throws, the catch sets both praise and
                    // criticism of this student to score, and the update below still runs.
                    try{
                        if(1 == type){
                            student.setPraise(student.getPraise() + score);
                            praise += score;
                        }else if(-1 == type){
                            student.setCriticism(student.getCriticism() + score);
                            criticism += score;
                        }
                    }catch(Exception e){
                        student.setPraise(score);
                        student.setCriticism(score);
                    }

                    // Each student row is written on its own, in list order.
                    studentDao.update(student);
                }
            }

            //update classroom
            ClassroomBO classroom = ClassroomDbHelper.getClassroomById(classId);
            // The classroom is only touched when the class had students, since this block sits
            // inside the non-empty check.
            if(null != classroom){
                int totalPraise = 0;
                int totalCriticism = 0;

                // The total grows by the summed amount: for 30 students at score 2 with type 1,
                // totalPraise rises by 60.
                if(1 == type){
                    totalPraise = classroom.getTotalPraise() + praise;
                    classroom.setTotalPraise(totalPraise);
                }else if(-1 == type){
                    totalCriticism = criticism;
                    totalCriticism += classroom.getTotalCriticism();
                    classroom.setTotalCriticism(totalCriticism);
                }

                // The classroom is saved once after its totals change and again after its praise
                // or criticism counter changes.
                ClassroomDbHelper.updateClassroom(classroom);

                // For 30 students at score 2, score2 is 60, so the counter receives the same 60
                // that the total received above.
                int score2 = score * students.size();       // 班级加批评分数根据班级人数乘以单分值
                try{
                    if(1 == type){
                        classroom.setPraise(classroom.getPraise() + score2);
                    }else if(-1 == type) {
                        classroom.setCriticism(classroom.getCriticism() + score2);
                    }
                }catch (Exception e){
                    classroom.setPraise(score2);
                    classroom.setCriticism(score2);
                }
                ClassroomDbHelper.updateClassroom(classroom);
            }
        }

    }

    /**
     * 小组加/减分
     * @param teamId   小组记录ID
     * @param type      1 表示加分  -1 表示减分
     * @param score     加/减分分值
     */
    public static void updateTeamPerformance(String teamId, int type, int score){
        // Adds the score to one team, then to the students of that team in its class, and finally
        // to the class totals. The class id is read before the null check so that a missing team
        // leaves cid null and the whole method does nothing.
        DaoSession session = DbManager.getInstance().getDaoSession();
        TeamBODao teamDao = session.getTeamBODao();
        TeamBO team = teamDao.load(teamId);
        String cid = null != team ? team.getClassId() : null;

        if(null != team){
            try{
                if(1 == type){
                    team.setPraise(team.getPraise() + score);
                }else if(-1 == type){
                    team.setCriticism(team.getCriticism() + score);
                }
            }catch (Exception e){
                team.setPraise(score);
                team.setCriticism(score);
            }

            // The team row is saved before the class id check, so a team with a blank class id
            // still gets its own counters updated but changes no students and no classroom.
            teamDao.update(team);       // 更新组

            if(!StringUtils.isBlank(cid)) {
                // update class
                StudentBODao studentDao = session.getStudentBODao();
                // Students are matched on both class id and team id.
                List<StudentBO> students = studentDao.queryBuilder()
                        .where(StudentBODao.Properties.ClassId.eq(cid), StudentBODao.Properties.TeamId.eq(teamId))
                        .list();
                if (null != students && !students.isEmpty()) {
                    // praise adds score for every non-null student in both branches, and is then
                    // added to whichever classroom total type selects.
                    int praise = 0;
                    for (StudentBO student : students) {
                        if (null != student) {
                            try {
                                if (1 == type) {
                                    student.setPraise(student.getPraise() + score);
                                    praise += score;
                                } else if (-1 == type) {
                                    student.setCriticism(student.getCriticism() + score);
                                    praise += score;
                                }
                            } catch (Exception e) {
                                student.setPraise(score);
                                student.setCriticism(score);
                            }

                            studentDao.update(student);
                        }
                    }

                    ClassroomBO classroom = ClassroomDbHelper.getClassroomById(cid);
                    // 更新classroom的相关记录
                    if (null != classroom) {
                        int totalPraise = 0;
                        int totalCriticism = 0;
                        if(1 == type){
                            totalPraise = praise + classroom.getTotalPraise();
                            classroom.setTotalPraise(totalPraise);
                        }else if(-1 == type){
                            totalCriticism = praise + classroom.getTotalCriticism();
                            classroom.setTotalCriticism(totalCriticism);
                        }

                        ClassroomDbHelper.updateClassroom(classroom);

                        // score is reassigned to the per-student value times the team size, for
                        // example 5 students at score 3 gives 15. No later line reads the original
                        // value.
                        score = score * students.size();
                        try {
                            if (1 == type) {
                                classroom.setPraise(classroom.getPraise() + score);
                            } else if (-1 == type) {
                                classroom.setCriticism(classroom.getCriticism() + score);
                            }
                        }catch (Exception e){
                            classroom.setPraise(score);
                            classroom.setCriticism(score);
                        }
                        ClassroomDbHelper.updateClassroom(classroom);
                    }
                }
            }
        }
    }

    /**
     * 个人加分、减分
     *
     * @param type  加分传入 1，减分传入 -1
     * @param score    加/减分值
     */
    public static void updateStudentPerformance(String studentId, int type, int score) {
        // Updates one student and then its classroom. A student not found by id leaves everything
        // unchanged.
        StudentBODao studentDao = DbManager.getInstance().getDaoSession().getStudentBODao();
        StudentBO student = studentDao.load(studentId);
        String cid = null != student ? student.getClassId() : null;

        if(null != student){
            // These hold only this single change, so the classroom total rises by exactly score
            // for the matching type.
            int praise = 0;
            int criticism = 0;
            // 加减分
            try {
                if (1 == type) {
                    student.setPraise(student.getPraise() + score);
                    praise += score;
                } else if (-1 == type) {
                    student.setCriticism(student.getCriticism() + score);
                    criticism += score;
                }
            } catch (Exception e) {
                student.setPraise(score);
                student.setCriticism(score);
            }

            studentDao.update(student);

            // The student row is already saved here, so a blank class id only skips the classroom
            // step.
            if(!StringUtils.isBlank(cid)){

                ClassroomBO classroom = ClassroomDbHelper.getClassroomById(cid);
                if(null != classroom){
                    int praiseClass = 0;
                    int criticismClass = 0;
                    if(1 == type){
                        praiseClass = praise + classroom.getTotalPraise();
                        classroom.setTotalPraise(praiseClass);
                    }else if(-1 == type){
                        criticismClass = criticism + classroom.getTotalCriticism();
                        classroom.setTotalCriticism(criticismClass);
                    }

                    // As in the other methods, the classroom is saved after the total changes and
                    // again after the matching counter changes, both by the same score.
                    ClassroomDbHelper.updateClassroom(classroom);

                    // 加减分
                    try {
                        if (1 == type) {
                            classroom.setPraise(classroom.getPraise() + score);
                        } else if (-1 == type) {
                            classroom.setCriticism(classroom.getCriticism() + score);
                        }
                    } catch (Exception e) {
                        classroom.setPraise(score);
                        classroom.setCriticism(score);
                    }
                    ClassroomDbHelper.updateClassroom(classroom);
                }
            }
        }
    }

    /**
     * 隐藏目标View并为其设置闪烁动画, 动画结束后移除
     *
     * @param targetView    设置动画的View
     * @param anim          显示加/扣分背景的View
     * @param resId         1 表示加分  -1 表示减分
     */
    public static void playFeedbackAnimation(View targetView, ImageView anim, int resId){
        // resId picks the background and must be 1 or -1; any other value returns before any view
        // is touched.
        if(-1 == resId){
            anim.setBackgroundResource(R.drawable.performance_criticism_red);
            // targetView becomes invisible now and GONE once the animation ends.
            targetView.setVisibility(View.INVISIBLE);
        }else if(1 == resId) {
            targetView.setVisibility(View.INVISIBLE);


            anim.setBackgroundResource(R.drawable.performance_praise_blue);
        }else{
            return;
        }

        // The view fades from transparent to opaque over 500 ms. With 3 repeats in REVERSE mode it
        // runs four passes (in, out, in, out), about 2 seconds in all, and ends transparent.
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);

        // setAnimation attaches the animation to the view instead of starting it as startAnimation
        // would. The listener set next performs the cleanup when the animation ends.
        targetView.setAnimation(animation);
        animation.setAnimationListener(new AnimationEndListener(anim, targetView));
    }
}
