/*
 * Stand-in for the app's backend: an HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver, port
 * chosen at start) keeping everything in memory, serving the endpoints the app's Retrofit interfaces
 * and its upload code call. Every JSON body carries "statusCode" (HTTP status is 200 unless the path
 * is unknown); a request without a valid accessToken header where the app sends one gets 401.
 *
 * Java API (tests and the start command):
 *   String start()                 starts the server (once) and returns its base URL, ending in "/";
 *                                  the caller hands it to the app (NetConfig.configuredUrl).
 *   void stop()                    stops the server (the data stays until reset()).
 *   void reset()                   forgets all data, and the IM registry shared with the IM stand-in.
 *   long quietFor()                milliseconds since the last request was answered (0 while answering).
 *   String lastSmsCode(phone)      the last SMS code sent to the phone (null if none).
 *   String createAccount(userName, phone, password, role, nickName, subject)
 *                                  an account the app cannot make itself (e.g. no phone: login state
 *                                  704/716); password is plain text; returns the uid.
 *   String createClass(masterUid, nickName), String addStudent(classId, name),
 *   void join(uid, classId, studentId)        class data without going through the screens.
 *   String seedExam(classId, teacherUid, examName, examTime, subjects, fullMarks, scores)
 *                                  an exam with plain scores (student id -> scores in subject order);
 *                                  returns the exam id. Parents of scored students get score notices.
 *   String postNotice(publisherUid, type, title, body, receiverUids...)
 *                                  a message the app cannot send (0 school notice, 11 system notice).
 *   String postVote(publisherUid, body, voteType, isPublic, endTime, items, receiverUids...)
 *                                  a vote as POST /votes makes it; returns its id.
 *   List<String[]> feedback(), invitations()  stored feedback / SMS invitations as {uid|phone, text}.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Http.Halt;
import backend.Http.Part;
import backend.Http.Req;
import backend.Store.Account;
import backend.Store.StoredFile;

import static backend.Http.o;
import static backend.Http.ok;

public final class Backend {

    private static HttpServer server;
    private static ExecutorService pool;
    private static String baseUrl;
    private static final AtomicInteger active = new AtomicInteger();
    private static volatile long lastAnswered;
    private static Store store = new Store();

    private Backend() {
    }

    /** Starts the server on a free loopback port (once) and returns its base URL, ending in "/". */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", ex -> {
            active.incrementAndGet();
            try {
                handle(ex);
            } finally {
                lastAnswered = System.currentTimeMillis();
                active.decrementAndGet();
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    /** Forgets all data (accounts, classes, messages, exams, files, codes) and the shared IM registry. */
    public static synchronized void reset() {
        store = new Store();
        Registry.reset();
    }

    /** Milliseconds since the last request was answered; 0 while one is being answered. */
    public static long quietFor() {
        return active.get() > 0 ? 0 : System.currentTimeMillis() - lastAnswered;
    }

    public static synchronized String lastSmsCode(String phone) {
        return store.smsSent.get(phone);
    }

    /**
     * Creates an account. userName may be null (the phone is then the user name); phone may be null
     * (no phone bound); role is "teacher", "parent" or "empty"; subject is a dictionary code or name,
     * or null. Returns the uid.
     */
    public static synchronized String createAccount(String userName, String phone, String password, String role,
                                                    String nickName, String subject) {
        Account a = store.newAccount(userName == null ? phone : userName, phone, Store.md5(password), role, nickName);
        if (subject != null) {
            if (Store.subjectCode(subject) == null) throw new IllegalArgumentException("subject " + subject);
            a.subjects.add(Store.subjectCode(subject));
        }
        return a.uid;
    }

    /** A class group mastered by the (teacher) account; returns the class id. */
    public static synchronized String createClass(String masterUid, String nickName) {
        return store.newClass(arg(store.accounts.get(masterUid), masterUid), nickName, "0", 0, "0").id;
    }

    /** Adds a student to the class roster; returns the student id. */
    public static synchronized String addStudent(String classId, String name) {
        return store.newStudent(arg(store.classes.get(classId), classId), name, "").id;
    }

    /** Makes the account a member of the class (a parent with the given child, else studentId null). */
    public static synchronized void join(String uid, String classId, String studentId) {
        store.addMember(arg(store.classes.get(classId), classId), arg(store.accounts.get(uid), uid),
                studentId == null ? null : arg(store.students.get(studentId), studentId));
    }

    /** See the class comment; subjects are dictionary codes or names (e.g. "Mathematics"). */
    public static synchronized String seedExam(String classId, String teacherUid, String examName, long examTime,
                                               String[] subjects, int[] fullMarks, Map<String, int[]> scores) {
        return Exams.seed(store, classId, teacherUid, examName, examTime, subjects, fullMarks, scores).id;
    }

    /** Stores a message of the type from the publisher (null: none) to the receivers; returns its id. */
    public static synchronized String postNotice(String publisherUid, int type, String title, String body,
                                                 String... receiverUids) {
        Account from = publisherUid == null ? null : arg(store.accounts.get(publisherUid), publisherUid);
        Store.Message m = Messages.post(store, from, type, null, Arrays.asList(receiverUids), false);
        m.title = title;
        m.body = body;
        return m.id;
    }

    /** A vote from the teacher to the receivers, with the rules of POST /votes (endTime -1: none); returns its id. */
    public static synchronized String postVote(String publisherUid, String body, int voteType, boolean isPublic,
                                               long endTime, String[] items, String... receiverUids) {
        return Messages.vote(store, arg(store.accounts.get(publisherUid), publisherUid), body, voteType,
                isPublic ? 1 : 0, endTime, Arrays.asList(items), Arrays.asList(receiverUids), null, null).id;
    }

    public static synchronized List<String[]> feedback() {
        return new ArrayList<String[]>(store.feedback);
    }

    public static synchronized List<String[]> invitations() {
        return new ArrayList<String[]>(store.invitations);
    }

    private static <T> T arg(T found, String id) {
        if (found == null) throw new IllegalArgumentException("unknown id " + id);
        return found;
    }

    private static void handle(HttpExchange ex) throws IOException {
        int http = 200;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            JSONObject json;
            StoredFile file = null;
            synchronized (Backend.class) {
                Req r = new Req(ex, store);
                if (r.is("GET", "file/*/*") || r.is("GET", "file/*")) {
                    file = store.files.get(r.s(1));
                    if (file == null) throw new Halt(404);
                }
                json = file != null ? null : r.is("POST", "file") ? upload(r) : route(r);
            }
            if (file != null) {
                send(ex, 200, file.type, file.data);
                return;
            }
            if (json == null) {
                http = 404;
                json = o("statusCode", 404);
            }
            out = json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Halt h) {
            out = o("statusCode", h.code).toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            http = 500;
            out = o("statusCode", 500, "message", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        send(ex, http, type, out);
    }

    private static JSONObject route(Req r) {
        JSONObject out = Accounts.route(r, store);
        if (out == null) out = Classes.route(r, store);
        if (out == null) out = Messages.route(r, store);
        if (out == null) out = Exams.route(r, store);
        return out;
    }

    /** POST {base}file, multipart part "file": data[{name, value: URL served back by GET file/{id}/{name}}]. */
    private static JSONObject upload(Req r) {
        r.user();
        for (Part p : r.parts()) {
            if (!"file".equals(p.name)) continue;
            StoredFile f = new StoredFile();
            f.name = p.fileName == null || p.fileName.isEmpty() ? "file" : p.fileName;
            f.type = guessType(f.name, p.type);
            f.data = p.data;
            String id = store.id("f");
            store.files.put(id, f);
            String url;
            try {
                url = baseUrl + "file/" + id + "/" + URLEncoder.encode(f.name, "UTF-8").replace("+", "%20");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            List<JSONObject> data = new ArrayList<JSONObject>();
            data.add(o("name", f.name, "value", url));
            return ok("data", data);
        }
        throw new Halt(400);
    }

    private static String guessType(String name, String given) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        return given == null ? "application/octet-stream" : given;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
