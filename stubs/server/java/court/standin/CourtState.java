package court.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import lib.app.common.display.AESOperator;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the court backend's data (stubs/server): users, meetings with participants and
 * clerks, series cases, materials, notes and documents, chat, reliable socket messages, stored
 * files and verification codes, all in memory and seeded from one JSON file. Values are kept
 * plain here; {@link #enc}/{@link #dec} apply the app's AESOperator scheme at the edges.
 * Callers synchronise on the instance.
 */
final class CourtState {
    final JSONObject court;
    final JSONObject client;
    final List<JSONObject> users = new ArrayList<>();
    final Map<String, JSONObject> meetings = new java.util.LinkedHashMap<>();
    final List<JSONObject> seriesCases = new ArrayList<>();
    final List<JSONObject> materials = new ArrayList<>();
    final JSONArray templates;
    final JSONObject discipline;
    final JSONArray adverts;
    final List<JSONObject> chats = new ArrayList<>();
    final List<JSONObject> reliable = new ArrayList<>();
    final List<JSONObject> events = new ArrayList<>();
    final Map<String, byte[]> blobs = new HashMap<>();
    final Map<String, String> blobNames = new HashMap<>();
    /** token → subject (client, or the user/participant it was issued for). */
    final Map<String, String> tokens = new HashMap<>();
    /** plain phone → {code, sentAt, verifiedAt}. */
    final Map<String, JSONObject> codes = new HashMap<>();
    /** one-time code of the third-party login page → {state, phone}. */
    final Map<String, JSONObject> platformCodes = new HashMap<>();
    final Random random = new SecureRandom();
    private long seq = 1000;

    CourtState(Path seedFile) throws IOException {
        JSONObject seed = JSON.parseObject(Files.readString(seedFile, StandardCharsets.UTF_8));
        court = seed.getJSONObject("court");
        client = seed.getJSONObject("client");
        for (Object u : seed.getJSONArray("users")) users.add((JSONObject) u);
        long now = System.currentTimeMillis();
        for (Object o : seed.getJSONArray("meetings")) {
            JSONObject m = (JSONObject) o;
            Object start = m.get("start");
            m.put("startTime", start instanceof String ? midnight() + (Integer.parseInt(((String) start).substring(0, 2)) * 60L
                    + Integer.parseInt(((String) start).substring(3, 5))) * 60_000L : now + m.getLongValue("start") * 60_000L);
            m.put("endTime", m.getLongValue("startTime") + m.getLongValue("minutes") * 60_000L);
            m.putIfAbsent("clerk", new JSONArray());
            m.putIfAbsent("documents", new JSONArray());
            m.putIfAbsent("note", new JSONObject());
            m.put("noteSigned", new JSONObject());
            m.put("docSigns", new JSONObject());
            for (Object p : m.getJSONArray("participants")) {
                JSONObject pj = (JSONObject) p;
                pj.putIfAbsent("dsfBh", "");
                pj.putIfAbsent("externalUserId", "ext-" + pj.getString("id"));
                pj.put("entered", pj.getBooleanValue("entered"));
                pj.put("kickoutStatus", 0);
                pj.put("onlineStatus", "1");
                pj.put("audioStatus", "0");
                pj.put("videoStatus", "0");
            }
            meetings.put(m.getString("reserveId"), m);
        }
        for (Object o : seed.getJSONArray("seriesCases")) seriesCases.add((JSONObject) o);
        for (Object o : seed.getJSONArray("materials")) {
            JSONObject mat = (JSONObject) o;
            byte[] bytes = mat.getString("text").getBytes(StandardCharsets.UTF_8);
            mat.remove("text");
            addMaterial(mat, bytes, now - 3_600_000L);
        }
        templates = seed.getJSONArray("templates");
        discipline = seed.getJSONObject("discipline");
        adverts = seed.getJSONArray("adverts");
        Path config = Path.of(client.getString("configJson"));
        byte[] configBytes = Files.exists(config) ? Files.readAllBytes(config) : "{}".getBytes(StandardCharsets.UTF_8);
        putBlob("client-resource-config", "config.json", configBytes);
        putBlob("release-apk", "release.apk", "stand-in apk".getBytes(StandardCharsets.UTF_8));
    }

    // ---- crypto (the app's scheme) ----

    static String enc(String plain) {
        if (plain == null) return null;
        try {
            return AESOperator.getInstance().encrypt(plain);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Like the app's Tools.decrypt2: a value that does not decrypt is taken as plain. */
    static String dec(String value) {
        if (value == null) return null;
        try {
            return AESOperator.getInstance().decrypt(value);
        } catch (Exception e) {
            return value;
        }
    }

    static String sha1(String s) {
        return hex("SHA-1", s.getBytes(StandardCharsets.UTF_8));
    }

    static String hex(String algorithm, byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String putBlob(String key, String name, byte[] bytes) {
        blobs.put(key, bytes);
        blobNames.put(key, name);
        return key;
    }

    // ---- lookups ----

    JSONObject meeting(String reserveId) {
        return reserveId == null ? null : meetings.get(reserveId);
    }

    static List<JSONObject> participants(JSONObject meeting) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : meeting.getJSONArray("participants")) list.add((JSONObject) o);
        return list;
    }

    static JSONObject participant(JSONObject meeting, String participantId) {
        if (meeting == null || participantId == null) return null;
        for (JSONObject p : participants(meeting)) if (participantId.equals(p.getString("id"))) return p;
        return null;
    }

    /** A participant's plain mark in a meeting (also matches clerks' juryMark). */
    static JSONObject participantByMark(JSONObject meeting, String plainMark) {
        for (JSONObject p : participants(meeting)) if (p.getString("mark").equals(plainMark)) return p;
        return null;
    }

    /** [meeting, participant] for a virtual number, or null. */
    JSONObject[] byVirtualNumber(String number) {
        for (JSONObject m : meetings.values())
            for (JSONObject p : participants(m))
                if (number != null && number.equals(p.getString("virtualNumber"))) return new JSONObject[]{m, p};
        return null;
    }

    JSONObject userByPhone(String phone) {
        for (JSONObject u : users) if (u.getString("phone").equals(phone)) return u;
        return null;
    }

    JSONObject userByIdcard(String idcard) {
        for (JSONObject u : users) if (u.getString("idcard").equalsIgnoreCase(idcard)) return u;
        return null;
    }

    JSONObject seriesCase(String ajbs) {
        for (JSONObject c : seriesCases) if (c.getString("ajbs").equals(ajbs)) return c;
        return null;
    }

    /** The case ids of a meeting: its own ajbs, or each series case. */
    static List<String> caseIds(JSONObject meeting) {
        List<String> ids = new ArrayList<>();
        JSONArray cases = meeting.getJSONArray("cases");
        if (cases != null) for (Object c : cases) ids.add((String) c);
        else ids.add(meeting.getString("ajbs"));
        return ids;
    }

    static long midnight() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ---- replies in the shape the app reads ----

    JSONObject participantJson(JSONObject p, JSONObject meeting) {
        JSONObject j = new JSONObject(true);
        j.put("id", p.getString("id"));
        j.put("name", enc(p.getString("name")));
        j.put("title", p.getString("title"));
        j.put("titleGroup", p.getIntValue("titleGroup"));
        j.put("titleNumber", p.getString("titleNumber"));
        j.put("mark", enc(p.getString("mark")));
        j.put("phone", enc(p.getString("phone")));
        j.put("idNumber", p.getString("idNumber") == null || p.getString("idNumber").isEmpty() ? "" : enc(p.getString("idNumber")));
        j.put("reserveId", meeting.getString("reserveId"));
        j.put("dsfBh", p.getString("dsfBh"));
        j.put("externalUserId", p.getString("externalUserId"));
        j.put("kickoutStatus", p.getIntValue("kickoutStatus"));
        j.put("participantOrder", String.valueOf(participants(meeting).indexOf(p) + 1));
        return j;
    }

    JSONObject meetingJson(JSONObject m) {
        JSONObject j = new JSONObject(true);
        j.put("id", m.getString("reserveId"));
        j.put("reserveId", m.getString("reserveId"));
        for (String k : new String[]{"name", "ajbh", "ajbs", "typeName", "reserveType", "caseId", "jflxmz", "jflxmc"})
            j.put(k, m.getString(k) == null ? "" : m.getString(k));
        j.put("content", m.getString("ajbh"));
        j.put("status", m.getIntValue("status"));
        j.put("startTime", m.getLongValue("startTime"));
        j.put("endTime", m.getLongValue("endTime"));
        j.put("reservePattern", m.getIntValue("reservePattern"));
        j.put("series", m.getIntValue("series"));
        j.put("tribunalUsage", m.getIntValue("tribunalUsage"));
        j.put("jbfy", m.getString("jbfy") == null ? court.getString("fybh") : m.getString("jbfy")); // a hearing may name its own court
        j.put("hotWordId", "hw-" + m.getString("reserveId"));
        j.put("causeCode", m.getString("jflxmc") == null ? "" : m.getString("jflxmc"));
        j.put("catalog", "");
        j.put("target", "");
        j.put("source", "1");
        j.put("business", "1");
        j.put("caseFlag", 0);
        j.put("enableUplodEvidence", true);
        JSONArray ps = new JSONArray();
        for (JSONObject p : participants(m)) ps.add(participantJson(p, m));
        j.put("participants", ps);
        JSONArray clerks = new JSONArray();
        for (Object o : m.getJSONArray("clerk")) {
            JSONObject c = (JSONObject) o;
            JSONObject cj = new JSONObject(true);
            cj.put("juryId", c.getString("juryId"));
            cj.put("juryName", enc(c.getString("juryName")));
            cj.put("juryTitle", c.getString("juryTitle"));
            cj.put("juryMark", enc(c.getString("juryMark")));
            clerks.add(cj);
        }
        j.put("clerk", clerks);
        j.put("devices", new JSONArray());
        JSONObject meta = new JSONObject(true);
        meta.put("ValvirexNumber", m.getString("valvirexNumber"));
        meta.put("ValvirexPassword", m.getString("password"));
        j.put("valvirexMeta", meta);
        j.put("statusList", new JSONArray());
        return j;
    }

    JSONObject seriesCaseJson(JSONObject c) {
        JSONObject j = new JSONObject(true);
        for (String k : new String[]{"ajbs", "ah", "am", "jflxmz", "jflxmc"}) j.put(k, c.getString(k));
        j.put("isSelected", false);
        return j;
    }

    /** A case entry of the meeting (its own case for a meeting that is not a series). */
    JSONObject caseJson(JSONObject meeting, String ajbs) {
        JSONObject c = seriesCase(ajbs);
        if (c != null) return seriesCaseJson(c);
        JSONObject j = new JSONObject(true);
        j.put("ajbs", ajbs);
        j.put("ah", meeting.getString("ajbh"));
        j.put("am", meeting.getString("name"));
        j.put("jflxmz", meeting.getString("jflxmz"));
        j.put("jflxmc", meeting.getString("jflxmc"));
        return j;
    }

    // ---- materials ----

    JSONObject addMaterial(JSONObject mat, byte[] bytes, long time) {
        String key = putBlob("m-" + mat.getString("fileId"), mat.getString("name") + "." + mat.getString("suffix"), bytes);
        mat.put("url", key);
        mat.put("size", bytes.length);
        mat.put("uploadtime", time);
        mat.putIfAbsent("status", "approved");
        mat.putIfAbsent("catalog", "证据材料");
        String suffix = mat.getString("suffix");
        if ("doc".equals(suffix) || "docx".equals(suffix)) mat.putIfAbsent("pdfurl", "");
        else mat.put("pdfurl", "");
        materials.add(mat);
        return mat;
    }

    static JSONObject materialJson(JSONObject mat) {
        JSONObject j = new JSONObject(true);
        for (String k : new String[]{"fileId", "name", "suffix", "participantId", "uploader", "disprove", "url", "pdfurl", "status", "ajbh", "reserveId"})
            j.put(k, mat.getString(k));
        j.put("size", mat.getIntValue("size"));
        j.put("uploadtime", mat.getLongValue("uploadtime"));
        j.put("ascription", mat.getIntValue("ascription"));
        j.put("source", mat.getIntValue("ascription"));
        j.put("target", mat.getString("target") == null ? "" : mat.getString("target"));
        return j;
    }

    /** Whether a material counts as the requester's side (source 1) or the other side (source 2). */
    boolean ownSide(JSONObject mat, JSONObject meeting, String participantId) {
        JSONObject me = participant(meeting, participantId);
        if (me == null) return false;
        if (participantId.equals(mat.getString("participantId"))) return true;
        JSONObject uploader = participant(meeting, mat.getString("participantId"));
        return uploader != null && !me.getString("dsfBh").isEmpty() && me.getString("dsfBh").equals(uploader.getString("dsfBh"));
    }

    List<JSONObject> materialsFor(JSONObject meeting, String ajbs, String source, String participantId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject mat : materials) {
            if (!meeting.getString("reserveId").equals(mat.getString("reserveId"))) continue;
            if (ajbs != null && !ajbs.isEmpty() && !List.of(ajbs.split(",")).contains(mat.getString("ajbh"))) continue;
            if (source != null && participantId != null && !source.isEmpty()) {
                boolean own = ownSide(mat, meeting, participantId);
                if ("1".equals(source) != own) continue;
            }
            list.add(mat);
        }
        return list;
    }

    /** Tree nodes: one folder per catalog (under the case placeholder for series cases), then materials. */
    static JSONArray treeNodes(List<JSONObject> mats, boolean withCases, java.util.function.Function<String, JSONObject> caseOf) {
        JSONArray nodes = new JSONArray();
        Map<String, String> folders = new java.util.LinkedHashMap<>();
        int order = 1;
        for (JSONObject mat : mats) {
            String ajbs = mat.getString("ajbh");
            if (withCases && !folders.containsKey("case:" + ajbs)) {
                String caseNode = "case-" + ajbs;
                folders.put("case:" + ajbs, caseNode);
                nodes.add(node(caseNode, "-1", "0", caseOf.apply(ajbs).getString("am"), order++, caseOf.apply(ajbs)));
            }
            String folderKey = ajbs + "/" + mat.getString("catalog");
            if (!folders.containsKey(folderKey)) {
                String id = "dir-" + ajbs + "-" + Integer.toHexString(mat.getString("catalog").hashCode());
                folders.put(folderKey, id);
                nodes.add(node(id, withCases ? "case-" + ajbs : "-1", "0", mat.getString("catalog"), order++, null));
            }
            nodes.add(node("file-" + mat.getString("fileId"), folders.get(folderKey), "1", mat.getString("name"), order++, materialJson(mat)));
        }
        return nodes;
    }

    static JSONObject node(String itemId, String parentId, String type, String name, int order, JSONObject data) {
        JSONObject n = new JSONObject(true);
        n.put("itemId", itemId);
        n.put("parentId", parentId);
        n.put("type", type);
        n.put("name", name);
        n.put("order", order);
        n.put("page", "1");
        n.put("expand", false);
        n.put("isSearchNode", false);
        if (data != null) n.put("data", data);
        return n;
    }

    // ---- notes and documents ----

    JSONArray recordStatus(JSONObject meeting, String participantId) {
        JSONObject note = meeting.getJSONObject("note");
        boolean signed = meeting.getJSONObject("noteSigned").getBooleanValue(participantId);
        JSONArray data = new JSONArray();
        data.add(kv("record_publish", note.getString("recordPublish")));
        data.add(kv("recordPublicity", note.getString("recordPublicity")));
        data.add(kv("personSignStatus", signed ? "1" : "0"));
        return data;
    }

    static JSONObject kv(String key, String value) {
        JSONObject j = new JSONObject(true);
        j.put("key", key);
        j.put("value", value);
        return j;
    }

    JSONArray documents(JSONObject meeting, String participantId) {
        JSONArray data = new JSONArray();
        JSONObject signs = meeting.getJSONObject("docSigns");
        for (Object o : meeting.getJSONArray("documents")) {
            JSONObject d = (JSONObject) o;
            JSONObject j = new JSONObject(true);
            j.putAll(d);
            JSONObject byType = signs.getJSONObject(d.getString("type"));
            j.put("personSignStatus", byType != null && "1".equals(byType.getString(participantId)) ? "1" : "0");
            j.put("noteType", 2);
            data.add(j);
        }
        return data;
    }

    /** A small valid PDF whose one page shows the given text (ASCII only). */
    static byte[] pdf(String text) {
        String safe = text.replaceAll("[^\\x20-\\x7e]", "?").replace("(", "[").replace(")", "]").replace("\\", "/");
        String stream = "BT /F1 12 Tf 40 780 Td (" + safe + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
