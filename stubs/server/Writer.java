/*
 * Part of the stand-in server (see StubServer): the stand-in for the LLM. It builds each text from the
 * request with plain rules (templates around the user's words, a synonym swap for rewrites), and it
 * draws the PNGs the server hands out.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Writer {
    private static final String[] SENTENCES = {
            "说起{t}，每个人心中都有自己的答案。", "{t}并不遥远，它就藏在日常生活的点点滴滴里。",
            "回想过去，{t}曾让我反复思考，也让我慢慢成长。", "当我真正走近{t}，才发现其中有许多值得细细品味的东西。",
            "有人说{t}需要勇气，我却觉得它更需要坚持。", "每一次与{t}有关的经历，都像一粒种子，在心里悄悄发芽。",
            "正因为有了{t}，平凡的日子也多了几分色彩。", "我相信，只要用心对待{t}，它终会给出温暖的回应。"};
    private static final String[] OPENERS = {"", "首先，", "其次，", "再者，", "此外，", "同时，", "后来，", "如今，", "最后，"};
    private static final String[][] SYNONYMS = {{"我们", "咱们"}, {"非常", "十分"}, {"因为", "由于"}, {"所以", "因此"},
            {"但是", "然而"}, {"可以", "能够"}, {"重要", "关键"}, {"觉得", "认为"}, {"很多", "许多"}, {"开始", "着手"},
            {"喜欢", "喜爱"}, {"今天", "今日"}, {"美丽", "秀美"}, {"快乐", "愉快"}, {"帮助", "帮忙"}, {"希望", "期望"}};

    private Writer() {
    }

    static String warning() {
        return "请文明创作：含有敏感词的内容会被拦截，累计3次将被限制使用。";
    }

    /** The content of the last "user" turn of a chat's JSON array; other text as it is. */
    static String lastUserTurn(String content) {
        try {
            JsonElement parsed = JsonParser.parseString(content);
            if (parsed.isJsonArray()) {
                JsonArray turns = parsed.getAsJsonArray();
                for (int i = turns.size() - 1; i >= 0; i--) {
                    JsonObject turn = turns.get(i).getAsJsonObject();
                    if ("user".equals(StubServer.str(turn, "role"))) return StubServer.str(turn, "content");
                }
                return "";
            }
        } catch (RuntimeException ignored) {
            // plain text: used as it is
        }
        return content;
    }

    /** The words of a writing request: its content, then its conditions. */
    static String paramsText(JsonObject params) {
        List<String> parts = inputs(params);
        return String.join("，", parts);
    }

    private static List<String> inputs(JsonObject params) {
        List<String> parts = new ArrayList<>();
        if (!StubServer.str(params, "content").trim().isEmpty()) parts.add(StubServer.str(params, "content").trim());
        if (params.has("conditions") && params.get("conditions").isJsonArray()) {
            for (JsonElement e : params.getAsJsonArray("conditions")) {
                if (!e.isJsonNull() && !e.getAsString().trim().isEmpty()) parts.add(e.getAsString().trim());
            }
        }
        return parts;
    }

    static String reply(String key, String text, JsonObject params, String baseUrl) {
        String content = StubServer.str(params, "content").trim().isEmpty() ? text : StubServer.str(params, "content");
        switch (key) {
            case "1012":
                return article(inputs(params));
            case "1019":
            case "1020":
                return rewrite(content, true);
            case "1038":
                return rewrite(content, false);
            case "1079":
                return markdown(content, baseUrl);
            default:
                return chat(text);
        }
    }

    private static String chat(String question) {
        List<String> clauses = clauses(question);
        String topic = shorten(clauses.get(0), 20);
        return "关于「" + topic + "」，可以这样来看：\n"
                + "1. 弄清问题：你想知道的是「" + shorten(question, 60) + "」。\n"
                + "2. 抓住要点：" + String.join("、", clauses) + "。\n"
                + "3. 动手去做：围绕「" + topic + "」列出步骤，逐条完成，再回头检查。\n"
                + "你的问题共" + question.length() + "个字、" + clauses.size() + "个分句，想展开哪一点，请继续提问。";
    }

    private static String article(List<String> inputs) {
        StringBuilder text = new StringBuilder("《" + shorten(inputs.get(0), 20) + "》\n");
        for (int i = 0; i < inputs.size(); i++) {
            String t = inputs.get(i);
            text.append(OPENERS[i % OPENERS.length]).append(fill(i, t)).append(fill(i + 3, t)).append('\n');
        }
        return text.append("总之，").append(fill(7, inputs.get(0))).toString();
    }

    /** Sentence by sentence, each common word swapped for a synonym; reversed: the last sentence first. */
    private static String rewrite(String content, boolean reversed) {
        List<String> sentences = new ArrayList<>();
        Matcher m = Pattern.compile("[^。！？!?；\n]+[。！？!?；]*\n?").matcher(content);
        while (m.find()) {
            String s = m.group();
            for (String[] pair : SYNONYMS) s = s.replace(pair[0], pair[1]);
            sentences.add(s);
        }
        if (reversed) Collections.reverse(sentences);
        return String.join("", sentences);
    }

    private static String markdown(String content, String baseUrl) {
        List<String> clauses = clauses(content);
        String title = shorten(clauses.get(0), 20);
        StringBuilder md = new StringBuilder("# " + title + "\n\n");
        md.append("![配图](").append(baseUrl).append("image/md_").append(Math.abs(content.hashCode())).append(".png)\n\n");
        md.append("## 导语\n\n").append(fill(0, title)).append("\n\n## 要点\n\n");
        for (String clause : clauses) md.append("- ").append(clause).append('\n');
        return md.append("\n## 小结\n\n**").append(title).append("**：").append(fill(7, title)).toString();
    }

    private static final AtomicInteger ESSAYS = new AtomicInteger();

    /**
     * An essay on the topic: a title line, then paragraphs until the length reaches the range's lower end.
     * The number of essays written so far picks the sentence to start from, so each call reads differently.
     */
    static List<String> essay(String topic, String range) {
        int written = ESSAYS.getAndIncrement();
        Matcher m = Pattern.compile("(\\d+)\\D+(\\d+)").matcher(range);
        boolean given = m.find();
        int min = given ? Integer.parseInt(m.group(1)) : 600;
        int max = given ? Integer.parseInt(m.group(2)) : 800;
        List<String> results = new ArrayList<>();
        results.add("《" + topic + "》\n");
        int length = results.get(0).length();
        for (int p = 0; length < min; p++) {
            StringBuilder paragraph = new StringBuilder(OPENERS[p % OPENERS.length]);
            for (int s = 0; s < 3; s++) paragraph.append(fill(written + p * 3 + s, topic));
            paragraph.append('\n');
            if (length + paragraph.length() > max && p > 0) break;
            results.add(paragraph.toString());
            length += paragraph.length();
        }
        return results;
    }

    /** What the picture holds as far as this stand-in can read it: its name, size and main colour. */
    static String describe(String name, BufferedImage image) {
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < image.getHeight(); y += 4) {
            for (int x = 0; x < image.getWidth(); x += 4) {
                int rgb = image.getRGB(x, y);
                r += rgb >> 16 & 0xff;
                g += rgb >> 8 & 0xff;
                b += rgb & 0xff;
                n++;
            }
        }
        return String.format("图片%s：宽%d像素，高%d像素，主色#%02x%02x%02x。", name == null ? "" : name,
                image.getWidth(), image.getHeight(), r / n, g / n, b / n);
    }

    /** A 160x120 PNG: a solid colour taken from the name, with a lighter band across the middle. */
    static byte[] png(String name) throws IOException {
        int hash = name.hashCode();
        int color = 0xff000000 | (0x40 + (hash & 0x7f)) << 16 | (0x40 + (hash >> 8 & 0x7f)) << 8 | (0x40 + (hash >> 16 & 0x7f));
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) image.setRGB(x, y, y > 45 && y < 75 ? color | 0x00606060 : color);
        }
        return StubServer.toPng(image);
    }

    private static String fill(int i, String topic) {
        return SENTENCES[i % SENTENCES.length].replace("{t}", topic);
    }

    private static List<String> clauses(String text) {
        List<String> clauses = new ArrayList<>();
        for (String c : text.split("[，,。！？!?；;、\\s]+")) {
            if (!c.isEmpty()) clauses.add(c);
        }
        if (clauses.isEmpty()) clauses.add(text);
        return clauses;
    }

    private static String shorten(String text, int max) {
        return text.length() <= max ? text : text.substring(0, max) + "…";
    }
}
