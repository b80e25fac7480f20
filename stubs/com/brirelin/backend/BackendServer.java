/* Stand-in for the app's backend server: answers the REST endpoints of policecall/net/*Api.java under /server/
   in the BaseCallModel envelope {code, msg, rows, data}, keeps what the app sends in memory, and serves the
   operator's data from backend-data.json; loopback only. */
package com.brirelin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    private static final List<String> OPEN = Arrays.asList("masses/login", "masses/register", "masses/sendSms",
            "masses/resetSend", "masses/reset", "xs/getCityByCode", "apk/readApk");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Random random = new Random();
    private HttpServer server;
    private int seq;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();      // phone -> account with password
    private final Map<String, String> sessions = new HashMap<>();             // token -> phone
    private final Map<String, String> registerCodes = new HashMap<>();        // phone -> code
    private final Map<String, String> resetCodes = new HashMap<>();           // phone -> code
    private final Map<String, byte[]> files = new HashMap<>();                // path under /server/ -> bytes
    private final List<JsonObject> alarms = new ArrayList<>();
    private final List<JsonObject> clues = new ArrayList<>();
    private final List<JsonObject> missingPersons = new ArrayList<>();
    private final List<JsonObject> missingClues = new ArrayList<>();
    private final List<JsonObject> questions = new ArrayList<>();
    private final List<JsonObject> invitations = new ArrayList<>();           // pending: minePhone invites friendPhone
    private final Map<String, Map<String, String>> friends = new HashMap<>(); // phone -> (friend phone -> name)
    private final List<JsonObject> rewardClues = new ArrayList<>();
    private final List<JsonObject> uploads = new ArrayList<>();

    public BackendServer() {
        data = loadData();
    }

    /** Binds 127.0.0.1 on a free port and returns the port. */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/server/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/server/";
    }

    public synchronized List<JsonObject> alarms() { return copy(alarms); }
    public synchronized List<JsonObject> clues() { return copy(clues); }
    public synchronized List<JsonObject> missingPersons() { return copy(missingPersons); }
    public synchronized List<JsonObject> missingClues() { return copy(missingClues); }
    public synchronized List<JsonObject> questions() { return copy(questions); }
    public synchronized List<JsonObject> rewardClues() { return copy(rewardClues); }
    public synchronized List<JsonObject> uploads() { return copy(uploads); }

    private static List<JsonObject> copy(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return Collections.unmodifiableList(out);
    }

    private static JsonObject loadData() {
        try {
            File file = new File(System.getProperty("user.dir"), "stubs/com/brirelin/backend/backend-data.json");
            if (!file.exists() && System.getProperty("backend.data") != null) file = new File(System.getProperty("backend.data"));
            if (file.exists()) return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            InputStream in = BackendServer.class.getResourceAsStream("backend-data.json");
            if (in == null) throw new IllegalStateException("backend-data.json not found");
            return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP plumbing ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/server/".length());
            byte[] body = readAll(ex.getRequestBody());
            if (files.containsKey(path) || path.startsWith("apk/") && path.endsWith(".apk")) {
                byte[] bytes = path.startsWith("apk/") ? apkBytes(path) : files.get(path);
                if (bytes == null) { send(ex, 404, "text/plain", new byte[0]); return; }
                send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : String.valueOf(URLConnection.guessContentTypeFromName(path)), bytes);
                return;
            }
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, List<Part>> parts = type.startsWith("multipart/form-data") ? parseMultipart(body, type) : new HashMap<>();
            if (type.startsWith("application/x-www-form-urlencoded")) q.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            String phone = sessions.get(q.get("token"));
            JsonObject reply;
            if (!OPEN.contains(path) && phone == null) reply = envelope("401", "请重新登录", null);
            else reply = route(path, q, parts, phone);
            if (reply == null) { send(ex, 404, "text/plain", new byte[0]); return; }
            send(ex, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 200, "application/json; charset=UTF-8", gson.toJson(envelope("500", String.valueOf(e.getMessage()), null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private JsonObject envelope(String code, String msg, Object payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (payload != null) o.add("data", payload instanceof JsonElement ? (JsonElement) payload : gson.toJsonTree(payload));
        return o;
    }

    private JsonObject ok(Object payload) { return envelope("200", "成功", payload); }

    private JsonObject fail(String msg) { return envelope("500", msg, null); }

    /** A form-urlencoded string ("a=1&b=2") into a map. */
    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        try {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i < 0) m.put(URLDecoder.decode(pair, "UTF-8"), "");
                else m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        String name, fileName;
        byte[] bytes;
        String text() { return new String(bytes, StandardCharsets.UTF_8); }
    }

    /** Splits a multipart/form-data body on the boundary of its Content-Type; parts grouped by name. */
    static Map<String, List<Part>> parseMultipart(byte[] body, String contentType) {
        Map<String, List<Part>> parts = new LinkedHashMap<>();
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            Part p = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition")) continue;
                p.name = attr(line, "name");
                p.fileName = attr(line, "filename");
            }
            p.bytes = Arrays.copyOfRange(body, headEnd + 4, next - 2); // CRLF before the next delimiter
            parts.computeIfAbsent(p.name, k -> new ArrayList<>()).add(p);
            pos = next;
        }
        return parts;
    }

    private static String attr(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) return piece.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- endpoints ----

    private JsonObject route(String path, Map<String, String> q, Map<String, List<Part>> parts, String phone) {
        JsonObject me = phone == null ? null : users.get(phone);
        switch (path) {
            case "masses/sendSms": {
                registerCodes.put(q.get("accountNumber"), newCode());
                return ok(null);
            }
            case "masses/register": {
                String number = q.get("accountNumber");
                if (users.containsKey(number)) return fail("该手机号已注册");
                if (!q.get("massesVerifica").equals(registerCodes.get(number))) return fail("验证码错误");
                registerCodes.remove(number);
                JsonObject user = new JsonObject();
                user.addProperty("id", String.valueOf(++seq));
                user.addProperty("accountNumber", number);
                user.addProperty("massesPassword", q.get("massesPassword"));
                user.addProperty("cellcore", q.get("cellcore"));
                users.put(number, user);
                return ok(null);
            }
            case "masses/login": {
                JsonObject user = users.get(q.get("accountNumber"));
                if (user == null || !user.get("massesPassword").getAsString().equals(q.get("massesPassword")))
                    return fail("手机号或密码错误");
                user.addProperty("registrationid", q.get("registrationid"));
                String token = UUID.randomUUID().toString();
                sessions.put(token, q.get("accountNumber"));
                JsonObject account = user.deepCopy();
                account.remove("massesPassword");
                JsonObject login = new JsonObject();
                login.add("user", account);
                login.addProperty("sessionId", token);
                return ok(login);
            }
            case "masses/resetSend": {
                if (!users.containsKey(q.get("accountNumber"))) return fail("该手机号未注册");
                resetCodes.put(q.get("accountNumber"), newCode());
                return ok(null);
            }
            case "masses/reset": {
                String number = q.get("accountNumber");
                if (!users.containsKey(number) || !q.get("massesVerifica").equals(resetCodes.get(number))) return fail("验证码错误");
                resetCodes.remove(number);
                users.get(number).addProperty("massesPassword", q.get("massesPassword"));
                return ok(null);
            }
            case "masses/resetTo": {
                if (!me.get("massesPassword").getAsString().equals(q.get("massesPassword"))) return fail("原密码错误");
                me.addProperty("massesPassword", q.get("massesPasswordTo"));
                return ok(null);
            }
            case "apk/readApk": {
                JsonObject apk = data.getAsJsonObject("apk");
                return ok(apk.get("versionCode").getAsInt() > Integer.parseInt(q.get("versioncode")) ? baseUrl() + apkPath() : null);
            }
            case "import/upload": {
                JsonObject record = new JsonObject();
                record.addProperty("accountNumber", phone);
                String urls = keepFiles(parts, record, "file");
                uploads.add(record);
                return ok(urls);
            }
            case "alarm/save": {
                JsonObject alarm = new JsonObject();
                alarm.addProperty("id", String.valueOf(++seq));
                alarm.addProperty("accountNumber", phone);
                alarm.addProperty("dutySfdz", q.get("dutySfdz"));
                alarm.addProperty("dutyAlarmLb", q.get("dutyAlarmLb"));
                JsonElement typeName = data.getAsJsonObject("alarmTypes").get(q.get("dutyAlarmLb"));
                alarm.addProperty("typeStr", typeName == null ? q.get("dutyAlarmLb") : typeName.getAsString());
                alarm.addProperty("content", q.get("dutySfdz"));
                alarm.addProperty("time", now());
                alarms.add(alarm);
                return ok(null);
            }
            case "alarm/findAlarm":
                return ok(page(newestFirst(filter(alarms, "accountNumber", phone)), q.get("Page"), q.get("Size")));
            case "xs/findXsLx":
                return ok(data.get("reportMenus"));
            case "xs/getCityByCode": {
                JsonArray regions = new JsonArray();
                for (JsonElement r : data.getAsJsonArray("regions"))
                    if (r.getAsJsonObject().get("citycode").getAsString().equals(q.get("code"))) regions.add(r);
                return ok(regions);
            }
            case "xs/save": {
                JsonObject clue = JsonParser.parseString(parts.get("AppXiansuo").get(0).text()).getAsJsonObject();
                clue.addProperty("id", ++seq);
                clue.addProperty("xsState", "0");
                clue.addProperty("xsSfsj", now());
                if (!clue.has("xsUserid")) clue.addProperty("xsUserid", me.get("id").getAsString());
                clue.addProperty("xsPicture", keepFiles(parts, clue, "icon"));
                clue.addProperty("xsVideo", keepFiles(parts, clue, "video"));
                clue.addProperty("xsViceo", keepFiles(parts, clue, "audio"));
                clues.add(clue);
                return ok(null);
            }
            case "xs/findWdxs": {
                JsonObject result = new JsonObject();
                result.add("items", page(newestFirst(filter(clues, "xsUserid", q.get("xsUserid"))), q.get("Page"), q.get("Size")));
                return ok(result);
            }
            case "missingPerson/addMissPerson": {
                JsonObject person = JsonParser.parseString(parts.get("person").get(0).text()).getAsJsonObject();
                person.addProperty("id", String.valueOf(++seq));
                person.addProperty("misState", 2);
                person.addProperty("publisher", phone);
                person.addProperty("createTime", now());
                person.addProperty("misPicture", keepFiles(parts, person, "icons"));
                missingPersons.add(person);
                return ok(null);
            }
            case "missingPerson/update": {
                JsonObject person = find(missingPersons, q.get("id"));
                if (person == null) return fail("未找到该失踪人员");
                person.addProperty("misState", Integer.parseInt(q.get("state")));
                return ok(null);
            }
            case "missingPerson/getByPage":
                return ok(pageBean(newestFirst(missingPersons), q));
            case "missingPerson/getMineList":
                return ok(pageBean(newestFirst(filter(missingPersons, "publisher", phone)), q));
            case "missingClue/addClue": {
                JsonObject clue = JsonParser.parseString(parts.get("clue").get(0).text()).getAsJsonObject();
                if (!clue.has("misId") || find(missingPersons, clue.get("misId").getAsString()) == null) return fail("未找到该失踪人员");
                clue.addProperty("id", String.valueOf(++seq));
                clue.addProperty("personId", clue.get("misId").getAsString());
                clue.addProperty("cluePersionPhonenumber", phone);
                clue.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                clue.addProperty("pictureUrl", keepFiles(parts, clue, "icons"));
                missingClues.add(clue);
                return ok(null);
            }
            case "missingClue/getByPage":
                return ok(pageBean(newestFirst(filter(missingClues, "personId", q.get("personId"))), q));
            case "question/addQuestions": {
                JsonObject question = JsonParser.parseString(parts.get("questions").get(0).text()).getAsJsonObject();
                question.addProperty("id", String.valueOf(++seq));
                question.addProperty("isSystem", "0");
                question.addProperty("accountNumber", phone);
                question.addProperty("createTime", now());
                question.addProperty("pictures", keepFiles(parts, question, "icons"));
                questions.add(question);
                return ok(null);
            }
            case "question/getByPage": {
                List<JsonObject> found = new ArrayList<>();
                String isSystem = q.get("isSystem");
                if (!"0".equals(isSystem))
                    for (JsonElement e : data.getAsJsonArray("questions")) found.add(e.getAsJsonObject());
                if (!"1".equals(isSystem)) found.addAll(newestFirst(filter(questions, "accountNumber", phone)));
                List<JsonObject> matching = new ArrayList<>();
                for (JsonObject o : found) {
                    if (q.get("type") != null && !q.get("type").equals(str(o, "type"))) continue;
                    String word = q.get("questionContent");
                    if (word != null && !(str(o, "title") + " " + str(o, "questionContent")).contains(word)) continue;
                    matching.add(o);
                }
                return ok(pageBean(matching, q));
            }
            case "friends/addFriend": {
                String other = q.get("friendPhone");
                if (!users.containsKey(other) || other.equals(phone)) return fail("该用户不存在");
                if (friendsOf(phone).containsKey(other)) return fail("已是好友");
                if (invitation(phone, other) == null) {
                    JsonObject inv = new JsonObject();
                    inv.addProperty("id", String.valueOf(++seq));
                    inv.addProperty("minePhone", phone);
                    inv.addProperty("friendPhone", other);
                    inv.addProperty("friendName", q.get("friendName"));
                    invitations.add(inv);
                }
                return ok(null);
            }
            case "friends/getFriendsAccept": {
                JsonArray invites = new JsonArray(), inviteds = new JsonArray();
                for (JsonObject inv : invitations) {
                    if (phone.equals(str(inv, "minePhone"))) invites.add(inv);
                    if (phone.equals(str(inv, "friendPhone"))) inviteds.add(inv);
                }
                JsonObject req = new JsonObject();
                req.addProperty("total", invites.size() + inviteds.size());
                req.add("invites", invites);
                req.add("inviteds", inviteds);
                return ok(req);
            }
            case "friends/addFriendAccept": {
                JsonObject inv = received(phone, q.get("friendPhone"));
                if (inv == null) return fail("未找到好友请求");
                invitations.remove(inv);
                friendsOf(str(inv, "minePhone")).put(phone, str(inv, "friendName"));
                friendsOf(phone).put(str(inv, "minePhone"), str(inv, "minePhone"));
                return ok(null);
            }
            case "friends/updateState": {
                String other = q.get("friendPhone");
                JsonObject inv = received(phone, other);
                if (inv != null && "1".equals(q.get("isDelete"))) {
                    invitations.remove(inv);
                } else if (friendsOf(phone).containsKey(other)) {
                    if ("1".equals(q.get("isDelete"))) {
                        friendsOf(phone).remove(other);
                        friendsOf(other).remove(phone);
                    } else if (q.get("friendName") != null) {
                        friendsOf(phone).put(other, q.get("friendName"));
                    }
                } else {
                    return fail("未找到好友");
                }
                return ok(null);
            }
            case "friends/getByPage": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> f : friendsOf(phone).entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("minePhone", phone);
                    o.addProperty("friendPhone", f.getKey());
                    o.addProperty("friendName", f.getValue());
                    list.add(o);
                }
                return ok(list);
            }
            case "rewardTask/getByPage": {
                List<JsonObject> tasks = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("rewardTasks")) tasks.add(e.getAsJsonObject());
                return ok(pageBean(tasks, q));
            }
            case "rewardTask/findTask": {
                for (JsonElement e : data.getAsJsonArray("rewardTasks"))
                    if (str(e.getAsJsonObject(), "id").equals(q.get("id"))) return ok(e);
                return fail("未找到该任务");
            }
            case "rewardClue/addRewardClue": {
                JsonObject clue = JsonParser.parseString(parts.get("clue").get(0).text()).getAsJsonObject();
                String taskId = str(clue, "taskId");
                boolean known = false;
                for (JsonElement e : data.getAsJsonArray("rewardTasks")) known |= str(e.getAsJsonObject(), "id").equals(taskId);
                if (!known) return fail("未找到该任务");
                clue.addProperty("id", String.valueOf(++seq));
                clue.addProperty("accountNumber", phone);
                clue.addProperty("createTime", now());
                clue.addProperty("pictures", keepFiles(parts, clue, "icons"));
                rewardClues.add(clue);
                return ok(null);
            }
            default:
                return null;
        }
    }

    // ---- helpers over the kept state ----

    /** The code last texted to the phone: the SMS goes to the phone only, never back in the answer. */
    public String smsCode(String phone) {
        return resetCodes.containsKey(phone) ? resetCodes.get(phone) : registerCodes.get(phone);
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.000'Z");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static List<JsonObject> filter(List<JsonObject> list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (value != null && value.equals(str(o, key))) out.add(o);
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (id != null && id.equals(str(o, "id"))) return o;
        return null;
    }

    /** Page numbers start at 1 (0 reads as 1). */
    private static JsonArray page(List<JsonObject> list, String page, String size) {
        int p = Math.max(1, page == null ? 1 : Integer.parseInt(page)), n = size == null ? list.size() : Integer.parseInt(size);
        JsonArray out = new JsonArray();
        for (int i = (p - 1) * n; i < Math.min(list.size(), p * n); i++) out.add(list.get(i));
        return out;
    }

    private static JsonObject pageBean(List<JsonObject> list, Map<String, String> q) {
        JsonObject bean = new JsonObject();
        bean.addProperty("total", list.size());
        bean.add("items", page(list, q.get("page"), q.get("rows")));
        return bean;
    }

    private Map<String, String> friendsOf(String phone) {
        return friends.computeIfAbsent(phone, k -> new LinkedHashMap<>());
    }

    private JsonObject invitation(String from, String to) {
        for (JsonObject inv : invitations)
            if (from.equals(str(inv, "minePhone")) && to.equals(str(inv, "friendPhone"))) return inv;
        return null;
    }

    /** A pending invitation to me from the given phone. */
    private JsonObject received(String me, String phone) {
        for (JsonObject inv : invitations)
            if (me.equals(str(inv, "friendPhone")) && str(inv, "minePhone").equals(phone)) return inv;
        return null;
    }

    /** Keeps the named file parts (readable at the returned addresses) and lists them in the record; returns the addresses joined by ';'. */
    private String keepFiles(Map<String, List<Part>> parts, JsonObject record, String name) {
        List<String> urls = new ArrayList<>();
        JsonArray list = record.has("files") ? record.getAsJsonArray("files") : new JsonArray();
        for (Part p : parts.getOrDefault(name, Collections.<Part>emptyList())) {
            try {
                String path = "files/" + (++seq) + "/" + URLEncoder.encode(p.fileName == null ? "file" : p.fileName, "UTF-8").replace("+", "%20");
                files.put(URLDecoder.decode(path, "UTF-8"), p.bytes);
                urls.add(baseUrl() + path);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            JsonObject f = new JsonObject();
            f.addProperty("part", name);
            f.addProperty("name", p.fileName);
            f.addProperty("size", p.bytes.length);
            list.add(f);
        }
        record.add("files", list);
        return urls.isEmpty() ? null : String.join(";", urls);
    }

    private String apkPath() {
        return "apk/policecall-" + data.getAsJsonObject("apk").get("versionCode").getAsInt() + ".apk";
    }

    /** The newest apk: a zip generated from the data file's version. */
    private byte[] apkBytes(String path) throws IOException {
        if (!path.equals(apkPath())) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.json"));
            zip.write(gson.toJson(data.get("apk")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
