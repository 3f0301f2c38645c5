/*
 * Stand-in for the app's backend: the in-memory data (accounts, tokens, SMS codes, class groups with
 * members, students, teams and performance types, join applications, notices and votes, exams, files,
 * feedback) and the rules several routes share. Creating accounts and class groups also creates their
 * IM accounts and IM groups in Registry, so the IM SDK stand-in sees the same members.
 */
package backend;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Http.o;

final class Store {

    /** The fixed subject dictionary: code, name. */
    static final String[][] SUBJECTS = {
            {"CodeCourseSubject_1", "Chinese"}, {"CodeCourseSubject_2", "Mathematics"},
            {"CodeCourseSubject_3", "English"}, {"CodeCourseSubject_4", "Physics"},
            {"CodeCourseSubject_5", "Chemistry"}, {"CodeCourseSubject_6", "Biology"},
            {"CodeCourseSubject_7", "History"}, {"CodeCourseSubject_8", "Geography"},
            {"CodeCourseSubject_9", "Politics"}, {"CodeCourseSubject_10", "Music"},
            {"CodeCourseSubject_11", "Art"}, {"CodeCourseSubject_12", "Physical Education"},
            {"CodeCourseSubject_13", "Science"}, {"CodeCourseSubject_14", "Information Technology"}};
    /** Code and name of the total row of exams. */
    static final String TOTAL = "CodeCourseSubject_T";
    static final String TOTAL_NAME = "Total";

    /** Performance types every new class starts with: name, type (1 praise, -1 criticism), icon key. */
    private static final Object[][] PERFORMANCES = {
            {"Active thinking", 1, "CARE_PERF_PRAISE_0001"}, {"Raising hands", 1, "CARE_PERF_PRAISE_0002"},
            {"Teamwork", 1, "CARE_PERF_PRAISE_0003"}, {"Keeping discipline", 1, "CARE_PERF_PRAISE_0004"},
            {"Helping others", 1, "CARE_PERF_PRAISE_0005"}, {"Focused", 1, "CARE_PERF_PRAISE_0006"},
            {"No homework", -1, "CARE_PERF_CRITICISM_0001"}, {"Distracted", -1, "CARE_PERF_CRITICISM_0002"},
            {"Running around", -1, "CARE_PERF_CRITICISM_0003"}};

    static final class Account {
        String uid, userName, phone, password, role = "empty", nickName = "", photoUri = "";
        final List<String> subjects = new ArrayList<String>();
        final Map<String, String> remarks = new LinkedHashMap<String, String>();
    }

    static final class ClassRoom {
        String id, groupId, code, stage, classNo, name, nickname, master, photo = "";
        int grade, praise, criticism;
        boolean verify;
        long createTime;
        /** Members (master included): uid -> role. */
        final Map<String, String> members = new LinkedHashMap<String, String>();
        /** Parents' children: parent uid -> student ids. */
        final Map<String, Set<String>> children = new LinkedHashMap<String, Set<String>>();
        final List<Performance> performances = new ArrayList<Performance>();
    }

    static final class Student {
        String id, classId, name, avatar = "", teamId = "";
        int praise, criticism;
    }

    static final class Team {
        String id, classId, name;
        int praise, criticism;
    }

    static final class Performance {
        String id, name, icon;
        int value, type;
    }

    static final class Application {
        String id, classId, classNickName, uid, studentId, studentName;
        long time;
        boolean passed;
    }

    static final class Message {
        String id, sendId, publisher, title, body, classId;
        int type, voteType, isPublic;
        boolean isHtml;
        long postedAt, endTime = -1;
        final Set<String> receivers = new LinkedHashSet<String>();
        final Set<String> read = new LinkedHashSet<String>();
        final List<String> items = new ArrayList<String>();
        final Map<String, int[]> picks = new LinkedHashMap<String, int[]>();

        boolean closed() {
            return endTime >= 0 && (endTime <= postedAt || endTime <= System.currentTimeMillis());
        }
    }

