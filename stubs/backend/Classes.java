/*
 * Stand-in for the app's backend: class group and classroom routes (/classroom..., /performance...,
 * /voStudent...). Teachers create class groups with join codes; users search, check codes, join
 * (parents with a child) or apply when join verification is on; masters approve, rename, set the
 * photo and verification, remove members, dissolve; members quit. Masters keep the student roster
 * and teams; teachers of the class praise/criticise students, teams or the whole class.
 */
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import backend.Http.Halt;
import backend.Http.Req;
import backend.Store.Account;
import backend.Store.Application;
import backend.Store.ClassRoom;
import backend.Store.Performance;
import backend.Store.Student;
import backend.Store.Team;

import static backend.Http.list;
import static backend.Http.o;
import static backend.Http.ok;

final class Classes {

    private Classes() {
    }

    static JSONObject route(Req r, Store st) {
        if (r.seg.length > 0 && r.seg[0].equals("classroom")) return groups(r, st);
        if (r.seg.length > 0 && r.seg[0].equals("performance")) return performance(r, st);
        if (r.is("POST", "voStudent/create")) {
            ClassRoom c = st.mastered(r.need("cid"), r.self(r.p("uid")));
            List<String> names = list(r.need("students"));
            String[] avatars = r.p("avatars") == null ? new String[0] : r.p("avatars").split(",", -1);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (int i = 0; i < names.size(); i++) {
                out.add(st.studentJson(st.newStudent(c, names.get(i), i < avatars.length ? avatars[i].trim() : "")));
            }
            return ok("data", out);
        }
        if (r.is("POST", "voStudent/delete/*")) {
            Student s = student(st, r.s(2));
            ClassRoom c = st.mastered(s.classId, r.user());
            st.students.remove(s.id);
            for (Set<String> kids : c.children.values()) kids.remove(s.id);
            return ok();
        }
        if (r.is("POST", "voStudent/*")) {
            Student s = student(st, r.s(1));
            st.mastered(s.classId, r.user());
            String name = r.p("studentName");
            if (name != null) {
                if (name.trim().isEmpty()) throw new Halt(400);
                s.name = name.trim();
            }
            if (r.p("studentAvatar") != null) s.avatar = r.p("studentAvatar");
            return ok("data", st.studentJson(s));
        }
        return null;
    }

