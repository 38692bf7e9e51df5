/*
 * Stand-in for the app's backend (api-consult / api-consult-review / the PHP lawyer host): the store.
 * Seed content comes from stubs/server/seed.json; everything users do is kept here in memory.
 */
package com.brivazo.aidaniu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {

    static class User {
        long id;
        String phone;
        String realname;
        int companyId;
        String companyName;
        String headImage;
        String unionId;
        String token;
        String deviceToken;
        int balance;
        String isNew = "0";
        String nickName, gender, birthday, setting;
        final List<JsonObject> txns = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<Long> advisers = new ArrayList<>();
    }

    static class Record {
        String id;
        String question;
        String answer;
        int type;
        int report;
        int reporting;
        JsonArray recommend;
    }

    static class Case {
        long id;
        long userId;
        String treeId;
        String entranceQuestion;
        String cTime;
        long updated;
        int status = 1;
        int needPrice;
        int shareCount;
        String evaluation;
        final List<String> path = new ArrayList<>();
        final List<String> inputs = new ArrayList<>();
        final List<Record> records = new ArrayList<>();
        int recordSeq;
        byte[] pdf;
        String opinionText;
    }

    static class Card {
        String cardNum;
        String password;
        String name;
        int times;
        int used;
        int money;
        String expiresDate;
        String bindDate;
        Long userId;
    }

    static class Order {
        String orderNo;
        long userId;
        String kind;
        int amount;
        long caseId;
        int payType;
        boolean paid;
    }

    /** A paid consultation with a lawyer (faQiZiXun) or a mediation appeal (addAppeal). */
    static class Appeal {
        long id;
        long userId;
        long caseId;
        String kind;
        int status = 1;
        int totalMoney;
        String lawyerId;
        Long mediatorId;
        Integer regionId;
        String address, content, name, pic, contactPhone, contactMale, stopReason, evaluation;
        String cTime;
    }

    final JsonObject seed;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, String> wxCodes = new HashMap<>();
    final Map<String, String> oneKeyTokens = new HashMap<>();
    final Map<Long, Case> cases = new LinkedHashMap<>();
    final Map<String, Card> cards = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<Long, Appeal> appeals = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<JsonObject> bookings = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> evaluations = new ArrayList<>();
    /** 即问即答 questions as asked, in order. */
    final List<String> questions = new ArrayList<>();
    long nextId = 20001;
    String latestVersion;
    int forceUpdate;
    String updateLog;

    Store(JsonObject seed) {
        this.seed = seed;
        JsonObject version = seed.getAsJsonObject("version");
        latestVersion = version.get("latest").getAsString();
        forceUpdate = version.get("forceUpdate").getAsInt();
        updateLog = version.get("updateLog").getAsString();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsLong();
            u.phone = o.get("phone").getAsString();
            u.realname = o.get("realname").getAsString();
            u.companyId = o.get("companyId").getAsInt();
            u.companyName = o.get("companyName").getAsString();
            u.headImage = o.get("headImage").getAsString();
            if (o.has("unionId")) {
                u.unionId = o.get("unionId").getAsString();
            }
            users.put(u.id, u);
        }
    }

    /**
     * The seed: the classpath resource "seed.json" (when stubs/server is also a resource folder), else the file
     * stubs/server/seed.json found from the working directory upwards.
     */
    static Store load() {
        try {
            InputStream in = Store.class.getResourceAsStream("/seed.json");
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return new Store(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
            for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
                for (String name : new String[]{"stubs/server/seed.json", "main/stubs/server/seed.json"}) {
                    File file = new File(dir, name);
                    if (file.isFile()) {
                        return new Store(JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                                StandardCharsets.UTF_8)).getAsJsonObject());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        throw new IllegalStateException("seed.json not found (classpath or stubs/server/seed.json)");
    }

    long newId() {
        return nextId++;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User userByUnionId(String unionId) {
        for (User u : users.values()) {
            if (unionId.equals(u.unionId)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String phone) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.realname = "用户" + phone.substring(phone.length() - 4);
        u.companyId = 0;
        u.companyName = "";
        u.headImage = seed.getAsJsonObject("defaults").get("headImage").getAsString();
        u.isNew = "1";
        users.put(u.id, u);
        return u;
    }

    /** Card uses left on the user's valid cards. */
    int cardTimesLeft(User u) {
        int left = 0;
        for (Card c : cards.values()) {
            if (c.userId != null && c.userId == u.id && c.times > 0) {
                left += c.times - c.used;
            }
        }
        return left;
    }

    boolean hasCardWithTimes(User u) {
        for (Card c : cards.values()) {
            if (c.userId != null && c.userId == u.id && c.times > 0) {
                return true;
            }
        }
        return false;
    }

    /** Takes one use from the first bound card that has one left. */
    boolean useCardTime(User u) {
        for (Card c : cards.values()) {
            if (c.userId != null && c.userId == u.id && c.used < c.times) {
                c.used++;
                return true;
            }
        }
        return false;
    }

    /** payType 1 Alipay, 2 WeChat, 3 DaNiu card money / balance, 4 card uses; type 1 top-up, 2 pay, 3 cancel. */
    void txn(User u, int payType, int type, int amountFen, int timeNum) {
        JsonObject t = new JsonObject();
        t.addProperty("payType", payType);
        t.addProperty("type", type);
        t.addProperty("amountFen", amountFen);
        t.addProperty("timeNum", timeNum);
        t.addProperty("cTime", now());
        u.txns.add(0, t);
    }

    void message(User u, String title, String content, int type) {
        JsonObject m = new JsonObject();
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("type", type);
        m.addProperty("cTime", now());
        u.messages.add(0, m);
    }

    JsonObject lawyer(String id) {
        for (JsonElement e : seed.getAsJsonArray("lawyers")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject mediator(long id) {
        for (JsonElement e : seed.getAsJsonArray("mediators")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The region with this value and its depth (1 province .. 4 street), or null. */
    Object[] region(String value) {
        return findRegion(seed.getAsJsonArray("regions"), value, 1, "");
    }

    private Object[] findRegion(JsonArray list, String value, int depth, String prefix) {
        if (list == null) {
            return null;
        }
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            String label = prefix + r.get("label").getAsString();
            if (r.get("value").getAsString().equals(value)) {
                return new Object[]{r, depth, label};
            }
            Object[] found = findRegion(r.getAsJsonArray("children"), value, depth + 1, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
