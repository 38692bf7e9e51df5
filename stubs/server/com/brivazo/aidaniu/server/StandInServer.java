/*
 * Stand-in for the app's backend: the hosts https://api-consult.example/, https://api-consult-review.example/ and
 * UrlConfig.PHP_HOST, served on this machine with the JDK's own HTTP server. The app reaches it when the system
 * property aidaniu.server is set to this server's url() (see http.BuildApi.mapUrl).
 *
 *   POST /app/<IScanningApi method>   form or multipart parameters named as in IScanningApi, header "token"
 *   POST /region/getRegionAll         level
 *   POST /lawyer/getLawyer            user_id (the PHP lawyer service)
 *   GET  /files/img/<name>.png, /files/opinion/<caseId>.pdf, /files/app/AIDaniu_<version>.apk, /files/upload/<name>
 *        (an opinion PDF is made on request and streamed chunked, with no Content-Length)
 *   GET  /pages/<name>.html, /opinion/<caseId>.html, /upload/policy.html, /upload/user_agreement.html
 *   GET  /consult/ (the knowledge tab's page; its route after '#' stays in the app)
 *
 * Every /app answer is the envelope {code, msg, data}: 1 ok, -3 not logged in / token replaced by a newer login,
 * and the other codes the presenters branch on (see AppApi). Money answers unpaid unless a hook below adds it.
 */
package com.brivazo.aidaniu.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's HTTP calls on the loopback address using the JDK HttpServer, with daemon worker
 * threads. Each request is parsed into a Req holding URL-encoded or multipart parameters, uploaded
 * files, the token header and a base URL taken from the Host header. The request is then handled
 * while holding the lock on the shared Store. Paths under /app/, the region route and the lawyer
 * route go to AppApi as JSON, and other paths are looked up as files, giving 404 when none is
 * found and 500 on a RuntimeException. The public hook methods change the same Store under the
 * same lock, so tests can set up data between requests.
 */
public class StandInServer {

