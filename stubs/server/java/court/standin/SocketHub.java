package court.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the court's socket.io service (stubs/server), on socket.io-server 1.0.x /
 * engine.io-server 1.3.x, which speak Engine.IO v3 and socket.io protocol v4 like the app's
 * io.socket:socket.io-client 1.0.2. The handshake query is the one SocketData signs
 * (identifier, addition, reserveId, participantId, clientType, timestamp,
 * sign = sha1(identifier + secret + timestamp)); it is checked before engine.io sees the request.
 * Live messages go out on event "message", reliable ones on "reliable_message" and are also kept
 * for /ots/api/v1/socket/reliable/query. What a client emits on "message" is relayed to the
 * addressees (toAccounts) that are connected in the same meeting.
 */
final class SocketHub {
    /** One connected app: its plain mark (identifier) in one meeting. */
    static final class Conn {
        final SocketIoSocket socket;
        final String identifier, reserveId, participantId;

        Conn(SocketIoSocket socket, String identifier, String reserveId, String participantId) {
            this.socket = socket;
            this.identifier = identifier;
            this.reserveId = reserveId;
            this.participantId = participantId;
        }
    }

    /** Query of the request now being handed to engine.io, read by the namespace's connection listener. */
    static final ThreadLocal<Map<String, String>> HANDSHAKE = new ThreadLocal<>();

    final EngineIoServer engine;
    private final CourtState state;
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();

    SocketHub(CourtState state) {
        this.state = state;
        EngineIoServerOptions options = EngineIoServerOptions.newFromDefault();
        options.setPingInterval(25_000);
        options.setPingTimeout(60_000);
        this.engine = new EngineIoServer(options);
        SocketIoServer io = new SocketIoServer(engine);
        SocketIoNamespace ns = io.namespace("/");
        ns.on("connection", args -> onConnection((SocketIoSocket) args[0]));
    }

    /** Null when the signed query is good, else the reason to refuse the handshake. */
    String checkQuery(Map<String, String> q) {
        String identifier = q.get("identifier"), timestamp = q.get("timestamp"), sign = q.get("sign");
        if (identifier == null || timestamp == null || sign == null) return "missing identifier, timestamp or sign";
        String expected = CourtState.sha1(identifier + state.client.getString("signSecret") + timestamp);
        if (!expected.equalsIgnoreCase(sign)) return "bad sign";
        synchronized (state) {
            JSONObject meeting = state.meeting(q.get("reserveId"));
            if (meeting == null) return "unknown reserveId";
            JSONObject p = CourtState.participant(meeting, q.get("participantId"));
            if (p == null || !p.getString("mark").equals(identifier)) return "identifier is not this participant";
        }
        return null;
    }

    private void onConnection(SocketIoSocket socket) {
        Map<String, String> q = HANDSHAKE.get();
        if (q == null || checkQuery(q) != null) {
            socket.disconnect(true);
            return;
        }
        Conn conn = new Conn(socket, q.get("identifier"), q.get("reserveId"), q.get("participantId"));
        conns.add(conn);
        synchronized (state) {
            JSONObject p = CourtState.participant(state.meeting(conn.reserveId), conn.participantId);
            if (p != null) p.put("onlineStatus", "0");
        }
        socket.on("disconnect", args -> {
            conns.remove(conn);
            synchronized (state) {
                JSONObject p = CourtState.participant(state.meeting(conn.reserveId), conn.participantId);
                if (p != null && connected(conn.reserveId, conn.identifier).isEmpty()) p.put("onlineStatus", "1");
            }
        });
        socket.on("message", args -> {
            if (args.length > 0 && args[0] != null) relay(conn, args[0].toString());
        });
    }

