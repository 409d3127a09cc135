/*
 * Combines the note and document status responses under the keys noteState and documentState,
 * which is the shape loadNoteList reads back after zip.
 */
package com.zennotec.note

import com.alibaba.fastjson.JSONObject
import io.reactivex.functions.BiFunction

class NoteStateMerger: BiFunction<JSONObject, JSONObject, JSONObject> {
        override fun apply(noteState: JSONObject, documentState: JSONObject): JSONObject {
            // 在这里合并两个接口的结果
            val result = JSONObject()
            result["noteState"] = noteState
            result["documentState"] = documentState
            return result
        }
    }
