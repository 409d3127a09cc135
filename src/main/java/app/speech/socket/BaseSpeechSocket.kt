package app.speech.socket

import app.conference.CallManager
import app.log.Logger2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * Speech-recognition web socket client. connect() opens CallManager.voiceUrl and sends
 * CallManager.voiceData (app_id, keys, licence, hardware info) with the participant and hot-word
 * ids as the start message; sendAudio streams the microphone PCM as binary frames; every text
 * frame from the server goes to the listener; disconnect() sends the end message and closes.
 * Nothing is opened while CallManager.voiceEnabled is false or no URL is set.
 */
abstract class BaseSpeechSocket(private val mode: String) {
    private var listener: ResultListener? = null
    private var socket: WebSocket? = null

    fun setListener(listener: ResultListener?) {
        this.listener = listener
    }

    @Synchronized
    fun connect() {
        val url = CallManager.voiceUrl
        if (socket != null || !CallManager.voiceEnabled || url.isNullOrEmpty()) return
        socket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                val start = JSONObject()
                CallManager.voiceData?.let { start.putAll(it) }
                start["type"] = "start"
                start["mode"] = mode
                start["participant_id"] = CallManager.participantId
                start["hot_word_id"] = CallManager.hotWordId
                webSocket.send(start.toJSONString())
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val msg = try { JSON.parseObject(text) } catch (e: RuntimeException) { null } ?: return
                listener?.onResult(msg)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Logger2.getInstance().writeLine("语音识别连接失败:" + t.message)
                clear(webSocket)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                clear(webSocket)
            }
        })
    }

    fun sendAudio(bytes: ByteArray) {
        socket?.send(ByteString.of(*bytes))
    }

    @Synchronized
    fun disconnect() {
        socket?.let {
            it.send(JSONObject().fluentPut("type", "end").toJSONString())
            it.close(1000, "end")
        }
        socket = null
    }

    @Synchronized
    private fun clear(webSocket: WebSocket) {
        if (socket === webSocket) socket = null
    }

    companion object {
        private val client by lazy { OkHttpClient() }
    }
}