    private static JSONObject groups(Req r, Store st) {
        if (r.is("GET", "classroom/subjects")) {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (String[] s : Store.SUBJECTS) out.add(o("dictCode", s[0], "dictName", s[1]));
            return ok("data", out);
        }
        if (r.is("GET", "classroom/search")) {
            r.user();
            String kw = r.need("number");
            if (kw.length() < 6) throw new Halt(400);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (ClassRoom c : st.classes.values()) {
                if (c.code.contains(kw) || c.nickname.contains(kw)) out.add(st.classJson(c));
            }
            return ok("data", out);
        }
        if (r.is("POST", "classroom/validate")) {
            Account a = r.self(r.p("userId"));
            ClassRoom c = st.byCode(r.need("code"));
            if (c == null) throw new Halt(404);
            if (c.members.containsKey(a.uid)) throw new Halt(703);
            return ok("data", st.classJson(c));
        }
        if (r.is("POST", "classroom/join")) {
            Account a = r.self(r.p("uId"));
            ClassRoom c = st.cls(r.need("classId"));
            if (!c.code.equals(r.need("code"))) throw new Halt(400);
            if (c.members.containsKey(a.uid)) throw new Halt(703);
            if (c.verify || "empty".equals(a.role)) throw new Halt(403);
            Student child = "parent".equals(a.role) ? st.child(c, r.p("studentId"), r.p("studentName")) : null;
            st.addMember(c, a, child);
            return ok("data", st.classJson(c));
        }
        if (r.is("GET", "classroom/applicant/*")) {
            Application ap = application(st, r.s(2));
            st.mastered(ap.classId, r.user());
            return ok("data", st.applicationJson(ap));
        }
        if (r.is("POST", "classroom/applicant/*")) {
            Application ap = application(st, r.s(2));
            ClassRoom c = st.mastered(ap.classId, r.user());
            Account a = st.accounts.get(ap.uid);
            if (ap.passed || a == null || c.members.containsKey(a.uid)) {
                ap.passed = true;
                throw new Halt(703);
            }
            Student child = "parent".equals(a.role) ? st.child(c, ap.studentId, ap.studentName) : null;
            st.addMember(c, a, child);
            ap.passed = true;
            return ok();
        }
        if (r.is("GET", "classroom/*/students")) {
            r.user();
            ClassRoom c = st.cls(r.s(1));
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (Student s : st.studentsOf(c)) out.add(st.studentJson(s));
            int[] t = st.totals(c);
            return ok("data", o("students", out, "praise", t[0], "criticism", t[1]));
        }
        if (r.is("GET", "classroom/*/applicants")) {
            Account a = r.self(r.s(1));
            List<Application> all = new ArrayList<Application>();
            for (Application ap : st.applications.values()) {
                ClassRoom c = st.classes.get(ap.classId);
                if (c != null && c.master.equals(a.uid)) all.add(ap);
            }
            Collections.reverse(all);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (Application ap : Http.page(all, r)) out.add(st.applicationJson(ap));
            return ok("ended", Http.ended(all.size(), r), "total", all.size(), "data", out);
        }
        if (r.is("POST", "classroom/*/apply")) {
            Account a = r.self(r.p("applicantId"));
            ClassRoom c = st.cls(r.s(1));
            if (!c.code.equals(r.need("code"))) throw new Halt(400);
            if (c.members.containsKey(a.uid)) throw new Halt(703);
            if ("empty".equals(a.role)) throw new Halt(403);
            for (Application ap : st.applications.values()) {
                if (ap.classId.equals(c.id) && ap.uid.equals(a.uid) && !ap.passed) throw new Halt(717);
            }
            Application ap = new Application();
            ap.id = st.id("a");
            ap.classId = c.id;
            ap.classNickName = c.nickname;
            ap.uid = a.uid;
            ap.time = System.currentTimeMillis();
            if ("parent".equals(a.role)) {
                ap.studentId = r.p("studentId");
                ap.studentName = r.p("studentName");
                if (ap.studentId != null && !ap.studentId.isEmpty()) ap.studentName = student(st, ap.studentId).name;
                else if (ap.studentName == null || ap.studentName.trim().isEmpty()) throw new Halt(400);
            }
            st.applications.put(ap.id, ap);
            return ok("data", st.applicationJson(ap));
        }
        if (r.is("POST", "classroom/*/verify")) {
            ClassRoom c = st.mastered(r.s(1), r.user());
            c.verify = Boolean.parseBoolean(r.need("verify"));
            return ok("data", st.classJson(c));
        }
        if (r.is("POST", "classroom/*/exit")) {
            Account a = r.user();
            ClassRoom c = st.cls(r.s(1));
            List<String> uids = list(r.need("uids"));
            for (String uid : uids) {
                if (uid.equals(c.master) || (!uid.equals(a.uid) && !a.uid.equals(c.master))) throw new Halt(403);
                if (!c.members.containsKey(uid)) throw new Halt(404);
            }
            for (String uid : uids) st.removeMember(c, uid);
            return ok();
        }
        if (r.is("POST", "classroom/*/dissolve")) {
            st.dissolve(st.mastered(r.s(1), r.self(r.p("uid"))));
            return ok();
        }
        if (r.is("POST", "classroom")) {
            Account a = r.self(r.p("classMasterId"));
            if (!"teacher".equals(a.role)) throw new Halt(403);
            ClassRoom c = st.newClass(a, r.need("classNickName"), r.need("stage"), r.num("grade", 0), r.p("className"));
            return ok("data", st.classJson(c));
        }
        if (r.is("POST", "classroom/*")) {
            ClassRoom c = st.mastered(r.s(1), r.user());
            String name = r.p("className");
            if (name != null) {
                if (name.trim().isEmpty()) throw new Halt(400);
                c.name = name.trim();
                c.nickname = name.trim();
                Registry.ImGroup g = Registry.get().imGroups.get(c.groupId);
                if (g != null) g.name = c.nickname;
            }
            if (r.p("photoUrl") != null) c.photo = r.p("photoUrl");
            return ok("data", st.classJson(c));
        }
        if (r.is("GET", "classroom/*")) return myClasses(r.self(r.s(1)), st);
        return null;
    }

    /** data{createClasses[], joinClasses[]}: classes the user masters, then the others the user is in. */
    private static JSONObject myClasses(Account a, Store st) {
        List<JSONObject> created = new ArrayList<JSONObject>(), joined = new ArrayList<JSONObject>();
        for (ClassRoom c : st.classesOf(a.uid)) (c.master.equals(a.uid) ? created : joined).add(st.classJson(c));
        return ok("data", o("createClasses", created, "joinClasses", joined));
    }

