/*
 * Stand-in for the app's backend: exam routes (/exam/...). Exams are seeded by tests and the start
 * command (Backend.seedExam) with plain scores; the figures the app shows (totals, averages, ranks,
 * rank changes against the class's previous exam, score-rate curves, excellent/pass/scoring rates,
 * score bands) are computed here. Parents see their children's score notices, teachers their
 * classes' exams.
 */
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Http.Halt;
import backend.Http.Req;
import backend.Store.Account;
import backend.Store.ClassRoom;
import backend.Store.Exam;
import backend.Store.SendList;

import static backend.Http.o;
import static backend.Http.ok;

final class Exams {

    private Exams() {
    }

    static JSONObject route(Req r, Store st) {
        if (r.is("GET", "exam/sendList/*")) {
            Account a = r.self(r.p("userId"));
            SendList sl = st.sendLists.get(r.s(2));
            if (sl != null) {
                if (!sl.parent.equals(a.uid)) throw new Halt(403);
                return ok("data", parentItem(st, sl));
            }
            Exam e = exam(st, r.s(2));
            st.taught(e.classId, a);
            return ok("data", teacherItem(st, e));
        }
        if (r.is("GET", "exam/*/detail")) return detail(r, st);
        if (r.is("GET", "exam/*/range")) {
            Exam e = exam(st, r.s(1));
            st.taught(e.classId, r.user());
            List<JSONObject> students = new ArrayList<JSONObject>();
            for (String sid : e.scores.keySet()) {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (int j = -1; j < e.codes.length; j++) {
                    rows.add(o("subjectCode", code(e, j), "subjectName", Store.subjectName(code(e, j)), "score", value(e, sid, j),
                            "rank", rank(e, sid, j), "rankOffset", rankOffset(st, e, sid, j)));
                }
                students.add(o("studentId", sid, "studentName", e.names.get(sid), "name", e.names.get(sid),
                        "curve", curve(st, e, sid), "subjects", rows));
            }
            List<JSONObject> subjects = new ArrayList<JSONObject>();
            for (int j = -1; j < e.codes.length; j++) {
                subjects.add(o("subjectCode", code(e, j), "subjectName", Store.subjectName(code(e, j)), "averageScore", average(e, j)));
            }
            return ok("examId", e.id, "examName", e.name, "classNickName", e.className, "students", students, "subjects", subjects);
        }
        if (r.is("GET", "exam/*/analyze")) {
            Exam e = exam(st, r.s(1));
            st.taught(e.classId, r.user());
            int n = e.scores.size();
            List<JSONObject> subjects = new ArrayList<JSONObject>();
            int[] bands = new int[4];
            for (int j = -1; j < e.codes.length; j++) {
                int excellent = 0, pass = 0, full = full(e, j);
                for (String sid : e.scores.keySet()) {
                    int pct = percent(value(e, sid, j), full);
                    if (pct >= 85) excellent++;
                    if (pct >= 60) pass++;
                    if (j < 0) bands[pct >= 85 ? 3 : pct >= 75 ? 2 : pct >= 60 ? 1 : 0]++;
                }
                subjects.add(o("subjectCode", code(e, j), "subjectName", Store.subjectName(code(e, j)),
                        "excelentRate", n == 0 ? 0 : Math.round(excellent * 100f / n), "passRate", n == 0 ? 0 : Math.round(pass * 100f / n),
                        "scoringRate", full == 0 ? 0 : Math.round((float) (average(e, j) * 100 / full))));
            }
            String[] names = {"0-59%", "60-74%", "75-84%", "85-100%"};
            List<JSONObject> diagrams = new ArrayList<JSONObject>();
            for (int i = 0; i < 4; i++) diagrams.add(o("columnName", names[i], "count", bands[i]));
            return ok("subjects", subjects, "diagrams", diagrams);
        }
        if (r.is("GET", "exam/*")) {
            Account a = r.self(r.s(1));
            List<JSONObject> all = new ArrayList<JSONObject>();
            List<Object> items = new ArrayList<Object>();
            if ("parent".equals(a.role)) {
                for (SendList sl : st.sendLists.values()) if (sl.parent.equals(a.uid)) items.add(sl);
            } else {
                for (Exam e : st.exams.values()) {
                    ClassRoom c = st.classes.get(e.classId);
                    if (c != null && "teacher".equals(c.members.get(a.uid))) items.add(e);
                }
            }
            Collections.sort(items, (x, y) -> Long.compare(time(st, y), time(st, x)));
            for (Object it : Http.page(items, r)) {
                all.add(it instanceof SendList ? parentItem(st, (SendList) it) : teacherItem(st, (Exam) it));
            }
            return ok("ended", Http.ended(items.size(), r), "total", items.size(), "data", all);
        }
        return null;
    }

