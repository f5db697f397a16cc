/*
 * Stand-in for the app's back end (the LLM writing service, sign-in, billing and text recognition),
 * which can't be had: a small in-memory HTTP server (com.sun.net.httpserver) on 127.0.0.1 that computes
 * every answer from the request it gets. Every call is a POST with a UTF-8 JSON body; "userId" names
 * the signed-in user. Run: server.StubServer.main([port]), default port 8765.
 *
 *   /login {deviceInfo}         the user of that device (created on first sign-in)
 *   /usage {userId, count}      adds count to the user's aiWriteNum, answers the user
 *   /pay {userId, ...}          always unpaid: {"code":200,"paid":false,"message":...}
 *   /request {key, content}     "1018" platform list, "1009" essay {code,message,data:{results}},
 *                               "1155" share {code,data:{shareUuid}}; other keys: HTTP 404
 *   /office                     {ppts:[OfficeDTO], words:[OfficeDTO]}
 *   /officeType                 {ppts:[{cateid,catename}], words:[...]}: 10 categories
 *   /image/NAME.png (GET)       a generated PNG, its colour taken from NAME
 *   /ocr {image: base64, name}  {"code":200,"text":...} read from the image, 400 when it isn't one
 *   /stream {key, content}      Server-Sent Events, each "data: <json>"; the stream closes at the end
 *
 * Answers of /stream and /request 1009, checked in this order (see Writer for the texts):
 *   no userId                          400 "次数已用完"
 *   unknown userId                     401 "用户id不存在"
 *   not VIP, aiWriteNum >= limit       402 "免费次数已用完，开通会员后继续使用"
 *   empty text                         400, message {"result":"请求内容不合法，请修改后重试!"}
 *                                      (1009: the empty topic, message as plain text)
 *   a SENSITIVE_WORDS word             406 with a message, and the user's violationCount grows
 *                                      (1009: 400 "请求内容不合法，请修改后重试!")
 *   "timeout" (1009 only)              400 "request timeout"
 *   "[whole]"                          the whole reply in one event: {"code":200,"message":"",
 *                                      "data":{"results":[reply]},"chatInfo":[reply]}; chatInfo is then a
 *                                      list, not a chunk's text, so the clients read data.results
 *   "[fail]"                           HTTP 500, so the client's stream fails
 *   otherwise                          the reply in chunks {"code":200,"message":"","chatInfo":"…"}
 * The app reports each use itself, through /usage: a chat's answer and each writing result.
 * The text is, for key "chat", the last "user" turn of the content's JSON array; for the other keys the
 * params' content and conditions (1009: the topic, conditions[0]).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StubServer {
    public static final List<String> SENSITIVE_WORDS = Arrays.asList("敏感词", "赌博", "暴力");
    static final String[][] CATEGORIES = {{"ppt", "1", "工作总结"}, {"ppt", "2", "述职报告"}, {"ppt", "3", "商业计划"},
            {"ppt", "4", "教学课件"}, {"ppt", "5", "年终汇报"}, {"word", "6", "个人简历"}, {"word", "7", "合同协议"},
            {"word", "8", "会议纪要"}, {"word", "9", "通知公告"}, {"word", "10", "申请书"}};
    static final String[][] PLATFORMS = {{"公众号", "wx"}, {"小红书", "xhs"}, {"今日头条", "toutiao"},
            {"知乎", "zhihu"}, {"微博", "weibo"}};

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    interface Route {
        void handle(HttpExchange exchange, JsonObject body) throws Exception;
    }

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(executor);
        route("/login", (ex, body) -> send(ex, 200, login(str(body, "deviceInfo"))));
        route("/usage", this::usage);
        route("/pay", (ex, body) -> {
            JsonObject unpaid = answer(200, "支付未完成：计费服务为替身，订单未支付");
            unpaid.addProperty("paid", false);
            send(ex, 200, unpaid);
        });
        route("/request", this::request);
        route("/office", (ex, body) -> send(ex, 200, office()));
        route("/officeType", (ex, body) -> send(ex, 200, officeTypes()));
        route("/ocr", this::ocr);
        route("/stream", this::stream);
        route("/image/", (ex, body) -> {
            String name = ex.getRequestURI().getPath().substring("/image/".length());
            ex.getResponseHeaders().set("Content-Type", "image/png");
            byte[] png = Writer.png(name);
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
        });
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        server.start();
        System.out.println("StubServer listening on " + server.baseUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    private void route(String path, Route route) {
        http.createContext(path, ex -> {
            try {
                byte[] raw = ex.getRequestBody().readAllBytes();
                JsonElement parsed = raw.length == 0 ? null : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                route.handle(ex, parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject());
            } catch (Exception e) {
                send(ex, 500, answer(500, String.valueOf(e)));
            } finally {
                ex.close();
            }
        });
    }

    private static void send(HttpExchange ex, int status, Object json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    static String str(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject answer(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private JsonObject login(String deviceInfo) {
        String userId = "u" + UUID.nameUUIDFromBytes(deviceInfo.getBytes(StandardCharsets.UTF_8)).toString().substring(0, 8);
        return users.computeIfAbsent(userId, id -> {
            JsonObject user = new JsonObject();
            user.addProperty("userId", id);
            user.addProperty("vip", false);
            user.addProperty("aiWriteLimit", 3);
            user.addProperty("aiWriteNum", 0);
            user.addProperty("violationLimit", 3);
            user.addProperty("violationCount", 0);
            user.addProperty("shareUrl", baseUrl() + "share");
            user.addProperty("warningText", Writer.warning());
            return user;
        });
    }

    private void usage(HttpExchange ex, JsonObject body) throws IOException {
        JsonObject user = users.get(str(body, "userId"));
        if (user == null) {
            send(ex, 404, answer(401, "用户id不存在"));
            return;
        }
        synchronized (user) {
            int count = body.has("count") ? body.get("count").getAsInt() : 1;
            user.addProperty("aiWriteNum", user.get("aiWriteNum").getAsInt() + count);
            send(ex, 200, user);
        }
    }

    /** The refusal for this user and text, or null when the request may go on. See the table above. */
    private JsonObject refusal(JsonObject body, String text, boolean essay) {
        String userId = str(body, "userId");
        JsonObject user = users.get(userId);
        if (userId.isEmpty()) return answer(400, "次数已用完");
        if (user == null) return answer(401, "用户id不存在");
        if (!user.get("vip").getAsBoolean() && user.get("aiWriteNum").getAsInt() >= user.get("aiWriteLimit").getAsInt()) {
            return answer(402, "免费次数已用完，开通会员后继续使用");
        }
        if (text.trim().isEmpty()) {
            return answer(400, essay ? "请求内容不合法，请修改后重试!" : "{\"result\":\"请求内容不合法，请修改后重试!\"}");
        }
        for (String word : SENSITIVE_WORDS) {
            if (text.contains(word)) {
                synchronized (user) {
                    user.addProperty("violationCount", user.get("violationCount").getAsInt() + 1);
                }
                return essay ? answer(400, "请求内容不合法，请修改后重试!")
                        : answer(406, "内容含有敏感词「" + word + "」，请修改后重试");
            }
        }
        if (essay && text.contains("timeout")) return answer(400, "request timeout");
        return null;
    }

    private void request(HttpExchange ex, JsonObject body) throws IOException {
        String key = str(body, "key");
        JsonObject params = parseObject(str(body, "content"));
        switch (key) {
            case "1018": {
                JsonArray list = new JsonArray();
                for (String[] p : PLATFORMS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("plateName", p[0]);
                    o.addProperty("plateCode", p[1]);
                    o.addProperty("iconUrl", baseUrl() + "image/platform_" + p[1] + ".png");
                    list.add(o);
                }
                send(ex, 200, list);
                return;
            }
            case "1009": {
                JsonArray conditions = params.has("conditions") ? params.getAsJsonArray("conditions") : new JsonArray();
                String topic = conditions.size() > 0 ? conditions.get(0).getAsString() : "";
                String range = conditions.size() > 2 ? conditions.get(2).getAsString() : "";
                JsonObject refused = refusal(body, topic, true);
                send(ex, 200, refused != null ? refused : results(Writer.essay(topic, range)));
                return;
            }
            case "1155": {
                JsonObject data = new JsonObject();
                data.addProperty("shareUuid", UUID.nameUUIDFromBytes(
                        (str(body, "userId") + params).getBytes(StandardCharsets.UTF_8)).toString());
                JsonObject o = answer(200, "");
                o.add("data", data);
                send(ex, 200, o);
                return;
            }
            default:
                send(ex, 404, answer(404, "未知的请求：" + key));
        }
    }

    private static JsonObject results(List<String> results) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        results.forEach(list::add);
        data.add("results", list);
        JsonObject o = answer(200, "");
        o.add("data", data);
        return o;
    }

    private static JsonObject parseObject(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private JsonObject office() {
        JsonObject bean = new JsonObject();
        bean.add("ppts", new JsonArray());
        bean.add("words", new JsonArray());
        for (String[] c : CATEGORIES) {
            for (int i = 1; i <= 3; i++) {
                JsonObject item = category(c);
                item.addProperty("title", c[2] + "模板" + i);
                item.addProperty("img", baseUrl() + "image/office_" + c[1] + "_" + i + ".png");
                bean.getAsJsonArray(c[0] + "s").add(item);
            }
        }
        return bean;
    }

    private static JsonObject officeTypes() {
        JsonObject bean = new JsonObject();
        bean.add("ppts", new JsonArray());
        bean.add("words", new JsonArray());
        for (String[] c : CATEGORIES) bean.getAsJsonArray(c[0] + "s").add(category(c));
        return bean;
    }

    private static JsonObject category(String[] c) {
        JsonObject o = new JsonObject();
        o.addProperty("cateid", c[1]);
        o.addProperty("catename", c[2]);
        return o;
    }

    private void ocr(HttpExchange ex, JsonObject body) throws IOException {
        BufferedImage image = null;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(str(body, "image"))));
        } catch (IllegalArgumentException | IOException ignored) {
            // not base64 or not an image: answered below
        }
        if (image == null) {
            send(ex, 200, answer(400, "无法识别图片"));
            return;
        }
        JsonObject o = answer(200, "");
        o.addProperty("text", Writer.describe(str(body, "name"), image));
        send(ex, 200, o);
    }

    private void stream(HttpExchange ex, JsonObject body) throws Exception {
        String key = str(body, "key");
        String content = str(body, "content");
        String text = "chat".equals(key) ? Writer.lastUserTurn(content) : Writer.paramsText(parseObject(content));
        if (text.contains("[fail]")) {
            send(ex, 500, answer(500, "stream failed"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        JsonObject refused = refusal(body, text, false);
        if (refused != null) {
            event(out, refused);
            return;
        }
        boolean whole = text.contains("[whole]");
        content = content.replace("[whole]", "");
        String reply = Writer.reply(key, text.replace("[whole]", ""), parseObject(content), baseUrl());
        if (whole) {
            JsonObject answer = results(Arrays.asList(reply));
            answer.add("chatInfo", answer.getAsJsonObject("data").get("results"));
            event(out, answer);
            return;
        }
        for (int i = 0; i < reply.length(); i += 6) {
            JsonObject chunk = answer(200, "");
            chunk.addProperty("chatInfo", reply.substring(i, Math.min(reply.length(), i + 6)));
            event(out, chunk);
            Thread.sleep(10);
        }
    }

    private void event(OutputStream out, JsonObject json) throws IOException {
        out.write(("data: " + gson.toJson(json) + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    static byte[] toPng(BufferedImage image) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
