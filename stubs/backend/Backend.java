// Stands in for the events backend that the app talks to (/app/index.php/main/... on its several
// host names): a small HTTP server on com.sun.net.httpserver that really stores what it is sent,
// users and events in memory, the events' files and photos in a folder. The app reaches it through
// Java's HTTP proxy setting (-Dhttp.proxyHost/-Dhttp.proxyPort), so the host of a request is ignored.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend implements HttpHandler {

    /** Where the stored point/support/real files are served: FILE_URL + id + "/point.txt". */
    static final String FILE_URL = "http://www.trackhost.example/app//uploads/";
    /** Where photos are served: IMG_URL + id + "_" + name (DownloadPageActivity rewrites this prefix). */
    static final String IMG_URL = "http://img.trackhost.example:90/app//uploads/img/";
    static final String[] FILES = {"point", "support", "real"};
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset RAW = Charset.forName("ISO-8859-1");

    private final HttpServer server;
    private final File dir;
    private final Map<String, String> users = new HashMap<String, String>();
    private final List<Event> events = new ArrayList<Event>();

    static class Event {
        String id, name, desc, date, user;
        final Map<String, File> photos = new LinkedHashMap<String, File>();
    }

    static class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    private Backend(int port, Map<String, String> users, File dir) throws IOException {
        this.dir = dir != null ? dir : Files.createTempDirectory("backend").toFile();
        this.dir.mkdirs();
        if (users != null) this.users.putAll(users);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts on port (0: a free one) with the users (name to password); files go to a temp folder. */
    public static Backend start(int port, Map<String, String> users) throws IOException {
        return new Backend(port, users, null);
    }

    public static Backend start(int port, Map<String, String> users, File dir) throws IOException {
        return new Backend(port, users, dir);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public File getDir() {
        return dir;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addUser(String name, String password) {
        users.put(name, password);
    }

    /** Adds an event as an upload would (the files are the JSON texts); returns its id. */
    public String addEvent(String user, String dataFileName, String desc, String date,
                           String point, String support, String real) throws IOException {
        return store(user, dataFileName, desc, date,
                new byte[][]{point.getBytes(UTF8), support.getBytes(UTF8), real.getBytes(UTF8)}).id;
    }

    /** Adds a photo to the event with that id, as the img request does. */
    public synchronized void addImage(String id, String fileName, byte[] data) throws IOException {
        for (Event e : events) {
            if (e.id.equals(id)) storePhoto(e, fileName, data);
        }
    }

    private synchronized Event store(String user, String name, String desc, String date, byte[][] files)
            throws IOException {
        Event e = new Event();
        e.id = String.valueOf(events.size() + 1);
        e.user = user;
        e.name = name;
        e.desc = desc;
        e.date = date;
        File d = new File(dir, e.id);
        d.mkdirs();
        for (int i = 0; i < FILES.length; i++) {
            Files.write(new File(d, FILES[i] + ".txt").toPath(), files[i]);
        }
        events.add(e);
        return e;
    }

    private void storePhoto(Event e, String fileName, byte[] data) throws IOException {
        String name = safeName(fileName == null ? "" : fileName);
        if (name.replace(".", "").isEmpty()) name = "photo" + (e.photos.size() + 1) + ".jpg";
        File d = new File(new File(dir, e.id), "img");
        d.mkdirs();
        File f = new File(d, name);
        Files.write(f.toPath(), data);
        e.photos.put(name, f);
    }

    /** The last path segment, with anything but letters, digits, '.', '_' and '-' made '_'. */
    static String safeName(String path) {
        String n = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        return n.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int at = path.indexOf("/index.php/main/");
            if (at >= 0) {
                Map<String, Part> p = readParams(ex);
                String reply = answer(path.substring(at + 16), p);
                if (reply == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", reply.getBytes(UTF8));
                }
            } else if (path.contains("/uploads/")) {
                serveFile(ex, path.substring(path.indexOf("/uploads/") + 9).replaceAll("^/+", ""));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(UTF8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        }
    }

    private synchronized String answer(String name, Map<String, Part> p) throws IOException {
        String user = field(p, "org_user_name");
        String denied = check(user, field(p, "org_user_pd"));
        if (name.equals("verify_user")) {
            return denied != null ? denied : code(100, "ok");
        } else if (name.equals("name_list")) {
            JsonArray a = new JsonArray();
            for (Event e : events) {
                if (denied == null && user.equals(e.user)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("data_file_name", e.name);
                    a.add(o);
                }
            }
            return a.toString();
        } else if (name.equals("query_list")) {
            String filter = field(p, "contest_name");
            JsonArray a = new JsonArray();
            for (Event e : events) {
                if (e.name.contains(filter)) a.add(entry(e));
            }
            return a.toString();
        } else if (name.equals("activity_add")) {
            if (denied != null) return denied;
            byte[][] files = new byte[FILES.length][];
            for (int i = 0; i < FILES.length; i++) {
                Part f = p.get(FILES[i]);
                if (f == null) return code(104, "missing file");
                files[i] = f.data;
            }
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            store(user, field(p, "data_file_name"), field(p, "data_file_desc"), date, files);
            return code(100, "ok");
        } else if (name.equals("img")) {
            if (denied != null) return denied;
            Part img = p.get("img");
            if (img == null) return code(104, "missing file");
            for (int i = events.size() - 1; i >= 0; i--) {
                Event e = events.get(i);
                if (user.equals(e.user) && field(p, "data_file_name").equals(e.name)) {
                    storePhoto(e, img.fileName, img.data);
                    return code(100, "ok");
                }
            }
            return code(107, "no such event");
        } else if (name.equals("down")) {
            Event e = find(field(p, "id"));
            if (e == null) return code(107, "no such event");
            JsonObject msg = new JsonObject();
            for (String f : FILES) {
                msg.addProperty(f + "_file_name", FILE_URL + e.id + "/" + f + ".txt");
            }
            // "msg" holds the object as a string: DownloadPageActivity parses it a second time.
            JsonObject o = new JsonObject();
            o.addProperty("msg", msg.toString());
            return o.toString();
        }
        return null;
    }

    /** null for a known user with the right password, else the reply: 106 unknown, 105 wrong password. */
    private String check(String user, String password) {
        String known = users.get(user);
        if (known == null) return code(106, "user not found");
        return known.equals(password) ? null : code(105, "wrong password");
    }

    /** {"code":100,"msg":"ok"}: LoginActivity logs substring(19, length - 2), the msg text. */
    private static String code(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }

    private Event find(String id) {
        for (Event e : events) {
            if (e.id.equals(id)) return e;
        }
        return null;
    }

    private static JsonObject entry(Event e) {
        String img = e.photos.isEmpty() ? "" : IMG_URL + e.id + "_" + e.photos.keySet().iterator().next();
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("contest_name", e.name);
        o.addProperty("contest_date_str", e.date);
        o.addProperty("contest_org_name", e.user);
        o.addProperty("contest_all_img_path", img);
        o.addProperty("contest_all_introduce", e.desc);
        o.addProperty("contest_thum_img_path", img);
        o.addProperty("data_file_name", e.name);
        return o;
    }

    /** rest: "<id>/point.txt" (support, real) or "img/<id>_<name>". */
    private void serveFile(HttpExchange ex, String rest) throws IOException {
        String[] s = rest.split("/");
        synchronized (this) {
            if (s.length == 2 && s[0].equals("img") && s[1].contains("_")) {
                Event e = find(s[1].substring(0, s[1].indexOf('_')));
                File f = e == null ? null : e.photos.get(s[1].substring(s[1].indexOf('_') + 1));
                if (f != null) {
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(f.toPath()));
                    return;
                }
            } else if (s.length == 2 && s[1].matches("(point|support|real)\\.txt") && find(s[0]) != null) {
                Event e = find(s[0]);
                String text = new String(Files.readAllBytes(new File(new File(dir, e.id), s[1]).toPath()), UTF8);
                if (s[1].equals("real.txt")) text = withPhotoUrls(e, text);
                send(ex, 200, "text/plain; charset=utf-8", text.getBytes(UTF8));
                return;
            }
        }
        send(ex, 404, "text/plain", "not found".getBytes(UTF8));
    }

    /** Points each img_file_name (a path on the phone) whose photo was sent to that photo's URL. */
    private static String withPhotoUrls(Event e, String text) {
        try {
            JsonArray a = new JsonParser().parse(text).getAsJsonArray();
            for (JsonElement el : a) {
                JsonObject o = el.getAsJsonObject();
                JsonElement f = o.get("img_file_name");
                if (f != null && f.isJsonPrimitive() && e.photos.containsKey(safeName(f.getAsString()))) {
                    o.addProperty("img_file_name", IMG_URL + e.id + "_" + safeName(f.getAsString()));
                }
            }
            return a.toString();
        } catch (RuntimeException notJson) {
            return text;
        }
    }

    private static String field(Map<String, Part> p, String name) {
        Part f = p.get(name);
        return f == null ? "" : new String(f.data, UTF8);
    }

    /** The query's fields, then the body's: form-urlencoded or multipart. */
    private static Map<String, Part> readParams(HttpExchange ex) throws IOException {
        Map<String, Part> p = new HashMap<String, Part>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.US).startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) parseMultipart(new String(body, RAW), "--" + m.group(1), p);
        } else if (body.length > 0) {
            parseForm(new String(body, UTF8), p);
        }
        return p;
    }

    private static void parseForm(String form, Map<String, Part> p) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            p.put(k, new Part(null, v.getBytes(UTF8)));
        }
    }

    /** body holds the raw bytes one char each; parts lie between "\r\n" + delim lines. */
    private static void parseMultipart(String body, String delim, Map<String, Part> p) {
        int at = body.indexOf(delim);
        while (at >= 0 && !body.startsWith("--", at + delim.length())) {
            int next = body.indexOf("\r\n" + delim, at + delim.length());
            if (next < 0) return;
            String part = body.substring(at + delim.length(), next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = new String(part.substring(0, split).getBytes(RAW), UTF8);
                String name = attr(head, "name");
                if (name != null) {
                    p.put(name, new Part(attr(head, "filename"), part.substring(split + 4).getBytes(RAW)));
                }
            }
            at = next + 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Args: port (0: a free one), then users as name:password; files go to -Dbackend.dir or a temp folder. */
    public static void main(String[] args) throws IOException {
        Map<String, String> users = new HashMap<String, String>();
        for (int i = 1; i < args.length; i++) {
            int c = args[i].indexOf(':');
            if (c > 0) users.put(args[i].substring(0, c), args[i].substring(c + 1));
        }
        String d = System.getProperty("backend.dir");
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, users, d == null ? null : new File(d));
        System.out.println("events backend on port " + b.getPort() + ", files in " + b.getDir());
    }
}
