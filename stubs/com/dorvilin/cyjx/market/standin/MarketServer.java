package com.dorvilin.cyjx.market.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A stand-in for the store's servers, which can't be had. It speaks the app's own protocol on
 * loopback only: UDP discovery as util/UDPUtil asks it, the TCP packets of service/net/protocol on
 * a business, a report and a push port, and HTTP for the statistics GET, the APKs, images and web
 * pages. Every answer is computed by Market from stubs/market-data.json and from what the app sent
 * before. Runs on the JDK alone: {@code java -cp app/target/classes
 * com.dorvilin.cyjx.market.standin.MarketServer [--data=FILE] [--udp=N] [--business=N]
 * [--report=N] [--push=N] [--http=N] [--seconds=N] [--quiet]} (or the same as system properties
 * market.data, market.udp, ...); port 0 picks a free port. Tests use {@code start()} and
 * {@code stop()}.
 */
public final class MarketServer {

    public static final int DISCOVERY_PORT = 6502;
    public static final int BUSINESS_PORT = 6503;
    public static final int REPORT_PORT = 6504;
    public static final int PUSH_PORT = 6505;
    public static final int HTTP_PORT = 6580;

    private static final String HOST = "127.0.0.1";
    private static final int MAX_PACKET = 8 << 20;
    private static final int READ_TIMEOUT = 20000;

    private final File dataFile;
    private final int[] wanted;
    private Market market;
    private DatagramSocket udp;
    private final ServerSocket[] tcp = new ServerSocket[3];
    private HttpServer http;
    private ExecutorService workers;
    private ExecutorService httpWorkers;
    private final List<Thread> threads = new ArrayList<>();
    private final CountDownLatch stopped = new CountDownLatch(1);
    private volatile boolean running;
    private volatile boolean log = Boolean.getBoolean("market.log");

    private static final String[] CHANNELS = {"business", "report", "push"};

    public MarketServer(File dataFile, int discoveryPort, int businessPort, int reportPort, int pushPort, int httpPort) {
        this.dataFile = dataFile;
        this.wanted = new int[]{discoveryPort, businessPort, reportPort, pushPort, httpPort};
    }

    /** The data file: market.data if set, else stubs/market-data.json from here or the parent folder. */
    public static File findDataFile() {
        String set = System.getProperty("market.data");
        if (set != null && !set.isEmpty()) {
            return new File(set);
        }
        for (String path : new String[]{"stubs/market-data.json", "../stubs/market-data.json", "market-data.json"}) {
            File f = new File(path);
            if (f.isFile()) {
                return f;
            }
        }
        return new File("stubs/market-data.json");
    }

    public MarketServer logRequests(boolean on) {
        log = on;
        return this;
    }

    public synchronized MarketServer start() throws IOException {
        if (running) {
            return this;
        }
        Map<String, Object> data = Json.object(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        InetAddress loopback = InetAddress.getByName(HOST);
        try {
            udp = new DatagramSocket(new InetSocketAddress(loopback, wanted[0]));
            for (int k = 0; k < 3; k++) {
                tcp[k] = new ServerSocket();
                tcp[k].setReuseAddress(true);
                tcp[k].bind(new InetSocketAddress(loopback, wanted[k + 1]), 50);
            }
            http = HttpServer.create(new InetSocketAddress(loopback, wanted[4]), 50);
        } catch (IOException e) {
            closeAll();
            throw e;
        }
        market = new Market(data, httpBase());
        running = true;
        workers = new ThreadPoolExecutor(8, 8, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<>(64), daemon("market-tcp"));
        httpWorkers = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<>(64), daemon("market-http"));
        http.createContext("/", this::serveHttp);
        http.setExecutor(httpWorkers);
        http.start();
        spawn("market-udp", this::serveUdp);
        for (int k = 0; k < 3; k++) {
            ServerSocket server = tcp[k];
            String channel = CHANNELS[k];
            spawn("market-" + channel, () -> accept(server, channel));
        }
        log("stand-in market server: discovery udp " + HOST + ":" + discoveryPort() + ", business tcp " + businessPort()
                + ", report tcp " + reportPort() + ", push tcp " + pushPort() + ", http " + httpBase()
                + ", data " + dataFile, true);
        return this;
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        closeAll();
        workers.shutdownNow();
        httpWorkers.shutdownNow();
        for (Thread t : threads) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        threads.clear();
        stopped.countDown();
        log("stand-in market server stopped", true);
    }

