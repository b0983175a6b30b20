// Replaces the app's backend, a service that can't be had here: a plain stand-in (test sources only).
package com.sysania.seeme.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysania.seeme.net.ApiUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (which can't be had): a small HTTP server on 127.0.0.1 that speaks
 * the app's JSON envelope and keeps its state in memory (uploaded files too, served back at the
 * addresses it answers; a user has one session at a time). A plain socket server, not the JDK's
 * HttpServer, because the app reads the session from the header name SM-AUTH-SESSION as written,
 * and HttpServer rewrites header names to "Sm-auth-session".
 */
public class Backend {
    public interface Route { Object handle(Req req) throws Exception; }

    /** Thrown by a route: answers HTTP 200 with {"code":code,"msg":msg,"data":null}. */
    public static class Fail extends RuntimeException {
        public final int code;
        public Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** Returned by a route: written as it is, with this HTTP status (text or a stored file's bytes). */
    public static class Raw {
        final int status; final byte[] body;
        public Raw(int status, byte[] body) { this.status = status; this.body = body; }
        public Raw(int status, String body) { this(status, body.getBytes(StandardCharsets.UTF_8)); }
    }

    public static final Gson GSON = new Gson();
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<Req> received = new CopyOnWriteArrayList<>();
    private final JsonObject seed;
    private int nextUserId = 10001;
    private ServerSocket socket;

    public Backend() {
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/backend/seed.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        new AccountRoutes(this);
        new SettingRoutes(this);
        new MallRoutes(this);
        new ExchangeRoutes(this);
        new MineRoutes(this);
        new TaskRoutes(this);
        new VideoRoutes(this);
        new PublishRoutes(this);
    }

    public class Req {
        final String path;
        final Map<String, String> headers = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();
        JsonElement body;
        String session;

        Req(String path) { this.path = path; }

        public String path() { return path; }

        public JsonObject data() { return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }

        public String str(String key) {
            JsonElement e = data().get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public double num(String key) {
            String s = str(key);
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        }

        public String scalar() { return body != null && body.isJsonPrimitive() ? body.getAsString() : null; }

        /** Multipart parts by name (files and text); text parts are also in data(). */
        public Map<String, byte[]> parts() { return parts; }

        public String userId() { return session == null ? null : sessions.get(session); }

        public JsonObject user() {
            String id = userId();
            if (id == null) throw new Fail(401, "登录已失效，请重新登录");
            if (!users.containsKey(id)) throw new Fail(402, "账号已删除");
            return users.get(id);
        }

        /** Sends this token back in SM-AUTH-SESSION (null: none). */
        public void session(String token) { session = token; }
    }

    public void on(String path, Route route) { routes.put(path, route); }

    public Map<String, JsonObject> users() { return users; }

    /** Session token → userId. */
    public Map<String, String> sessions() { return sessions; }

    public JsonObject seed() { return seed; }

    public List<Req> received() { return received; }

    /** The SMS code last sent to this phone (null if none): it stands in for the text message. */
    public String smsCode(String phone) { return codes.get(phone); }

    /** Makes and remembers a new SMS code for the phone. */
    public String sendSms(String phone) {
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        codes.put(phone, code);
        System.out.println("Backend: SMS code for " + phone + " is " + code);
        return code;
    }

    /** The user with this phone, or null. */
    public synchronized JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(u.get("phone").getAsString())) return u;
        return null;
    }

