/*
 * Stand-in for the app's backend: account routes (/account/..., /manage/feedback). Login checks the
 * md5 password and the signature md5(timeStamp + "EasiCare"), hands out tokens; SMS codes are issued
 * per phone, remembered and checked; registration, phone binding, password change/reset, profile
 * updates, contacts, remarks, IM credentials.
 */
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import backend.Http.Halt;
import backend.Http.Req;
import backend.Store.Account;
import backend.Store.ClassRoom;
import backend.Store.Student;

import static backend.Http.o;
import static backend.Http.ok;

final class Accounts {

    private Accounts() {
    }

    static JSONObject route(Req r, Store st) {
        if (r.is("POST", "account/login")) return login(r, st);
        if (r.is("POST", "account/logout")) {
            r.self(r.p("userId"));
            st.tokens.remove(r.token);
            return ok();
        }
        if (r.is("POST", "account/register")) return register(r, st);
        if (r.is("POST", "account/dynamic/code")) return sendCode(r, st);
        if (r.is("POST", "account/dynamic/verify")) return verifyCode(r, st);
        if (r.is("POST", "account/dynamic/password")) return resetPassword(r, st);
        if (r.is("POST", "account/password/*")) {
            Account a = r.self(r.s(2));
            if (!a.password.equalsIgnoreCase(r.need("oldPassword"))) throw new Halt(707);
            a.password = r.need("password");
            return ok();
        }
        if (r.is("GET", "account/verify/*")) return verify(r.self(r.s(2)), st);
        if (r.is("GET", "account/im/*")) {
            Account a = r.self(r.s(2));
            return ok("data", o("accountId", a.uid, "imAccount", a.uid, "imAccountPwd", st.imPassword(a), "resourceid", a.uid));
        }
        if (r.is("GET", "account/contacts/*")) {
            Account a = r.self(r.s(2));
            Set<String> uids = new LinkedHashSet<String>();
            for (ClassRoom c : st.classesOf(a.uid)) uids.addAll(c.members.keySet());
            uids.remove(a.uid);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (String uid : uids) out.add(st.userJson(a, st.accounts.get(uid)));
            return ok("data", out);
        }
        if (r.is("GET", "account/infos/*")) {
            Account a = r.user();
            Account f = st.accounts.get(r.s(2));
            if (f == null) throw new Halt(404);
            return ok("data", st.userJson(a, f));
        }
        if (r.is("POST", "account/*/remark")) {
            Account a = r.self(r.s(1));
            Account f = st.accounts.get(r.need("remarkerId"));
            if (f == null) throw new Halt(404);
            String remark = r.p("remark") == null ? "" : r.p("remark").trim();
            if (remark.isEmpty()) a.remarks.remove(f.uid);
            else a.remarks.put(f.uid, remark);
            return ok("data", o("remarkerId", f.uid, "remark", remark));
        }
        if (r.is("POST", "account/*")) return update(r, st);
        if (r.is("POST", "manage/feedback")) {
            Account a = r.self(r.p("uid"));
            st.feedback.add(new String[]{a.uid, r.need("content")});
            return ok();
        }
        return null;
    }

    private static JSONObject login(Req r, Store st) {
        String name = r.need("userName");
        String password = r.need("password");
        if (!Store.md5(r.need("timeStamp") + "EasiCare").equalsIgnoreCase(r.need("signature"))) throw new Halt(400);
        Account a = st.byName(name);
        if (a == null) throw new Halt(404);
        if (!a.password.equalsIgnoreCase(password)) throw new Halt(401);
        return ok("uid", a.uid, "userName", a.userName, "role", a.role, "nickName", a.nickName, "realName", a.nickName,
                "tokenId", st.newToken(a), "photoUri", a.photoUri, "phone", a.phone, "expiresIn", "604800",
                "refreshToken", st.hex(16));
    }

    /** 200 with the login data, or the account state: 716 no phone and no subject, 704 no phone, 719 no subject. */
    private static JSONObject verify(Account a, Store st) {
        boolean noSubject = "teacher".equals(a.role) && a.subjects.isEmpty();
        if (a.phone == null && noSubject) throw new Halt(716);
        if (a.phone == null) throw new Halt(704);
        if (noSubject) throw new Halt(719);
        List<JSONObject> master = new ArrayList<JSONObject>(), joined = new ArrayList<JSONObject>(), kids = new ArrayList<JSONObject>();
        for (ClassRoom c : st.classesOf(a.uid)) {
            if (c.master.equals(a.uid)) master.add(o("classId", c.id, "className", c.nickname, "grade", c.grade));
            else joined.add(o("status", 1, "classId", c.id, "className", c.nickname, "grade", c.grade));
            Set<String> ids = c.children.get(a.uid);
            if (ids == null) continue;
            for (String sid : ids) {
                Student s = st.students.get(sid);
                if (s != null) kids.add(o("classId", c.id, "studentId", s.id, "studentName", s.name, "className", c.nickname, "grade", c.grade));
            }
        }
        return ok("masterClasses", master, "classInfos", joined, "students", kids, "subjects", st.subjectNames(a));
    }

