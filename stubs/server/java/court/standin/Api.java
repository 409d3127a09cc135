package court.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * REST side of the court-server stand-in (stubs/server): the endpoints of the app's MeetingApi2
 * (plus the absolute URLs it is handed: files, web pages, voice hot words) and the operator
 * endpoints. Each answer is computed from {@link CourtState} and the request, in the shape the
 * app reads: {code, msg, data}, code 200 on success.
 */
final class Api extends HttpServlet {
    /**
     * server supplies the base URL and port used in every link handed out. st is the shared state,
     * and its monitor serialises all routed handlers. hub pushes socket messages to the clients of
     * a hearing.
     */
    private final CourtServer server;
    private final CourtState st;
    private final SocketHub hub;

    Api(CourtServer server, CourtState state, SocketHub hub) {
        this.server = server;
        this.st = state;
        this.hub = hub;
    }

    /** Thrown to answer at once with an HTTP status and a JSON body. */
    private static final class Reply extends RuntimeException {
        /**
         * status is the HTTP status, while the body carries its own code. The two can differ:
         * requireMeeting throws status 200 with body code 404, so the client reads the error from
         * the JSON rather than from HTTP.
         */
        final int status;
        final JSONObject body;

        Reply(int status, int code, String msg) {
            // The four-argument constructor turns off suppression and the writable stack trace.
            // Throwing a Reply to end a request therefore captures no stack.
            super(msg, null, false, false);
            this.status = status;
            this.body = new JSONObject(true);
            body.put("code", code);
            body.put("msg", msg);
        }
    }

    /** One request: its path groups, query, decoded body. */
    private final class Call {
        final HttpServletRequest req;
        final HttpServletResponse resp;
        final String method, path;
        final Map<String, String> query;
        /**
         * Holds the URL-decoded capture groups of the last successful is() match. It starts empty,
         * and a failed match leaves the previous groups in place.
         */
        String[] groups = new String[0];
        private String rawBody;

        Call(HttpServletRequest req, HttpServletResponse resp) {
            this.req = req;
            this.resp = resp;
            this.method = req.getMethod();
            this.path = req.getRequestURI();
            this.query = CourtServer.query(req);
        }

        /**
         * Requires the method to be equal and the regex to match the whole path, since matches()
         * is used rather than find(). For example, "/ots/api/v1/user/([^/]+)" against
         * "/ots/api/v1/user/ABC" yields groups ["ABC"]. The pattern is compiled on every call.
         */
        boolean is(String m, String regex) {
            if (!method.equals(m)) return false;
            Matcher matcher = Pattern.compile(regex).matcher(path);
            if (!matcher.matches()) return false;
            groups = new String[matcher.groupCount()];
            for (int i = 0; i < groups.length; i++) groups[i] = CourtServer.decode(matcher.group(i + 1));
            return true;
        }

        /**
         * A missing query parameter becomes "", so handlers test isEmpty() and never need a null
         * check on query values.
         */
        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        private byte[] body;

        /**
         * The request stream can be read only once. Caching it lets service's early read and any
         * later raw() or body() share the same bytes.
         */
        byte[] bytes() throws IOException {
            if (body == null) body = req.getInputStream().readAllBytes();
            return body;
        }

        String raw() throws IOException {
            if (rawBody == null) rawBody = new String(bytes(), StandardCharsets.UTF_8);
            return rawBody;
        }

        /** The JSON body; a body {"data": encrypt2(json)} is decrypted first. */
        JSONObject body() throws IOException {
            // An empty body gives an empty object, so getString on it returns null rather than
            // failing. A JSON array or scalar is answered with HTTP 200 and body code 400.
            String raw = raw().trim();
            if (raw.isEmpty()) return new JSONObject();
            Object parsed = JSON.parse(raw);
            if (!(parsed instanceof JSONObject)) throw new Reply(200, 400, "请求体应为JSON对象");
            JSONObject o = (JSONObject) parsed;
            // The encrypted wrapper is recognised only when "data" is the sole key and holds a
            // string. If its decryption does not start with "{", the wrapper object itself is
            // returned unchanged, for example {"data":"abc"}.
            if (o.size() == 1 && o.get("data") instanceof String) {
                String plain = CourtState.dec(o.getString("data"));
                if (plain.startsWith("{")) return JSON.parseObject(plain);
            }
            return o;
        }

        /**
         * Arrays are accepted here. Any other JSON value is answered with HTTP 200 and body code
         * 400.
         */
        JSONArray bodyArray() throws IOException {
            Object parsed = JSON.parse(raw());
            if (parsed instanceof JSONArray) return (JSONArray) parsed;
            throw new Reply(200, 400, "请求体应为JSON数组");
        }
    }