    /** Relays an app's SocketModel to its addressees in the sender's meeting (all others when none named). */
    private void relay(Conn from, String raw) {
        JSONObject envelope;
        try {
            envelope = JSON.parseObject(raw);
        } catch (RuntimeException e) {
            return;
        }
        JSONArray to = envelope.getJSONArray("toAccounts");
        for (Conn c : conns) {
            if (c == from || !c.reserveId.equals(from.reserveId)) continue;
            if (to != null && !to.isEmpty() && !to.contains(c.identifier)) continue;
            c.socket.send("message", raw);
        }
        JSONObject content = envelope.getJSONObject("content");
        if (content != null) {
            JSONObject event = new JSONObject(true);
            event.put("type", content.getString("type"));
            event.put("from", from.identifier);
            event.put("reserveId", from.reserveId);
            event.put("data", content.get("data"));
            synchronized (state) {
                state.events.add(event);
            }
        }
    }

    List<Conn> connected(String reserveId, String identifier) {
        List<Conn> list = new ArrayList<>();
        for (Conn c : conns)
            if (c.reserveId.equals(reserveId) && (identifier == null || c.identifier.equals(identifier))) list.add(c);
        return list;
    }

    /**
     * Sends one message type to some participants of a meeting (all of them when participantIds is
     * null), each copy addressed to that participant's plain mark as SocketData expects
     * (toAccounts, content.type, content.data with reserveId and mark). With a reliable category
     * (e.g. "AUDIO_STATUS") the copy goes out on "reliable_message" and is kept for the reliable
     * query; otherwise on "message". Returns how many copies reached a connected socket.
     */
    int send(String reserveId, Collection<String> participantIds, String type, JSONObject data, String reliableCategory, String exceptParticipantId) {
        List<Object[]> out = new ArrayList<>();
        synchronized (state) {
            JSONObject meeting = state.meeting(reserveId);
            if (meeting == null) throw new IllegalArgumentException("unknown reserveId " + reserveId);
            for (JSONObject p : CourtState.participants(meeting)) {
                String pid = p.getString("id");
                if (participantIds != null && !participantIds.contains(pid)) continue;
                if (pid.equals(exceptParticipantId)) continue;
                JSONObject d = new JSONObject(true);
                if (data != null) d.putAll(data);
                d.put("reserveId", reserveId);
                d.putIfAbsent("mark", p.getString("mark"));
                JSONObject content = new JSONObject(true);
                content.put("type", type);
                content.put("data", d);
                JSONObject envelope = new JSONObject(true);
                envelope.put("toAccounts", List.of(p.getString("mark")));
                envelope.put("content", content);
                envelope.put("msgId", UUID.randomUUID().toString());
                envelope.put("msgRandom", 100_000_000 + state.random.nextInt(800_000_000));
                envelope.put("fromAccount", "court-console");
                String raw = envelope.toJSONString();
                if (reliableCategory != null) state.reliable.add(reliableRecord(reserveId, pid, reliableCategory, type, raw));
                out.add(new Object[]{p.getString("mark"), raw});
            }
        }
        int delivered = 0;
        for (Object[] o : out)
            for (Conn c : connected(reserveId, (String) o[0])) {
                c.socket.send(reliableCategory != null ? "reliable_message" : "message", o[1]);
                delivered++;
            }
        return delivered;
    }

    JSONObject reliableRecord(String reserveId, String participantId, String msgType, String msgStatus, String raw) {
        JSONObject r = new JSONObject(true);
        r.put("id", state.nextId("RM"));
        r.put("reserveId", reserveId);
        r.put("participantId", participantId);
        r.put("msgType", msgType);
        r.put("msgStatus", msgStatus);
        r.put("rawMsg", raw);
        r.put("timestamp", System.currentTimeMillis());
        return r;
    }

    /** Delivers an app-pushed reliable rawMsg to its addressees in the meeting. */
    void deliverRaw(String reserveId, String raw) {
        JSONArray to;
        try {
            to = JSON.parseObject(raw).getJSONArray("toAccounts");
        } catch (RuntimeException e) {
            return;
        }
        if (to == null) return;
        for (Conn c : conns)
            if (c.reserveId.equals(reserveId) && to.contains(c.identifier)) c.socket.send("reliable_message", raw);
    }

    /** Closes every socket (on stop). */
    void closeAll() {
        for (Conn c : conns) c.socket.disconnect(true);
        conns.clear();
    }
}