    private static JSONObject performance(Req r, Store st) {
        if (r.is("GET", "performance/class/*")) return myClasses(r.self(r.s(2)), st);
        if (r.is("GET", "performance/type")) {
            ClassRoom c = st.cls(r.need("cid"));
            if (!c.members.containsKey(r.user().uid)) throw new Halt(403);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (Performance p : c.performances) {
                out.add(o("resourceid", p.id, "name", p.name, "value", p.value, "type", p.type, "photoUrl", p.icon, "classId", c.id));
            }
            return ok("data", out);
        }
        if (r.is("POST", "performance/score/student/*")) {
            Student s = student(st, r.s(3));
            ClassRoom c = st.taught(s.classId, r.self(r.p("uid")));
            Performance p = perf(c, r.need("performanceId"));
            score(s, p);
            count(c, p, 1);
            return ok();
        }
        if (r.is("POST", "performance/score/team/*")) {
            Team t = team(st, r.s(3));
            ClassRoom c = st.taught(t.classId, r.self(r.p("uid")));
            Performance p = perf(c, r.need("performanceId"));
            if (p.type > 0) t.praise += p.value;
            else t.criticism += p.value;
            int n = 0;
            for (Student s : st.studentsOf(c)) {
                if (t.id.equals(s.teamId)) {
                    score(s, p);
                    n++;
                }
            }
            count(c, p, n);
            return ok();
        }
        if (r.is("POST", "performance/score/class/*")) {
            ClassRoom c = st.taught(r.s(3), r.self(r.p("uid")));
            Performance p = perf(c, r.need("performanceId"));
            List<Student> all = st.studentsOf(c);
            for (Student s : all) score(s, p);
            count(c, p, all.size());
            return ok();
        }
        if (r.is("GET", "performance/teams/*")) {
            ClassRoom c = st.cls(r.s(2));
            if (!c.members.containsKey(r.user().uid)) throw new Halt(403);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (Team t : st.teams.values()) if (t.classId.equals(c.id)) out.add(st.teamJson(t));
            int[] totals = st.totals(c);
            return ok("data", o("praise", totals[0], "criticism", totals[1], "teams", out));
        }
        if (r.is("GET", "performance/team/unjoin/*")) {
            ClassRoom c = st.cls(r.s(3));
            if (!c.members.containsKey(r.user().uid)) throw new Halt(403);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (Student s : st.studentsOf(c)) if (s.teamId.isEmpty()) out.add(st.studentJson(s));
            return ok("data", out);
        }
        if (r.is("POST", "performance/team")) {
            ClassRoom c = st.mastered(r.need("cid"), r.self(r.p("uid")));
            Team t = new Team();
            t.id = st.id("t");
            t.classId = c.id;
            t.name = r.need("name");
            List<Student> members = members(st, c, r.p("students"));
            st.teams.put(t.id, t);
            for (Student s : members) s.teamId = t.id;
            return ok("data", st.teamJson(t));
        }
        if (r.is("POST", "performance/team/*/add") || r.is("POST", "performance/team/*/remove")) {
            Team t = team(st, r.s(2));
            ClassRoom c = st.mastered(t.classId, r.user());
            boolean add = r.s(3).equals("add");
            for (Student s : members(st, c, r.need("students"))) {
                if (add) s.teamId = t.id;
                else if (t.id.equals(s.teamId)) s.teamId = "";
            }
            return ok("data", st.teamJson(t));
        }
        if (r.is("POST", "performance/team/*/delete")) {
            Team t = team(st, r.s(2));
            st.mastered(t.classId, r.user());
            st.teams.remove(t.id);
            for (Student s : st.students.values()) if (t.id.equals(s.teamId)) s.teamId = "";
            return ok();
        }
        if (r.is("POST", "performance/team/*")) {
            Team t = team(st, r.s(2));
            st.mastered(t.classId, r.user());
            t.name = r.need("name");
            return ok("data", st.teamJson(t));
        }
        return null;
    }

    private static void score(Student s, Performance p) {
        if (p.type > 0) s.praise += p.value;
        else s.criticism += p.value;
    }

    /** The class counter grows by the value once per student scored, as the app counts it. */
    private static void count(ClassRoom c, Performance p, int students) {
        if (p.type > 0) c.praise += p.value * students;
        else c.criticism += p.value * students;
    }

    private static Performance perf(ClassRoom c, String id) {
        for (Performance p : c.performances) if (p.id.equals(id)) return p;
        throw new Halt(404);
    }

    private static Student student(Store st, String id) {
        Student s = st.students.get(id);
        if (s == null) throw new Halt(404);
        return s;
    }

    private static Team team(Store st, String id) {
        Team t = st.teams.get(id);
        if (t == null) throw new Halt(404);
        return t;
    }

    private static Application application(Store st, String id) {
        Application ap = st.applications.get(id);
        if (ap == null) throw new Halt(404);
        return ap;
    }

    /** Students of the class named in a comma-joined id list (404 for any other id). */
    private static List<Student> members(Store st, ClassRoom c, String ids) {
        List<Student> out = new ArrayList<Student>();
        for (String id : list(ids)) {
            Student s = student(st, id);
            if (!s.classId.equals(c.id)) throw new Halt(404);
            out.add(s);
        }
        return out;
    }
}
