/*
 * JSON DownloadObserver whose empty onFinish skips the inherited finish handling.
 */
package com.zennotec

import app.net.DownloadObserver
import com.alibaba.fastjson.JSONObject

class ErrorIgnoringCallback : DownloadObserver<JSONObject>(){
    override fun onFinish() {
    }
}