    static final class Exam {
        String id, classId, className, name, teacher;
        long time;
        String[] codes;
        int[] full;
        /** Student id -> scores aligned with codes; student id -> name. */
        final Map<String, int[]> scores = new LinkedHashMap<String, int[]>();
        final Map<String, String> names = new LinkedHashMap<String, String>();
    }

    static final class SendList {
        String id, examId, studentId, parent;
        long time;
    }

    static final class StoredFile {
        String name, type;
        byte[] data;
    }

    final SecureRandom rnd = new SecureRandom();
    private int seq = 1000;
    final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    final Map<String, String> tokens = new LinkedHashMap<String, String>();
    /** Codes that can still be used: phone -> code. */
    final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
    /** Every code sent, last one per phone. */
    final Map<String, String> smsSent = new LinkedHashMap<String, String>();
    /** Phones proven by code for binding: uid -> phone. */
    final Map<String, String> verifiedPhones = new LinkedHashMap<String, String>();
    final Map<String, ClassRoom> classes = new LinkedHashMap<String, ClassRoom>();
    final Map<String, Student> students = new LinkedHashMap<String, Student>();
    final Map<String, Team> teams = new LinkedHashMap<String, Team>();
    final Map<String, Application> applications = new LinkedHashMap<String, Application>();
    final Map<String, Message> messages = new LinkedHashMap<String, Message>();
    final Map<String, Exam> exams = new LinkedHashMap<String, Exam>();
    final Map<String, SendList> sendLists = new LinkedHashMap<String, SendList>();
    final Map<String, StoredFile> files = new LinkedHashMap<String, StoredFile>();
    /** Feedback and SMS invitations: {uid, text}. */
    final List<String[]> feedback = new ArrayList<String[]>();
    final List<String[]> invitations = new ArrayList<String[]>();
    int version;

