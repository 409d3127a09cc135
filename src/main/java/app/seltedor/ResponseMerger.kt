/*
 * Zip combiner that nests the first response under "onLinePerson" and the second under "advince"
 * in a new object.
 */
package app.seltedor

import com.alibaba.fastjson.JSONObject
import io.reactivex.functions.BiFunction

class ResponseMerger :  BiFunction<JSONObject, JSONObject, JSONObject>{



    override fun apply(t1: JSONObject, t2: JSONObject): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("onLinePerson", t1)
        jsonObject.put("advince", t2)
        return jsonObject

    }
}
