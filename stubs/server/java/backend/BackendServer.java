/*
 * Stands in for the app's backend server: an in-memory HTTP server on 127.0.0.1 answering the POST
 * endpoints of com.zalrivo.signin.net.APIFunctions in the app's envelope, and serving the images it
 * hands out. Request body {"cipher":0,"noAes":0,"content":"<AES of the bean JSON>"} (with noAes 1 the
 * content may be the bean object itself); response {"status":..,"data":"<AES of the data JSON>","message":..}.
 * Users are found by the token of the request bean. Goods, share and service config, card templates
 * and backgrounds come from the data files under /backend/. Orders stay unpaid: nothing here makes a
 * user VIP.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.thl.commonframe.utils.AESEncrypUtil;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.utils.MyUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class BackendServer {
    /** Status for a request the server cannot serve (bad content, unknown target/card/goods). */
    public static final int BAD_REQUEST = 400;
    /** Page size of getAchievementList, as the client's list expects. */
    static final int PAGE_SIZE = 15;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /** One record as stored; the transient fields are not sent. */
    public static class Order {
        public long id;
        public transient long userId;
        public String orderNo;
        public long goodsId;
        public int payType;
        public String status = "unpaid";
        public String createTime;
    }

    public static class Feedback {
        public long id;
        public transient long userId;
        public String message;
        public String mobile;
        public String createTime;
    }

    static class Target {
        long id;
        transient long userId;
        String title, icon, color, startDate, endDate, startTime, endTime;
        int prompt, continuousDay, recordCount;
    }

    /** Written as the app's RecordList; flag is the record type (1 check-in, 2 normal repair, 3 VIP repair). */
    static class Record {
        long id, targetId, flag;
        String recordDate, creatTime;
    }

    static class Note {
        long id;
        transient long userId;
        String title, content;
    }

    /** Written as the app's AchieveCardVo. */
    static class Card {
        long id;
        transient long userId;
        String aside, reference, orgImg, recordDate;
    }

    static class CardTemplate {
        long id;
        String aside, reference, image;
    }

    /** Failure answered as an envelope with this status. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A decoded request: the bean and the uploaded file of a multipart request. */
    class Req {
        final JsonObject bean;
        final String fileName;
        final byte[] file;

        Req(JsonObject bean, String fileName, byte[] file) {
            this.bean = bean;
            this.fileName = fileName;
            this.file = file;
        }

        String str(String key) {
            JsonElement e = bean.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        long num(String key) {
            String s = str(key);
            return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
        }

        boolean has(String key) {
            return str(key) != null;
        }

        User userOrNull() {
            String token = str("token");
            return token == null ? null : users.values().stream().filter(u -> token.equals(u.token)).findFirst().orElse(null);
        }

        User user() {
            User u = userOrNull();
            if (u == null) {
                throw new Fail(BaseEntity.ERROR_CODE, "token invalid");
            }
            return u;
        }
    }

    private final HttpServer http;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, Target> targets = new LinkedHashMap<>();
    private final Map<Long, Record> records = new LinkedHashMap<>();
    private final Map<Long, Note> notes = new LinkedHashMap<>();
    private final Map<Long, Card> cards = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long seq;

    private final JsonArray goods = load("goods.json", JsonArray.class);
    private final JsonObject config = load("config.json", JsonObject.class);
    private final List<CardTemplate> templates = load("cards.json", new TypeToken<List<CardTemplate>>() { }.getType());
    private final Map<String, List<String>> backgrounds = load("backgrounds.json", new TypeToken<LinkedHashMap<String, List<String>>>() { }.getType());

    /** Starts a server on a free port of 127.0.0.1. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** Start command: {@code BackendServer [port]}; prints the base URL. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend server at " + server.url());
    }

    private BackendServer(int port) throws IOException {
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The live user records (a copy of the list; the records themselves are the server's). */
    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    private void routes() {
        // ---- users
        routes.put("/diary/common/appStart", r -> {
            User u = r.userOrNull();
            return u != null ? u : newUser(0);
        });
        routes.put("/diary/personal/login", this::login);
        routes.put("/diary/personal/cancel", r -> {
            long userId = r.user().id;
            users.remove(userId);
            targets.values().removeIf(t -> t.userId == userId);
            records.values().removeIf(x -> !targets.containsKey(x.targetId));
            notes.values().removeIf(n -> n.userId == userId);
            cards.values().removeIf(c -> c.userId == userId);
            return null;
        });
        routes.put("/diary/personal/updateRepairCount", r -> {
            User u = r.user();
            u.repairCountNormal = (int) r.num("repairCountNormal");
            u.repairCountVip = (int) r.num("repairCountVip");
            return null;
        });
        // ---- targets and sign-in records
        routes.put("/diary/target/getTargetInfo", r -> {
            long userId = r.user().id;
            List<Target> full = targets.values().stream().filter(t -> t.userId == userId).collect(Collectors.toList());
            full.forEach(this::count);
            return Map.of("full", full);
        });
        routes.put("/diary/target/addTargetInfo", r -> {
            Target t = new Target();
            t.id = ++seq;
            t.userId = r.user().id;
            fill(t, r);
            targets.put(t.id, t);
            return count(t);
        });
        routes.put("/diary/target/updateTargetInfo", r -> {
            fill(target(r), r);
            return null;
        });
        routes.put("/diary/target/deleteTargetInfo", r -> {
            Target t = target(r);
            targets.remove(t.id);
            records.values().removeIf(x -> x.targetId == t.id);
            return null;
        });
        routes.put("/diary/target/addTargetRecord", r -> {
            Target t = target(r);
            String day = LocalDate.parse(r.str("recordDate").substring(0, 10)).toString();
            for (Record x : records.values()) {
                if (x.targetId == t.id && x.recordDate.equals(day)) {
                    return x.id;
                }
            }
            Record x = new Record();
            x.id = ++seq;
            x.targetId = t.id;
            x.recordDate = day;
            x.flag = r.num("type");
            x.creatTime = LocalDateTime.now().format(TIME);
            records.put(x.id, x);
            return x.id;
        });
        routes.put("/diary/target/getTargetRecordList", r -> {
            Target t = target(r);
            List<Record> list = records.values().stream().filter(x -> x.targetId == t.id)
                    .sorted(Comparator.comparing((Record x) -> x.recordDate)).collect(Collectors.toList());
            return List.of(Map.of("recordList", list));
        });
        // ---- notes
        routes.put("/diary/note/getRecordNote", r -> {
            long userId = r.user().id;
            return notes.values().stream().filter(n -> n.userId == userId)
                    .sorted(Comparator.comparingLong((Note n) -> n.id).reversed()).collect(Collectors.toList());
        });
        routes.put("/diary/note/addRecordNote", r -> {
            Note n = new Note();
            n.id = ++seq;
            n.userId = r.user().id;
            n.title = r.str("title");
            n.content = r.str("content");
            notes.put(n.id, n);
            return n;
        });
        routes.put("/diary/note/deleteRecordNote", r -> {
            notes.remove(note(r).id);
            return null;
        });
        // ---- payment and feedback
        routes.put("/diary/common/getVipInfo", r -> goods);
        routes.put("/diary/personal/createOrder", this::createOrder);
        routes.put("/diary/leavingMessage/addLeavingMessage", r -> {
            Feedback f = new Feedback();
            f.id = ++seq;
            f.userId = r.user().id;
            f.message = r.str("message");
            f.mobile = r.str("mobile");
            f.createTime = LocalDateTime.now().format(TIME);
            feedback.add(f);
            return f;
        });
        // ---- config
        routes.put("/diary/common/getShare", r -> {
            JsonObject share = config.getAsJsonObject("share").deepCopy();
            share.addProperty("icon", image(share.get("icon").getAsString()));
            return share;
        });
        routes.put("/diary/common/getCsdInfog", r -> config.get("csd"));
        // ---- achievement cards
        routes.put("/diary/achievement/getBackgroundImageType", r -> new ArrayList<>(backgrounds.keySet()));
        routes.put("/diary/achievement/getBackgroundImage", r -> {
            String type = r.str("type");
            return backgrounds.getOrDefault(type, List.of()).stream()
                    .map(name -> Map.of("type", type, "orgImg", image(name))).collect(Collectors.toList());
        });
        routes.put("/diary/achievement/getAchievementList", r -> {
            long userId = r.user().id;
            List<Card> list = cards.values().stream().filter(c -> c.userId == userId)
                    .sorted(Comparator.comparingLong((Card c) -> c.id).reversed()).collect(Collectors.toList());
            int page = (int) r.num("page");
            return page < 1 ? list : list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE));
        });
        routes.put("/diary/achievement/getPreAchievement", r -> {
            CardTemplate t = templates.get((int) (LocalDate.now().toEpochDay() % templates.size()));
            Card c = new Card();
            c.id = t.id;
            c.aside = t.aside;
            c.reference = t.reference;
            c.orgImg = image(t.image);
            c.recordDate = LocalDate.now().toString();
            return c;
        });
        routes.put("/diary/achievement/addAchievementEx", r -> addCard(r, r.str("orgImg")));
        routes.put("/diary/achievement/addAchievement", r -> addCard(r, upload(r)));
        routes.put("/diary/achievement/updateAchievementEx", r -> updateCard(r, r.str("orgImg")));
        routes.put("/diary/achievement/updateAchievement", r -> updateCard(r, upload(r)));
    }

    private User newUser(int userType) {
        User u = new User();
        u.id = ++seq;
        u.userType = userType;
        u.token = UUID.randomUUID().toString().replace("-", "");
        users.put(u.id, u);
        return u;
    }

    /** userType 1 finds or creates the user of the mobile; 2/3 the user of the openid. */
    private User login(Req r) {
        int type = (int) r.num("userType");
        String key = type == 1 ? r.str("mobile") : r.str("openid");
        if (type < 1 || type > 3 || key == null || key.isEmpty()) {
            throw new Fail(BAD_REQUEST, "userType with mobile or openid required");
        }
        User u = users.values().stream()
                .filter(x -> type == 1 ? key.equals(x.mobile) : x.userType == type && key.equals(x.openid))
                .findFirst().orElseGet(() -> newUser(type));
        u.userType = type;
        if (type == 1) {
            u.mobile = key;
        } else {
            u.openid = key;
            u.nickname = r.has("nickname") ? r.str("nickname") : u.nickname;
            u.avatar = r.has("avatar") ? r.str("avatar") : u.avatar;
        }
        return u;
    }

    private void fill(Target t, Req r) {
        t.title = r.str("title");
        t.icon = r.str("icon");
        t.color = r.str("color");
        t.startDate = r.str("startDate");
        t.endDate = r.str("endDate");
        t.startTime = r.str("startTime");
        t.endTime = r.str("endTime");
        t.prompt = (int) r.num("prompt");
    }

    /** Sets recordCount and continuousDay (the run of consecutive record days ending today or yesterday). */
    private Target count(Target t) {
        List<LocalDate> days = records.values().stream().filter(x -> x.targetId == t.id)
                .map(x -> LocalDate.parse(x.recordDate)).collect(Collectors.toList());
        t.recordCount = days.size();
        LocalDate day = LocalDate.now();
        if (!days.contains(day)) {
            day = day.minusDays(1);
        }
        int run = 0;
        while (days.contains(day)) {
            run++;
            day = day.minusDays(1);
        }
        t.continuousDay = run;
        return t;
    }

    private Target target(Req r) {
        Target t = targets.get(r.num("targetId"));
        if (t == null || t.userId != r.user().id) {
            throw new Fail(BAD_REQUEST, "no such target");
        }
        return t;
    }

    private Note note(Req r) {
        Note n = notes.get(r.num("noteId"));
        if (n == null || n.userId != r.user().id) {
            throw new Fail(BAD_REQUEST, "no such note");
        }
        return n;
    }

    private Object createOrder(Req r) {
        User u = r.user();
        long goodsId = r.num("goodsId");
        JsonObject g = null;
        for (JsonElement e : goods) {
            if (e.getAsJsonObject().get("id").getAsLong() == goodsId) {
                g = e.getAsJsonObject();
            }
        }
        int payType = (int) r.num("payType");
        if (g == null || (payType != 1 && payType != 2)) {
            throw new Fail(BAD_REQUEST, "unknown goods or payType");
        }
        Order o = new Order();
        o.id = ++seq;
        o.userId = u.id;
        o.goodsId = goodsId;
        o.payType = payType;
        o.orderNo = LocalDateTime.now().format(ORDER_TIME) + o.id;
        o.createTime = LocalDateTime.now().format(TIME);
        orders.add(o);
        JsonObject pay = config.getAsJsonObject("pay");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (payType == 1) {
            Map<String, String> vo = new LinkedHashMap<>();
            vo.put("appid", pay.get("wxAppId").getAsString());
            vo.put("mch_id", pay.get("wxMchId").getAsString());
            // The prepay id is made here from the order number, while in WeChat Pay's app flow a
            // prepay id is only issued by WeChat's own order API, so these values do not start a
            // real WeChat payment.
            vo.put("prepay_id", "wx" + o.orderNo);
            vo.put("nonce_str", nonce);
            vo.put("timeStamp", timeStamp);
            vo.put("package", "Sign=WXPay");
            // The sign is the upper-case MD5 of the bare values joined by "&". WeChat Pay instead
            // signs the sorted key=value pairs with the merchant's API key appended, so this sign
            // does not match one WeChat would compute.
            vo.put("sign", md5(vo.values().stream().collect(Collectors.joining("&"))));
            return vo;
        }
        // Alipay's app payment string is signed with the merchant's RSA key and names its
        // sign_type. This one is a short order string with an MD5 sign, so Alipay would not accept
        // it.
        String info = "app_id=" + pay.get("aliAppId").getAsString() + "&out_trade_no=" + o.orderNo
                + "&total_amount=" + g.get("disPrice").getAsString() + "&subject=" + g.get("title").getAsString()
                + "&timestamp=" + timeStamp + "&nonce=" + nonce;
        return info + "&sign=" + md5(info);
    }

    private Card addCard(Req r, String orgImg) {
        Card c = new Card();
        c.id = ++seq;
        c.userId = r.user().id;
        c.aside = r.str("aside");
        c.reference = r.str("reference");
        c.orgImg = orgImg;
        c.recordDate = LocalDate.now().toString();
        cards.put(c.id, c);
        return c;
    }

    private Card updateCard(Req r, String orgImg) {
        Card c = cards.get(r.num("recordId"));
        if (c == null || c.userId != r.user().id) {
            throw new Fail(BAD_REQUEST, "no such card");
        }
        c.aside = r.str("aside");
        c.reference = r.str("reference");
        c.orgImg = orgImg;
        return c;
    }

    /** Stores the uploaded "file" part and returns its URL under /files/. */
    private String upload(Req r) {
        if (r.file == null) {
            throw new Fail(BAD_REQUEST, "file part required");
        }
        r.user();
        String name = fileName(r.fileName);
        files.put(name, r.file);
        return url() + "files/" + name;
    }

    private String fileName(String original) {
        String ext = original != null && original.lastIndexOf('.') > 0 ? original.substring(original.lastIndexOf('.')) : ".jpg";
        return ++seq + ext.replaceAll("[^.\\w]", "");
    }

    private String image(String name) {
        return name.contains("://") ? name : url() + "img/" + name;
    }

    // ---- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/img/") || path.startsWith("/files/"))) {
                byte[] image = imageBytes(path);
                if (image == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image);
                }
                return;
            }
            Function<Req, Object> route = "POST".equals(ex.getRequestMethod()) ? routes.get(path) : null;
            if (route == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String contentType = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
            Map<String, Object> answer = new LinkedHashMap<>();
            boolean plain = false;
            try {
                JsonObject envelope = new JsonObject();
                String fileName = null;
                byte[] file = null;
                if (contentType.startsWith("multipart/form-data")) {
                    Map<String, Object[]> parts = multipart(body, contentType);
                    Object[] data = parts.get("data");
                    if (data != null) {
                        envelope = JsonParser.parseString(new String((byte[]) data[1], StandardCharsets.UTF_8)).getAsJsonObject();
                    }
                    if (parts.containsKey("file")) {
                        fileName = (String) parts.get("file")[0];
                        file = (byte[]) parts.get("file")[1];
                    }
                } else if (body.length > 0) {
                    envelope = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                }
                plain = envelope.has("noAes") && envelope.get("noAes").getAsInt() == 1;
                JsonElement content = envelope.get("content");
                JsonObject bean;
                if (content == null || content.isJsonNull()) {
                    bean = new JsonObject();
                } else if (content.isJsonObject()) {
                    bean = content.getAsJsonObject();
                } else {
                    String text = AESEncrypUtil.Decrypt(content.getAsString(), MyUtils.getPasswordOfAES());
                    if (text == null) {
                        throw new Fail(BAD_REQUEST, "content cannot be decrypted");
                    }
                    bean = JsonParser.parseString(text).getAsJsonObject();
                }
                Object data;
                synchronized (this) {
                    data = route.apply(new Req(bean, fileName, file));
                }
                answer.put("status", BaseEntity.SUCCESS_CODE);
                if (data != null) {
                    answer.put("data", plain ? data : AESEncrypUtil.Encrypt(GSON.toJson(data), MyUtils.getPasswordOfAES()));
                }
                answer.put("message", "ok");
            } catch (Fail f) {
                answer.put("status", f.status);
                answer.put("message", f.getMessage());
            } catch (RuntimeException e) {
                answer.put("status", BAD_REQUEST);
                answer.put("message", "bad request: " + e);
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Bytes of /img/<name> (data files) or /files/<name> (uploads), null when absent. */
    private byte[] imageBytes(String path) throws IOException {
        String name = path.substring(path.indexOf('/', 1) + 1);
        if (name.isEmpty() || name.contains("/") || name.contains("..")) {
            return null;
        }
        if (path.startsWith("/files/")) {
            synchronized (this) {
                return files.get(name);
            }
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/img/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** Parts of a multipart/form-data body by name: {filename or null, bytes}. */
    private static Map<String, Object[]> multipart(byte[] body, String contentType) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) {
            throw new Fail(BAD_REQUEST, "multipart boundary missing");
        }
        String boundary = "--" + b.group(1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, Object[]> parts = new HashMap<>();
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int next = text.indexOf(boundary, at + boundary.length());
            if (next < 0) {
                break;
            }
            String chunk = text.substring(at + boundary.length() + 2, next - 2);
            int split = chunk.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(chunk);
            if (split >= 0 && name.find() && name.start() < split) {
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(chunk.substring(0, split));
                parts.put(name.group(1), new Object[]{file.find() ? file.group(1) : null,
                        chunk.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1)});
            }
            at = next;
        }
        return parts;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T load(String name, Type type) {
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/" + name), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, type);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data file " + name, e);
        }
    }
}