    String id(String prefix) {
        return prefix + (++seq);
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(rnd.nextInt(10));
        return b.toString();
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String subjectName(String code) {
        for (String[] s : SUBJECTS) if (s[0].equals(code)) return s[1];
        return TOTAL.equals(code) ? TOTAL_NAME : null;
    }

    /** A dictionary code given as code or name, or null. */
    static String subjectCode(String codeOrName) {
        for (String[] s : SUBJECTS) if (s[0].equals(codeOrName) || s[1].equalsIgnoreCase(codeOrName)) return s[0];
        return null;
    }

    // ---- accounts ----

    Account newAccount(String userName, String phone, String passwordMd5, String role, String nickName) {
        Account a = new Account();
        a.uid = id("u");
        a.userName = userName;
        a.phone = phone;
        a.password = passwordMd5;
        a.role = role == null ? "empty" : role;
        a.nickName = nickName == null ? "" : nickName;
        accounts.put(a.uid, a);
        imPassword(a);
        return a;
    }

    /** The account's IM password, creating its IM account when missing. */
    String imPassword(Account a) {
        Registry reg = Registry.get();
        String pwd = reg.imPasswords.get(a.uid);
        if (pwd == null) {
            pwd = hex(8);
            reg.imPasswords.put(a.uid, pwd);
        }
        reg.imNickNames.put(a.uid, displayName(a));
        return pwd;
    }

    static String displayName(Account a) {
        return a.nickName.isEmpty() ? (a.userName == null ? a.uid : a.userName) : a.nickName;
    }

    String newToken(Account a) {
        String t = hex(16);
        tokens.put(t, a.uid);
        return t;
    }

    void dropTokens(Account a) {
        tokens.values().removeIf(a.uid::equals);
    }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) if (phone != null && phone.equals(a.phone)) return a;
        return null;
    }

    /** By user name, else by phone. */
    Account byName(String name) {
        for (Account a : accounts.values()) if (name.equals(a.userName)) return a;
        return byPhone(name);
    }

    List<String> subjectNames(Account a) {
        List<String> out = new ArrayList<String>();
        for (String c : a.subjects) out.add(subjectName(c));
        return out;
    }

    // ---- classes ----

    ClassRoom newClass(Account master, String nick, String stage, int grade, String classNo) {
        ClassRoom c = new ClassRoom();
        c.id = id("c");
        c.groupId = "14" + (1000000000L + seq) + digits(2);
        do {
            c.code = digits(6);
        } while (byCode(c.code) != null);
        c.stage = stage;
        c.grade = grade;
        c.classNo = classNo;
        c.name = nick;
        c.nickname = nick;
        c.master = master.uid;
        c.createTime = System.currentTimeMillis();
        c.members.put(master.uid, master.role);
        for (Object[] p : PERFORMANCES) {
            Performance pf = new Performance();
            pf.id = id("p");
            pf.name = (String) p[0];
            pf.type = (Integer) p[1];
            pf.icon = (String) p[2];
            pf.value = 1;
            c.performances.add(pf);
        }
        classes.put(c.id, c);
        Registry.get().imGroups.put(c.groupId, new Registry.ImGroup(c.groupId, nick, master.uid));
        return c;
    }

    ClassRoom byCode(String code) {
        for (ClassRoom c : classes.values()) if (c.code.equals(code)) return c;
        return null;
    }

    ClassRoom cls(String id) {
        ClassRoom c = id == null ? null : classes.get(id);
        if (c == null) throw new Http.Halt(404);
        return c;
    }

    /** The class's master, or 403. */
    ClassRoom mastered(String classId, Account a) {
        ClassRoom c = cls(classId);
        if (!c.master.equals(a.uid)) throw new Http.Halt(403);
        return c;
    }

    /** A class the account teaches in (master or teacher member), or 403. */
    ClassRoom taught(String classId, Account a) {
        ClassRoom c = cls(classId);
        if (!c.members.containsKey(a.uid) || !"teacher".equals(c.members.get(a.uid))) throw new Http.Halt(403);
        return c;
    }

    List<ClassRoom> classesOf(String uid) {
        List<ClassRoom> out = new ArrayList<ClassRoom>();
        for (ClassRoom c : classes.values()) if (c.members.containsKey(uid)) out.add(c);
        return out;
    }

    List<Student> studentsOf(ClassRoom c) {
        List<Student> out = new ArrayList<Student>();
        for (Student s : students.values()) if (s.classId.equals(c.id)) out.add(s);
        return out;
    }

    Student newStudent(ClassRoom c, String name, String avatar) {
        Student s = new Student();
        s.id = id("s");
        s.classId = c.id;
        s.name = name;
        s.avatar = avatar == null ? "" : avatar;
        students.put(s.id, s);
        return s;
    }

    /** Adds a member (with the parent's child, if any) to the class and its IM group. */
    void addMember(ClassRoom c, Account a, Student child) {
        c.members.put(a.uid, a.role);
        if (child != null) {
            Set<String> kids = c.children.get(a.uid);
            if (kids == null) c.children.put(a.uid, kids = new LinkedHashSet<String>());
            kids.add(child.id);
        }
        Registry.ImGroup g = Registry.get().imGroups.get(c.groupId);
        if (g != null) g.members.add(a.uid);
    }

    void removeMember(ClassRoom c, String uid) {
        c.members.remove(uid);
        c.children.remove(uid);
        Registry.ImGroup g = Registry.get().imGroups.get(c.groupId);
        if (g != null) g.members.remove(uid);
    }

    void dissolve(ClassRoom c) {
        classes.remove(c.id);
        students.values().removeIf(s -> s.classId.equals(c.id));
        teams.values().removeIf(t -> t.classId.equals(c.id));
        Registry.get().imGroups.remove(c.groupId);
    }

    /** The parent's child for joining: an existing student by id, else by name (created if new). */
    Student child(ClassRoom c, String studentId, String studentName) {
        if (studentId != null && !studentId.isEmpty()) {
            Student s = students.get(studentId);
            if (s == null || !s.classId.equals(c.id)) throw new Http.Halt(404);
            return s;
        }
        if (studentName == null || studentName.trim().isEmpty()) throw new Http.Halt(400);
        for (Student s : studentsOf(c)) if (s.name.equals(studentName.trim())) return s;
        return newStudent(c, studentName.trim(), "");
    }

    int[] totals(ClassRoom c) {
        int[] t = new int[2];
        for (Student s : studentsOf(c)) {
            t[0] += s.praise;
            t[1] += s.criticism;
        }
        return t;
    }

    // ---- JSON views ----

    /** A user as contacts, publishers and read lists show it. */
    JSONObject userJson(Account viewer, Account a) {
        List<JSONObject> kids = new ArrayList<JSONObject>();
        for (ClassRoom c : classesOf(a.uid)) {
            Set<String> ids = c.children.get(a.uid);
            if (ids == null) continue;
            for (String sid : ids) {
                Student s = students.get(sid);
                if (s != null) kids.add(o("studentId", s.id, "studentName", s.name, "classId", c.id, "className", c.nickname));
            }
        }
        List<String> subjects = subjectNames(a);
        return o("uid", a.uid, "userName", a.userName, "nickName", a.nickName, "photoUrl", a.photoUri,
                "phoneNum", a.phone == null ? "" : a.phone, "userType", a.role, "students", kids, "subjects", subjects,
                "subjectName", String.join(",", subjects),
                "remark", viewer == null || viewer.remarks.get(a.uid) == null ? "" : viewer.remarks.get(a.uid));
    }

    /** A class under every name the app's class models read. */
    JSONObject classJson(ClassRoom c) {
        Account m = accounts.get(c.master);
        String masterName = m == null ? "" : displayName(m);
        int[] t = totals(c);
        int teachers = 0;
        for (String role : c.members.values()) if ("teacher".equals(role)) teachers++;
        int n = studentsOf(c).size();
        return o("resourceid", c.id, "classId", c.id, "groupId", c.groupId, "name", c.name, "className", c.name,
                "nickname", c.nickname, "classNickName", c.nickname, "classMasterId", c.master, "creatorId", c.master,
                "classMasterName", masterName, "masterName", masterName, "invitationCode", c.code,
                "photoUrl", c.photo, "groupAvatarUrl", c.photo, "classAvatarPath", c.photo, "verify", c.verify,
                "createTime", c.createTime, "grade", c.grade, "stage", c.stage, "studentsNum", n,
                "totalStuNum", String.valueOf(n), "totalTeacherNum", String.valueOf(teachers),
                "praise", c.praise, "criticism", c.criticism, "totalPraise", t[0], "totalCriticism", t[1]);
    }

    JSONObject studentJson(Student s) {
        return o("studentId", s.id, "studentName", s.name, "studentAvatar", s.avatar, "classId", s.classId,
                "teamId", s.teamId, "praise", s.praise, "criticism", s.criticism);
    }

    JSONObject teamJson(Team t) {
        List<JSONObject> members = new ArrayList<JSONObject>();
        for (Student s : students.values()) if (t.id.equals(s.teamId)) members.add(studentJson(s));
        return o("teamId", t.id, "resourceid", t.id, "teamName", t.name, "name", t.name, "classId", t.classId,
                "praise", t.praise, "criticism", t.criticism, "students", members);
    }

    JSONObject applicationJson(Application ap) {
        Account a = accounts.get(ap.uid);
        ClassRoom c = classes.get(ap.classId);
        boolean expired = !ap.passed && (c == null || System.currentTimeMillis() - ap.time > 7L * 24 * 3600 * 1000);
        return o("messageId", ap.id, "classId", ap.classId, "classNickName", c == null ? ap.classNickName : c.nickname,
                "uid", ap.uid, "nickName", a == null ? "" : displayName(a), "photoUrl", a == null ? "" : a.photoUri,
                "userType", a == null ? "" : a.role, "studentId", ap.studentId, "studentName", ap.studentName,
                "applyTime", ap.time, "isPassed", ap.passed, "isExpired", expired);
    }
}
