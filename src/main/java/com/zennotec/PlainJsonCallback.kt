/*
 * JSON DownloadObserver with no overrides, so every callback uses inherited behavior.
 */
package com.zennotec

import app.net.DownloadObserver
import com.alibaba.fastjson.JSONObject

class PlainJsonCallback : DownloadObserver<JSONObject>() {
}
