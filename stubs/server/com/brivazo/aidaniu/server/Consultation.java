/*
 * Stand-in for the app's backend: the AI consultation. Each case steps through one question tree of the seed
 * (statements, single/multiple choice, date, address, reporting) and ends with an opinion PDF it writes.
 */
package com.brivazo.aidaniu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs one consultation case through a question tree taken from the seed data, choosing the tree
 * by how many of its keywords occur in the opening question and falling back to the tree marked
 * default. Each step appends to the case's path, inputs and records together, so stepping back
 * removes the last entry of all three, and finish reads inputs one position ahead of path. The
 * answer method checks input by node type: options by exact text, number or contained text, dates
 * by pattern, and addresses against the region table. Once status reaches 2, every further answer
 * returns the report reply, and finish writes the opinion text and PDF only once.
 */
class Consultation {

    static final String BACK = "返回";
    static final String REPORTED = "大牛已为您生成咨询意见书，立即查看";
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\s*[-/.年]\\s*(\\d{1,2})\\s*[-/.月]\\s*(\\d{1,2})");
    private static final Pattern INDEX = Pattern.compile("^\\D{0,2}(\\d+)\\D{0,2}$");

    private final Store store;

    Consultation(Store store) {
        this.store = store;
    }

    JsonObject tree(String id) {
        for (JsonElement e : store.seed.getAsJsonArray("questionTrees")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The tree whose keywords the question hits most often, else the default tree. */
    JsonObject pickTree(String question) {
        JsonObject best = null;
        JsonObject fallback = null;
        int bestHits = 0;
        for (JsonElement e : store.seed.getAsJsonArray("questionTrees")) {
            JsonObject tree = e.getAsJsonObject();
            if (tree.has("default") && tree.get("default").getAsBoolean()) {
                fallback = tree;
            }
            int hits = 0;
            for (JsonElement k : tree.getAsJsonArray("keywords")) {
                if (question.contains(k.getAsString())) {
                    hits++;
                }
            }
            if (hits > bestHits) {
                bestHits = hits;
                best = tree;
            }
        }
        return best != null ? best : fallback;
    }

    private JsonObject node(Store.Case c, String id) {
        return tree(c.treeId).getAsJsonObject("nodes").getAsJsonObject(id);
    }

    private JsonObject current(Store.Case c) {
        return node(c, c.path.get(c.path.size() - 1));
    }

    Store.Case start(Store.User user, String question) {
        JsonObject tree = pickTree(question);
        Store.Case c = new Store.Case();
        c.id = store.newId();
        c.userId = user.id;
        c.treeId = tree.get("id").getAsString();
        c.entranceQuestion = question;
        c.cTime = Store.now();
        c.updated = System.currentTimeMillis();
        c.needPrice = store.seed.getAsJsonObject("price").get("opinionFen").getAsInt();
        store.cases.put(c.id, c);
        enter(c, tree.get("start").getAsString(), question);
        return c;
    }

    /** Moves to a node and keeps the exchange as a record. */
    private void enter(Store.Case c, String nodeId, String question) {
        c.path.add(nodeId);
        c.inputs.add(question);
        JsonObject node = node(c, nodeId);
        Store.Record r = new Store.Record();
        r.id = c.id + "_" + (++c.recordSeq);
        r.question = question;
        r.answer = node.get("answer").getAsString();
        r.type = node.get("type").getAsInt();
        r.reporting = node.has("reporting") ? 1 : 0;
        r.recommend = recommend(node);
        c.records.add(r);
    }

    private static JsonArray recommend(JsonObject node) {
        if (!node.has("options")) {
            return null;
        }
        JsonArray list = new JsonArray();
        JsonArray options = node.getAsJsonArray("options");
        for (int i = 0; i < options.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("index", i + 1);
            item.addProperty("question", options.get(i).getAsJsonObject().get("text").getAsString());
            list.add(item);
        }
        return list;
    }

    /** One user turn on an existing case: the answer, "" to go on, or "返回" to step back. */
    JsonObject answer(Store.Case c, String input, String base) {
        c.updated = System.currentTimeMillis();
        if (c.status >= 2) {
            return reported(c, base);
        }
        JsonObject node = current(c);
        if (node.has("reporting")) {
            finish(c);
            return reported(c, base);
        }
        if (BACK.equals(input)) {
            if (c.path.size() <= 1) {
                return reply(c, "已经是第一个问题了");
            }
            c.path.remove(c.path.size() - 1);
            c.inputs.remove(c.inputs.size() - 1);
            c.records.remove(c.records.size() - 1);
            return reply(c, null);
        }
        int type = node.get("type").getAsInt();
        String next = node.has("next") ? node.get("next").getAsString() : null;
        String given = input;
        if (type == 1) {
            JsonObject option = option(node, input);
            if (option == null) {
                return reply(c, "抱歉，大牛没听明白，请从选项中选择");
            }
            given = option.get("text").getAsString();
            if (option.has("next")) {
                next = option.get("next").getAsString();
            }
        } else if (type == 3) {
            List<String> chosen = new ArrayList<>();
            for (String part : input.split("##")) {
                JsonObject option = option(node, part);
                if (option == null) {
                    return reply(c, "抱歉，大牛没听明白，请从选项中选择");
                }
                chosen.add(option.get("text").getAsString());
            }
            given = String.join("##", chosen);
        } else if (type == 5) {
            Matcher m = DATE.matcher(input);
            if (!m.find()) {
                return reply(c, "请选择正确的日期");
            }
            given = String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } else if (type == 6) {
            if (!knownPlace(input)) {
                return reply(c, "请选择正确的地址");
            }
        }
        enter(c, next, given);
        return reply(c, null);
    }

    private JsonObject option(JsonObject node, String input) {
        String text = input.trim();
        if (text.isEmpty()) {
            return null;
        }
        JsonArray options = node.getAsJsonArray("options");
        for (JsonElement e : options) {
            if (e.getAsJsonObject().get("text").getAsString().equals(text)) {
                return e.getAsJsonObject();
            }
        }
        Matcher m = INDEX.matcher(text);
        if (m.matches()) {
            int i = Integer.parseInt(m.group(1));
            return i >= 1 && i <= options.size() ? options.get(i - 1).getAsJsonObject() : null;
        }
        JsonObject found = null;
        for (JsonElement e : options) {
            String option = e.getAsJsonObject().get("text").getAsString();
            if (text.contains(option) && (found == null || option.length() > found.get("text").getAsString().length())) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    /** "省/市/区[/街道]" from the picker, or spoken text naming a place of the region table. */
    private boolean knownPlace(String input) {
        return knownPlace(store.seed.getAsJsonArray("regions"), input);
    }

    private boolean knownPlace(JsonArray regions, String input) {
        for (JsonElement e : regions) {
            JsonObject r = e.getAsJsonObject();
            if (input.contains(r.get("label").getAsString())) {
                return true;
            }
            if (r.has("children") && knownPlace(r.getAsJsonArray("children"), input)) {
                return true;
            }
        }
        return false;
    }

    /** The reply data for the current node. */
    private JsonObject reply(Store.Case c, String errorMsg) {
        JsonObject node = current(c);
        Store.Record r = c.records.get(c.records.size() - 1);
        JsonObject data = head(c, r);
        data.addProperty("question", r.question);
        data.addProperty("answer", r.answer);
        data.addProperty("type", r.type);
        data.addProperty("opinionGenerated", false);
        int type = r.type;
        JsonObject input = new JsonObject();
        input.addProperty("click", type == 1 || type == 3);
        input.addProperty("keyboard", type != 5 && type != 6);
        input.addProperty("selector", type == 5 || type == 6);
        input.addProperty("voice", type != 5 && type != 6);
        data.add("inputSupportType", input);
        if (r.recommend != null) {
            data.add("recommend", r.recommend);
        }
        if (node.has("addressSelectorType")) {
            data.addProperty("addressSelectorType", node.get("addressSelectorType").getAsInt());
        }
        if (r.reporting == 1) {
            data.addProperty("reporting", true);
        }
        if (errorMsg != null) {
            data.addProperty("errorMsg", errorMsg);
        }
        return data;
    }

    private JsonObject head(Store.Case c, Store.Record r) {
        JsonObject data = new JsonObject();
        data.addProperty("caseId", String.valueOf(c.id));
        data.addProperty("id", r.id);
        data.addProperty("entranceQuestion", c.entranceQuestion);
        data.addProperty("caseName", c.entranceQuestion);
        return data;
    }

    JsonObject reply(Store.Case c) {
        return reply(c, null);
    }

    private JsonObject reported(Store.Case c, String base) {
        Store.Record r = c.records.get(c.records.size() - 1);
        JsonObject data = head(c, r);
        data.addProperty("answer", REPORTED);
        data.addProperty("opinionGenerated", true);
        data.addProperty("pdfUrl", base + "files/opinion/" + c.id + ".pdf");
        data.addProperty("amountFen", store.users.get(c.userId).balance);
        data.addProperty("needPrice", c.status >= 3 ? 0 : c.needPrice);
        return data;
    }

    /** Writes the opinion: the questions and answers, the tree's opinion and the advice of each chosen option. */
    void finish(Store.Case c) {
        if (c.status >= 2) {
            return;
        }
        JsonObject tree = tree(c.treeId);
        List<String> lines = new ArrayList<>();
        lines.add("大牛AI律师  咨询意见书");
        lines.add("案件编号：" + c.id + "    咨询时间：" + c.cTime);
        lines.add("咨询问题：" + c.entranceQuestion);
        lines.add("");
        lines.add("一、咨询过程");
        List<String> advice = new ArrayList<>();
        for (int i = 0; i + 1 < c.path.size(); i++) {
            JsonObject node = node(c, c.path.get(i));
            String given = c.inputs.get(i + 1);
            if (node.get("type").getAsInt() == 2 && given.isEmpty()) {
                continue;
            }
            lines.add("问：" + node.get("answer").getAsString());
            lines.add("答：" + given.replace("##", "、"));
            if (node.has("options")) {
                for (String part : given.split("##")) {
                    for (JsonElement e : node.getAsJsonArray("options")) {
                        JsonObject o = e.getAsJsonObject();
                        if (o.get("text").getAsString().equals(part) && o.has("advice")) {
                            advice.add(o.get("advice").getAsString());
                        }
                    }
                }
            }
        }
        lines.add("");
        lines.add("二、法律意见");
        lines.add(tree.get("opinion").getAsString());
        for (int i = 0; i < advice.size(); i++) {
            lines.add((i + 1) + ". " + advice.get(i));
        }
        lines.add("");
        lines.add("三、建议");
        lines.add(tree.get("suggestion").getAsString());
        c.opinionText = String.join("\n", lines);
        c.pdf = ServedFiles.pdf(lines);
        c.status = 2;
        Store.Record r = new Store.Record();
        r.id = c.id + "_" + (++c.recordSeq);
        r.question = "";
        r.answer = REPORTED;
        r.type = 2;
        r.report = 1;
        c.records.add(r);
        store.message(store.users.get(c.userId), "咨询意见书已生成", "您咨询的“" + c.entranceQuestion + "”已生成咨询意见书。", 1);
    }

    /** The case's records as the conversation string of the case details. */
    static JsonObject conversation(Store.Case c) {
        JsonArray records = new JsonArray();
        for (Store.Record r : c.records) {
            JsonObject o = new JsonObject();
            o.addProperty("id", r.id);
            o.addProperty("question", r.question);
            o.addProperty("answer", r.answer);
            o.addProperty("type", r.type);
            o.addProperty("report", r.report);
            o.addProperty("reporting", r.reporting);
            if (r.recommend != null) {
                o.add("recommend", r.recommend);
            }
            records.add(o);
        }
        JsonObject conversation = new JsonObject();
        conversation.add("records", records);
        return conversation;
    }
}
