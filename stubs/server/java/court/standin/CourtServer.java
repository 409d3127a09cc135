package court.standin;

import com.alibaba.fastjson.JSONObject;
import org.eclipse.jetty.http.pathmap.ServletPathSpec;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeFilter;
import org.eclipse.jetty.websocket.server.NativeWebSocketServletContainerInitializer;
import io.socket.engineio.server.JettyWebSocketHandler;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the court backend (stubs/server): one loopback Jetty that serves the REST API the
 * app's MeetingApi2 calls, the files handed out by preUrl/downloadUrl, the web pages of
 * app/route/RouteUrls, the speech-recognition web socket and the socket.io service, all computed
 * from the in-memory {@link CourtState}. Started by tests ({@link #start}) or by {@link #main}.
 * The court console's part is {@link #send} (also POST /operator/send).
 */
public final class CourtServer {
    private final Server jetty;
    private final CourtState state;
    private final SocketHub hub;
    private final int port;

    private CourtServer(int port, Path seedFile) throws Exception {
        this.state = new CourtState(seedFile);
        this.hub = new SocketHub(state);
        this.jetty = new Server();
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost(InetAddress.getLoopbackAddress().getHostAddress());
        connector.setPort(port);
        jetty.addConnector(connector);

        ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        ctx.setContextPath("/");
        ServletHolder api = new ServletHolder(new Api(this, state, hub));
        api.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
        ctx.addServlet(api, "/");
        String socketPath = "/" + state.client.getString("socketPath") + "/*";
        ctx.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                Map<String, String> query = query(req);
                if (!query.containsKey("sid")) {
                    String refusal = hub.checkQuery(query);
                    if (refusal != null) {
                        resp.setStatus(403);
                        resp.setContentType("application/json;charset=utf-8");
                        resp.getOutputStream().write(("{\"code\":403,\"msg\":\"" + refusal + "\"}").getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                }
                SocketHub.HANDSHAKE.set(query);
                try {
                    hub.engine.handleRequest(new HttpServletRequestWrapper(req) {
                        @Override
                        public boolean isAsyncSupported() {
                            return false;
                        }
                    }, resp);
                } finally {
                    SocketHub.HANDSHAKE.remove();
                }
            }
        }), socketPath);

        NativeWebSocketServletContainerInitializer.configure(ctx, (context, ws) -> {
            ws.addMapping(new ServletPathSpec(socketPath), (req, resp) -> {
                Map<String, String> query = new HashMap<>();
                req.getParameterMap().forEach((k, v) -> query.put(k, v.isEmpty() ? "" : v.get(0)));
                if (!query.containsKey("sid") && hub.checkQuery(query) != null) return null;
                return new HandshakeSocket(new JettyWebSocketHandler(hub.engine), query);
            });
            ws.addMapping(new ServletPathSpec("/proxy/websocket"), (req, resp) -> new Api.SpeechSocket());
        });
        WebSocketUpgradeFilter.configure(ctx);
        jetty.setHandler(ctx);
        jetty.start();
        this.port = connector.getLocalPort();
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = a free port), seeded from the JSON file. */
    public static CourtServer start(int port, Path seedFile) throws Exception {
        return new CourtServer(port, seedFile);
    }

    /** Starts it on a free port with stubs/server/seed.json (relative to the project root). */
    public static CourtServer start() throws Exception {
        return start(0, Path.of("stubs/server/seed.json"));
    }

    /** e.g. "http://127.0.0.1:34567": the value of the app's `court.server` setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public int port() {
        return port;
    }

    public void stop() throws Exception {
        hub.closeAll();
        jetty.stop();
    }

    /**
     * The court console: sends one socket message of any type to one participant (or the whole
     * meeting when participantId is null) and applies what it implies to the state (court status,
     * mute and shield, kick-out, rights). Returns how many connected sockets got it.
     */
    public int send(String reserveId, String participantId, String type, Map<String, Object> data) {
        JSONObject d = data == null ? new JSONObject() : new JSONObject(data);
        return Api.operatorSend(state, hub, reserveId, participantId, type, d, null);
    }

    /** Like {@link #send(String, String, String, Map)}, but queued as a reliable message of the given msgType (e.g. "AUDIO_STATUS"). */
    public int sendReliable(String reserveId, String participantId, String type, Map<String, Object> data, String msgType) {
        JSONObject d = data == null ? new JSONObject() : new JSONObject(data);
        return Api.operatorSend(state, hub, reserveId, participantId, type, d, msgType);
    }

    /** A copy of one hearing as the app reads it, plus its note, note signatures and document signatures. */
    public Map<String, Object> meetingState(String reserveId) {
        synchronized (state) {
            JSONObject m = state.meeting(reserveId);
            if (m == null) return null;
            JSONObject d = state.meetingJson(m);
            d.put("note", m.getJSONObject("note").clone());
            d.put("noteSigned", m.getJSONObject("noteSigned").clone());
            d.put("docSigns", com.alibaba.fastjson.JSON.parseObject(m.getJSONObject("docSigns").toJSONString()));
            return d;
        }
    }

    /**
     * The version the version check offers (the seed's client.latestVersion) and the package it
     * points to (null: the served release.apk); a version newer than the app's forces its update.
     */
    public void offerVersion(String version, String packageUrl) {
        synchronized (state) {
            state.client.put("latestVersion", version);
            state.client.put("updatePackageURL", packageUrl);
        }
    }

    /** A loopback URL where nothing listens (for the start-up chain's backup-address retry). */
    public static String refusedUrl() throws IOException {
        try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + s.getLocalPort();
        }
    }

    /** The last verification code "sent" to a phone (plain number), or null. */
    public String lastVerificationCode(String phone) {
        synchronized (state) {
            JSONObject c = state.codes.get(phone);
            return c == null ? null : c.getString("code");
        }
    }

    /** Sets one value of the client configuration the server hands out (e.g. "extendLoginType"); returns the previous one. */
    public String setClientSetting(String key, String value) {
        synchronized (state) {
            Object before = state.client.put(key, value);
            return before == null ? null : before.toString();
        }
    }

    /** Socket.io connections now open for a participant's plain mark in a meeting. */
    public int connections(String reserveId, String mark) {
        return hub.connected(reserveId, mark).size();
    }

    /** The court closes a participant's sockets from its side (the app sees "io server disconnect"); returns how many. */
    public int disconnect(String reserveId, String mark) {
        List<SocketHub.Conn> open = hub.connected(reserveId, mark);
        for (SocketHub.Conn c : open) c.socket.disconnect(true);
        return open.size();
    }

    /** Events the stand-in recorded (socket messages the app emitted, event/messages posts, reports). */
    public List<Map<String, Object>> events() {
        synchronized (state) {
            return new java.util.ArrayList<>(state.events);
        }
    }

    static Map<String, String> query(HttpServletRequest req) {
        Map<String, String> q = new HashMap<>();
        String raw = req.getQueryString();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            q.put(decode(k), decode(v));
        }
        return q;
    }

    static String decode(String s) {
        try {
            return java.net.URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Hands the web-socket handshake query to the namespace's connection listener. */
    private static final class HandshakeSocket implements WebSocketListener {
        private final JettyWebSocketHandler delegate;
        private final Map<String, String> query;

        HandshakeSocket(JettyWebSocketHandler delegate, Map<String, String> query) {
            this.delegate = delegate;
            this.query = query;
        }

        @Override
        public void onWebSocketConnect(Session session) {
            SocketHub.HANDSHAKE.set(query);
            try {
                delegate.onWebSocketConnect(session);
            } finally {
                SocketHub.HANDSHAKE.remove();
            }
        }

        @Override
        public void onWebSocketText(String message) {
            delegate.onWebSocketText(message);
        }

        @Override
        public void onWebSocketBinary(byte[] payload, int offset, int len) {
            delegate.onWebSocketBinary(payload, offset, len);
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            delegate.onWebSocketClose(statusCode, reason);
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            delegate.onWebSocketError(cause);
        }
    }

    /** `main [PORT [SEED_FILE]]` (or -Dcourt.port / -Dcourt.seed): runs the stand-in until killed. */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("court.port", "8080"));
        Path seed = Path.of(args.length > 1 ? args[1] : System.getProperty("court.seed", "stubs/server/seed.json"));
        CourtServer server = start(port, seed);
        System.out.println("Court server stand-in on " + server.baseUrl() + " (seed " + seed + ", socket.io path /"
                + server.state.client.getString("socketPath") + "/); operator: POST " + server.baseUrl() + "/operator/send");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.stop();
            } catch (Exception ignored) {
            }
        }));
        server.jetty.join();
    }

}
