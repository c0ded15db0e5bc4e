/*
 * Stand-in for the app's lottery data server, which cannot be had. A small HTTP server on
 * loopback that answers the requests of the app's two clients (core.request.ApiClient and
 * core.api.ApiClient), its settings, key and static pages. Every answer is computed from the
 * request and the data files beside this class: draws.txt (lotteries and their stored draws),
 * news.txt, pages.txt, settings.json and campaign.json.
 * Start: StubServer.start(port), or run main on the port of -Dlottery.server (host:port,
 * default 127.0.0.1:18765).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {

    /** Pre-shared key: plain text on /api/key, and the AES key (by MD5) of the E1 answers. */
    public static final String KEY = "lottery-stand-in-key";

    /** Draws per history page, for both clients. */
    static final int PAGE = 10;

    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";

    private static HttpServer server;
    private static Map<String, Lottery> lotteries;

    private StubServer() {
    }

    /** Starts once on 127.0.0.1 (0 = any free port); returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            lotteries = Lottery.load(StubServer.class.getResourceAsStream("draws.txt"));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        String s = System.getProperty("lottery.server", "127.0.0.1:18765");
        int port = start(Integer.parseInt(s.substring(s.lastIndexOf(':') + 1)));
        System.out.println("Stand-in lottery data server on http://127.0.0.1:" + port);
    }

    private static final class Reply {
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            while (in.read(buf) > 0) {
                // a POST body is read and dropped
            }
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        Reply reply;
        int code = 200;
        try {
            reply = answer(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()),
                    host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
        } catch (NoSuchElementException | IllegalArgumentException e) {
            reply = null;
        } catch (Exception e) {
            code = 500;
            reply = new Reply(TEXT, e.toString().getBytes(UTF_8));
        }
        if (reply == null) {
            code = 404;
            reply = new Reply(TEXT, "not found".getBytes(UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** The answer to one request, or null when nothing is there. */
    private static Reply answer(String path, Map<String, String> q, String host) throws Exception {
        String[] p = path.substring(1).split("/");
        if (path.equals("/api/key")) {
            return new Reply(TEXT, KEY.getBytes(UTF_8));
        } else if (path.equals("/api/settings")) {
            return e1(resource("settings.json").replace("${server}", host));
        } else if (path.equals("/api/post")) {
            return new Reply(TEXT, new byte[0]);
        } else if (path.startsWith("/api/v100/")) {
            return e1(json(v100(p)));
        } else if (path.startsWith("/api/backup/")) {
            return new Reply(JSON, json(backup(path.substring(12), p, q)).getBytes(UTF_8));
        } else if (path.startsWith("/api/lotterynums/v1/data/")) {
            Object data = data(p);
            return data == null ? null : e2(json(data));
        } else if (path.equals("/api/news/v1/se_list")) {
            return new Reply(JSON, json(obj("matches", news(q, host))).getBytes(UTF_8));
        } else if (path.equals("/api/news/v1/content")) {
            return article(q.get("id"));
        } else if (path.matches("/api/tend/v1/[^/]+/table")) {
            return trendTable(lottery(p[3]));
        } else if (path.startsWith("/static/")) {
            return page(path.substring(8), host);
        }
        return null;
    }

    // ---- core.request.ApiClient: E1 answers on apiBaseUrlV100 ----

    private static Object v100(String[] p) {
        String what = at(p, 2);
        if (what.equals("type")) {
            Map<String, List<String>> regions = new LinkedHashMap<>();
            for (String region : new String[] {"quanguo", "difang", "gaopin"}) {
                regions.put(region, new ArrayList<>());
            }
            for (Lottery l : lotteries.values()) {
                regions.get(l.region).add(l.key);
            }
            return regions;
        } else if (what.equals("latest")) {
            List<Object> list = new ArrayList<>();
            for (Lottery l : lotteries.values()) {
                Map<String, Object> info = lr(l, l.draws.get(0));
                info.put("entryCount", String.valueOf(l.draws.size()));
                info.put("pageCount", String.valueOf(l.pageCount(PAGE)));
                info.put("name", l.name);
                list.add(info);
            }
            return list;
        }
        Lottery l = lottery(what.equals("all") || what.equals("info") || what.equals("recommendation")
                ? at(p, 3) : what);
        if (what.equals("info")) {
            ZonedDateTime next = l.nextDrawTime();
            return obj("nextIssue", obj("issue", l.nextIssue(), "date", next.toLocalDate().toString(),
                    "time", next.toLocalTime().toString()));
        } else if (what.equals("recommendation")) {
            return obj("issue", l.nextIssue(), "numbers", l.picks(l.draws, 4));
        }
        List<Lottery.Draw> draws = l.draws;
        if (!what.equals("all")) {
            int page = Integer.parseInt(at(p, 3));
            if (page < 0 || page >= l.pageCount(PAGE)) {
                throw new NoSuchElementException();
            }
            draws = l.page(page, PAGE);
        }
        List<Object> entries = new ArrayList<>();
        for (Lottery.Draw d : draws) {
            entries.add(lr(l, d));
        }
        return obj("entries", entries);
    }

    /** A draw as domain.LotteryResult / LotteryInfo read it. */
    private static Map<String, Object> lr(Lottery l, Lottery.Draw d) {
        List<Object> detail = new ArrayList<>();
        for (int i = 0; i < l.levels.length; i++) {
            detail.add(obj("level", l.levels[i], "count", d.counts[i], "money", d.money[i]));
        }
        return obj("issue", d.issue, "date", d.date.toString(), "result", String.join(",", d.numbers),
                "money", d.sales, "province", l.province, "key", l.key, "red_balls", l.redsOf(d),
                "blue_balls", l.bluesOf(d), "detail", detail);
    }

    // ---- core.request.ApiClient: plain answers on apiBackupBaseUrl ----

    private static Object backup(String path, String[] p, Map<String, String> q) {
        if (path.equals("missdata/v1/missdata/missdata")) {
            Lottery l = lottery(q.get("lotterykey"));
            return obj("issue", l.nextIssue(), "miss_reds", l.misses(false), "miss_blues", l.misses(true));
        } else if (path.equals("issue/v1/timeissue/timeissue")) {
            Lottery l = lottery(q.get("lotterykey"));
            return obj("issue", l.nextIssue(), "nexttime", l.nextDrawTime().toEpochSecond());
        } else if (path.equals("prediction/v1/predictscore/predictscore")) {
            String[] score = lottery(q.get("lotterykey")).score(10);
            return obj("hit_reds", score[0], "hit_blues", score[1], "upby", score[2]);
        } else if (path.matches("prediction/v1/[^/]+/num")) {
            Lottery l = lottery(p[4]);
            return obj("issue", l.nextIssue(), "date", l.nextDrawTime().toLocalDate().toString(),
                    "nums", l.picks(l.draws, "1".equals(q.get("ismore")) ? 8 : 4));
        }
        throw new NoSuchElementException(path);
    }

    // ---- core.api.ApiClient: E2 answers on lotterynums/v1/data ----

    private static Object data(String[] p) {
        String what = at(p, 4);
        if (what.equals("config")) {
            List<Object> games = new ArrayList<>();
            for (Lottery l : lotteries.values()) {
                games.add(obj("key", l.key, "name", l.name, "style", l.blues > 0 ? "redblue" : "red",
                        "openinfo", l.openInfo, "timeformat", "yyyy-MM-dd",
                        "styleinfo", Arrays.asList(l.reds, l.blues)));
            }
            return obj("status", 0, "data", games);
        } else if (what.equals("latest")) {
            List<Object> list = new ArrayList<>();
            for (Lottery l : lotteries.values()) {
                if (at(p, 5).isEmpty() || at(p, 5).equals(l.region)) {
                    Map<String, Object> r = result(l, l.draws.get(0));
                    r.put("key", l.key);
                    list.add(r);
                }
            }
            return obj("status", 0, "data", list);
        } else if (!what.equals("list") && !what.equals("detail")) {
            return null;
        }
        Lottery l = lotteries.get(at(p, 5));
        if (l == null) {
            return obj("status", 1, "message", "no lottery " + at(p, 5));
        }
        if (what.equals("detail")) {
            Lottery.Draw d = l.find(at(p, 6));
            if (d == null) {
                return obj("status", 1, "message", "no issue " + at(p, 6));
            }
            Map<String, Object> r = obj("status", 0);
            r.putAll(result(l, d));
            return r;
        }
        int total = l.pageCount(PAGE);
        int page = Integer.parseInt(at(p, 6));
        page = page == -1 ? total - 1 : page;
        if (page < 0 || page >= total) {
            return obj("status", 1, "message", "no page " + at(p, 6));
        }
        List<Object> entries = new ArrayList<>();
        for (Lottery.Draw d : l.page(page, PAGE)) {
            entries.add(result(l, d));
        }
        return obj("status", 0, "current", page, "total", total, "entries", entries);
    }

    /** A draw as lottery.parser.ResultParser reads it. */
    private static Map<String, Object> result(Lottery l, Lottery.Draw d) {
        List<Object> detail = new ArrayList<>();
        for (int i = 0; i < l.levels.length; i++) {
            detail.add(obj("name", l.levels[i], "money", d.money[i], "count", Integer.parseInt(d.counts[i])));
        }
        return obj("issue", d.issue, "time", l.drawMillis(d), "money", d.sales, "balance", d.pool,
                "result", String.join(",", d.numbers), "detail", detail);
    }

    // ---- news, trend table and static pages ----

    /** news.txt rows: id|type|lottery key ("all" = any)|weight|author|source|yyyy-MM-dd HH:mm|title|body */
    private static List<String[]> articles() throws IOException {
        List<String[]> list = new ArrayList<>();
        for (String line : resource("news.txt").split("\n")) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                list.add(line.split("\\|"));
            }
        }
        return list;
    }

    /** Newest first (highest id), below maxid, of the key and type asked, at most count. */
    private static List<Object> news(Map<String, String> q, String host) throws IOException {
        String key = q.getOrDefault("lotterykey", "all");
        int maxId = Integer.parseInt(q.getOrDefault("maxid", String.valueOf(Integer.MAX_VALUE)));
        int count = Integer.parseInt(q.getOrDefault("count", "20"));
        List<String[]> found = new ArrayList<>();
        for (String[] a : articles()) {
            if ((key.equals("all") || a[2].equals(key) || a[2].equals("all"))
                    && (!q.containsKey("newstype") || a[1].equals(q.get("newstype")))
                    && Integer.parseInt(a[0]) < maxId) {
                found.add(a);
            }
        }
        found.sort((a, b) -> Integer.parseInt(b[0]) - Integer.parseInt(a[0]));
        List<Object> matches = new ArrayList<>();
        for (String[] a : found.subList(0, Math.min(count, found.size()))) {
            matches.add(obj("id", Integer.parseInt(a[0]), "type", Integer.parseInt(a[1]),
                    "weight", Integer.parseInt(a[3]), "author", a[4], "source", a[5], "title", a[7],
                    "url", "http://" + host + "/api/news/v1/content?id=" + a[0],
                    "publish_time", String.valueOf(publishTime(a).toEpochSecond())));
        }
        return matches;
    }

    private static ZonedDateTime publishTime(String[] article) {
        return LocalDateTime.parse(article[6].replace(' ', 'T')).atZone(Lottery.ZONE);
    }

    private static Reply article(String id) throws IOException {
        for (String[] a : articles()) {
            if (a[0].equals(id)) {
                return html(a[7], "<p>" + a[6] + " " + a[5] + " " + a[4] + "</p><p>" + a[8] + "</p>");
            }
        }
        return null;
    }

    /** Per issue, oldest first: a drawn number, or how many draws it has been missing. */
    private static Reply trendTable(Lottery l) {
        StringBuilder b = new StringBuilder("<table border=\"1\"><tr><th>期号</th>");
        for (int n = l.redMin; n <= l.redMax; n++) {
            b.append("<th>").append(l.number(n, false)).append("</th>");
        }
        b.append("</tr>");
        int[] miss = new int[l.redMax + 1];
        for (int i = l.draws.size() - 1; i >= 0; i--) {
            List<String> reds = Arrays.asList(l.redsOf(l.draws.get(i)));
            b.append("<tr><td>").append(l.draws.get(i).issue).append("</td>");
            for (int n = l.redMin; n <= l.redMax; n++) {
                String number = l.number(n, false);
                miss[n] = reds.contains(number) ? 0 : miss[n] + 1;
                b.append(miss[n] == 0 ? "<td style=\"color:red\">" + number : "<td>" + miss[n])
                        .append("</td>");
            }
            b.append("</tr>");
        }
        return html(l.name + "走势", b.append("</table>").toString());
    }

    /** pages.txt rows: path|title|body; {latest} in a body is the table of latest draws. */
    private static Reply page(String path, String host) throws IOException {
        if (path.equals("campaign/config.json")) {
            return new Reply(JSON, resource("campaign.json").replace("${server}", host).getBytes(UTF_8));
        }
        for (String line : resource("pages.txt").split("\n")) {
            String[] f = line.split("\\|");
            if (f[0].equals(path)) {
                StringBuilder latest = new StringBuilder("<table border=\"1\">");
                for (Lottery l : lotteries.values()) {
                    Lottery.Draw d = l.draws.get(0);
                    latest.append("<tr><td>").append(l.name).append("</td><td>").append(d.issue)
                            .append("</td><td>").append(d.date).append("</td><td>")
                            .append(String.join(" ", d.numbers)).append("</td></tr>");
                }
                return html(f[1], f[2].replace("{latest}", latest.append("</table>")));
            }
        }
        return null;
    }

    private static Reply html(String title, String body) {
        return new Reply(HTML, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>").getBytes(UTF_8));
    }

    // ---- helpers: data, JSON and the two encodings ----

    private static Lottery lottery(String key) {
        Lottery l = key == null ? null : lotteries.get(key);
        if (l == null) {
            throw new NoSuchElementException("no lottery " + key);
        }
        return l;
    }

    private static String at(String[] p, int i) {
        return i < p.length ? p[i] : "";
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            return new String(b.toByteArray(), UTF_8);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':')
                        .append(json(e.getValue()));
            }
            return b.length() == 0 ? "{}" : b.append('}').toString();
        } else if (o instanceof Collection || o instanceof Object[]) {
            for (Object item : o instanceof Object[] ? Arrays.asList((Object[]) o) : (Collection<?>) o) {
                b.append(b.length() == 0 ? "[" : ",").append(json(item));
            }
            return b.length() == 0 ? "[]" : b.append(']').toString();
        } else if (o instanceof Number || o instanceof Boolean) {
            return o.toString();
        }
        b.append('"');
        for (char c : String.valueOf(o).toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(b)) {
            z.write(text.getBytes(UTF_8));
        }
        return b.toByteArray();
    }

    /** E1: uppercase hex of AES/ECB/PKCS5 (key = MD5 of KEY) over gzip(json). */
    static Reply e1(String json) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(KEY.getBytes(UTF_8));
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5, "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte x : aes.doFinal(gzip(json))) {
            hex.append(String.format("%02X", x));
        }
        return new Reply(TEXT, hex.toString().getBytes(UTF_8));
    }

    /**
     * E2: big-endian long ts | short 1 | ushort 0 (no serial bytes) | long len | len bytes of
     * DES/ECB/PKCS5 (key: the decimal ts) over gzip(json).
     */
    static Reply e2(String json) throws Exception {
        long ts = System.currentTimeMillis();
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(Long.toString(ts).getBytes(UTF_8))));
        byte[] body = des.doFinal(gzip(json));
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeLong(ts);
        out.writeShort(1);
        out.writeShort(0);
        out.writeLong(body.length);
        out.write(body);
        return new Reply("application/octet-stream", b.toByteArray());
    }
}
