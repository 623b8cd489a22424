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
import java.util.Locale;
import java.util.Map;
import java.util.Random;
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
    /** SDKInit: a Version newer than the client's announces an upgrade to the apk served here. */
    public volatile float latestVersion = 0f;
    /** Notices sent with the SDKInit answer (code 4) while there are any. */
    public final List<String> initNotices = new ArrayList<>();
    /** PayUserType: WeChat type | Alipay type. */
    public volatile String payUserType = "w2|z2";
    /** GetPayDisCount: the fixed rate. */
    public volatile String payDisCount = "1";
    /** A reply a test sets for an API name, answered instead of this stand-in's own (null: 404). */
    public final Map<String, String> replies = java.util.Collections.synchronizedMap(new HashMap<>());

    /** Every API call received, in order: name and its parameters. */
    public final List<Call> calls = new ArrayList<>();
    private final Map<Long, Account> accounts = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private long nextUserId = 10001;
    private long nextOrderNo = 5000001;
    private Long oldUserId;

    public static class Call {
        public final String name;
        public final Map<String, String> params;

        Call(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    public static class Account {
        public final long id;
        public String name, pwd, token = "", qq = "", email = "", mobile = "", realName = "", idCard = "";
        public String questionId = "", answer = "";
        public int balance, coins;

        Account(long id, String name, String pwd) {
            this.id = id;
            this.name = name;
            this.pwd = pwd;
        }
    }

    public static class Order {
        public final String orderNo;
        public final long userId;
        public final String payType;
        public final int money;
        public boolean paid;

        Order(String orderNo, long userId, String payType, int money) {
            this.orderNo = orderNo;
            this.userId = userId;
            this.payType = payType;
            this.money = money;
        }
    }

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
        } else if (path.equals("/apk/update.apk")) {
            // The update download is only this short UTF-8 text, sent as text/plain, not an
            // Android package, so a client that fetches the announced upgrade gets no installable
            // apk.
            body = "APK placeholder " + latestVersion;
        } else if (path.equals("/pay")) {
            // The payment page is one fixed HTML line naming the order. Opening it never sets the
            // order's paid flag, because only payByBalance sets that flag. So the AliQueryOrder,
            // SevenQuery, WQuery, QueryOrder and CardQueryOrderToAccount calls keep answering
            // unpaid for orders sent here.
            body = "<html><body>Pay order " + q.get("OrderNo") + "</body></html>";
        } else if (path.startsWith("/Api/") && path.endsWith(".ashx")) {
            String name = path.substring(5, path.length() - 5);
            synchronized (this) {
                calls.add(new Call(name, q));
                body = api(name, q);
            }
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
        if (replies.containsKey(name)) {
            return replies.get(name);
        }
        Account user = accounts.get(parseLong(q.get("PUserID")));
        switch (name) {
            case "SDKInit":
                return sdkInit(q);
            case "GetIpUrl":
                return "http://" + basepath() + "/ip";
            case "GetQQ":
                return qq + "|" + weixin;
            case "SDKNotice":
                return noticeJson(notices);
            case "SDKLogin":
                return login(q.get("PUserName"), q.get("PPassword"));
            case "Register":
                return register(q);
            case "BindUser":
                return bindUser(q);
            case "SendMsg":
                return sendMsg(q);
            case "UpdatePwd":
                return updatePwd(q, user);
            case "UpdatePwdBySecret":
                return updatePwdBySecret(q);
            case "UpdatePhone":
                if (user == null) return "-1|用户不存在";
                user.mobile = q.getOrDefault("Mobile", "");
                return "1";
            case "UpdateInfo":
                if (user == null) return "-1|用户不存在";
                user.qq = q.getOrDefault("QQ", "");
                user.email = q.getOrDefault("Email", "");
                user.realName = q.getOrDefault("RealName", "");
                user.idCard = q.getOrDefault("IDCard", "");
                return "1";
            case "BindSecret":
                if (user == null) return "-1|用户不存在";
                user.questionId = q.getOrDefault("QuestionID", "");
                user.answer = q.getOrDefault("Answer", "");
                return "1";
            case "EnterGame":
                return user == null ? "-2|用户不存在,请重新登录" : "0";
            case "LevelUp":
            case "Logout":
                return user == null ? "-1" : "1";
            case "GetUserWealth":
                return user == null ? "-1|用户不存在" : "0|" + user.balance + "|" + user.coins;
            case "PayUserType":
                return payUserType;
            case "GetPayDisCount":
                return "0|" + payDisCount;
            case "CardVerifyRule":
                return cardRules();
            case "PayOrder":
                if (user == null) return "-1|用户不存在";
                return "0|" + newOrder(user.id, q.get("PayType"), parseInt(q.get("Money"))).orderNo;
            case "CardPayToAccount":
                if (user == null) return "-1|用户不存在";
                return "0|" + newOrder(user.id, q.get("PayType"), parseInt(q.get("CardAmt"))).orderNo;
            case "PayByAYLB":
                return payByBalance(q, user);
            case "AliPay":
            case "SevenPay":
            case "WPay":
                return payStart(name, q.get("OrderNo"));
            case "AliQueryOrder":
            case "SevenQuery":
            case "WQuery":
            case "QueryOrder":
            case "CardQueryOrderToAccount":
                Order order = orders.get(q.get("OrderNo"));
                if (order == null) return "-1|订单不存在";
                return order.paid ? "0|支付成功" : "-1|订单未支付";
            default:
                return null;
        }
    }

    private String sdkInit(Map<String, String> q) {
        String deviceNo = q.getOrDefault("DeviceNo", "");
        Long id = devices.computeIfAbsent(deviceNo, k -> (long) (devices.size() + 1));
        if (parseFloat(q.get("Version")) < latestVersion) {
            return "2|" + id + "|http://" + basepath() + "/apk/update.apk";
        }
        if (oldUserId != null && accounts.get(oldUserId).name == null) {
            return "3|" + id + "|" + oldUserId;
        }
        if (!initNotices.isEmpty()) {
            return "4|" + id + "|" + noticeJson(initNotices);
        }
        return "1|" + id;
    }

    private Account byName(String name) {
        if (name == null) return null;
        for (Account a : accounts.values()) {
            if (name.equalsIgnoreCase(a.name) || name.equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    private String login(String name, String pwd) {
        Account a = byName(name);
        if (a == null) return "-1";
        if (!a.pwd.equals(pwd)) return "-2";
        a.token = Long.toHexString(random.nextLong());
        return a.id + "|" + a.name + "|" + a.token + "|" + a.qq + "|" + a.email + "|" + a.mobile + "|"
                + a.realName + "|" + a.idCard + "|" + a.questionId;
    }

    private String register(Map<String, String> q) {
        String name = q.get("PUserName");
        String mobile = q.get("Mobile");
        if (name == null || name.isEmpty() || byName(name) != null) return "0";
        if (mobile != null) {
            Account a = addAccount(name, md5(String.valueOf(100000 + random.nextInt(900000))));
            a.mobile = mobile;
            a.token = Long.toHexString(random.nextLong());
            return a.id + "|" + a.name + "|" + a.token + "|" + a.pwd;
        }
        Account a = addAccount(name, q.get("PPassword"));
        a.token = Long.toHexString(random.nextLong());
        return a.id + "|" + a.name + "|" + a.token;
    }

    private String bindUser(Map<String, String> q) {
        Account old = accounts.get(parseLong(q.get("PUserID")));
        Account taken = byName(q.get("PUserName"));
        if (taken != null && taken != old) return "-1";
        if (old == null) return "0";
        old.name = q.get("PUserName");
        old.pwd = q.get("PWD");
        return "1";
    }

    private String sendMsg(Map<String, String> q) {
        String mobile = q.getOrDefault("Mobile", "");
        String type = q.getOrDefault("TypeCode", "");
        if (mobile.isEmpty()) return "-1|手机号不能为空";
        boolean bound = false;
        for (Account a : accounts.values()) {
            bound |= mobile.equals(a.mobile);
        }
        if (type.equals("3")) {
            Account a = byName(q.get("PUserName"));
            if (a == null || !mobile.equals(a.mobile)) return "-1|账号与手机号不匹配";
        } else if (bound) {
            return "-1|该手机号已被绑定";
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        return "1|" + code;
    }

    private String updatePwd(Map<String, String> q, Account user) {
        if (q.containsKey("OPWD")) {
            if (user == null) return "-1|用户不存在";
            if (!user.pwd.equals(q.get("OPWD"))) return "-1|原密码错误";
            user.pwd = q.get("PWD");
            return "1";
        }
        Account a = byName(q.get("PUserName"));
        if (a == null || !a.mobile.equals(q.get("Mobile")) || !smsCodes.containsKey(a.mobile)) {
            return "-1|账号与手机号不匹配";
        }
        a.pwd = q.get("PWD");
        return "1";
    }

    private String updatePwdBySecret(Map<String, String> q) {
        Account a = byName(q.get("PUserName"));
        if (a == null) return "-1|账号不存在";
        if (a.questionId.isEmpty() || !a.questionId.equals(q.get("QuestionID")) || !a.answer.equals(q.get("Answer"))) {
            return "-1|密保问题或答案错误";
        }
        a.pwd = q.get("PWD");
        return "1";
    }

    private String payByBalance(Map<String, String> q, Account user) {
        if (user == null) return "-1|用户不存在";
        int money = parseInt(q.get("Money"));
        if (money <= 0 || user.balance + user.coins < money) return "-1|账户余额不足";
        int fromBalance = Math.min(money, user.balance);
        user.balance -= fromBalance;
        user.coins -= money - fromBalance;
        Order order = newOrder(user.id, q.get("PayType"), money);
        order.paid = true;
        return "0|" + order.orderNo;
    }

    private String payStart(String name, String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null) return "-1|订单不存在";
        if (name.equals("AliPay")) {
            return "1|out_trade_no=" + orderNo + "&total_fee=" + order.money;
        }
        return "1|http://" + basepath() + "/pay?OrderNo=" + orderNo;
    }

    private Order newOrder(long userId, String payType, int money) {
        Order order = new Order("SDK" + nextOrderNo++, userId, payType, money);
        orders.put(order.orderNo, order);
        return order;
    }

    /** Card rules: phone cards 4..6 by digits, game cards 7..18 by length. */
    private static String cardRules() {
        StringBuilder sb = new StringBuilder("{\"CardRuleList\":[");
        for (int id = 4; id <= 18; id++) {
            boolean phone = id <= 6;
            int noLen = id == 4 ? 17 : id == 5 ? 15 : 19;
            sb.append(id > 4 ? "," : "").append(String.format(Locale.ROOT,
                    "{\"ID\":\"%d\",\"CardValue\":\"10,20,30,50,100\",\"CardNoType\":\"%s\",\"CardNoMinLen\":\"%d\","
                            + "\"CardNoMaxLen\":\"%d\",\"CardPwdType\":\"%s\",\"CardPwdMinLen\":\"%d\",\"CardPwdMaxLen\":\"%d\","
                            + "\"CardInfo\":\"请选择与卡面额一致的金额\",\"Name\":\"充值卡%d\"}",
                    id, phone ? "Int" : "String", phone ? noLen : 10, phone ? noLen : 20,
                    phone ? "Int" : "String", phone ? 18 : 6, phone ? 19 : 20, id));
        }
        return sb.append("]}").toString();
    }

    /** Adds an account (password as the client's MD5), for tests that need one in place. */
    public synchronized Account addAccount(String name, String md5Password) {
        Account a = new Account(nextUserId++, name, md5Password);
        accounts.put(a.id, a);
        return a;
    }

    /** Adds an old account with no name yet: SDKInit answers 3 until it is bound. */
    public synchronized long addOldAccount() {
        oldUserId = addAccount(null, "").id;
        return oldUserId;
    }

    public synchronized Account account(String name) {
        return byName(name);
    }

    /** The order made last, or null. */
    public synchronized Order lastOrder() {
        return orders.get("SDK" + (nextOrderNo - 1));
    }

    /** The last call of that name, or null. */
    public synchronized Call last(String name) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).name.equals(name)) return calls.get(i);
        }
        return null;
    }

    /** The last SMS code sent to that phone. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String noticeJson(List<String> list) {
        StringBuilder sb = new StringBuilder("{\"NoticeList\":[");
        for (int i = 0; i < list.size(); i++) {
            sb.append(i > 0 ? "," : "").append("{\"Info\":\"").append(list.get(i).replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
        }
        return sb.append("]}").toString();
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static float parseFloat(String s) {
        try {
            return Float.parseFloat(s);
        } catch (RuntimeException e) {
            return 0f;
        }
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