    /** Whole body: examName, postedAt, studentName, teacher{}, curve[], studentScores[] (total first). */
    private static JSONObject detail(Req r, Store st) {
        Account a = r.user();
        Exam e = exam(st, r.s(1));
        String sid = r.need("studentId");
        SendList sl = st.sendLists.get(r.p("sendListId") == null ? "" : r.p("sendListId"));
        boolean parent = sl != null && sl.parent.equals(a.uid) && sl.examId.equals(e.id) && sl.studentId.equals(sid);
        if (!parent) st.taught(e.classId, a);
        if (!e.scores.containsKey(sid)) throw new Halt(404);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int j = -1; j < e.codes.length; j++) {
            rows.add(o("subjectName", Store.subjectName(code(e, j)), "averageScore", average(e, j), "score", value(e, sid, j),
                    "fullMark", full(e, j), "subjectCode", code(e, j)));
        }
        Account t = st.accounts.get(e.teacher);
        JSONObject teacher = t == null ? o() : o("subject", String.join(",", st.subjectNames(t)), "photoUrl", t.photoUri,
                "userNickname", Store.displayName(t));
        return ok("examName", e.name, "postedAt", e.time, "studentName", e.names.get(sid), "teacher", teacher,
                "curve", curve(st, e, sid), "studentScores", rows);
    }

    /**
     * Stores an exam of the class: subjects (dictionary codes or names) with full marks, and per
     * student id the scores in the same order. Each parent of a scored student gets a score notice.
     */
    static Exam seed(Store st, String classId, String teacherUid, String name, long time, String[] subjects,
                     int[] fullMarks, Map<String, int[]> scores) {
        ClassRoom c = st.classes.get(classId);
        if (c == null || subjects.length == 0 || fullMarks.length != subjects.length) throw new IllegalArgumentException("class/subjects");
        Exam e = new Exam();
        e.id = st.id("e");
        e.classId = c.id;
        e.className = c.nickname;
        e.name = name;
        e.time = time;
        e.teacher = teacherUid == null ? c.master : teacherUid;
        if (!"teacher".equals(c.members.get(e.teacher))) throw new IllegalArgumentException("teacher " + e.teacher);
        e.codes = new String[subjects.length];
        for (int i = 0; i < subjects.length; i++) {
            e.codes[i] = Store.subjectCode(subjects[i]);
            if (e.codes[i] == null) throw new IllegalArgumentException("subject " + subjects[i]);
        }
        e.full = fullMarks.clone();
        for (Map.Entry<String, int[]> en : scores.entrySet()) {
            Store.Student s = st.students.get(en.getKey());
            if (s == null || !s.classId.equals(c.id) || en.getValue().length != subjects.length) {
                throw new IllegalArgumentException("student " + en.getKey());
            }
            e.scores.put(s.id, en.getValue().clone());
            e.names.put(s.id, s.name);
        }
        st.exams.put(e.id, e);
        for (Map.Entry<String, Set<String>> kids : c.children.entrySet()) {
            for (String sid : kids.getValue()) {
                if (!e.scores.containsKey(sid)) continue;
                SendList sl = new SendList();
                sl.id = st.id("l");
                sl.examId = e.id;
                sl.studentId = sid;
                sl.parent = kids.getKey();
                sl.time = time;
                st.sendLists.put(sl.id, sl);
            }
        }
        return e;
    }

    private static JSONObject parentItem(Store st, SendList sl) {
        Exam e = st.exams.get(sl.examId);
        Account t = st.accounts.get(e.teacher);
        return o("sendListId", sl.id, "examId", e.id, "examName", e.name, "className", e.className,
                "studentName", e.names.get(sl.studentId), "studentId", sl.studentId, "postedAt", sl.time,
                "userNickname", t == null ? "" : Store.displayName(t), "photoUrl", t == null ? "" : t.photoUri);
    }

    private static JSONObject teacherItem(Store st, Exam e) {
        Account t = st.accounts.get(e.teacher);
        return o("examId", e.id, "examName", e.name, "className", e.className, "postedAt", e.time,
                "userNickname", t == null ? "" : Store.displayName(t), "photoUrl", t == null ? "" : t.photoUri);
    }

    private static long time(Store st, Object item) {
        return item instanceof SendList ? ((SendList) item).time : ((Exam) item).time;
    }

    private static Exam exam(Store st, String id) {
        Exam e = st.exams.get(id);
        if (e == null) throw new Halt(404);
        return e;
    }

    /** Column j of an exam: -1 is the total. */
    private static String code(Exam e, int j) {
        return j < 0 ? Store.TOTAL : e.codes[j];
    }

    private static int value(Exam e, String sid, int j) {
        int[] s = e.scores.get(sid);
        if (j >= 0) return s[j];
        int sum = 0;
        for (int v : s) sum += v;
        return sum;
    }

    private static int full(Exam e, int j) {
        if (j >= 0) return e.full[j];
        int sum = 0;
        for (int v : e.full) sum += v;
        return sum;
    }

    private static int percent(int score, int full) {
        return full == 0 ? 0 : Math.round(score * 100f / full);
    }

    /** Average to one decimal. */
    private static double average(Exam e, int j) {
        if (e.scores.isEmpty()) return 0;
        double sum = 0;
        for (String sid : e.scores.keySet()) sum += value(e, sid, j);
        return Math.round(sum * 10 / e.scores.size()) / 10.0;
    }

    /** 1 + the number of students with a higher score. */
    private static int rank(Exam e, String sid, int j) {
        int mine = value(e, sid, j), rank = 1;
        for (String other : e.scores.keySet()) if (value(e, other, j) > mine) rank++;
        return rank;
    }

    /** Places gained since the class's previous exam (0 when the student or subject was not in it). */
    private static int rankOffset(Store st, Exam e, String sid, int j) {
        Exam prev = null;
        for (Exam x : st.exams.values()) {
            if (x.classId.equals(e.classId) && x.time < e.time && (prev == null || x.time > prev.time)) prev = x;
        }
        if (prev == null || !prev.scores.containsKey(sid)) return 0;
        int pj = -1;
        if (j >= 0) {
            pj = -2;
            for (int i = 0; i < prev.codes.length; i++) if (prev.codes[i].equals(e.codes[j])) pj = i;
            if (pj == -2) return 0;
        }
        return rank(prev, sid, pj) - rank(e, sid, j);
    }

    /** The student's total score rate (percent) over the class's last four exams up to this one, newest first. */
    private static List<JSONObject> curve(Store st, Exam e, String sid) {
        List<Exam> mine = new ArrayList<Exam>();
        for (Exam x : st.exams.values()) {
            if (x.classId.equals(e.classId) && x.time <= e.time && x.scores.containsKey(sid)) mine.add(x);
        }
        Collections.sort(mine, (x, y) -> Long.compare(y.time, x.time));
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Exam x : mine.subList(0, Math.min(4, mine.size()))) {
            out.add(o("examId", x.id, "examName", x.name, "percent", percent(value(x, sid, -1), full(x, -1)), "examTime", x.time));
        }
        return out;
    }
}