    /**
     * JSONObject(true) keeps insertion order, so code, msg and data are written in that order.
     * ok(null) leaves the data key out entirely, giving just {code:200,msg:"success"}.
     */
    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("msg", "success");
        if (data != null) o.put("data", data);
        return o;
    }

    /**
     * Besides errors, this also builds success answers that carry a message but no data, such as
     * the registration, password change and signature replies, each with code 200.
     */
    static JSONObject fail(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    /**
     * Takes alternating keys and values, and each key is cast to String. An odd number of
     * arguments ends in an index exception, which service turns into a 500 answer.
     */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private String base() {
        return server.baseUrl();
    }

    /**
     * The key is appended as is. files() accepts only keys made of word characters, dots and
     * hyphens, which covers the chat-, up-, log-, pdf-, note- and sign- keys built here.
     */
    private String fileUrl(String key) {
        return base() + "/files/" + key;
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        Call c = new Call(req, resp);
        Object out;
        try {
            checkToken(c);
            // The body is read before the state is locked, so an upload that stalls holds up no other request
            // (form and multipart bodies are left to getParameter/getParts).
            String type = String.valueOf(req.getContentType());
            // String.valueOf turns a missing content type into "null". That matches neither
            // prefix, so a request without a content type still has its body read here.
            if (!type.startsWith("multipart/") && !type.startsWith("application/x-www-form-urlencoded")) c.bytes();
            // Every handler runs inside this lock. checkToken and operatorSend also take the same
            // monitor, which is reentrant, so their nested locks never block a request that
            // already holds it.
            synchronized (st) {
                out = route(c);
            }
            // A null result from route means no handler matched. This is answered with 404 both as
            // the HTTP status and as the body code.
            if (out == null) throw new Reply(404, 404, "接口不存在: " + c.method + " " + c.path);
        } catch (Reply r) {
            resp.setStatus(r.status);
            out = r.body;
        } catch (com.alibaba.fastjson.JSONException e) {
            resp.setStatus(400);
            out = fail(400, "请求体不是有效的JSON");
        } catch (RuntimeException e) {
            resp.setStatus(500);
            out = fail(500, "服务器内部错误: " + e);
        }
        // byte[] results are written with whatever content type the handler set: files() sets one,
        // /api/v5/materials/download sets none. Boolean.TRUE means the handler already wrote the
        // response, so nothing more is sent.
        if (out instanceof Html) {
            resp.setContentType("text/html;charset=utf-8");
            resp.getOutputStream().write(((Html) out).text.getBytes(StandardCharsets.UTF_8));
        } else if (out instanceof byte[]) {
            resp.getOutputStream().write((byte[]) out);
        } else if (out != Boolean.TRUE) {
            resp.setContentType("application/json;charset=utf-8");
            resp.getOutputStream().write(JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The API paths need a token this server issued, as "<token_type> <access_token>". */
    private void checkToken(Call c) {
        // Paths outside these prefixes need no token. That covers /auth/v2/oauth/token, /files/,
        // /operator/, /api/v5/, /proxy/, /signature/fdd and the page paths.
        String p = c.path;
        boolean guarded = p.startsWith("/ots/") || p.startsWith("/testimony/") || p.startsWith("/record/api")
                || p.startsWith("/record/recognitionRecord") || p.startsWith("/console/") || p.startsWith("/dts-out/")
                || p.startsWith("/nemo/") || p.startsWith("/ors/") || p.startsWith("/im/") || p.equals("/signature/page")
                || p.equals("/auth/loginurl");
        if (!guarded) return;
        java.util.Enumeration<String> values = c.req.getHeaders("Authorization");
        while (values != null && values.hasMoreElements()) {
            // Every Authorization header is tried, and only the second word after a single-space
            // split is compared; the scheme word is ignored. For example, "bearer abc123" passes
            // when "abc123" is an issued token. Two spaces give three parts, and that header is
            // rejected.
            String[] parts = values.nextElement().trim().split(" ");
            // The login URL is asked with the client credential (Basic), before any user token exists.
            if (p.equals("/auth/loginurl") && parts.length == 2 && parts[1].equals(Base64.getEncoder().encodeToString(
                    (st.client.getString("clientId") + ":" + st.client.getString("clientSecret")).getBytes(StandardCharsets.UTF_8)))) return;
            // The token map is read under the state lock, because checkToken runs before service
            // takes that lock.
            synchronized (st) {
                if (parts.length == 2 && st.tokens.containsKey(parts[1])) return;
            }
        }
        throw new Reply(401, 401, "登录已失效，请重新登录");
    }

    /**
     * Prefix order decides the handler. "/record/record-annotate" does not start with
     * "/record/api", so it falls through to misc, which serves it as a page.
     */
    private Object route(Call c) throws IOException {
        if (c.path.startsWith("/auth/")) return auth(c);
        if (c.path.startsWith("/ots/")) return ots(c);
        if (c.path.startsWith("/testimony/") || c.path.startsWith("/api/v5/")) return materials(c);
        if (c.path.startsWith("/record/api") || c.path.startsWith("/record/recognitionRecord") || c.path.startsWith("/signature/")) return notes(c);
        if (c.path.startsWith("/files/")) return files(c);
        if (c.path.startsWith("/operator/")) return operator(c);
        return misc(c);
    }

    // ---------------------------------------------------------------- auth and users

    private Object auth(Call c) throws IOException {
        // The client header must equal "Basic " plus the Base64 of "clientId:clientSecret"
        // exactly, after trimming. Any one matching header among several is enough.
        if (c.is("POST", "/auth/v2/oauth/token")) {
            String basic = "Basic " + Base64.getEncoder().encodeToString((st.client.getString("clientId") + ":" + st.client.getString("clientSecret")).getBytes(StandardCharsets.UTF_8));
            boolean clientOk = false;
            java.util.Enumeration<String> values = c.req.getHeaders("Authorization");
            while (values != null && values.hasMoreElements()) clientOk |= basic.equals(values.nextElement().trim());
            if (!clientOk) throw new Reply(401, 401, "客户端认证失败");
            // getParameter can parse the form body here because service leaves form-encoded bodies
            // unread.
            String grant = c.req.getParameter("grant_type");
            // Every grant answers with this same shape, and issue adds access_token to it.
            // Subjects are stored as "client", "vn:<number>" or "user:<id>".
            JSONObject token = obj("token_type", "bearer", "expires_in", 7200, "scope", c.req.getParameter("scope"));
            if ("client_credentials".equals(grant)) return issue(token, "client");
            if (!"password".equals(grant)) throw new Reply(400, 400, "不支持的授权类型");
            String loginType = c.req.getParameter("loginType");
            String user = c.req.getParameter("username"), pwd = c.req.getParameter("password");
            // Both username and password arrive encrypted, and both must decrypt to the same
            // virtual number. byVirtualNumber gives the hearing at index 0 and the participant at
            // index 1. A hearing with status 3, which END or EXIT sets, is refused.
            if ("virtualNumberLogin".equals(loginType)) {
                String number = CourtState.dec(user);
                JSONObject[] found = st.byVirtualNumber(number);
                if (found == null || !number.equals(CourtState.dec(pwd))) throw new Reply(401, 401, "庭审虚拟号不存在，请核对后重新输入");
                if (found[0].getIntValue("status") == 3) throw new Reply(401, 401, "该庭审已结束");
                return issue(token, "vn:" + number);
            }
            if ("accountLogin".equals(loginType)) {
                JSONObject u = st.userByPhone(CourtState.dec(user));
                if (u == null || !u.getString("password").equals(CourtState.dec(pwd))) throw new Reply(401, 401, "用户名或密码错误");
                return issue(token, "user:" + u.getString("id"));
            }
            if ("platformLogin".equals(loginType)) {
                // remove makes the platform code single-use, so reusing it fails. The username
                // must equal the state the code was issued for on the login page.
                JSONObject code = st.platformCodes.remove(pwd);
                if (code == null || !code.getString("state").equals(user)) throw new Reply(401, 401, "统一登录平台认证失败，请重新登录");
                JSONObject u = st.userByPhone(code.getString("phone"));
                // platform_user carries the account's phone and ID card number as encrypted JSON,
                // alongside the usual token fields.
                token.put("platform_user", CourtState.enc(obj("mobile", u.getString("phone"), "idcardNumber", u.getString("idcard")).toJSONString()));
                return issue(token, "user:" + u.getString("id"));
            }
            throw new Reply(400, 400, "不支持的登录方式");
        }
        if (c.is("GET", "/auth/loginurl")) {
            if (c.q("state").isEmpty()) return fail(400, "缺少state");
            return ok(obj("loginUrl", base() + "/auth/login-page?state=" + c.q("state")));
        }
        if (c.is("GET", "/auth/login-page")) return loginPage(c.q("state"), "");
        // Completes the platform login flow. The loginurl endpoint gives /auth/login-page?state=S,
        // and this form post stores a fresh code for S and the phone. The page hands {state, code}
        // to the app's clientContact bridge, and the app then logs in with platformLogin.
        if (c.is("POST", "/auth/login-page")) {
            // The form is parsed from the raw body by form() rather than through getParameter.
            Map<String, String> form = form(c.raw());
            JSONObject u = st.userByPhone(form.getOrDefault("phone", ""));
            if (u == null || !u.getString("password").equals(form.get("password")))
                return loginPage(form.getOrDefault("state", ""), "手机号或密码错误");
            String code = st.newKey();
            st.platformCodes.put(code, obj("state", form.get("state"), "phone", u.getString("phone")));
            String payload = obj("state", form.get("state"), "code", code).toJSONString();
            // The script calls clientContact.Call only when the page runs inside a host that
            // provides that bridge. In an ordinary browser, the pre element shows the same payload
            // instead.
            return page("统一登录平台", Map.of("state", form.get("state")), "<p>认证成功</p><script>if(window.clientContact)clientContact.Call('"
                    + payload + "');</script><pre id='result'>" + esc(payload) + "</pre>");
        }
        return null;
    }

    private JSONObject issue(JSONObject token, String subject) {
        String access = st.newKey();
        st.tokens.put(access, subject);
        token.put("access_token", access);
        return token;
    }

    /**
     * The state travels in a hidden field, so a failed login redisplays the form with the same
     * state and an escaped error line.
     */
    private Html loginPage(String state, String error) {
        return page("统一登录平台", Map.of("state", state), (error.isEmpty() ? "" : "<p class='error'>" + esc(error) + "</p>")
                + "<form method='post' action='/auth/login-page'><input type='hidden' name='state' value='" + esc(state) + "'>"
                + "<input name='phone' placeholder='手机号'><input name='password' type='password' placeholder='密码'>"
                + "<button type='submit'>登录</button></form>");
    }

    /**
     * Pairs without "=" or with an empty name are skipped, and a repeated name keeps its last
     * value. URLDecoder turns "+" into a space, so "phone=138&password=a%2Bb" gives phone "138"
     * and password "a+b".
     */
    private static Map<String, String> form(String raw) {
        Map<String, String> m = new java.util.HashMap<>();
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(java.net.URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), java.net.URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---------------------------------------------------------------- ots

    private Object ots(Call c) throws IOException {
        if (c.is("GET", "/ots/api/v1/serverZeroTime")) return ok(obj("serverTime", CourtState.midnight()));
        // When no update package URL is configured, the file key "release-apk" is offered, which
        // must already be a stored blob to download.
        if (c.is("GET", "/ots/api/v1/version/5")) {
            return ok(obj("latestVersion", st.client.getString("latestVersion"), "updatePackageURL", st.client.getString("updatePackageURL") != null ? st.client.getString("updatePackageURL") : fileUrl("release-apk"),
                    "reserveType", c.q("reserveType"), "description", "庭审客户端"));
        }
        if (c.is("GET", "/ots/api/v1/client/resource/(\\w+)"))
            return ok(obj("version", st.client.getString("configVersion"), "url", fileUrl("client-resource-config"), "type", c.groups[0]));
        if (c.is("GET", "/ots/api/v1/configuration")) return ok(configData());
        if (c.is("GET", "/ots/api/v1/user/users")) {
            JSONObject u = st.userByPhone(CourtState.dec(c.q("phone")));
            if (u == null || !u.getString("password").equals(CourtState.dec(c.q("password")))) return fail(400, "用户名或密码错误");
            return ok(obj("id", u.getString("id"), "phone", u.getString("phone"), "idcard", u.getString("idcard"), "name", u.getString("name")));
        }
        // The checks run in this order: all fields present, phone unused, phone verified within
        // the window, an 18-character ID card, ID card unused. Removing the code afterwards means
        // another registration for the phone must verify again.
        if (c.is("POST", "/ots/api/v1/user/users")) {
            JSONObject b = c.body();
            String phone = CourtState.dec(b.getString("phone")), pwd = CourtState.dec(b.getString("password")), idcard = CourtState.dec(b.getString("idcard"));
            String name = b.getString("name");
            if (phone == null || pwd == null || idcard == null || name == null || name.isEmpty()) return fail(400, "注册信息不完整");
            if (st.userByPhone(phone) != null) return fail(400, "该手机号已注册");
            if (!verified(phone)) return fail(400, "请先完成手机验证码校验");
            if (idcard.length() != 18) return fail(400, "身份证号格式不正确");
            if (st.userByIdcard(idcard) != null) return fail(400, "该身份证号已注册");
            st.users.add(obj("id", st.nextId("U"), "phone", phone, "password", pwd, "idcard", idcard, "name", name));
            st.codes.remove(phone);
            return fail(200, "注册成功");
        }
        if (c.is("PUT", "/ots/api/v1/user/users")) {
            JSONObject b = c.body();
            String phone = CourtState.dec(b.getString("phone")), pwd = CourtState.dec(b.getString("password"));
            JSONObject u = phone == null ? null : st.userByPhone(phone);
            if (u == null) return fail(400, "该手机号未注册");
            if (!verified(phone)) return fail(400, "请先完成手机验证码校验");
            // Besides a verified phone, the new password must decrypt to at least 8 characters.
            if (pwd == null || pwd.length() < 8) return fail(400, "密码格式不正确");
            u.put("password", pwd);
            st.codes.remove(phone);
            return fail(200, "密码修改成功");
        }
        if (c.is("POST", "/ots/api/v1/user/user/enterInfo")) {
            JSONObject b = c.body();
            JSONObject meeting = st.meeting(b.getString("reserveId"));
            if (meeting == null) return fail(400, "庭审不存在");
            String mark = CourtState.dec(b.getString("account"));
            JSONObject p = CourtState.participantByMark(meeting, mark == null ? "" : mark);
            if (p == null) return fail(403, "不是该庭审的参与人");
            String address = b.getString("physicalAddress");
            String before = p.getString("physicalAddress");
            // The repeated-login push goes out only when both the old and the new address are
            // known and they differ. The first entry, or one without an address, sends nothing but
            // still stores the address, which may be null.
            if (before != null && address != null && !before.equals(address))
                hub.send(meeting.getString("reserveId"), List.of(p.getString("id")), "ACCOUNT_REPEATED_LOGIN", obj("physicalAddress", address), null, null);
            p.put("physicalAddress", address);
            return ok(obj("participantId", p.getString("id")));
        }
        // This pattern would also match "users". The GET on /user/users is tested above, so it
        // never reaches the virtual-number lookup.
        if (c.is("GET", "/ots/api/v1/user/([^/]+)")) {
            JSONObject[] found = st.byVirtualNumber(c.groups[0]);
            if (found == null) return fail(400, "虚拟号不存在");
            JSONObject p = found[1];
            return ok(obj("mark", CourtState.enc(p.getString("mark")), "idCard", p.getString("idNumber"), "name", CourtState.enc(p.getString("name")),
                    "participantId", p.getString("id"), "reserveId", found[0].getString("reserveId")));
        }
        if (c.is("POST", "/ots/api/v3/getAllMeetings")) {
            JSONObject b = c.body();
            String mark = CourtState.dec(b.getString("mark")), idNumber = CourtState.dec(b.getString("idNumber"));
            long from = b.getLongValue("startTime");
            JSONArray list = new JSONArray();
            for (JSONObject m : st.meetings.values()) {
                if (m.getLongValue("endTime") < from) continue;
                boolean mine = false;
                for (JSONObject p : CourtState.participants(m))
                    mine |= p.getString("mark").equals(mark) || (idNumber != null && !idNumber.isEmpty() && idNumber.equalsIgnoreCase(p.getString("idNumber")));
                if (mine) list.add(st.meetingJson(m));
            }
            return ok(obj("reserveList", list, "total", list.size()));
        }
        // A literal match on "virtualNumber" sets groups to an empty array, and that is how the
        // key falls back to the query parameter. The key is tried as a reserve id first; an ended
        // hearing is refused only when it was found by virtual number.
        if (c.is("GET", "/ots/api/v3/meeting/detail/virtualNumber") || c.is("GET", "/ots/api/v3/meeting/detail/([^/]+)")) {
            String key = c.groups.length > 0 ? c.groups[0] : c.q("virtualNumber");
            JSONObject m = st.meeting(key);
            if (m == null) {
                JSONObject[] found = st.byVirtualNumber(key);
                if (found == null) return fail(400, "未查询到庭审信息，请核对虚拟号");
                m = found[0];
                if (m.getIntValue("status") == 3) return fail(400, "该庭审已结束");
            }
            return ok(obj("reserveList", List.of(st.meetingJson(m))));
        }
        if (c.is("GET", "/ots/api/v2/user/enterInfo/([^/]+)")) {
            JSONObject p = requireParticipant(c.groups[0], c.q("participantId"));
            return ok(List.of(obj("participantId", p.getString("id"), "kickoutStatus", p.getIntValue("kickoutStatus"))));
        }
        if (c.is("GET", "/ots/api/v1/meeting/pwd/([^/]+)")) {
            JSONObject m = requireMeeting(c.groups[0]);
            return ok(obj("ValvirexPassword", m.getString("password"), "ValvirexNumber", m.getString("valvirexNumber")));
        }
        if (c.is("GET", "/ots/api/v1/reserve/participants")) {
            JSONObject m = requireMeeting(c.q("reserveId"));
            // Only the literal "false" lists everyone. A missing or empty "entered" parameter
            // keeps the entered-only filter.
            boolean enteredOnly = !"false".equals(c.q("entered"));
            JSONArray list = new JSONArray();
            for (JSONObject p : CourtState.participants(m))
                if (!enteredOnly || p.getBooleanValue("entered")) list.add(st.participantJson(p, m));
            return ok(obj("participantList", list));
        }
        if (c.is("POST", "/ots/api/v1/participant/rename")) {
            JSONObject b = c.body();
            JSONObject p = requireParticipant(b.getString("reserveId"), b.getString("participantId"));
            String name = b.getString("newName");
            if (name == null || name.trim().isEmpty()) return fail(400, "姓名不能为空");
            // The 20-character limit is checked before trimming, so surrounding spaces count
            // against it. The stored name and the encrypted answer are trimmed.
            if (name.length() > 20) return fail(400, "姓名不能超过20个字");
            p.put("name", name.trim());
            return ok(obj("name", CourtState.enc(name.trim())));
        }
        if (c.is("POST", "/ots/api/v2/participants/([^/]+)/([^/]+)/actions/apply")) {
            JSONObject p = requireParticipant(c.groups[0], c.groups[1]);
            String raw = c.body().getString("rawMsg");
            p.put("applyEnter", true);
            event("APPLY_JOINMEETING", c.groups[0], obj("participantId", p.getString("id"), "rawMsg", raw));
            // The raw message is forwarded to the hearing's sockets as is, after the application
            // has been recorded as an event.
            if (raw != null) hub.deliverRaw(c.groups[0], raw);
            return ok(null);
        }
        if (c.is("POST", "/ots/api/v1/participants/([^/]+)/([^/]+)/update/apply")) {
            JSONObject p = requireParticipant(c.groups[0], c.groups[1]);
            p.put("applyEnter", false);
            return ok(null);
        }
        if (c.is("POST", "/ots/api/v1/participants/([^/]+)/([^/]+)/actions/enter")) {
            JSONObject m = requireMeeting(c.groups[0]);
            JSONObject p = CourtState.participant(m, c.groups[1]);
            if (p == null) return fail(404, "参与人不存在");
            p.put("entered", true);
            return ok(null);
        }
        if (c.is("POST", "/ots/api/v2/file/upload/pre")) {
            JSONObject b = c.body();
            requireMeeting(b.getString("reserveId"));
            String name = b.getString("fileName");
            if (name == null || name.isEmpty()) return fail(400, "缺少文件名");
            // The key is registered with its file name before any bytes exist. This registration
            // is what lets files() accept the PUT or POST to the URL returned here.
            String key = "chat-" + st.newKey();
            st.blobNames.put(key, name);
            return ok(obj("preKey", key, "preUrl", fileUrl(key)));
        }
        if (c.is("POST", "/ots/api/v2/file/download/pre")) {
            // The "protocol" field is the blob key. Until its upload has stored bytes, this
            // answers 404.
            String key = c.body().getString("protocol");
            if (key == null || !st.blobs.containsKey(key)) return fail(404, "文件不存在或尚未上传完成");
            return ok(obj("downloadUrl", fileUrl(key)));
        }
        if (c.is("POST", "/ots/api/v6/saveParticipant")) {
            JSONObject b = c.body();
            String idNumber = CourtState.dec(b.getString("idNumber"));
            JSONObject p = null;
            // Searches every hearing for the participant id and keeps the first one found.
            for (JSONObject m : st.meetings.values()) if (p == null) p = CourtState.participant(m, b.getString("participantId"));
            if (p == null) return fail(404, "参与人不存在");
            if (idNumber == null || idNumber.length() != 18) return fail(400, "身份证号格式不正确");
            p.put("idNumber", idNumber);
            return ok(null);
        }
        if (c.is("GET", "/ots/api/v2/user/users/actions/check")) {
            String phone = CourtState.dec(c.q("account"));
            JSONObject u = st.userByPhone(phone);
            // Status 1 means not registered, 3 means locked, and 2 means registered and usable.
            if (u == null) return ok(obj("status", 1, "description", "该手机号未注册"));
            if (u.getBooleanValue("locked")) return ok(obj("status", 3, "description", "该账号已被锁定，请联系法院"));
            return ok(obj("status", 2, "description", "该手机号已注册"));
        }
        if (c.is("GET", "/ots/api/v2/user/verification-codes")) {
            String phone = CourtState.dec(c.q("phone"));
            if (!phone.matches("1\\d{10}")) return fail(400, "手机号格式不正确");
            JSONObject prev = st.codes.get(phone);
            // The phone must decrypt to 11 digits starting with 1. A new code within 30 seconds of
            // the last one is refused with 429.
            if (prev != null && System.currentTimeMillis() - prev.getLongValue("sentAt") < 30_000) return fail(429, "验证码发送过于频繁，请稍后再试");
            // Zero-padded to six digits; for example, nextInt giving 4271 yields "004271". The
            // code can be read back through /operator/code.
            String code = String.format("%06d", st.random.nextInt(1_000_000));
            st.codes.put(phone, obj("code", code, "sentAt", System.currentTimeMillis(), "verifiedAt", 0L));
            return fail(200, "验证码已发送");
        }
        if (c.is("POST", "/ots/api/v2/user/verification-codes/actions/check")) {
            String phone = CourtState.dec(c.q("phone"));
            JSONObject b = c.body();
            JSONObject sent = st.codes.get(phone);
            if (sent == null) return ok(obj("checkResult", 0, "description", "请先获取验证码"));
            // A code expires 5 minutes after sending. A correct one stamps verifiedAt, which
            // verified() then accepts for 10 minutes.
            if (System.currentTimeMillis() - sent.getLongValue("sentAt") > 5 * 60_000) return ok(obj("checkResult", 0, "description", "验证码已过期，请重新获取"));
            if (!sent.getString("code").equals(b.getString("verificationCode"))) return ok(obj("checkResult", 0, "description", "验证码错误"));
            sent.put("verifiedAt", System.currentTimeMillis());
            return ok(obj("checkResult", 1, "description", "验证通过"));
        }
        if (c.is("POST", "/ots/api/v2/user/userStatusInfo")) {
            // Each entry names its own hearing. Entries whose participant is unknown are skipped,
            // and only the four status keys present are copied, as strings.
            for (Object o : c.bodyArray()) {
                JSONObject r = (JSONObject) o;
                JSONObject p = CourtState.participant(st.meeting(r.getString("reserveId")), r.getString("participantId"));
                if (p == null) continue;
                for (String k : new String[]{"onlineStatus", "audioStatus", "videoStatus", "summonedStatus"})
                    if (r.containsKey(k)) p.put(k, r.getString(k));
                event("USER_STATUS", r.getString("reserveId"), r);
            }
            return ok(null);
        }
        if (c.is("POST", "/ots/api/v1/reserve/getCases")) {
            JSONObject b = c.body();
            JSONObject m = requireMeeting(b.getString("reserveId"));
            String mark = CourtState.dec(b.getString("mark"));
            // Only a participant of the hearing, identified by the decrypted mark, gets its cases.
            // hasFiles adds each case's materials to that case's entry.
            if (CourtState.participantByMark(m, mark == null ? "" : mark) == null) return fail(403, "您不是该庭审的参与人");
            JSONArray list = new JSONArray();
            for (String ajbs : CourtState.caseIds(m)) {
                JSONObject cj = st.caseJson(m, ajbs);
                if (b.getBooleanValue("hasFiles")) {
                    JSONArray files = new JSONArray();
                    for (JSONObject mat : st.materialsFor(m, ajbs, null, null)) files.add(CourtState.materialJson(mat));
                    cj.put("files", files);
                }
                list.add(cj);
            }
            return ok(list);
        }
        if (c.is("POST", "/ots/api/v2/chat")) return chatSend(c.body());
        if (c.is("POST", "/ots/api/v2/chat/history")) {
            JSONObject b = c.body();
            JSONObject q = b.getJSONObject("query");
            if (q == null) return fail(400, "缺少查询条件");
            requireMeeting(q.getString("reserveId"));
            String group = q.getString("groupChat"), receiver = q.getString("receiverId"), sender = q.getString("senderId");
            long before = b.getLongValue("lastChatTimestamp");
            int size = Math.max(1, b.getIntValue("pageSize"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject chat : st.chats) {
                if (!chat.getString("reserveId").equals(q.getString("reserveId")) || !chat.getString("groupChat").equals(group)) continue;
                // Group "0" is private, so a row is kept when it runs in either direction between
                // senderId and receiverId.
                if ("0".equals(group) && !((chat.getString("senderId").equals(sender) && chat.getString("receiverId").equals(receiver))
                        || (chat.getString("senderId").equals(receiver) && chat.getString("receiverId").equals(sender)))) continue;
                // A positive lastChatTimestamp pages backward to strictly older rows.
                if (before > 0 && chat.getLongValue("timestamp") >= before) continue;
                rows.add(chat);
            }
            // Newest first, truncated to pageSize, which is at least 1. total counts all matches
            // before truncation. For example, five matches with pageSize 2 give the newest two and
            // total 5, and the next call passes the older row's timestamp.
            rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("timestamp")).reversed());
            List<JSONObject> page = rows.subList(0, Math.min(size, rows.size()));
            return ok(obj("rows", page, "total", rows.size()));
        }
        if (c.is("POST", "/ots/api/v2/chat/ack")) {
            JSONObject b = c.body();
            JSONArray ids = b.getJSONArray("chatIds");
            int n = 0;
            // The receiver is added to each listed chat's ackList at most once, and "acked" counts
            // only the additions made by this call.
            for (JSONObject chat : st.chats)
                if (ids != null && ids.contains(chat.getString("chatId")) && !chat.getJSONArray("ackList").contains(b.getString("receiverId"))) {
                    chat.getJSONArray("ackList").add(b.getString("receiverId"));
                    n++;
                }
            return ok(obj("acked", n));
        }
        if (c.is("POST", "/ots/api/v1/socket/reliable/query")) {
            JSONObject b = c.body();
            JSONArray types = b.getJSONArray("msgTypeList");
            List<JSONObject> out = new ArrayList<>();
            // Records are filtered by hearing and participant, and optionally by message type. An
            // empty or missing type list keeps all of them. The result is oldest first.
            for (JSONObject r : st.reliable)
                if (r.getString("reserveId").equals(b.getString("reserveId")) && r.getString("participantId").equals(b.getString("participantId"))
                        && (types == null || types.isEmpty() || types.contains(r.getString("msgType")))) out.add(r);
            out.sort(Comparator.comparingLong(r -> r.getLongValue("timestamp")));
            return ok(out);
        }
        if (c.is("POST", "/ots/api/v1/socket/reliable/push")) {
            JSONObject b = c.body();
            JSONObject m = requireMeeting(b.getString("reserveId"));
            JSONArray ids = b.getJSONArray("participantIdList");
            if (b.getString("msgType") == null || b.getString("rawMsg") == null) return fail(400, "缺少消息类型或内容");
            // One stored record per listed participant is kept, for /socket/reliable/query. The
            // raw message is then delivered to the hearing's sockets.
            for (Object id : ids == null ? new JSONArray() : ids)
                st.reliable.add(hub.reliableRecord(m.getString("reserveId"), (String) id, b.getString("msgType"), b.getString("msgStatus"), b.getString("rawMsg")));
            event(b.getString("msgType"), m.getString("reserveId"), b);
            hub.deliverRaw(m.getString("reserveId"), b.getString("rawMsg"));
            return ok(null);
        }
        if (c.is("GET", "/ots/api/v2/discipline")) {
            // Texts are looked up by business type, and unknown types fall back to the texts of
            // type "1".
            JSONArray texts = st.discipline.getJSONArray(c.q("businessType"));
            if (texts == null) texts = st.discipline.getJSONArray("1");
            JSONArray data = new JSONArray();
            for (Object t : texts) data.add(obj("text", t, "code", c.q("code")));
            return ok(data);
        }
        if (c.is("GET", "/ots/api/v1/nemo/callback/roster/([^/]+)")) {
            JSONObject m = null;
            // Finds the hearing by its call number field; if several share it, the last one wins.
            // The roster lists participants who have entered or still have a connected socket.
            for (JSONObject x : st.meetings.values()) if (x.getString("valvirexNumber").equals(c.groups[0])) m = x;
            if (m == null) return fail(404, "会议号不存在");
            JSONArray devices = new JSONArray();
            for (JSONObject p : CourtState.participants(m))
                if (p.getBooleanValue("entered") || !hub.connected(m.getString("reserveId"), p.getString("mark")).isEmpty())
                    devices.add(obj("name", p.getString("title") + " " + p.getString("name"), "muteStatus", "1".equals(p.getString("audioStatus")) ? 1 : 0,
                            "videoStatus", "1".equals(p.getString("videoStatus")) ? 0 : 1));
            // The data is the device list serialised to a JSON string rather than a nested object.
            return ok(obj("deviceStatusList", devices).toJSONString());
        }
        return null;
    }

    /**
     * verifiedAt is stored as 0 until the code is checked, so the difference from the current time
     * is then far above 10 minutes and an unchecked code does not count.
     */
    private boolean verified(String phone) {
        JSONObject sent = st.codes.get(phone);
        return sent != null && System.currentTimeMillis() - sent.getLongValue("verifiedAt") < 10 * 60_000;
    }

    private JSONObject configData() {
        String hostPort = base().substring("http://".length());
        JSONObject d = new JSONObject(true);
        d.put("autoUploadClientLog", st.client.getBooleanValue("autoUploadClientLog"));
        d.put("AsrAppId", CourtState.enc("standin-asr-app"));
        d.put("AsrLicenseId", CourtState.enc("standin-asr-licence"));
        d.put("AsrPriKey", CourtState.enc("standin-asr-private"));
        d.put("AsrPubKey", CourtState.enc("standin-asr-public"));
        d.put("enterpriseId", CourtState.enc(st.client.getString("enterpriseId")));
        d.put("token", "");
        d.put("voiceFlag", st.client.getString("voiceFlag"));
        d.put("voiceServerUrl", CourtState.enc(hostPort));
        d.put("voiceServerPort", String.valueOf(server.port()));
        d.put("voiceType", "1");
        d.put("androidCustomText", CourtState.enc(st.client.getString("androidCustomText")));
        d.put("blockChainFlag", st.court.getBooleanValue("qklFlag") ? "1" : "0");
        d.put("ValvirexServerHost", CourtState.enc(base()));
        d.put("ValvirexServerPublicHost", CourtState.enc(base()));
        d.put("vodUrl", CourtState.enc(base() + "/vod"));
        d.put("extendLoginType", CourtState.enc(st.client.getString("extendLoginType")));
        return d;
    }

    private JSONObject chatSend(JSONObject b) {
        JSONObject m = requireMeeting(b.getString("reserveId"));
        JSONObject sender = CourtState.participant(m, b.getString("senderId"));
        if (sender == null) return fail(403, "发送人不是该庭审的参与人");
        String group = b.getString("groupChat");
        // Group "0" is a private message, "1" goes to everyone and "2" goes to title groups 1, 3
        // and 5. contentType "2" is a file, whose content must be the key of an uploaded blob.
        if (!"0".equals(group) && !"1".equals(group) && !"2".equals(group)) return fail(400, "未知的聊天分组");
        if ("0".equals(group) && CourtState.participant(m, b.getString("receiverId")) == null) return fail(400, "接收人不存在");
        String content = b.getString("content");
        if (content == null || content.isEmpty()) return fail(400, "消息内容不能为空");
        if ("2".equals(b.getString("contentType")) && !st.blobs.containsKey(content)) return fail(400, "文件尚未上传");
        JSONObject chat = new JSONObject(true);
        // Missing string fields are stored as "", so the equals calls in the history query never
        // meet a null.
        for (String k : new String[]{"reserveId", "senderId", "sender", "receiverId", "receiver", "content", "jbfy", "contentType", "fileType", "fileSuffix", "fileName", "groupChat"})
            chat.put(k, b.getString(k) == null ? "" : b.getString(k));
        chat.put("fileSize", b.getLongValue("fileSize"));
        chat.put("reservePattern", m.getIntValue("reservePattern"));
        chat.put("chatId", st.nextId("CH"));
        chat.put("timestamp", System.currentTimeMillis());
        JSONArray ack = new JSONArray();
        // The sender is acknowledged from the start. Recipients computed below exclude the sender,
        // whatever the group.
        ack.add(sender.getString("id"));
        chat.put("ackList", ack);
        st.chats.add(chat);
        List<String> to = new ArrayList<>();
        for (JSONObject p : CourtState.participants(m)) {
            String id = p.getString("id");
            if (id.equals(sender.getString("id"))) continue;
            int tg = p.getIntValue("titleGroup");
            if ("1".equals(group) || ("2".equals(group) && (tg == 1 || tg == 3 || tg == 5)) || ("0".equals(group) && id.equals(b.getString("receiverId")))) to.add(id);
        }
        hub.send(m.getString("reserveId"), to, "CHAT_MESSAGE_V2", chat, null, null);
        // chatId and timestamp are put both inside data and at the top level of the reply.
        JSONObject reply = ok(obj("chatId", chat.getString("chatId"), "timestamp", chat.getLongValue("timestamp")));
        reply.put("chatId", chat.getString("chatId"));
        reply.put("timestamp", chat.getLongValue("timestamp"));
        return reply;
    }

    /**
     * The thrown Reply ends the handler with HTTP 200 and body code 404. The handlers that call
     * this therefore need no null check on the result.
     */
    private JSONObject requireMeeting(String reserveId) {
        JSONObject m = st.meeting(reserveId);
        if (m == null) throw new Reply(200, 404, "庭审不存在");
        return m;
    }

    private JSONObject requireParticipant(String reserveId, String participantId) {
        JSONObject p = CourtState.participant(requireMeeting(reserveId), participantId);
        if (p == null) throw new Reply(200, 404, "参与人不存在");
        return p;
    }

    /**
     * Events accumulate in st.events, which the operator reads back through /operator/events.
     */
    private void event(String type, String reserveId, Object data) {
        st.events.add(obj("type", type, "reserveId", reserveId, "data", data, "time", System.currentTimeMillis()));
    }

    // ---------------------------------------------------------------- materials

    private Object materials(Call c) throws IOException {
        if (c.is("GET", "/testimony/api/v1/template")) return ok(st.templates);
        if (c.is("GET", "/testimony/api/v3/tree/files")) {
            JSONObject m = requireMeeting(c.q("reserveId"));
            // The requesting participantId must belong to the hearing before any materials are
            // listed.
            if (CourtState.participant(m, c.q("participantId")) == null) return fail(403, "您不是该庭审的参与人");
            List<JSONObject> mats = st.materialsFor(m, c.q("ajbs"), c.q("source"), c.q("participantId"));
            return ok(CourtState.treeNodes(mats, false, a -> st.caseJson(m, a)));
        }
        if (c.is("POST", "/testimony/api/v2/tree/search")) {
            JSONObject b = c.body();
            JSONObject m = requireMeeting(b.getString("reserveId"));
            JSONObject data = new JSONObject(true);
            // ajbsSet is accepted as an array or a comma list. The answer maps each case id to its
            // own tree of matching materials.
            for (String ajbs : list(b.get("ajbsSet"))) {
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject mat : st.materialsFor(m, ajbs, b.getString("source"), b.getString("participantId")))
                    if (matches(mat, b.getString("filename"), b.getString("uploader"))) hits.add(mat);
                data.put(ajbs, CourtState.treeNodes(hits, false, a -> st.caseJson(m, a)));
            }
            return ok(data);
        }
        // Answers one list per case, in ajbsSet order. The reserveId filter is optional here,
        // unlike the v1 listing below.
        if (c.is("GET", "/testimony/api/v2/files")) {
            JSONArray groups = new JSONArray();
            for (String ajbs : list(c.q("ajbsSet"))) {
                JSONArray group = new JSONArray();
                for (JSONObject mat : st.materials)
                    if (mat.getString("ajbh").equals(ajbs) && (c.q("reserveId").isEmpty() || c.q("reserveId").equals(mat.getString("reserveId")))
                            && sourceMatches(mat, c.q("source"), c.q("participantId")) && matches(mat, c.q("filename"), c.q("uploader")))
                        group.add(CourtState.materialJson(mat));
                groups.add(group);
            }
            return ok(groups);
        }
        if (c.is("GET", "/testimony/api/v1/files")) {
            JSONObject m = requireMeeting(c.q("reserveId"));
            JSONArray data = new JSONArray();
            for (JSONObject mat : st.materialsFor(m, c.q("ajbs"), null, null))
                if (sourceMatches(mat, c.q("source"), c.q("participantId"))) data.add(CourtState.materialJson(mat));
            return ok(data);
        }
        if (c.is("GET", "/testimony/api/v2/file/([^/]+)/download")) {
            JSONObject mat = requireMaterial(c.groups[0]);
            // Type "2" asks for the PDF rendition; any other type gets the original file.
            if ("2".equals(c.q("type"))) return ok(fileUrl(pdfOf(mat)));
            return ok(fileUrl(mat.getString("url")));
        }
        if (c.is("POST", "/testimony/api/v1/file/([^/]+)/([^/]+)/translate")) {
            JSONObject mat = requireMaterial(c.groups[1]);
            if (!mat.getString("reserveId").equals(c.groups[0])) return fail(404, "证据不属于该庭审");
            String url = fileUrl(pdfOf(mat));
            mat.put("pdfurl", url);
            // The conversion is done synchronously, so the answer reports "done" at once and the
            // material remembers its PDF URL.
            return ok(obj("process", "done", "pdfUrl", url));
        }
        if (c.is("POST", "/testimony/api/v1/file/([^/]+)/blockchaindetail")) {
            JSONObject mat = requireMaterial(c.groups[0]);
            byte[] bytes = st.blobs.get(mat.getString("url"));
            // The transaction id is "tx" followed by the first 24 hex digits of the SHA-256 of the
            // stored bytes. The upload time is formatted in the server's default time zone.
            String hash = CourtState.hex("SHA-256", bytes);
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mat.getLongValue("uploadtime")));
            return ok(List.of(obj("isTemper", "0", "txId", "tx" + hash.substring(0, 24), "contHash", hash,
                    "contDescr", mat.getString("name") + "." + mat.getString("suffix"), "txDate", date)));
        }
        if (c.is("POST", "/testimony/api/v1/file/batch/delete")) {
            JSONObject b = c.body();
            // The requester comes from the encrypted participantId header, not from the body.
            String requester = CourtState.dec(c.req.getHeader("participantId"));
            JSONObject m = requireMeeting(b.getString("reserveId"));
            List<String> ids = list(b.containsKey("materialIds") ? b.get("materialIds") : b.get("ids"));
            JSONArray deleted = new JSONArray();
            // Every id is validated before any is removed, so one foreign or unknown id makes the
            // whole batch delete nothing.
            for (String id : ids) {
                JSONObject mat = requireMaterial(id);
                if (!mat.getString("reserveId").equals(m.getString("reserveId"))) return fail(404, "证据不属于该庭审");
                if (requester == null || !requester.equals(mat.getString("participantId"))) return fail(403, "只能删除自己上传的证据");
            }
            for (String id : ids) {
                st.materials.remove(requireMaterial(id));
                deleted.add(obj("fileid", id));
            }
            // The requester is passed as the last argument of send, as the upload confirm does
            // with the uploader.
            hub.send(m.getString("reserveId"), null, "DELETE_FILE_UPLOAD", obj("participantId", b.getString("participantId"), "deletefiles", deleted), null, requester);
            return ok(obj("deleted", deleted.size()));
        }
        if (c.is("POST", "/testimony/api/v4/files/pre")) {
            JSONObject b = c.body();
            JSONObject p = requireParticipant(b.getString("reserveId"), b.getString("participantId"));
            if (b.getString("suffix") == null || b.getString("suffix").isEmpty()) return fail(400, "缺少文件后缀");
            // Reusing uploadFileId gives the same key, so a retried pre-upload points at the same
            // blob; without it, a random key is used.
            String key = "up-" + (b.getString("uploadFileId") == null ? st.newKey() : b.getString("uploadFileId"));
            st.blobNames.put(key, b.getString("originalName"));
            return ok(obj("preUrl", fileUrl(key), "preKey", key, "participantId", p.getString("id")));
        }
        if (c.is("POST", "/testimony/api/v4/files/confirm")) {
            JSONObject b = c.body();
            JSONObject m = requireMeeting(b.getString("reserveId"));
            JSONObject p = requireParticipant(b.getString("reserveId"), b.getString("participantId"));
            // Despite its name, "preUrl" carries the blob key returned by the pre call. That blob
            // is removed here and its bytes are moved into the material by addMaterial.
            byte[] bytes = st.blobs.get(b.getString("preUrl"));
            if (bytes == null) return fail(400, "文件未上传完成，请重新上传");
            List<String> cases = list(b.get("ajbsSet"));
            JSONObject mat = new JSONObject(true);
            mat.put("fileId", st.nextId("F"));
            mat.put("reserveId", m.getString("reserveId"));
            mat.put("ajbh", cases.isEmpty() ? m.getString("ajbs") : cases.get(0));
            String name = b.getString("name") == null ? b.getString("originalName") : b.getString("name");
            // The extension is cut at the last dot, so "证据.jpg" becomes "证据", and the suffix is
            // stored separately.
            mat.put("name", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            mat.put("suffix", b.getString("suffix"));
            mat.put("participantId", p.getString("id"));
            mat.put("uploader", b.getString("uploader") == null ? p.getString("title") + " " + p.getString("name") : b.getString("uploader"));
            mat.put("ascription", b.getIntValue("ascription"));
            mat.put("disprove", b.getString("disprove") == null ? "2" : b.getString("disprove"));
            mat.put("target", b.getString("target"));
            // disprove defaults to "2". Only "1" files the material as counter-evidence; anything
            // else files it as ordinary evidence.
            mat.put("catalog", "1".equals(mat.getString("disprove")) ? "反证材料" : "举证材料");
            st.blobs.remove(b.getString("preUrl"));
            st.addMaterial(mat, bytes, System.currentTimeMillis());
            JSONArray nodes = CourtState.treeNodes(List.of(mat), false, a -> st.caseJson(m, a));
            hub.send(m.getString("reserveId"), null, "NEW_TREE_FILE_UPLOAD",
                    obj("participantId", p.getString("dsfBh").isEmpty() ? p.getString("id") : p.getString("dsfBh"), "source", "2", "ajbs", mat.getString("ajbh"), "nodes", nodes),
                    null, p.getString("id"));
            JSONObject reply = fail(200, "上传成功");
            reply.put("data", CourtState.materialJson(mat));
            return reply;
        }
        if (c.is("GET", "/api/v5/materials/download")) {
            byte[] bytes = st.blobs.get(c.q("protocol"));
            if (bytes == null) throw new Reply(404, 404, "文件不存在");
            // Raw bytes are returned with no content type set, unlike GET /files/.
            return bytes;
        }
        return null;
    }

    private boolean sourceMatches(JSONObject mat, String source, String participantId) {
        // An empty source or participant disables the filter. Otherwise source "1" keeps materials
        // for which ownSide is true, and any other source keeps the rest.
        if (source.isEmpty() || participantId.isEmpty()) return true;
        JSONObject m = st.meeting(mat.getString("reserveId"));
        return m == null || "1".equals(source) == st.ownSide(mat, m, participantId);
    }

    private static boolean matches(JSONObject mat, String filename, String uploader) {
        return (filename == null || filename.isEmpty() || mat.getString("name").contains(filename))
                && (uploader == null || uploader.isEmpty() || mat.getString("uploader").contains(uploader));
    }

    /**
     * Array items are turned into strings. Any other value is split on commas, with items trimmed
     * and blanks dropped, so "A, ,B" gives [A, B].
     */
    private static List<String> list(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof JSONArray) for (Object o : (JSONArray) v) out.add(String.valueOf(o));
        else if (v != null) for (String s : v.toString().split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private JSONObject requireMaterial(String fileId) {
        for (JSONObject mat : st.materials) if (mat.getString("fileId").equals(fileId)) return mat;
        throw new Reply(200, 404, "证据不存在");
    }

    /** The PDF rendition of a material (Word files become a PDF that names them). */
    private String pdfOf(JSONObject mat) {
        String suffix = mat.getString("suffix");
        // Only doc and docx get a separate rendition. It is created once under "pdf-<fileId>" as a
        // placeholder PDF naming the file and its original size.
        if (!"doc".equals(suffix) && !"docx".equals(suffix)) return mat.getString("url");
        String key = "pdf-" + mat.getString("fileId");
        if (!st.blobs.containsKey(key))
            st.putBlob(key, mat.getString("name") + ".pdf", CourtState.pdf("Converted " + mat.getString("fileId") + "." + suffix + " (" + st.blobs.get(mat.getString("url")).length + " bytes)"));
        return key;
    }

    // ---------------------------------------------------------------- notes, documents, signatures

    private Object notes(Call c) throws IOException {
        if (c.is("GET", "/record/api/v1/record-status")) {
            JSONObject m = requireMeeting(c.q("reserveId"));
            requireParticipant(c.q("reserveId"), c.q("participantId"));
            return ok(st.recordStatus(m, c.q("participantId")));
        }
        if (c.is("GET", "/record/api/v1/signatureStatusList")) {
            JSONObject m = requireMeeting(c.q("groupId"));
            requireParticipant(c.q("groupId"), c.q("participantId"));
            // groupId carries the reserve id here.
            boolean signed = m.getJSONObject("noteSigned").getBooleanValue(c.q("participantId"));
            return ok(List.of(obj("participantId", c.q("participantId"), "hasSigned", signed, "allowToSign", m.getJSONObject("note").getBooleanValue("allowToSign"))));
        }
        if (c.is("GET", "/record/api/v1/editmode/([^/]+)")) {
            JSONObject m = requireMeeting(c.groups[0]);
            return ok(obj("editModeKey", m.getJSONObject("note").getString("editModeKey")));
        }
        if (c.is("GET", "/record/api/v4/records/([^/]+)/actions/download")) {
            JSONObject m = requireMeeting(c.groups[0]);
            JSONObject p = requireParticipant(c.groups[0], c.q("participantId"));
            return ok(fileUrl(notePdf(m, p, c.q("recordtype"))));
        }
        if (c.is("POST", "/record/api/wps/v1/oneach/load")) {
            JSONObject b = c.body();
            JSONObject m = requireMeeting(b.getString("reserveId"));
            JSONObject p = requireParticipant(b.getString("reserveId"), b.getString("participantId"));
            return ok(fileUrl(notePdf(m, p, b.getString("recordType"))));
        }
        if (c.is("GET", "/record/api/v4/document/text/reserve/([^/]+)/fy/([^/]+)/aj/([^/]+)/type/([^/]+)/participant/([^/]+)")) {
            JSONObject m = requireMeeting(c.groups[0]);
            requireParticipant(c.groups[0], c.groups[4]);
            String text = m.getJSONObject("note").getString("text");
            // The note text is the default. When a document of the requested type exists, its type
            // name plus the hearing name is used instead, and the last match wins.
            for (Object o : m.getJSONArray("documents"))
                if (((JSONObject) o).getString("type").equals(c.groups[3])) text = ((JSONObject) o).getString("typeName") + "\n" + m.getString("name");
            return ok(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
        }
        if (c.is("POST", "/record/api/v4/document/list/sign/status/query")) {
            JSONObject b = c.body();
            JSONObject m = requireMeeting(b.getString("reserveId"));
            requireParticipant(b.getString("reserveId"), b.getString("participantId"));
            return ok(st.documents(m, b.getString("participantId")));
        }
        if (c.is("POST", "/record/api/v3/signatures") || c.is("POST", "/record/api/v4/document/sign")) {
            JSONObject b = c.body();
            boolean document = c.path.endsWith("/document/sign");
            String reserveId = b.getString("reserveId") != null ? b.getString("reserveId") : b.getString("groupId");
            JSONObject m = requireMeeting(reserveId);
            JSONObject member = b.getJSONObject("currentMember");
            // currentMember, when present, names the signer; otherwise the top-level participantId
            // does.
            String pid = member == null ? b.getString("participantId") : member.getString("participantId");
            JSONObject p = requireParticipant(reserveId, pid);
            String image = b.getString(document ? "signPic" : "imgBase64");
            // The image must be a PNG data URL. Malformed Base64 throws IllegalArgumentException,
            // which service answers with 500.
            if (image == null || !image.startsWith("data:image/png;base64,")) return fail(400, "签名图片格式不正确");
            byte[] png = Base64.getDecoder().decode(image.substring("data:image/png;base64,".length()));
            if (png.length == 0) return fail(400, "签名图片为空");
            st.putBlob("sign-" + st.newKey(), p.getString("id") + ".png", png);
            if (document) {
                String type = b.getString("documentType");
                JSONObject doc = null;
                for (Object o : m.getJSONArray("documents")) if (((JSONObject) o).getString("type").equals(type)) doc = (JSONObject) o;
                if (doc == null) return fail(404, "文书不存在");
                // A document can be signed only after DOCUMENT_START_SIGN has set its publish flag
                // to "1".
                if (!"1".equals(doc.getString("publish"))) return fail(400, "文书尚未发起签名");
                m.getJSONObject("docSigns").computeIfAbsent(type, k -> new JSONObject());
                m.getJSONObject("docSigns").getJSONObject(type).put(p.getString("id"), "1");
            } else {
                // Note signing needs either a published record ("1") or allowToSign.
                if (!"1".equals(m.getJSONObject("note").getString("recordPublish")) && !m.getJSONObject("note").getBooleanValue("allowToSign"))
                    return fail(400, "笔录尚未发布，暂不能签名");
                m.getJSONObject("noteSigned").put(p.getString("id"), true);
            }
            event(document ? "DOCUMENT_SIGNED" : "RECORD_SIGNED", reserveId, obj("participantId", p.getString("id"), "documentType", b.getString("documentType")));
            return fail(200, "签名成功");
        }
        if (c.is("POST", "/signature/page")) {
            JSONObject b = c.body();
            requireParticipant(b.getString("groupId"), b.getString("memberId"));
            return ok(obj("url", base() + "/signature/fdd?groupId=" + b.getString("groupId") + "&memberId=" + b.getString("memberId") + "&type=" + b.getString("type")));
        }
        // The button posts to /signature/fdd/submit and passes the JSON answer to
        // clientContact.signState when the page runs inside a host that provides it.
        if (c.is("GET", "/signature/fdd")) {
            JSONObject p = requireParticipant(c.q("groupId"), c.q("memberId"));
            return page("电子签名", c.query, "<p>签名人：" + esc(p.getString("title") + " " + p.getString("name")) + "</p>"
                    + "<button id='sign' onclick=\"fetch('/signature/fdd/submit?groupId=" + esc(c.q("groupId")) + "&memberId=" + esc(c.q("memberId"))
                    + "',{method:'POST'}).then(r=>r.json()).then(j=>{document.getElementById('result').textContent=JSON.stringify(j);"
                    + "if(window.clientContact)clientContact.signState(JSON.stringify(j));})\">确认签名</button><pre id='result'></pre>");
        }
        if (c.is("POST", "/signature/fdd/submit")) {
            JSONObject m = requireMeeting(c.q("groupId"));
            JSONObject p = requireParticipant(c.q("groupId"), c.q("memberId"));
            // Unlike the signature endpoints above, this marks the note signed without any image
            // or publish check. It answers with the string code "3000" rather than ok().
            m.getJSONObject("noteSigned").put(p.getString("id"), true);
            event("RECORD_SIGNED", m.getString("reserveId"), obj("participantId", p.getString("id"), "way", "fdd"));
            return obj("code", "3000", "msg", "签署成功");
        }
        if (c.is("POST", "/record/recognitionRecord/api/v3/upload")) {
            // The body is the array of transcript entries the app queued since its last upload.
            JSONArray words = JSON.parseArray(c.raw());
            // The event's hearing is taken from the first entry, and an empty batch is logged with
            // no hearing.
            event("RECOGNITION_RECORD", words.isEmpty() ? null : words.getJSONObject(0).getString("reserveId"), words);
            return ok(null);
        }
        return null;
    }

    private String notePdf(JSONObject m, JSONObject p, String recordType) {
        boolean signed = m.getJSONObject("noteSigned").getBooleanValue(p.getString("id"));
        // The key depends on the signed state, so a participant's PDF changes key once signed. It
        // is stored again on every call.
        String key = "note-" + m.getString("reserveId") + "-" + p.getString("id") + "-" + (signed ? "signed" : "unsigned");
        st.putBlob(key, "bl.pdf", CourtState.pdf("Record " + m.getString("reserveId") + " type " + recordType + " participant "
                + p.getString("id") + (signed ? " signed" : " not signed")));
        return key;
    }

    // ---------------------------------------------------------------- files by absolute URL

    /** Largest client log the stand-in takes (bytes). */
    static final long LOG_LIMIT = 8L << 20;

    private Object files(Call c) throws IOException {
        if (c.is("PUT", "/files/([\\w.-]+)") || c.is("POST", "/files/([\\w.-]+)")) {
            String key = c.groups[0];
            // Only keys registered by a pre call can receive bytes.
            if (!st.blobNames.containsKey(key)) throw new Reply(404, 404, "上传地址无效");
            // A file named "拒收…" is refused, so the app's upload list shows a failed upload.
            if (String.valueOf(st.blobNames.get(key)).startsWith("拒收")) throw new Reply(500, 500, "存储拒收");
            // LOG_LIMIT is 8 << 20 = 8,388,608 bytes. A request without a declared length reports
            // -1 and passes this check. Closing the connection keeps the container from reading
            // the rest of an oversized body.
            if (key.startsWith("log-") && c.req.getContentLengthLong() > LOG_LIMIT) {
                c.resp.setHeader("Connection", "close");
                throw new Reply(413, 413, "日志文件过大");
            }
            st.blobs.put(key, c.bytes());
            if (key.startsWith("log-")) event("CLIENT_LOG_UPLOADED", null, obj("key", key, "size", st.blobs.get(key).length));
            c.resp.setContentType("text/plain;charset=utf-8");
            // The reply is written here as text/plain, and Boolean.TRUE tells service not to write
            // anything more.
            c.resp.getOutputStream().write(("{\"code\":200,\"msg\":\"上传成功\",\"size\":" + st.blobs.get(key).length + "}").getBytes(StandardCharsets.UTF_8));
            return Boolean.TRUE;
        }
        if (c.is("GET", "/files/([\\w.-]+)")) {
            byte[] bytes = st.blobs.get(c.groups[0]);
            if (bytes == null) throw new Reply(404, 404, "文件不存在");
            String name = st.blobNames.getOrDefault(c.groups[0], c.groups[0]);
            // The content type is chosen from the stored name's suffix and falls back to the key
            // itself when no name is registered.
            c.resp.setContentType(name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".json") ? "application/json;charset=utf-8" : "application/octet-stream");
            c.resp.setHeader("Content-Disposition", "attachment; filename*=UTF-8''" + java.net.URLEncoder.encode(name, StandardCharsets.UTF_8));
            return bytes;
        }
        return null;
    }

    // ---------------------------------------------------------------- console, im, dts, face, pages

    private Object misc(Call c) throws IOException {
        if (c.is("GET", "/im/api/v1/timestamp"))
            return ok(obj("timestamp", System.currentTimeMillis(), "path", st.client.getString("socketPath")));
        if (c.is("GET", "/console/configuration/api/v1/court/([^/]+)")) {
            // A hearing with its own "jbfy" gets the seed court's settings with its "courtConfig" over them.
            JSONObject own = null;
            for (JSONObject m : st.meetings.values())
                if (c.groups[0].equals(m.getString("jbfy"))) own = m.getJSONObject("courtConfig");
            if (own == null && !st.court.getString("fybh").equals(c.groups[0])) return fail(404, "法院不存在");
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"qklFlag", "applyAccessMeeting", "wpsRecord", "testimonyViewType", "catalog", "signatureType", "enableSignIn"})
                d.put(k, own != null && own.containsKey(k) ? own.get(k) : st.court.get(k));
            d.put("fileurl", base() + "/files");
            d.put("name", st.court.getString("name"));
            return ok(d);
        }
        if (c.is("GET", "/console/concurrency/api/v1/serve-types")) {
            requireMeeting(c.q("reserveId"));
            return ok(obj("voiceServeFlag", st.court.getIntValue("voiceServeFlag")));
        }
        if (c.is("GET", "/console/advertise/api/v1/getAdvertisePosition")) {
            JSONArray positions = new JSONArray();
            for (Object o : st.adverts) {
                JSONObject a = (JSONObject) o;
                positions.add(obj("id", a.getString("id"), "key", a.getString("key"), "enabled", a.getIntValue("enabled"), "name", a.getString("name"),
                        "url", base() + "/advert/" + a.getString("id")));
            }
            return ok(obj("positions", positions, "businessType", c.q("businessType"), "deviceType", c.q("deviceType")));
        }
        if (c.is("POST", "/console/burying/api/v1/addData")) {
            event("BURYING", null, c.body());
            return ok(null);
        }
        if (c.is("POST", "/console/aijudge/api/v1/call")) {
            JSONObject b = c.body();
            requireParticipant(b.getString("reserveId"), b.getString("participantId"));
            event("AI_JUDGE_CALL", b.getString("reserveId"), b);
            return ok(null);
        }
        if (c.is("POST", "/console/log/api/v2/client/log/upload/pre")) {
            JSONObject b = c.body();
            // The "log-" prefix is what makes files() apply LOG_LIMIT and log CLIENT_LOG_UPLOADED
            // for this upload.
            String key = "log-" + st.newKey();
            st.blobNames.put(key, b.getString("filename") == null ? "client.log" : b.getString("filename"));
            event("CLIENT_LOG", b.getString("reserveId"), b);
            return ok(obj("url", fileUrl(key), "key", key));
        }
        if (c.is("POST", "/ors/api/v1/faceRecognization")) {
            String name = null, idcard = null;
            long size = 0;
            try {
                // getParts throws ServletException for a request that is not multipart, and that
                // is answered with 400. Name and IdCardNumber arrive encrypted.
                for (Part part : c.req.getParts()) {
                    if ("Name".equals(part.getName())) name = CourtState.dec(new String(part.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                    if ("IdCardNumber".equals(part.getName())) idcard = CourtState.dec(new String(part.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                    if ("FaceImage".equals(part.getName())) size = part.getSize();
                }
            } catch (javax.servlet.ServletException e) {
                return fail(400, "请求格式不正确");
            }
            if (size == 0) return fail(400, "未收到人脸照片");
            boolean known = false;
            for (JSONObject m : st.meetings.values())
                for (JSONObject p : CourtState.participants(m))
                    known |= idcard != null && idcard.equalsIgnoreCase(p.getString("idNumber")) && (name == null || name.isEmpty() || p.getString("name").equals(name));
            return ok(obj("verifyStatus", known ? 1 : 0, "similarity", known ? 0.93 : 0.12, "msg", known ? "人脸核验通过" : "人脸与身份信息不一致"));
        }
        if (c.is("POST", "/dts-out/api/v1/participant/hand/raise")) {
            // A hand is raised once the court allows it (RAISE_HAND), and stays raised until the court takes it down.
            JSONObject b = c.body();
            JSONObject p = requireParticipant(b.getString("reserveId"), b.getString("participantId"));
            if (!p.getBooleanValue("raiseHandRight")) return fail(403, "法庭未开启举手");
            // A second raise is refused with 409 until a RAISE_HAND or OFF_RAISE_HAND console
            // message clears handRaised.
            if (p.getBooleanValue("handRaised")) return fail(409, "已举手，请等待法庭处理");
            p.put("handRaised", true);
            event("dts:raise", b.getString("reserveId"), b);
            return ok(null);
        }
        if (c.is("POST", "/dts-out/api/v1/identify") || c.is("POST", "/dts-out/api/v1/loginParty") || c.is("POST", "/dts-out/api/v1/event/messages")) {
            JSONObject b = c.body();
            // The event type is the last path segment, so /loginParty is logged as
            // "dts:loginParty".
            String type = c.path.substring(c.path.lastIndexOf('/') + 1);
            if (b.getString("reserveId") != null) requireMeeting(b.getString("reserveId"));
            event("dts:" + type, b.getString("reserveId"), b);
            return ok(null);
        }
        if (c.is("POST", "/nemo/api/v1/conferenceControl/([^/]+)/hold")) {
            event("HOLD_" + c.q("action"), null, obj("callNumber", c.groups[0], "body", c.raw()));
            return ok(obj("callNumber", c.groups[0], "action", c.q("action")));
        }
        if (c.is("POST", "/proxy/hotword/addOrUpdate")) {
            JSONObject b = c.body();
            JSONArray words = b.getJSONArray("words");
            // The id comes from the hash of the word list's string form, so the same list gets the
            // same id. A missing list hashes "null" and counts 0.
            return ok(obj("id", "hw-" + Integer.toHexString(String.valueOf(words).hashCode()), "count", words == null ? 0 : words.size()));
        }
        // The title is chosen by prefix in this order, and the page shows the query parameters.
        if (c.method.equals("GET") && (c.path.startsWith("/cloud-web-record") || c.path.startsWith("/record/record-annotate") || c.path.startsWith("/advert/") || c.path.startsWith("/vod")))
            return page(c.path.startsWith("/advert/") ? "公告" : c.path.startsWith("/vod") ? "庭审回放" : c.path.startsWith("/record/") ? "笔录批注" : "庭审文书", c.query, "");
        return null;
    }

    // ---------------------------------------------------------------- operator (court console)

    private Object operator(Call c) throws IOException {
        if (c.is("POST", "/operator/send")) {
            JSONObject b = c.body();
            // The optional "reliable" field overrides the category that category() would assign to
            // the type.
            if (b.getString("reserveId") == null || b.getString("type") == null) return fail(400, "reserveId and type are required");
            JSONObject data = b.getJSONObject("data") == null ? new JSONObject() : b.getJSONObject("data");
            try {
                int n = operatorSend(st, hub, b.getString("reserveId"), b.getString("participantId"), b.getString("type"), data, b.getString("reliable"));
                return ok(obj("delivered", n));
            } catch (IllegalArgumentException e) {
                return fail(404, e.getMessage());
            }
        }
        if (c.is("GET", "/operator/code")) {
            // The phone is looked up in plain text here, unlike the app's endpoints, which decrypt
            // it first.
            JSONObject code = st.codes.get(c.q("phone"));
            return code == null ? fail(404, "no code sent to " + c.q("phone")) : ok(obj("phone", c.q("phone"), "code", code.getString("code")));
        }
        if (c.is("GET", "/operator/events")) return ok(st.events);
        if (c.is("GET", "/operator/meeting")) {
            requireMeeting(c.q("reserveId"));
            return ok(server.meetingState(c.q("reserveId")));
        }
        return null;
    }

    /** Reliable category of a console message type (what /socket/reliable/query filters on). */
    static String category(String type) {
        // Any type not listed gets null, and operatorSend passes that on as the category.
        switch (type) {
            case "MUTE": case "UNMUTE": case "ONETOUCH_MUTE": case "ONETOUCH_UNMUTE": return "AUDIO_STATUS";
            case "SHIELD_SCREEN": case "ONETOUCH_SHIELD_SCREEN": case "UNBLOCK": case "ONETOUCH_UNBLOCK": return "VIDEO_STATUS";
            case "WATERMARK_INFO": return "WATERMARK_SETTING";
            case "RAISE_HAND": case "OFF_RAISE_HAND": return "RAISE_HAND_RIGHT";
            case "UPLOAD_EVIDENCE": case "OFF_UPLOAD_EVIDENCE": return "UPLOAD_EVIDENCE_RIGHT";
            case "ASK_QUESTION": return "AI_ASK_QUESTION";
            case "IS_READY_START_MEETING": case "MEETING_IS_ABOUT_TO_START": case "MEETING_IS_ABOUT_TO_END": case "WAIT_FOR_JUDGE_TO_HEAR": return "AI_COURT_STATUS";
            default: return null;
        }
    }

    /** Applies a console message to the state, then sends it (see {@link SocketHub#send}). */
    static int operatorSend(CourtState st, SocketHub hub, String reserveId, String participantId, String type, JSONObject data, String reliable) {
        // When this is called from route, st is already held, so the lock stays held through
        // hub.send too. A caller without the lock releases it before sending.
        synchronized (st) {
            JSONObject m = st.meeting(reserveId);
            if (m == null) throw new IllegalArgumentException("unknown reserveId " + reserveId);
            // A null participantId applies the change to every participant of the hearing where
            // the type allows that, and sends to the whole hearing. KICKOUT_PARTICIPANT and
            // AGREE_JOINMEETING then change nothing.
            JSONObject p = participantId == null ? null : CourtState.participant(m, participantId);
            if (participantId != null && p == null) throw new IllegalArgumentException("unknown participantId " + participantId);
            switch (type) {
                // Hearing status values: 2 for running, 3 for ended (refused at virtual-number
                // login), 5 for paused or constrained, and 6 for CONNECT.
                case "START": case "RESUME": case "CANCEL_CLEAR_CONSTRAINTS": m.put("status", 2); break;
                case "CONNECT": m.put("status", 6); break;
                case "PAUSE": case "CLEAR_CONSTRAINTS": m.put("status", 5); break;
                case "END": case "EXIT": m.put("status", 3); break;
                case "KICKOUT_PARTICIPANT": if (p != null) p.put("kickoutStatus", 1); break;
                case "AGREE_JOINMEETING": if (p != null) p.put("kickoutStatus", 0); break;
                case "RAISE_HAND": case "OFF_RAISE_HAND":
                    for (JSONObject x : CourtState.participants(m))
                        if (p == null || x == p) {
                            x.put("raiseHandRight", type.equals("RAISE_HAND"));
                            // Both granting and withdrawing the right clear any raised hand, so a
                            // participant can raise again once it is granted.
                            x.remove("handRaised");
                        }
                    break;
                case "RECORD_PUBLICITY_STATE_CHANGED":
                    if (data.containsKey("recordPublicity")) m.getJSONObject("note").put("recordPublicity", data.getString("recordPublicity"));
                    if (data.containsKey("recordPublish")) m.getJSONObject("note").put("recordPublish", data.getString("recordPublish"));
                    break;
                case "DOCUMENT_START_SIGN":
                    for (Object o : m.getJSONArray("documents"))
                        if (((JSONObject) o).getString("type").equals(data.getString("documentType"))) ((JSONObject) o).put("publish", "1");
                    break;
                case "MUTE": case "ONETOUCH_MUTE": case "UNMUTE": case "ONETOUCH_UNMUTE":
                    for (JSONObject x : CourtState.participants(m))
                        if (p == null || x == p) x.put("audioStatus", type.contains("UNMUTE") ? "0" : "1");
                    break;
                default:
            }
        }
        String category = reliable != null ? reliable : category(type);
        return hub.send(reserveId, participantId == null ? null : List.of(participantId), type, data, category, null);
    }

    // ---------------------------------------------------------------- web pages and speech

    /** A rendered page. */
    static final class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    static String esc(String s) {
        // "&" is replaced first so that the entities added afterwards are not escaped again. For
        // example, "a<b" becomes "a&lt;b", and a literal "&lt;" becomes "&amp;lt;".
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    /** A plain page with a title, the query it was given (and, by script, the parameters after "#/"). */
    static Html page(String title, Map<String, String> params, String body) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset='utf-8'><title>").append(esc(title))
                .append("</title></head><body><h1>").append(esc(title)).append("</h1><p>法院服务端替身页面（stand-in）</p><ul id='params'>");
        params.forEach((k, v) -> sb.append("<li>").append(esc(k)).append(" = ").append(esc(v)).append("</li>"));
        // The script adds the location hash, the part the server never receives, as a "route = …"
        // line in the parameter list.
        sb.append("</ul>").append(body).append("<script>var h=location.hash;if(h){var li=document.createElement('li');li.textContent='route = '+h;")
                .append("document.getElementById('params').appendChild(li);}</script></body></html>");
        return new Html(sb.toString());
    }

    /** Speech recognition at ws://…/proxy/websocket: acknowledges the session, answers audio with results. */
    static final class SpeechSocket implements WebSocketListener {
        private Session session;
        /**
         * The total audio bytes received and the number of results sent since the socket
         * connected, both reported in the "end" answer.
         */
        private long bytes;
        private int results;

        @Override
        public void onWebSocketConnect(Session session) {
            this.session = session;
            send(obj("type", "connected", "code", 0));
        }

        @Override
        public void onWebSocketText(String message) {
            JSONObject in;
            try {
                in = JSON.parseObject(message);
            } catch (RuntimeException e) {
                in = obj("text", message);
            }
            // Text that is not JSON is treated as {"text": message}, and a literal "null" parses
            // to null. Either way, any message other than an end request is answered with
            // "started", a session id taken from nanoTime, and the echoed app_id.
            if (in != null && ("end".equals(in.getString("type")) || "end".equals(in.getString("action"))))
                send(obj("type", "end", "code", 0, "bytes", bytes, "results", results));
            else
                send(obj("type", "started", "code", 0, "sessionId", Long.toHexString(System.nanoTime()), "appId", in == null ? null : in.getString("app_id")));
        }

        @Override
        public void onWebSocketBinary(byte[] payload, int offset, int len) {
            long before = bytes;
            bytes += len;
            // One result is sent each time the running total crosses a multiple of 32,000 bytes.
            // For example, 30,000 plus 4,000 crosses once; a single 70,000-byte frame from zero
            // crosses twice but yields one result.
            if (bytes / 32_000 > before / 32_000)
                send(obj("type", "result", "code", 0, "status_code", 0, "final", true, "index", ++results, "text", "语音识别结果 " + results, "bytes", bytes));
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            // After close, the null session makes send drop anything still queued.
            session = null;
        }

        @Override
        public void onWebSocketError(Throwable cause) {
        }

        private void send(JSONObject o) {
            // Copying the field first means a close happening at the same time cannot null it
            // between the check and the send.
            Session s = session;
            if (s != null && s.isOpen()) s.getRemote().sendStringByFuture(o.toJSONString());
        }
    }
}
