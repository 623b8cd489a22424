/*
 * Stand-in for the SDK's game backend (a game's server: not rebuilt here). A small HTTP server on
 * 127.0.0.1, JDK only, state in memory. It answers the /Api/<Name>.ashx calls the client makes, in
 * the plain-text formats the client parses. Start it alone with `main [port]`, or in-process with
 * start(port) (port 0 picks a free one).
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdkServer {
    private final HttpServer http;
    private final Map<String, Long> devices = new ConcurrentHashMap<>();

    /** false: every connection is dropped unanswered, as a server out of reach. */
    public volatile boolean online = true;
    /** Service contacts answered by GetQQ. */
    public volatile String qq = "800012345";
    public volatile String weixin = "sdk_service";
    /** Notices answered by SDKNotice, each an HTML text. */
    public final List<String> notices = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        SdkServer server = start(port);
        System.out.println("SDK server stand-in on 127.0.0.1:" + server.port());
    }

    public static SdkServer start(int port) throws IOException {
        return new SdkServer(port);
    }

    private static SdkServer shared;

    /**
     * The one in-process server of this JVM (port from -Dsdk.port, else a free one); the
     * sdk.basepath property is pointed at it, so it must run before HttpBizBase is loaded.
     */
    public static synchronized SdkServer shared() throws IOException {
        if (shared == null) {
            shared = start(Integer.getInteger("sdk.port", 0));
            System.setProperty("sdk.basepath", shared.basepath());
        }
        return shared;
    }

    private SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** host:port, the value for the sdk.basepath property. */
    public String basepath() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        if (!online) {
            ex.close();
            return;
        }
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String body;
        int status = 200;
        if (path.equals("/ip")) {
            body = "<html><body>Your address: [" + ex.getRemoteAddress().getAddress().getHostAddress() + "]</body></html>";
        } else if (path.startsWith("/Api/") && path.endsWith(".ashx")) {
            body = api(path.substring(5, path.length() - 5), q);
        } else {
            body = null;
        }
        if (body == null) {
            status = 404;
            body = "not found";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String api(String name, Map<String, String> q) {
        switch (name) {
            case "SDKInit":
                return sdkInit(q);
            case "GetIpUrl":
                return "http://" + basepath() + "/ip";
            case "GetQQ":
                return qq + "|" + weixin;
            case "SDKNotice":
                return noticeJson();
            default:
                return null;
        }
    }

    private synchronized String sdkInit(Map<String, String> q) {
        String deviceNo = q.getOrDefault("DeviceNo", "");
        Long id = devices.computeIfAbsent(deviceNo, k -> (long) (devices.size() + 1));
        return "1|" + id;
    }

    private String noticeJson() {
        StringBuilder sb = new StringBuilder("{\"NoticeList\":[");
        synchronized (notices) {
            for (int i = 0; i < notices.size(); i++) {
                sb.append(i > 0 ? "," : "").append("{\"Info\":\"").append(jsonEscape(notices.get(i))).append("\"}");
            }
        }
        return sb.append("]}").toString();
    }

    private static String jsonEscape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