    /** Makes a user with this phone and password (upper-case as the app sends it). */
    public synchronized JsonObject addUser(String phone, String pwd) {
        JsonObject u = new JsonObject();
        String id = String.valueOf(nextUserId++);
        u.addProperty("userId", Integer.parseInt(id));
        u.addProperty("phone", phone);
        u.addProperty("pwd", pwd);
        u.addProperty("accountNo", id);
        u.addProperty("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("avatar", "");
        u.addProperty("birthday", "2000-01-01");
        u.addProperty("gender", 0);
        u.addProperty("hasPayPwd", 0);
        u.addProperty("walletAddress", "");
        u.addProperty("address", "");
        u.addProperty("intro", "");
        users.put(id, u);
        return u;
    }

    /**
     * Gets or makes the user with this phone and returns a new session token for it; the user's
     * earlier sessions end (their next request answers 401: logged in on another phone).
     */
    public synchronized String login(String phone) {
        JsonObject u = userByPhone(phone);
        if (u == null) u = addUser(phone, "");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.values().removeIf(u.get("userId").getAsString()::equals);
        sessions.put(token, u.get("userId").getAsString());
        return token;
    }

    public Backend start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    Thread c = new Thread(() -> serve(s));
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "backend");
        t.setDaemon(true);
        t.start();
        System.setProperty("seeme.baseUrl", url());
        ApiUtil.apiconfig = null;
        return this;
    }

    public void stop() throws IOException {
        socket.close();
        ApiUtil.apiconfig = null;
    }

    public String url() { return "http://127.0.0.1:" + socket.getLocalPort() + "/"; }

    private void serve(Socket s) {
        try (Socket so = s) {
            InputStream in = new BufferedInputStream(so.getInputStream());
            String[] line = readLine(in).split(" ");
            Req req = new Req(line[1].replaceAll("^/+", "").replaceAll("(%20| )+$", ""));
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int i = h.indexOf(':');
                req.headers.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
            }
            byte[] body = new byte[Integer.parseInt(req.headers.getOrDefault("content-length", "0"))];
            for (int n = 0; n < body.length; ) n += Math.max(0, in.read(body, n, body.length - n));
            respond(so.getOutputStream(), req, body);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void respond(OutputStream out, Req req, byte[] body) throws IOException {
        String auth = req.headers.get("authorization");
        if (auth != null) req.session = auth.replaceFirst("^Bearer", "").trim();
        String type = req.headers.getOrDefault("content-type", "");
        String text = new String(body, StandardCharsets.UTF_8);
        int status = 200;
        byte[] bytes;
        try {
            if (type.startsWith("multipart/")) {
                req.body = multipart(body, type.substring(type.indexOf("boundary=") + 9), req.parts);
            } else if (!text.isEmpty()) {
                JsonElement e = JsonParser.parseString(text);
                req.body = e.isJsonObject() && e.getAsJsonObject().has("data") ? e.getAsJsonObject().get("data") : e;
            }
            received.add(req);
            Route route = routes.get(req.path);
            Object data;
            if (route == null) {
                System.err.println("Backend: no route for " + req.path);
                data = new Raw(404, "Not Found");
            } else synchronized (this) {
                data = route.handle(req);
            }
            if (data instanceof Raw) {
                status = ((Raw) data).status;
                bytes = ((Raw) data).body;
            } else {
                bytes = envelope(200, "ok", data);
            }
        } catch (Fail f) {
            bytes = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            bytes = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        StringBuilder h = new StringBuilder("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n")
                .append("Content-Type: application/json; charset=utf-8\r\nConnection: close\r\n")
                .append("Content-Length: ").append(bytes.length).append("\r\n");
        if (req.userId() != null) h.append("SM-AUTH-SESSION: ").append(req.session).append("\r\n");
        out.write(h.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private static byte[] envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        o.addProperty("time", System.currentTimeMillis());
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject multipart(byte[] body, String boundary, Map<String, byte[]> parts) {
        JsonObject data = new JsonObject();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int i = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(i < 0 ? "" : part.substring(0, i));
            if (!m.find()) continue;
            byte[] content = part.substring(i + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(m.group(1), content);
            if (!part.substring(0, i).contains("filename=")) data.addProperty(m.group(1), new String(content, StandardCharsets.UTF_8));
        }
        return data;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) if (c != '\r') b.write(c);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }
}
