/*
 * Stand-in for the app's backend: notices, homework, praise and votes (/message/..., /votes...) and
 * SMS invitations. A message goes to receivers who share a class with the sender; each receiver has
 * a read mark, each vote a set of picks per receiver (715 once the deadline has passed, counts shown
 * to receivers only for public votes); senders see unread counts and read/unread (voted/not voted)
 * lists.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import backend.Http.Halt;
import backend.Http.Req;
import backend.Store.Account;
import backend.Store.ClassRoom;
import backend.Store.Message;

import static backend.Http.list;
import static backend.Http.o;
import static backend.Http.ok;

final class Messages {

    private Messages() {
    }

    static JSONObject route(Req r, Store st) {
        if (r.is("POST", "message/update")) {
            Account a = teacher(r);
            int type = r.num("messageType", -1);
            if (type != 1 && type != 2 && type != 9) throw new Halt(400);
            String body = r.need("message");
            Message m = post(st, a, type, r.p("sendId"), list(r.need("receivers")), true);
            m.isHtml = Boolean.parseBoolean(r.p("isHtml"));
            m.body = body;
            m.title = r.p("title");
            return ok("data", o("id", m.id));
        }
        if (r.is("GET", "message/posted")) {
            Account a = r.self(r.p("userId"));
            int type = r.num("type", -1);
            List<Message> all = new ArrayList<Message>();
            for (Message m : newestFirst(st)) if (a.uid.equals(m.publisher) && m.type == type) all.add(m);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (Message m : Http.page(all, r)) {
                boolean vote = m.type == 7;
                int done = vote ? m.picks.size() : m.read.size();
                out.add(o("id", m.id, "type", m.type, "title", m.title, "body", m.body, "isHtml", m.isHtml,
                        "postedAt", m.postedAt, "postAt", m.postedAt, "total", m.receivers.size(),
                        "unreadCount", m.receivers.size() - done, "votedNum", vote ? done : null));
            }
            return ok("data", o("data", out, "total", all.size()));
        }
        if (r.is("GET", "message/received")) {
            Account a = r.self(r.p("userId"));
            String type = r.p("type");
            List<Message> all = new ArrayList<Message>();
            for (Message m : newestFirst(st)) {
                if (m.receivers.contains(a.uid) && (type == null || type.isEmpty() || type.equals(String.valueOf(m.type)))) all.add(m);
            }
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (Message m : Http.page(all, r)) out.add(json(st, m, a));
            return ok("data", o("lastVer", st.version, "ended", Http.ended(all.size(), r), "total", all.size(), "data", out));
        }
        if (r.is("POST", "message/markread")) {
            Account a = r.self(r.p("userId"));
            Message m = message(st, r.need("messageId"));
            if (!m.receivers.contains(a.uid)) throw new Halt(403);
            m.read.add(a.uid);
            return ok();
        }
        if (r.is("POST", "message/user_list")) {
            Account a = r.self(r.p("userId"));
            Message m = message(st, r.need("messageId"));
            if (!a.uid.equals(m.publisher)) throw new Halt(403);
            Collection<String> done = m.type == 7 ? m.picks.keySet() : m.read;
            List<JSONObject> yes = new ArrayList<JSONObject>(), no = new ArrayList<JSONObject>();
            for (String uid : m.receivers) {
                Account u = st.accounts.get(uid);
                if (u != null) (done.contains(uid) ? yes : no).add(st.userJson(a, u));
            }
            return ok("unreadUser", no, "readedUser", yes);
        }
        if (r.is("POST", "message/invitation")) {
            Account a = r.self(r.p("uid"));
            ClassRoom c = st.cls(r.need("classId"));
            if (!c.members.containsKey(a.uid)) throw new Halt(403);
            int sent = 0;
            for (String phone : list(r.need("receivers"))) {
                String digits = phone.replaceAll("[^0-9]", "");
                if (digits.length() < 11) continue;
                st.invitations.add(new String[]{digits.substring(digits.length() - 11),
                        Store.displayName(a) + " invites you to class " + c.nickname + ", join code " + c.code});
                sent++;
            }
            if (sent == 0) throw new Halt(400);
            return ok();
        }
        if (r.is("GET", "message/*")) return ok("data", json(st, readable(st, r, r.s(1)), r.user()));
        if (r.is("POST", "votes")) return ok("data", json(st, createVote(r, st), r.user()));
        if (r.is("POST", "votes/*/results")) {
            Account a = r.self(r.p("userId"));
            Message m = message(st, r.s(1));
            String vid = r.p("vid");
            if (m.type != 7 || (vid != null && !vid.equals(m.id))) throw new Halt(400);
            if (!m.receivers.contains(a.uid)) throw new Halt(403);
            if (m.closed()) throw new Halt(715);
            if (m.picks.containsKey(a.uid)) throw new Halt(703);
            Set<Integer> picks = new LinkedHashSet<Integer>();
            try {
                JSONArray values = new JSONArray(r.need("values"));
                for (int i = 0; i < values.length(); i++) picks.add(values.getInt(i));
            } catch (JSONException e) {
                throw new Halt(400);
            }
            if (picks.isEmpty() || (m.voteType == 0 && picks.size() > 1)) throw new Halt(400);
            int[] arr = new int[picks.size()];
            int k = 0;
            for (int p : picks) {
                if (p < 0 || p >= m.items.size()) throw new Halt(400);
                arr[k++] = p;
            }
            m.picks.put(a.uid, arr);
            m.read.add(a.uid);
            return ok();
        }
        if (r.is("GET", "votes/*")) {
            Message m = readable(st, r, r.s(1));
            if (m.type != 7) throw new Halt(404);
            return ok("data", json(st, m, r.user()));
        }
        return null;
    }

    /** POST /votes: userId, body, voteType 0 single / 1 multiple, isPublic 0/1, endTime (ms, -1 none), receivers, items (JSON array of texts), classId?, sendId?. */
    private static Message createVote(Req r, Store st) {
        Account a = teacher(r);
        List<String> items = new ArrayList<String>();
        try {
            JSONArray arr = new JSONArray(r.need("items"));
            for (int i = 0; i < arr.length(); i++) items.add(arr.getString(i).trim());
        } catch (JSONException e) {
            throw new Halt(400);
        }
        long end;
        try {
            end = r.p("endTime") == null ? -1 : Long.parseLong(r.p("endTime").trim());
        } catch (NumberFormatException e) {
            throw new Halt(400);
        }
        return vote(st, a, r.need("body"), r.num("voteType", 0) == 1 ? 1 : 0,
                "1".equals(r.p("isPublic")) || "true".equals(r.p("isPublic")) ? 1 : 0, end, items,
                list(r.need("receivers")), r.p("sendId"), r.p("classId"));
    }

    /**
     * A vote from the teacher (2 to 10 non-blank options, deadline -1 or in the future). Without a
     * classId the vote names the publisher's classes that hold a receiver, comma-joined.
     */
    static Message vote(Store st, Account a, String body, int voteType, int isPublic, long end, List<String> items,
                        Collection<String> receivers, String sendId, String classId) {
        if (items.size() < 2 || items.size() > 10 || items.contains("") || (end >= 0 && end <= System.currentTimeMillis())) {
            throw new Halt(400);
        }
        Message m = post(st, a, 7, sendId, receivers, true);
        if (m.items.isEmpty()) {
            m.body = body;
            m.voteType = voteType;
            m.isPublic = isPublic;
            m.endTime = end < 0 ? -1 : end;
            if (classId == null || classId.isEmpty()) {
                StringBuilder ids = new StringBuilder();
                for (ClassRoom c : st.classesOf(a.uid)) {
                    if (Collections.disjoint(c.members.keySet(), m.receivers)) continue;
                    ids.append(ids.length() == 0 ? "" : ",").append(c.id);
                }
                classId = ids.toString();
            }
            m.classId = classId;
            m.items.addAll(items);
        }
        return m;
    }

    private static Account teacher(Req r) {
        Account a = r.self(r.p("userId"));
        if (!"teacher".equals(a.role)) throw new Halt(403);
        return a;
    }

    /**
     * Stores a message from the sender (null: the school/system) to the receivers that exist and,
     * when classMates, share a class with the sender (400 when none is left). A repeated sendId of
     * the same sender returns the message already stored.
     */
    static Message post(Store st, Account from, int type, String sendId, Collection<String> receivers, boolean classMates) {
        String uid = from == null ? null : from.uid;
        if (sendId != null && !sendId.isEmpty()) {
            for (Message m : st.messages.values()) if (sendId.equals(m.sendId) && uid != null && uid.equals(m.publisher)) return m;
        }
        Set<String> mates = new LinkedHashSet<String>();
        if (from != null && classMates) for (ClassRoom c : st.classesOf(from.uid)) mates.addAll(c.members.keySet());
        Message m = new Message();
        for (String to : receivers) {
            if (st.accounts.containsKey(to) && !to.equals(uid) && (!classMates || mates.contains(to))) m.receivers.add(to);
        }
        if (m.receivers.isEmpty()) throw new Halt(400);
        m.id = st.id("m");
        m.sendId = sendId;
        m.publisher = uid;
        m.type = type;
        m.postedAt = System.currentTimeMillis();
        st.version++;
        st.messages.put(m.id, m);
        return m;
    }

    /** A message as the receiver list, the push fetch and the vote detail read it. */
    static JSONObject json(Store st, Message m, Account viewer) {
        Account pub = m.publisher == null ? null : st.accounts.get(m.publisher);
        boolean vote = m.type == 7;
        List<JSONObject> items = null;
        int[] mine = m.picks.get(viewer.uid);
        if (vote) {
            items = new ArrayList<JSONObject>();
            boolean counts = m.isPublic == 1 || viewer.uid.equals(m.publisher);
            for (int i = 0; i < m.items.size(); i++) {
                int num = 0;
                for (int[] p : m.picks.values()) for (int x : p) if (x == i) num++;
                // The app unescapes option texts by parsing them inside a JSON string literal.
                String quoted = JSONObject.quote(m.items.get(i));
                items.add(o("id", m.id + "_" + i, "description", quoted.substring(1, quoted.length() - 1),
                        "num", counts ? num : 0, "idx", i));
            }
        }
        return o("id", m.id, "type", m.type, "title", m.title, "body", m.body, "isHtml", m.isHtml,
                "postedAt", m.postedAt, "postAt", m.postedAt,
                "unread", m.receivers.contains(viewer.uid) && !m.read.contains(viewer.uid),
                "publisher", pub == null ? null : st.userJson(viewer, pub),
                "voteType", vote ? m.voteType : null, "isPublic", vote ? m.isPublic : null,
                "endTime", vote ? m.endTime : null, "votedNum", vote ? m.picks.size() : null,
                "total", vote ? m.receivers.size() : null, "results", vote ? (mine == null ? new int[0] : mine) : null,
                "itemsList", items, "classId", m.classId);
    }

    private static List<Message> newestFirst(Store st) {
        List<Message> all = new ArrayList<Message>(st.messages.values());
        Collections.reverse(all);
        return all;
    }

    private static Message message(Store st, String id) {
        Message m = st.messages.get(id);
        if (m == null) throw new Halt(404);
        return m;
    }

    /** A message the token's user sent or received (userId, when given, must be that user). */
    private static Message readable(Store st, Req r, String id) {
        Account a = r.self(r.p("userId"));
        Message m = message(st, id);
        if (!m.receivers.contains(a.uid) && !a.uid.equals(m.publisher)) throw new Halt(403);
        return m;
    }
}