    private static String phone(Req r) {
        String phone = r.need("userName");
        if (!phone.matches("1\\d{10}")) throw new Halt(400);
        return phone;
    }

    private static void checkCode(Req r, Store st, String phone) {
        if (!r.need("code").equals(st.smsCodes.get(phone))) throw new Halt(204);
    }

    private static JSONObject sendCode(Req r, Store st) {
        String phone = phone(r);
        if ("true".equals(r.p("isLogin")) && st.byPhone(phone) == null) throw new Halt(404);
        String code = st.digits(6);
        st.smsCodes.put(phone, code);
        st.smsSent.put(phone, code);
        return ok();
    }

    /** With a token: proves a phone for binding it to the uid (703 when another account has it). Without: checks the code. */
    private static JSONObject verifyCode(Req r, Store st) {
        String phone = phone(r);
        if (r.token == null) {
            checkCode(r, st, phone);
            return ok();
        }
        Account a = r.self(r.need("uid"));
        checkCode(r, st, phone);
        Account other = st.byPhone(phone);
        if (other != null && other != a) throw new Halt(703);
        st.smsCodes.remove(phone);
        st.verifiedPhones.put(a.uid, phone);
        return ok();
    }

    /** 200 new account (role "empty"), 703 the phone has one; both with data{tokenId, resourceid, userType}. 204 wrong code. */
    private static JSONObject register(Req r, Store st) {
        String phone = phone(r);
        String password = r.need("userPassword");
        checkCode(r, st, phone);
        st.smsCodes.remove(phone);
        Account a = st.byPhone(phone);
        int status = 703;
        if (a == null) {
            a = st.newAccount(phone, phone, password, "empty", "");
            status = 200;
        }
        return o("statusCode", status, "data", o("tokenId", st.newToken(a), "resourceid", a.uid, "userType", a.role));
    }

    private static JSONObject resetPassword(Req r, Store st) {
        String phone = phone(r);
        checkCode(r, st, phone);
        Account a = st.byPhone(phone);
        if (a == null) throw new Halt(404);
        a.password = r.need("password");
        st.smsCodes.remove(phone);
        st.dropTokens(a);
        return ok();
    }

    /** Profile fields: nickName, userType (once, from "empty"), dictCode, phoneNum (proven by code), photoUri. */
    private static JSONObject update(Req r, Store st) {
        Account a = r.self(r.s(1));
        String nick = r.p("nickName");
        if (nick != null) {
            if (nick.trim().isEmpty()) throw new Halt(400);
            a.nickName = nick.trim();
        }
        String role = r.p("userType");
        if (role != null && !role.equals(a.role)) {
            if (!"empty".equals(a.role) || !("teacher".equals(role) || "parent".equals(role))) throw new Halt(403);
            a.role = role;
        }
        String dict = r.p("dictCode");
        if (dict != null && !dict.isEmpty()) {
            String code = Store.subjectCode(dict);
            if (code == null) throw new Halt(400);
            a.subjects.clear();
            a.subjects.add(code);
        }
        String phone = r.p("phoneNum");
        if (phone != null && !phone.isEmpty() && !phone.equals(a.phone)) {
            Account other = st.byPhone(phone);
            if (other != null && other != a) throw new Halt(703);
            if (!phone.equals(st.verifiedPhones.get(a.uid))) throw new Halt(403);
            a.phone = phone;
            st.verifiedPhones.remove(a.uid);
        }
        String photo = r.p("photoUri");
        if (photo != null) a.photoUri = photo;
        st.imPassword(a);
        List<String> names = st.subjectNames(a);
        return ok("data", o("uid", a.uid, "nickName", a.nickName, "cnName", a.nickName, "userType", a.role,
                "phone", a.phone, "photoUri", a.photoUri, "dictCode", a.subjects.isEmpty() ? "" : a.subjects.get(0),
                "subjectName", String.join(",", names)));
    }
}