    private void closeAll() {
        if (udp != null) {
            udp.close();
        }
        for (ServerSocket s : tcp) {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                    // closing anyway
                }
            }
        }
        if (http != null) {
            http.stop(0);
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** The statistics received since the start: each GET's event, each cmd 13 report (JSON objects). */
    public List<Map<String, Object>> statistics() {
        synchronized (market) {
            return new ArrayList<>(market.statistics);
        }
    }

    public int discoveryPort() {
        return udp.getLocalPort();
    }

    public int businessPort() {
        return tcp[0].getLocalPort();
    }

    public int reportPort() {
        return tcp[1].getLocalPort();
    }

    public int pushPort() {
        return tcp[2].getLocalPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public String host() {
        return HOST;
    }

    public String httpBase() {
        return "http://" + HOST + ":" + httpPort();
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    private void spawn(String name, Runnable body) {
        Thread t = new Thread(body, name);
        t.setDaemon(true);
        threads.add(t);
        t.start();
    }

    private void log(String line, boolean always) {
        if (log || always) {
            System.out.println(line);
        }
    }

    // ------------------------------------------------------------------ UDP discovery

    private void serveUdp() {
        byte[] buf = new byte[2048];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                udp.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                Map<String, Object> ask;
                try {
                    ask = Json.object(text);
                } catch (RuntimeException e) {
                    continue;
                }
                String reply;
                if (Market.bool(ask, "is_push")) {
                    reply = HOST + ":" + pushPort();
                } else if (Market.bool(ask, "is_v2")) {
                    reply = Json.write(Market.obj("business", HOST + ":" + businessPort(), "report", HOST + ":" + reportPort()));
                } else {
                    continue;
                }
                byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
                log("udp " + text + " -> " + reply, false);
            } catch (IOException e) {
                if (running) {
                    log("udp: " + e, true);
                }
            }
        }
    }

    // ------------------------------------------------------------------ TCP packets

    private void accept(ServerSocket server, String channel) {
        while (running) {
            Socket socket;
            try {
                socket = server.accept();
            } catch (IOException e) {
                if (running) {
                    log("accept " + channel + ": " + e, true);
                }
                continue;
            }
            try {
                workers.execute(() -> serve(socket, channel));
            } catch (RejectedExecutionException e) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // dropped: too many at once
                }
            }
        }
    }

    private void serve(Socket socket, String channel) {
        try (Socket s = socket) {
            s.setSoTimeout(READ_TIMEOUT);
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            int length = in.readInt();
            if (length < 11 || length > MAX_PACKET) {
                return;
            }
            byte[] rest = new byte[length - 4];
            in.readFully(rest);
            int version = rest[0] & 0xff;
            int command = (rest[1] & 0xff) << 8 | rest[2] & 0xff;
            int requestId = ByteBuffer.wrap(rest, 3, 4).getInt();
            String body = "";
            if (rest.length >= 11) {
                int bodyLength = ByteBuffer.wrap(rest, 7, 4).getInt();
                if (bodyLength > 0 && 11 + bodyLength <= rest.length) {
                    body = decode(Arrays.copyOfRange(rest, 11, 11 + bodyLength));
                }
            }
            byte[] reply = answer(channel, version, command, requestId, body);
            OutputStream out = s.getOutputStream();
            out.write(reply);
            out.flush();
            s.shutdownOutput();
        } catch (IOException e) {
            log("tcp " + channel + ": " + e, false);
        }
    }

    /** The reply packet for one request. */
    private byte[] answer(String channel, int version, int command, int requestId, String body) {
        try {
            Map<String, Object> request;
            try {
                request = Json.object(body);
            } catch (RuntimeException e) {
                throw new Market.Fail(6, "参数错误");
            }
            String text = Json.write(market.answer(channel, command, request));
            boolean plain = command == 1 && !"push".equals(channel);
            log("tcp " + channel + " cmd " + command + " " + brief(body) + " -> " + brief(text), false);
            return packet(version, command, requestId, 0, lengthPrefixed(plain ? text.getBytes(StandardCharsets.UTF_8) : gzip(text), 4));
        } catch (Market.Fail f) {
            log("tcp " + channel + " cmd " + command + " " + brief(body) + " -> error " + f.code + " " + f.getMessage(), false);
            return packet(version, command, requestId, f.code, lengthPrefixed(f.getMessage().getBytes(StandardCharsets.UTF_8), 2));
        } catch (RuntimeException e) {
            log("tcp " + channel + " cmd " + command + " " + brief(body) + " -> " + e, true);
            return packet(version, command, requestId, 500, lengthPrefixed("服务器拒绝处理".getBytes(StandardCharsets.UTF_8), 2));
        }
    }

    private static String brief(String text) {
        return text.length() > 240 ? text.substring(0, 240) + "..." : text;
    }

    /** Header of service/net/protocol/Response: length, version, command, request id, extra count. */
    private static byte[] packet(int version, int command, int requestId, int extraCount, byte[] payload) {
        ByteBuffer buf = ByteBuffer.allocate(13 + payload.length);
        buf.putInt(13 + payload.length);
        buf.put((byte) version);
        buf.putShort((short) command);
        buf.putInt(requestId);
        buf.putShort((short) extraCount);
        buf.put(payload);
        return buf.array();
    }

    private static byte[] lengthPrefixed(byte[] data, int prefix) {
        ByteBuffer buf = ByteBuffer.allocate(prefix + data.length);
        if (prefix == 2) {
            buf.putShort((short) data.length);
        } else {
            buf.putInt(data.length);
        }
        buf.put(data);
        return buf.array();
    }

    private static String decode(byte[] body) throws IOException {
        if (body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new String(body, StandardCharsets.UTF_8);
    }

    private static byte[] gzip(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(out)) {
            z.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ HTTP

    private void serveHttp(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            log("http " + ex.getRequestMethod() + " " + ex.getRequestURI(), false);
            if (path.equals("/") && query.containsKey("data")) {
                market.stats(query.get("data"));
                send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, market.image(path), "image/png");
            } else if (path.matches("/[0-9a-f]{2}/[0-9a-f]{2}/[0-9a-f]{32}\\.png")) {
                send(ex, MarketFiles.png(64, 64, "#" + path.substring(8, 14)), "image/png");
            } else if (path.startsWith("/apk/")) {
                sendApk(ex, path.substring(5));
            } else if (path.startsWith("/audio/") && path.endsWith(".wav")) {
                send(ex, market.voice(Market.parseInt(path.substring(7, path.length() - 4))), "audio/wav");
            } else {
                String page = market.page(path, query);
                send(ex, page == null ? null : page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        } finally {
            ex.close();
        }
    }

    private void sendApk(HttpExchange ex, String file) throws IOException {
        byte[] apk = market.apk(file);
        if (apk == null) {
            send(ex, null, null);
            return;
        }
        int from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        }
        if (from >= apk.length && from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        if (from == 0 && "GET".equals(ex.getRequestMethod())) {
            Market.App app = market.appForApk(file.replaceFirst("\\.apk$", ""));
            if (app != null) {
                market.downloaded(app);
            }
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            send(ex, 206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, apk.length));
        } else {
            send(ex, 200, "application/vnd.android.package-archive", apk);
        }
    }

    private static void send(HttpExchange ex, byte[] data, String type) throws IOException {
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                map.put(key, value);
            }
        }
        return map;
    }

    // ------------------------------------------------------------------ command line

    private static int setting(String[] args, String name, int def) {
        String v = textSetting(args, name, null);
        return v == null ? def : Integer.parseInt(v.trim());
    }

    private static String textSetting(String[] args, String name, String def) {
        for (String a : args) {
            if (a.startsWith("--" + name + "=")) {
                return a.substring(name.length() + 3);
            }
        }
        String p = System.getProperty("market." + name);
        return p == null || p.isEmpty() ? def : p;
    }

    public static void main(String[] args) throws Exception {
        String data = textSetting(args, "data", null);
        MarketServer server = new MarketServer(data == null ? findDataFile() : new File(data),
                setting(args, "udp", DISCOVERY_PORT), setting(args, "business", BUSINESS_PORT),
                setting(args, "report", REPORT_PORT), setting(args, "push", PUSH_PORT), setting(args, "http", HTTP_PORT));
        server.logRequests(!Arrays.asList(args).contains("--quiet"));
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        int seconds = setting(args, "seconds", 0);
        if (seconds > 0) {
            server.stopped.await(seconds, TimeUnit.SECONDS);
            server.stop();
        } else {
            server.stopped.await();
        }
    }
}