    /** One request: its parameters, uploaded files, the caller's token and the base URL for the files it hands out. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String token;
        String base;

        String str(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        long num(String name) {
            try {
                return Long.parseLong(str(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        float decimal(String name) {
            try {
                return Float.parseFloat(str(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private final Store store;
    private final AppApi api;
    private final int requestedPort;
    private HttpServer http;
    private ExecutorService executor;

    public StandInServer() {
        this(0);
    }

    public StandInServer(int port) {
        this.requestedPort = port;
        this.store = Store.load();
        this.api = new AppApi(store);
    }

    /** Starts on the port given to the constructor (0 = any free port) and returns the port. */
    public int start() throws IOException {
        return start(requestedPort);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            executor.shutdownNow();
        }
    }

    /** The value for the app's setting: System.setProperty("aidaniu.server", server.url()). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---------------------------------------------------------------- test hooks

    /** Adds money (fen) to the wallet of the user with this phone, as a paid WeChat top-up. */
    public void addMoney(String phone, int fen) {
        synchronized (store) {
            Store.User u = userOrNew(phone);
            u.balance += fen;
            store.txn(u, 2, 1, fen, 0);
        }
    }

    /** Creates an unbound DaNiu card that bindDaNiuCard accepts: times = opinion uses, money = fen it adds. */
    public void addCard(String cardNum, String password, int times, int money) {
        synchronized (store) {
            Store.Card c = new Store.Card();
            c.cardNum = cardNum;
            c.password = password;
            c.name = times > 0 ? "大牛次卡" : "大牛现金卡";
            c.times = times;
            c.money = money;
            c.expiresDate = "2099-12-31";
            store.cards.put(cardNum, c);
        }
    }

    /** Marks an order paid, as the payment platform's notice would: a top-up fills the wallet, a case order unlocks the case. */
    public boolean payOrder(String orderNo) {
        synchronized (store) {
            return api.payOrder(orderNo);
        }
    }

    /** The number of the newest order of the user with this phone, or null. */
    public String lastOrderNo(String phone) {
        synchronized (store) {
            String last = null;
            Store.User u = store.userByPhone(phone);
            for (Store.Order o : store.orders.values()) {
                if (u != null && o.userId == u.id) {
                    last = o.orderNo;
                }
            }
            return last;
        }
    }

    /** A carrier one-key-login token for this phone number, as the carrier SDK would hand to the app. */
    public String issueOneKeyToken(String phone) {
        synchronized (store) {
            String token = "onekey-" + UUID.randomUUID();
            store.oneKeyTokens.put(token, phone);
            return token;
        }
    }

    /** A WeChat authorisation code for this WeChat user (unionId), as WXEntryActivity would receive it. */
    public String issueWxCode(String unionId) {
        synchronized (store) {
            String code = "wx-" + UUID.randomUUID();
            store.wxCodes.put(code, unionId);
            return code;
        }
    }

    /** The SMS code last sent to this phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            String[] code = store.smsCodes.get(phone);
            return code == null ? null : code[0];
        }
    }

    /** Publishes a newer app version (the version check then offers it). */
    public void setLatestVersion(String version, int forceUpdate, String updateLog) {
        synchronized (store) {
            store.latestVersion = version;
            store.forceUpdate = forceUpdate;
            store.updateLog = updateLog;
        }
    }

    /** Moves the last activity of this case back by the given hours (an open case idle past a day has timed out). */
    public boolean ageCase(long caseId, int hours) {
        synchronized (store) {
            Store.Case c = store.cases.get(caseId);
            if (c == null) {
                return false;
            }
            c.updated -= hours * 60 * 60 * 1000L;
            return true;
        }
    }

    /** Sets the question trees (fields of law) this lawyer takes; a case whose tree no lawyer takes matches none. */
    public void setLawyerTrees(String lawyerId, String... trees) {
        synchronized (store) {
            JsonArray list = new JsonArray();
            for (String tree : trees) {
                list.add(tree);
            }
            store.lawyer(lawyerId).add("trees", list);
        }
    }

    /** The content sent with the last mediator evaluation, or null. */
    public String lastMediatorEvaluation() {
        synchronized (store) {
            return store.evaluations.isEmpty() ? null : store.evaluations.get(store.evaluations.size() - 1).get("content").getAsString();
        }
    }

    /** The score sent with the last mediator evaluation, or null. */
    public Float lastMediatorScore() {
        synchronized (store) {
            return store.evaluations.isEmpty() ? null : store.evaluations.get(store.evaluations.size() - 1).get("score").getAsFloat();
        }
    }

    /** The 即问即答 questions asked so far, in order. */
    public List<String> askedQuestions() {
        synchronized (store) {
            return new ArrayList<>(store.questions);
        }
    }

    private Store.User userOrNew(String phone) {
        Store.User u = store.userByPhone(phone);
        return u != null ? u : store.newUser(phone);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Req req = read(exchange);
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            String type = "application/json; charset=utf-8";
            synchronized (store) {
                if (path.startsWith("/app/")) {
                    body = json(api.call(path.substring(5), req));
                } else if (path.equals("/region/getRegionAll")) {
                    body = json(api.regions(req));
                } else if (path.equals("/lawyer/getLawyer")) {
                    body = json(api.phpLawyer(req));
                } else {
                    Object[] file = file(path, req);
                    if (file == null) {
                        send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    type = (String) file[0];
                    body = (byte[]) file[1];
                }
            }
            send(exchange, 200, type, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static byte[] json(JsonObject o) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // 0 = chunked: the opinion PDF is streamed as it is made, so no length is known up front
        exchange.sendResponseHeaders(status, type.equals("application/pdf") ? 0 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object[] file(String path, Req req) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/files/img/")) {
            JsonElement colour = store.seed.getAsJsonObject("images").get(name);
            return colour == null ? null : new Object[]{"image/png", ServedFiles.png(colour.getAsString())};
        }
        if (path.startsWith("/files/upload/")) {
            byte[] data = store.uploads.get(name);
            String type = URLConnection.guessContentTypeFromName(name);
            return data == null ? null : new Object[]{type != null ? type : "application/octet-stream", data};
        }
        if (path.startsWith("/files/opinion/") && name.endsWith(".pdf")) {
            Store.Case c = caseOf(name, ".pdf");
            return c == null || c.pdf == null ? null : new Object[]{"application/pdf", c.pdf};
        }
        if (path.startsWith("/files/app/AIDaniu_") && name.endsWith(".apk")) {
            String version = name.substring("AIDaniu_".length(), name.length() - 4);
            return version.equals(store.latestVersion)
                    ? new Object[]{"application/vnd.android.package-archive", ServedFiles.apk(version)} : null;
        }
        if (path.startsWith("/opinion/") && name.endsWith(".html")) {
            Store.Case c = caseOf(name, ".html");
            return c == null || c.opinionText == null ? null
                    : new Object[]{"text/html; charset=utf-8", ServedFiles.html("咨询意见书", Arrays.asList(c.opinionText.split("\n")))};
        }
        if (path.startsWith("/pages/") && name.endsWith(".html")) {
            return api.page(name.substring(0, name.length() - 5));
        }
        if (path.equals("/consult/")) {
            List<String[]> items = new ArrayList<>();
            for (JsonElement e : store.seed.getAsJsonArray("knowledge")) {
                items.add(new String[]{e.getAsJsonObject().get("title").getAsString(), e.getAsJsonObject().get("content").getAsString()});
            }
            return new Object[]{"text/html; charset=utf-8", ServedFiles.knowledge(items)};
        }
        if (path.startsWith("/upload/") && name.endsWith(".html")) {
            JsonObject doc = store.seed.getAsJsonObject("documents").getAsJsonObject(name.substring(0, name.length() - 5));
            if (doc == null) {
                return null;
            }
            List<String> paragraphs = new ArrayList<>();
            for (JsonElement e : doc.getAsJsonArray("paragraphs")) {
                paragraphs.add(e.getAsString());
            }
            return new Object[]{"text/html; charset=utf-8", ServedFiles.html(doc.get("title").getAsString(), paragraphs)};
        }
        return null;
    }

    private Store.Case caseOf(String name, String suffix) {
        try {
            return store.cases.get(Long.parseLong(name.substring(0, name.length() - suffix.length())));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Req read(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.token = exchange.getRequestHeaders().getFirst("token");
        String host = exchange.getRequestHeaders().getFirst("Host");
        req.base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, req.params);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i + delimiter.length <= body.length; i++) {
            if (startsWith(body, i, delimiter)) {
                marks.add(i);
                i += delimiter.length - 1;
            }
        }
        for (int m = 0; m + 1 < marks.size(); m++) {
            int start = marks.get(m) + delimiter.length + 2;
            int end = marks.get(m + 1) - 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                continue;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = between(headers, "name=\"", "\"");
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            if (headers.contains("filename=\"")) {
                req.files.put(name, content);
                req.params.put(name + ".filename", between(headers, "filename=\"", "\""));
            } else {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String from, String to) {
        int a = s.indexOf(from);
        if (a < 0) {
            return "";
        }
        a += from.length();
        int b = s.indexOf(to, a);
        return b < 0 ? s.substring(a) : s.substring(a, b);
    }

    private static boolean startsWith(byte[] data, int at, byte[] prefix) {
        for (int j = 0; j < prefix.length; j++) {
            if (data[at + j] != prefix[j]) {
                return false;
            }
        }
        return true;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i + part.length <= data.length; i++) {
            if (startsWith(data, i, part)) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /** java -cp ... com.brivazo.aidaniu.server.StandInServer [port]  (default 8080) */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = new StandInServer();
        server.start(port);
        System.out.println("stand-in server on " + server.url() + "  (set -Daidaniu.server=" + server.url() + ")");
        Thread.currentThread().join();
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }
}
