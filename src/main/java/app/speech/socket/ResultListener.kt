package app.speech.socket

import com.alibaba.fastjson.JSONObject

/** Receives every message the speech-recognition server sends, parsed as JSON. */
interface ResultListener {
    fun onResult(msg: JSONObject)
}
