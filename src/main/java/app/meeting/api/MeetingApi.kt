/*
 * Wraps each remote call of a meeting client in an RxJava Observable and keeps the current server
 * addresses. When the object is first used, it reads the court.server and court.server.backup
 * system properties. It may switch the addresses, then builds serviceRequest from MeetingApi2
 * through the ApiClient singleton. Each public method builds its request body and passes it to
 * serviceRequest. The body is often a JSON object filled from YhyApplication.meetItem and
 * participant and wrapped by Tools.encrypt2 into a data field. The method adds Logger2 hooks and
 * in most cases runs on Schedulers.io() with results on the Android main thread. Bodies are built
 * when a method is called, but the network call and its log lines only happen once someone
 * subscribes.
 */
package app.meeting.api

import app.log.Logger2
import app.material.picker.UploadFragment
import app.net.ApiClient
import app.net.ProgressListener
import app.net.progress.ProgressRequestBody
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.moudle.voice.VoiceModel
import com.alibaba.fastjson.JSON
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URLEncoder
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * A Kotlin object, so one instance holds the addresses, the backup list and serviceRequest for the
 * whole process. Its property initializers and init block run once, in the order they are
 * declared, on first access.
 */
object MeetingApi {

    /** 获取token需要的clientCredential */
    val clientCredential: String = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET"

    /** 授权令牌 */
    var accessToken: String? = null

    /** 授权请求头的名称 */
    val authorizationHeader: String = "Authorization"

    /** 接口地址 */
    var apiBaseUrl: String = "http://172.18.23.14"
        /**
         * Only setServerAddress writes this. The initial value stays when court.server is unset.
         */
        private set

    /** Socket地址 */
    var socketBaseUrl: String = "http://172.18.23.14"
        /**
         * Always written together with apiBaseUrl by setServerAddress, so the API, socket and
         * speech addresses come from the same ServerEntry.
         */
        private set

    /** rhVoice地址 */
    var rhVoiceBaseUrl: String = "ws://172.18.23.14"
        /**
         * When set from a system property, serverEntry derives it from the url by swapping the
         * http prefix for ws. Otherwise it takes whatever rhVoice the ServerEntry passed to
         * setServerAddress carries.
         */
        private set

    /** 备用服务器地址 */
    val backupAddresses: List<ServerEntry> = JSON.parseArray(
        "[{'url':'http://172.18.23.29','socket':'http://172.18.23.29','rhVoice':'ws://172.18.23.29'}]",
        ServerEntry::class.java
    )

    /**
     * The court.server setting (a system property, e.g. http://127.0.0.1:8080) points the API,
     * socket and speech addresses at another server; court.server.backup lists its backups,
     * comma-separated. Without it the addresses above stay.
     */
    init {
        // Runs after the address fields and backupAddresses are initialized and before
        // serviceRequest is created. A court.server override is therefore already in apiBaseUrl
        // when the service is built, and setServerAddress also pushes it into ApiClient.
        System.getProperty("court.server")?.let { setServerAddress(serverEntry(it)) }
        // A value "u1, u2" is split on commas and trimmed into two entries built from "u1" and
        // "u2". An empty property value yields one entry with an empty url. The cast to
        // MutableList works because fastjson's parseArray returns an ArrayList.
        System.getProperty("court.server.backup")?.let { urls ->
            (backupAddresses as MutableList<ServerEntry>).run {
                // The built-in backup list is dropped, not merged, as soon as the backup property
                // is present.
                clear()
                urls.split(",").forEach { add(serverEntry(it.trim())) }
            }
        }
    }

    private fun serverEntry(url: String) = ServerEntry().apply {
        this.url = url
        socket = url
        rhVoice = url.replaceFirst("http", "ws")
    }

    /** 远程服务接口代理 */
    private val serviceRequest: MeetingApi2 =
        ApiClient.getInstance().createService(MeetingApi2::class.java, apiBaseUrl)

    /** 切换服务器地址 */
    fun setServerAddress(address: ServerEntry) {
        // Updates the three address fields first and then the ApiClient base url. serviceRequest
        // is not rebuilt here, so how calls already set up follow the new host depends on
        // ApiClient.
        apiBaseUrl = address.url
        socketBaseUrl = address.socket
        rhVoiceBaseUrl = address.rhVoice
        Logger2.getInstance().writeLine("-----------切换到url：${address.url}------------")
        ApiClient.getInstance().setBaseUrl(address.url)
    }

    /**
     * 保存请求头数据
     * @param key 数据key
     * @param value 数据Value
     */
    fun saveValue(key: String, value: String) {
        // The header is stored in the ApiClient singleton, not in this object, so it is shared by
        // every caller of ApiClient.getInstance() until removeValue is called with the same key.
        ApiClient.getInstance().addHeader(key, value)
    }

    /**
     * 移除请求头数据
     * @param key 数据key
     */
    fun removeValue(key: String) {
        // Removes the entry through the same ApiClient instance that saveValue wrote to.
        ApiClient.getInstance().removeHeader(key)
    }

    /**
     * 获取已存储的请求头数据
     * @param key 数据key
     */
    fun getHeader2(key: String): String {
        // Reads back a header saved through saveValue from the same ApiClient instance.
        return ApiClient.getInstance().getHeader(key)
    }

    /** 获取服务端配置 */
    fun getServerConfig(): Observable<JSONObject> {
        // Most methods below repeat this pattern. doOnSubscribe logs when a subscriber attaches,
        // and doOnError logs the message but still passes the error on. doOnNext logs the
        // response. subscribeOn(Schedulers.io()) keeps the call off the caller's thread, and
        // observeOn delivers on the Android main thread so onNext may touch views.
        return serviceRequest.configuration
            .doOnSubscribe {
                Logger2.getInstance().writeLine("获取服务端配置")
            }
            .doOnError {
                Logger2.getInstance().writeTagged("获取服务端配置 -错误", it.message)
            }
            .doOnNext {
                Logger2.getInstance().writeLine("获取服务端配置 -成功")
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 清除缓存 */
    fun clearCache() {
        // Calls dispose on the ApiClient singleton; ApiClient decides what is cleared.
        ApiClient.getInstance().dispose()
    }

    /** 获取令牌 client */
    fun fetchClientToken(): Observable<JSONObject> {
        // Uses the client_credentials grant with two scopes joined by a plus sign. No user data is
        // sent, unlike getPwdToken.
        return serviceRequest.requestOAuthToken("client_credentials", "scope_edge+scope_core")
            .doOnSubscribe { Logger2.getInstance().writeLine("获取 login token") }
            .doOnError { Logger2.getInstance().writeTagged("获取 login token -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeLine("获取 login token -成功") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 获取令牌 account */
    fun getPwdToken(user: String, pwd: String, address: String, loginType: String): Observable<JSONObject> {
        // The address is passed through Tools.encryptLogin before sending, while user and pwd go
        // as given. The grant is fixed to password, the scopes to core and litigant, and loginType
        // is forwarded unchanged.
        return serviceRequest.requestPasswordToken(
            user,
            pwd,
            Tools.encryptLogin(address),
            "password",
            "scope_core+scope_litigant",
            loginType
        )
            .doOnSubscribe {
                // The log masks the password as *** but writes user, address and loginType in
                // plain text.
                Logger2.getInstance().writeDecoded(
                    "获取pwdToken",
                    "user:$user,pwd:***,address:$address,loginType:$loginType"
                )
            }
            .doOnError { Logger2.getInstance().writeTagged("获取pwdToken -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeLine("获取pwdToken -成功") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 上传证据（带进度） */
    fun uploadEvidence(byteArray: ByteArray, listener: UploadFragment.UploadProcess, uploadUrl: String): Observable<String> {
        val requestBody = RequestBody.create(MediaType.parse("*/*"), byteArray)
        val countingRequestBody = ProgressRequestBody(requestBody, listener)
        return serviceRequest.postDynamicString(uploadUrl, countingRequestBody)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("上传证据", "url:$uploadUrl") }
            .doOnError { Logger2.getInstance().writeTagged("上传证据 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("上传证据 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 保存用户登录状态 */
    fun saveUserLoginState(reserveId: String, userId: String): Observable<JSONObject> {
        // Both ids go straight to enterParticipant and are also written to the start log.
        return serviceRequest.enterParticipant(reserveId, userId)
            .doOnSubscribe {
                Logger2.getInstance().writeDecoded("存储用户登录状态", "reserveId:$reserveId,userId:$userId")
            }
            .doOnError { Logger2.getInstance().writeTagged("存储用户登录状态 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeLine("存储用户登录状态 -成功") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 下载资源文件
     * @param url 文件地址
     */
    fun downloadResource(url: String): Observable<ResponseBody> {
        // Emits the raw ResponseBody. Reading it is left to the subscriber, which receives it on
        // the main thread.
        return serviceRequest.downloadUrl(url)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("下载资源文件", "url:$url") }
            .doOnError { Logger2.getInstance().writeTagged("下载资源文件 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("下载资源文件 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 上传证据
     * @param byteArray 字节流
     * @param uploadUrl 要上传的地址
     */
    fun uploadEvidence(byteArray: ByteArray, uploadUrl: String): Observable<String> {
        // Same request as the overload with a listener, but without ProgressRequestBody, so no
        // progress is reported.
        val requestBody = RequestBody.create(MediaType.parse("*/*"), byteArray)
        return serviceRequest.postDynamicString(uploadUrl, requestBody)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("上传证据", "url:$uploadUrl") }
            .doOnError { Logger2.getInstance().writeTagged("上传证据 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("上传证据 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 根据证据uuid加载证据下载地址
     * @param fileId
     * @param type
     */
    fun getEvidenceDownloadUrl(fileId: String, type: String, reservePattern: Int): Observable<JSONObject> {
        // reservePattern is forwarded to downloadTestimonyFile but left out of the start log.
        return serviceRequest.downloadTestimonyFile(fileId, type, reservePattern)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("获取证据下载地址", "fileId:$fileId,type:$type") }
            .doOnError { Logger2.getInstance().writeTagged("获取证据下载地址 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取证据下载地址 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 获取证据上传地址 */
    fun getEvidenceUploadUrl(listener: UploadFragment.UploadProcess): Observable<JSONObject> {
        // The body is the listener's requestParams serialized as JSON text. notifyUpload sends the
        // same requestParams to confirmTestimonyFiles, so one UploadProcess supplies both the
        // pre-upload and the confirmation request.
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), listener.requestParams.toString()
        )
        return serviceRequest.preUploadTestimonyFiles(requestBody)
            .doOnSubscribe {
                Logger2.getInstance().writeDecoded("获取证据上传地址", "params:${listener.requestParams}")
            }
            .doOnError { Logger2.getInstance().writeTagged("获取证据上传地址 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取证据上传地址 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 加载单个案件证据
     * @param reserveId 会议id
     * @param ajbs 案件标识
     */
    fun getCaseFileEvidence(reserveId: String, ajbs: String, source: String): Observable<JSONObject> {
        // The ascription argument is fixed to "1,2" here, as in getTestimonyTree and
        // getTestimonyTreeFiles.
        return serviceRequest.getTestimonyFilesByCase(reserveId, ajbs, "1,2", source)
            .doOnSubscribe {
                Logger2.getInstance().writeDecoded(
                    "加载单个案件证据",
                    "reserveId:$reserveId,ajbs:$ajbs,source:$source"
                )
            }
            .doOnError { Logger2.getInstance().writeTagged("加载单个案件证据 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeLine("加载单个案件证据 -成功") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 案卷树目录证据
     * @param participantId
     * @param reserveId 会议id
     * @param ajbs 案件标识
     * @param source
     */
    fun getTestimonyTree(participantId: String, reserveId: String, ajbs: String, source: String): Observable<JSONObject> {
        // participantId is sent to the service but not written to the start log.
        return serviceRequest.getTestimonyTree(participantId, reserveId, ajbs, "1,2", source)
            .doOnSubscribe {
                Logger2.getInstance().writeDecoded(
                    "加在树目录证据",
                    "reserveId:$reserveId,ajbs:$ajbs,source:$source"
                )
            }
            .doOnError { Logger2.getInstance().writeTagged("加在树目录证据 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeLine("加在树目录证据 -成功") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 加载卷宗树目录证据
     * @param reserveId 会议id
     * @param ajbs 案件标识
     */
    fun getTestimonyTreeFiles(
        participantId: String, reserveId: String, ajbs: String, source: String, jbfy: String, ajuuid: String, dsfBh: String, reservePattern: Int
    ): Observable<JSONObject> {
        // Collects the query values in a map of strings. reservePattern is therefore turned into
        // its decimal text, for example 3 becomes "3".
        val map = mutableMapOf<String, String>()
        map.put("reserveId", reserveId)
        map.put("participantId", participantId)
        map.put("ajbs", ajbs)
        map.put("ascription", "1,2")
        map.put("source", source)
        map.put("jbfy", jbfy)
        map.put("ajuuid", ajuuid)
        // Only dsfBh is URL-encoded here, with form encoding, so "a b/c" becomes "a+b%2Fc". The
        // other values go in as given, and the log shows the unencoded dsfBh.
        map.put("dsfBh", URLEncoder.encode(dsfBh, "utf-8"))
        map.put("reservePattern", reservePattern.toString())
        // toMap() gives the service a read-only copy of the mutable map.
        return serviceRequest.queryTestimonyTreeFiles(map.toMap())
                .doOnSubscribe {
                    Logger2.getInstance().writeDecoded(
                        "加载卷宗树目录证据",
                        "reserveId:$reserveId,ajbs:$ajbs,source:$source,jbfy:$jbfy,ajuuid:$ajuuid,dsfBh:$dsfBh"
                    )
                }
                .doOnError { Logger2.getInstance().writeTagged("加载卷宗目录证据 -错误", it.message) }
                .doOnNext { Logger2.getInstance().writeLine("加载卷宗目录证据 -成功") }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 调用word转pdf接口
     * @param jbfy 法院信息集
     */
    fun wordToPdf(reserveId: String, fileId: String, jbfy: String, ajuuid: String, reservePattern: Int): Observable<JSONObject> {
        // jbfy, ajuuid and reservePattern travel in a JSON object, while reserveId and fileId are
        // separate arguments of translateFile.
        var params = JSONObject()
        params.put("jbfy", jbfy)
        params.put("ajuuid", ajuuid)
        params.put("reservepattern", reservePattern)
        return serviceRequest.translateFile(reserveId, fileId, params)
                .doOnSubscribe {
                    Logger2.getInstance().writeDecoded(
                        "word转pdf",
                        "reserveId:$reserveId,fileId:$fileId,jbfy:$jbfy,ajuuid:$ajuuid"
                    )
                }
                .doOnError { Logger2.getInstance().writeTagged("word转pdf -错误", it.message) }
                .doOnNext { Logger2.getInstance().writeDecoded("word转pdf -成功", it.toString()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /** 获取人员信息 */
    fun getPersonInfo(number: String): Observable<JSONObject> {
        // The virtual number is passed unchanged and also written to the start log.
        return serviceRequest.getUserByVirtualNumber(number)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("获取人员信息", "number:$number") }
            .doOnError { Logger2.getInstance().writeTagged("获取人员信息 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取人员信息 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 开始获取人员信息 */
    fun startPersonInfoLookup(phone: String, pwd: String): Observable<JSONObject> {
        // Phone and password both pass through Tools.encrypt2 before sending. The log keeps the
        // phone in plain text and masks the password.
        return serviceRequest.findUserByCredentials(Tools.encrypt2(phone), Tools.encrypt2(pwd))
            .doOnSubscribe { Logger2.getInstance().writeDecoded("开始获取人员信息", "phone:$phone,pwd:***") }
            .doOnError { Logger2.getInstance().writeTagged("开始获取人员信息 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("开始获取人员信息 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 获取会议密码 */
    fun getMeetingPassword(reserveId: String): Observable<JSONObject> {
        // An error is logged twice, by doOnError and again by onErrorReturn, and then replaced by
        // an empty JSONObject. Because doOnNext comes after onErrorReturn, that empty object is
        // also logged as a success. The subscriber never sees an error and must treat {} as a
        // failure.
        return serviceRequest.getMeetingPassword(reserveId)
            .doOnSubscribe { Logger2.getInstance().writeLine("获取会议密码") }
            .doOnError { Logger2.getInstance().writeTagged("获取会议密码 -错误", it.message) }
            .onErrorReturn {
                Logger2.getInstance().writeTagged("获取会议密码 -发生异常", it.toString())
                JSONObject()
            }
            .doOnNext { Logger2.getInstance().writeDecoded("获取会议密码 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 获取聊天记录 */
    fun getChatHistory(lastChatId: String, lastChatTimestamp: Long, groupChat: String, receiverId: String): Observable<JSONObject> {
        // The page cursor is lastChatId together with lastChatTimestamp, and the page size is
        // fixed at 15.
        val data = JSONObject()
        data.put("lastChatId", lastChatId)
        data.put("lastChatTimestamp", lastChatTimestamp)
        data.put("pageSize", 15)
        val query = JSONObject()
        // meetItem must be set before this call. Otherwise the !! throws a NullPointerException at
        // call time, before any Observable exists.
        query.put("reserveId", YhyApplication.meetItem!!.reserveId)
        query.put("groupChat", groupChat)
        query.put("receiverId", receiverId)
        // senderId stays empty when receiverId is empty. With a receiverId it becomes the current
        // participant's id, and only then must participant be non-null.
        var senderId = ""
        if (!receiverId.isEmpty()) {
            senderId = YhyApplication.participant!!.id
        }
        query.put("senderId", senderId)
        data.put("query", query)
        val params = JSONObject()
        // The whole data object is turned into text, passed through Tools.encrypt2 and sent as the
        // single data field of the body. The log shows that wrapped form.
        params.put("data", Tools.encrypt2(data.toString()))
        val body = RequestBody.create(MediaType.parse("application/json"), params.toString())
        return serviceRequest.getChatHistory(body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("获取聊天记录", "params: $params") }
            .doOnError { Logger2.getInstance().writeTagged("获取聊天记录 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取聊天记录 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 重置已读消息 */
    fun resetMessageRead(chatIds: List<String>): Observable<JSONObject> {
        // Needs both participant and meetItem; if either is null the call throws before any
        // request is built.
        val data = JSONObject()
        data.put("receiverId", YhyApplication.participant!!.id)
        // chatIds is stored as a JSON array value, so an empty list sends an empty array rather
        // than omitting the key.
        data.put("chatIds", chatIds)
        data.put("jbfy", YhyApplication.meetItem!!.jbfy)
        data.put("reserveId", YhyApplication.meetItem!!.reserveId)
        data.put("reservePattern", YhyApplication.meetItem!!.reservePattern)
        val params = JSONObject()
        params.put("data", Tools.encrypt2(data.toString()))
        val body = RequestBody.create(MediaType.parse("application/json"), params.toString())
        return serviceRequest.ackChat(body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("重置已读消息", "params: $params") }
            .doOnError { Logger2.getInstance().writeTagged("重置已读消息 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("重置已读消息 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 存储用户信息,用于账号互顶
     */
    fun saveUserInfo(mark: String, reserveId: String): Observable<JSONObject> {
        // physicalAddress is the value returned by Tools.getDeviceId, sent together with the
        // account mark and reserveId.
        val params = JSONObject()
        params.put("account", mark)
        params.put("physicalAddress", Tools.getDeviceId())
        params.put("reserveId", reserveId)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())
        return serviceRequest.postEnterInfo(body)
            .doOnSubscribe {
                Logger2.getInstance().writeDecoded("存储用户信息,用于账号互顶", "mark:$mark,reserveId:$reserveId")
            }
            .doOnError { Logger2.getInstance().writeTagged("存储用户信息,用于账号互顶 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("存储用户信息,用于账号互顶 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 注册 */
    fun register(params: String): Observable<JSONObject> {
        // params must already be JSON text. It is sent and logged unchanged, so any sensitive
        // field in it appears in the log.
        val body = RequestBody.create(MediaType.parse("application/json"), params)
        return serviceRequest.registerUser(body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("注册", params) }
            .doOnError { Logger2.getInstance().writeTagged("注册 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("注册 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 发送聊天消息
     * @param data 消息json
     */
    fun sendChat(data: String): Observable<JSONObject> {
        // data is the message JSON as text. It is passed whole through Tools.encrypt2 and placed
        // under the data key.
        var params = JSONObject()
        params.put("data", Tools.encrypt2(data))
        var body = RequestBody.create(MediaType.parse("application/json"), params.toString())
        return serviceRequest.postChat(body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("聊天消息发送", "params: $params") }
            .doOnError { Logger2.getInstance().writeTagged("聊天消息发送 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("聊天消息发送 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 获取广告位 */
    fun getAdvertise(businessType: String): Observable<JSONObject> {
        // Calls through MeetingApi2.DefaultImpls with serviceRequest passed as the first argument.
        // The values after businessType are fixed here.
        return MeetingApi2.DefaultImpls.getAdvertisePosition(serviceRequest, businessType, null, 2, null)
            .doOnSubscribe { Logger2.getInstance().writeLine("获取广告位") }
            .doOnError { Logger2.getInstance().writeTagged("获取广告位 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取广告位 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取会议列表
     * @param params json
     */
    fun getMeetingList(params: JSONObject): Observable<JSONObject> {
        // params is serialized once for the body and again by fastjson for the log.
        val requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString())
        return serviceRequest.getAllMeetings(requestBody)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("获取会议列表", JSON.toJSONString(params)) }
            .doOnError { Logger2.getInstance().writeTagged("获取会议列表 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeLine("获取会议列表 -成功") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取会议详情
     * @param number 会议号
     */
    fun getMeetingDetail(number: String): Observable<JSONObject> {
        // Looks up a meeting by virtual number, with the role fixed to "litigant" and an empty
        // third argument. getMeetingDetailById looks it up by reserveId instead.
        return serviceRequest.getMeetingDetailByVirtualNumber(number, "litigant", "")
            .doOnSubscribe { Logger2.getInstance().writeTagged("获取会议详情", number) }
            .doOnError { Logger2.getInstance().writeTagged("获取会议详情 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeLine("获取会议详情 -成功") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取证据列表模板
     */
    fun getEvidenceTemplate(): Observable<JSONObject> {
        // No arguments; the start log writes an empty tag value.
        return serviceRequest.testimonyTemplate
            .doOnSubscribe { Logger2.getInstance().writeTagged("获取证据列表模板", "") }
            .doOnError { Logger2.getInstance().writeTagged("获取证据列表模板 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeLine("获取证据列表模板 -成功") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 加载系列案证据
     * @param params 参数
     */
    fun loadSeriesEvidence(params: HashMap<String, String>): Observable<JSONObject> {
        // params goes to the service as a map of strings, and fastjson turns it into JSON text
        // only for the log.
        return serviceRequest.getTestimonyFiles(params)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("加载系列案证据", JSON.toJSONString(params)) }
            .doOnError { Logger2.getInstance().writeTagged("加载系列案证据 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeLine("加载系列案证据 -成功") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 树系列案查询
     * @param params 参数
     */
    fun loadSeriesCase(params: HashMap<String, String>): Observable<JSONObject> {
        // Unlike loadSeriesEvidence, the map is serialized into a JSON body instead of being
        // passed as a map.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(params))
        return serviceRequest.searchTestimonyTree(requestBody)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("树系列案查询", JSON.toJSONString(params)) }
            .doOnError { Logger2.getInstance().writeTagged("树系列案查询 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeLine("树系列案查询 -成功") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 加载系列案
     * @param caseForm 是否带文件(hasFiles)
     * @param reserveId 会议ID
     * @param mark 用户唯一标识
     * @param idNumber 身份证号
     */
    fun loadSeriesCase(caseForm: Boolean, reserveId: String, mark: String, idNumber: String, source: String? = null): Observable<JSONObject> {
        // clientType is fixed to the string "2", and hasFiles carries caseForm as a JSON boolean.
        var params = JSONObject()
        params.put("clientType", "2")
        params.put("hasFiles", caseForm)
        params.put("idNumber", idNumber)
        params.put("mark", mark)
        params.put("reserveId", reserveId)
        // When source is null the key is left out of the body, so omitting the argument and
        // sending no source key are the same.
        if (source != null) {
            params.put("source", source)
        }
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())
        return serviceRequest.getReserveCases(body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("加载系列案", params.toString()) }
            .doOnError { Logger2.getInstance().writeTagged("加载系列案 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeLine("加载系列案 -成功") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 检验电话验证码
     * @param params
     * @param phone
     */
    fun verifyPhoneCode(params: String, phone: String): Observable<JSONObject> {
        // params is the JSON body and phone a separate argument of checkVerificationCode. The log
        // shows params only.
        val body = RequestBody.create(MediaType.parse("application/json"), params)
        return serviceRequest.checkVerificationCode(body, phone)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("检验验证码", params) }
            .doOnError { Logger2.getInstance().writeTagged("检验验证码 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("检验验证码 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 获取笔录下载地址 */
    fun getNoteDownloadUrl(reserveId: String, participantId: String, recordType: String): Observable<JSONObject> {
        // The document format argument is fixed to ".pdf". recordType and participantId are sent
        // but not logged.
        return serviceRequest.downloadRecordDocument(reserveId, participantId, recordType, ".pdf")
            .doOnSubscribe { Logger2.getInstance().writeDecoded("获取笔录下载地址", "reserveId:$reserveId") }
            .doOnError { Logger2.getInstance().writeTagged("获取笔录下载地址 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取笔录下载地址 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取自己的被踢状态
     */
    fun getKickedStatus(reserveId: String, participantIds: String): Observable<JSONObject> {
        // participantIds is forwarded as one string, so several ids must already be joined by the
        // caller.
        return serviceRequest.getEnterInfo(reserveId, participantIds)
            .doOnSubscribe {
                Logger2.getInstance().writeDecoded(
                    "获取自己的被踢状态",
                    "reserveId:$reserveId,participantIds:$participantIds"
                )
            }
            .doOnError { Logger2.getInstance().writeTagged("获取自己的被踢状态 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取自己的被踢状态 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 获取cim时间戳 */
    fun getCimTimestamp(): Observable<JSONObject> {
        // No arguments; the response is logged whole on success.
        return serviceRequest.imTimestamp
            .doOnSubscribe { Logger2.getInstance().writeLine("获取cim时间戳") }
            .doOnError { Logger2.getInstance().writeTagged("获取cim时间戳 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取cim时间戳 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 签名或查看证据，把状态回传给内网
     */
    fun signOrViewEvidence(type: String): Observable<JSONObject> {
        // The participant name is passed through Tools.decrypt2 before being sent. participant and
        // meetItem must both be set, or the call throws at call time.
        val body = JSONObject()
        body.put("name", Tools.decrypt2(YhyApplication.participant!!.name))
        body.put("participantId", YhyApplication.participant!!.id)

        val params = JSONObject()
        params.put("type", type)
        params.put("reserveId", YhyApplication.meetItem!!.reserveId)
        params.put("jbfy", YhyApplication.meetItem!!.jbfy)
        // The nested JSONObject becomes an object value, so the body holds type, reserveId, jbfy
        // and a data object with name and participantId.
        params.put("data", body)

        val requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString())
        return serviceRequest.postEventMessages(requestBody)
            .doOnSubscribe {
                // A type equal to "recordSignature" picks the signature label, and any other type,
                // including an empty one, is logged as evidence viewing. The choice only affects
                // the log text, not the request.
                Logger2.getInstance().writeLine(
                    (if (type == "recordSignature") "签名" else "查看证据") + "，把状态回传给内网"
                )
            }
            .doOnError {
                Logger2.getInstance().writeTagged(
                    (if (type == "recordSignature") "签名" else "查看证据") + "，把状态回传给内网 -错误",
                    it.message
                )
            }
            .doOnNext {
                Logger2.getInstance().writeDecoded(
                    (if (type == "recordSignature") "签名" else "查看证据") + "，把状态回传给内网 -成功",
                    it.toString()
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 更新密码 */
    fun updatePassword(params: String): Observable<JSONObject> {
        // Sends params as a JSON body to createUser. params must already be JSON text and is
        // logged unchanged.
        val body = RequestBody.create(MediaType.parse("application/json"), params)
        return serviceRequest.createUser(body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("更新密码", params) }
            .doOnError { Logger2.getInstance().writeTagged("更新密码 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("更新密码 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 检查账号状态
     * @param phone 手机号
     */
    fun checkAccountStatus(phone: String): Observable<JSONObject> {
        // The phone number is passed unchanged and written to the start log.
        return serviceRequest.checkUserAccount(phone)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("检查账号状态", "phone:$phone") }
            .doOnError { Logger2.getInstance().writeTagged("检查账号状态 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("检查账号状态 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取证人笔录签名状态
     */
    fun getWitnessSignatureStatus(reserveId: String, participantId: String): Observable<JSONObject> {
        // Both ids are forwarded to getSignatureStatusList; getNoteSignStatus asks getRecordStatus
        // with the same pair.
        return serviceRequest.getSignatureStatusList(reserveId, participantId)
            .doOnSubscribe {
                Logger2.getInstance().writeDecoded(
                    "获取证人笔录签名状态",
                    "reserveId:$reserveId,participantId:$participantId"
                )
            }
            .doOnError { Logger2.getInstance().writeTagged("获取证人笔录签名状态 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取证人笔录签名状态 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取笔录的编辑模式
     */
    fun getNoteEditMode(groupId: String): Observable<JSONObject> {
        // groupId is sent but not written to the start log.
        return serviceRequest.getEditMode(groupId)
            .doOnSubscribe { Logger2.getInstance().writeLine("获取笔录的编辑模式") }
            .doOnError { Logger2.getInstance().writeTagged("获取笔录的编辑模式 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取笔录的编辑模式 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 通知上传证据成功
     */
    fun notifyUpload(listener: UploadFragment.UploadProcess): Observable<JSONObject> {
        // Sends the same listener.requestParams that getEvidenceUploadUrl used, this time to
        // confirm the upload.
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), listener.requestParams.toString()
        )
        return serviceRequest.confirmTestimonyFiles(requestBody)
            .doOnSubscribe {
                Logger2.getInstance().writeDecoded("通知上传证据成功", "params:${listener.requestParams}")
            }
            .doOnError { Logger2.getInstance().writeTagged("通知上传证据成功 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("通知上传证据成功 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 删除证据
     * @param params 参数(json)
     */
    fun deleteFiles(params: JSONObject): Observable<JSONObject> {
        // Logs at call time, not on subscription, so the line appears even if the Observable is
        // never subscribed. There is no observeOn, so results and errors arrive on the io thread,
        // not the main thread.
        Logger2.getInstance().writeDecoded("删除证据", params.toString())
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())
        return serviceRequest.batchDeleteFiles(body)
            .doOnError { Logger2.getInstance().writeTagged("删除证据 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("删除证据 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
    }

    /** 上报 */
    fun reportInfo(params: JSONArray, flag: String): Observable<JSONObject> {
        // flag only labels the log lines. The JSONArray is the whole request body.
        val body = RequestBody.create(MediaType.parse("application/json"), params.toString())
        return serviceRequest.postUserStatusInfo(body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("上报$flag", "params:$params") }
            .doOnError { Logger2.getInstance().writeTagged("上报$flag -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("上报$flag -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 上传签名图片
     * @param params 参数
     * @param image base64格式图片
     * @param uploadType 上传类型
     */
    fun uploadSignatureImage(params: JSONObject, image: String, uploadType: String): Observable<JSONObject> {
        // Logged before the image is added, so this line holds the caller's fields without the
        // base64 data.
        Logger2.getInstance().writeDecoded("上传签名图片", params.toString())
        val url: String
        // A blank uploadType, empty or whitespace only, chooses the v3 signatures path with the
        // imgBase64 key. Any other value chooses the v4 document sign path with the signPic key.
        // Either way the image gets a PNG data URI prefix, and the caller's params object is
        // changed in place.
        if (uploadType.isBlank()) {
            params.put("imgBase64", "data:image/png;base64," + image)
            url = "/record/api/v3/signatures"
        } else {
            params.put("signPic", "data:image/png;base64," + image)
            url = "/record/api/v4/document/sign"
        }

        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())
        // There is no doOnSubscribe here; the only start log is the one written at call time.
        return serviceRequest.postDynamicJson(url, requestBody)
                .doOnError { Logger2.getInstance().writeTagged("上传签名图片 -错误", it.message) }
                .doOnNext { Logger2.getInstance().writeDecoded("上传签名图片 -成功", it.toString()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 加载区块链数据
     * @param fileId
     */
    fun getBlockchainDetail(fileId: String): Observable<JSONObject> {
        // fileId is passed unchanged and written to the start log.
        return serviceRequest.getBlockchainDetail(fileId)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("加载区块链", "fileId:$fileId") }
            .doOnError { Logger2.getInstance().writeTagged("加载区块链 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("加载区块链 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 添加参会人（通知融合法官）
     * @param params 创建参会人所需的参数
     */
    fun addLoginParty(params: String): Observable<JSONObject> {
        // The path in the log text is a fixed string. The request itself goes wherever
        // postLoginParty points.
        val body = RequestBody.create(MediaType.parse("application/json"), params)
        return serviceRequest.postLoginParty(body)
                .doOnSubscribe {
                    Logger2.getInstance().writeDecoded(
                        "添加参会人（通知融合法官）",
                        "params：$params, url：/dts-out/api/v1/loginParty "
                    )
                }
                .doOnError { Logger2.getInstance().writeTagged("添加参会人（通知融合法官） -错误", it.message) }
                .doOnNext { Logger2.getInstance().writeDecoded("添加参会人（通知融合法官） -成功", it.toString()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 下载apk
     */
    fun downloadApk(url: String): Observable<ResponseBody> {
        // Without subscribeOn or observeOn, the download runs on the thread that subscribes and
        // results arrive there, so the caller has to choose a scheduler.
        return serviceRequest.downloadFileByUrl(url)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("apk下载", url) }
            .doOnError { Logger2.getInstance().writeTagged("apk下载 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("apk下载 -成功", it.toString()) }
    }

    /**
     * 保存语音
     */
    fun saveVoice(params: String): Observable<JSONObject> {
        // No log hooks here, so success and failure reach the subscriber without any Logger2
        // output.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        return serviceRequest.uploadRecognitionRecord(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取融合开庭文书内容
     */
    fun getDocumentText(reserveId: String, jbfy: String, ajbh: String, type: String, participantId: String): Observable<JSONObject> {
        // All five values go to getDocumentText. The log writes reserveId, the type value and
        // participantId.
        return serviceRequest.getDocumentText(reserveId, jbfy, ajbh, type, participantId)
            .doOnSubscribe {
                Logger2.getInstance().writeDecoded(
                    "获取融合开庭文书内容",
                    "reserveId:$reserveId,jbfy:$type, participantId:$participantId"
                )
            }
            .doOnError { Logger2.getInstance().writeTagged("获取融合开庭文书内容 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeLine("获取融合开庭文书内容 -成功") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取在线人
     */
    fun getLinePerson(reserveId: String): Observable<JSONObject> {
        // Same DefaultImpls call form as getAdvertise, with reserveId, false and the fixed values
        // shown.
        return MeetingApi2.DefaultImpls.getOnlinePersons(serviceRequest, reserveId, false, 2, null)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("获取在线人", "reserveId:$reserveId") }
            .doOnError { Logger2.getInstance().writeTagged("获取在线人 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取在线人 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 视频挂起
     */
    fun holdControl(callNumber: String, params: String): Observable<JSONObject> {
        // holdControl and cancelHold share holdConferenceControl and differ only in the last
        // argument, "on" here.
        val body = RequestBody.create(MediaType.parse("application/json"), params)
        return serviceRequest.holdConferenceControl(callNumber, body, "on")
            .doOnSubscribe { Logger2.getInstance().writeDecoded("视频挂起", "params:$params,callNumber:$callNumber") }
            .doOnError { Logger2.getInstance().writeTagged("视频挂起 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("视频挂起 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 取消视频挂起
     */
    fun cancelHold(callNumber: String, params: String): Observable<JSONObject> {
        val body = RequestBody.create(MediaType.parse("application/json"), params)
        // Passes "off" to the same endpoint that holdControl calls with "on".
        return serviceRequest.holdConferenceControl(callNumber, body, "off")
            .doOnSubscribe {
                Logger2.getInstance().writeDecoded("取消视频挂起", "params:$params,callNumber:$callNumber")
            }
            .doOnError { Logger2.getInstance().writeTagged("取消视频挂起 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("取消视频挂起 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 举手
     */
    fun handSignal(): Observable<JSONObject> {
        // Takes jbfy, reserveId and participantId from the current meeting and participant, so
        // both must be set. The JSON text is encrypted and sent under data.
        val updateDataParams = JSONObject()
        updateDataParams.put("jbfy", YhyApplication.meetItem!!.jbfy)
        updateDataParams.put("reserveId", YhyApplication.meetItem!!.reserveId)
        updateDataParams.put("participantId", YhyApplication.participant!!.id)

        val params = JSONObject()
        params.put("data", Tools.encrypt2(updateDataParams.toString()))
        val body = RequestBody.create(MediaType.parse("application/json"), params.toString())
        return serviceRequest.raiseHand(body)
            .doOnSubscribe { Logger2.getInstance().writeLine("举手") }
            .doOnError { Logger2.getInstance().writeTagged("举手 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("举手 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 数据埋点
     * @param params json的请求体
     */
    fun addData(params: String): Observable<JSONObject> {
        // params must already be JSON text; it is sent and logged unchanged.
        val body = RequestBody.create(MediaType.parse("application/json"), params)
        return serviceRequest.addBuryingData(body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("数据埋点", params) }
            .doOnError { Logger2.getInstance().writeTagged("数据埋点 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("数据埋点 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取是否配置区块链
     */
    fun getConfig(fybh: String): Observable<JSONObject> {
        // fybh is passed unchanged and used as the tag of the start log.
        return serviceRequest.getCourtConfig(fybh)
            .doOnSubscribe { Logger2.getInstance().writeTagged("获取是否配置区块链", fybh) }
            .doOnError { Logger2.getInstance().writeTagged("获取是否配置区块链 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取是否配置区块链 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 请求获得验证码 */
    fun getVerificationCode(phone: String): Observable<JSONObject> {
        // The phone number is passed unchanged and written to the start log.
        return serviceRequest.getVerificationCode(phone)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("获取验证码", "phone:$phone") }
            .doOnError { Logger2.getInstance().writeTagged("获取验证码 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取验证码 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取可靠消息列表
     * @param msgTypeList
     */
    fun checkHasSocket(msgTypeList: List<String>): Observable<JSONObject> {
        // Both ids come from participant, reserveId included, rather than from meetItem.
        // msgTypeList is a list value, so the map is typed Map<String, Any> to hold strings and a
        // list together.
        var body = mutableMapOf<String, Any>(
            "participantId" to YhyApplication.participant!!.id,
            "reserveId" to YhyApplication.participant!!.reserveId
        )
        body.put("msgTypeList", msgTypeList)
        return serviceRequest.queryReliableSocket(body)
                .doOnSubscribe { Logger2.getInstance().writeDecoded("获取可靠消息列表", "params:$body") }
                .doOnError { Logger2.getInstance().writeTagged("获取可靠消息列表 -错误", it.message) }
                .doOnNext { Logger2.getInstance().writeLine("获取可靠消息列表 -成功") }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 下载笔录文件
     */
    fun downloadNotes(url: String): Observable<ResponseBody> {
        // Uses downloadUrlRaw, while downloadResource uses downloadUrl. Both emit a ResponseBody
        // on the main thread.
        return serviceRequest.downloadUrlRaw(url)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("下载笔录", "url:$url") }
            .doOnError { Logger2.getInstance().writeTagged("下载笔录 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("下载笔录 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取第三方登录url
     */
    fun getAuthUrl(state: String): Observable<JSONObject> {
        // state is forwarded to getLoginUrl and written to the start log.
        return serviceRequest.getLoginUrl(state)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("获取第三方登录url", "state:$state") }
            .doOnError { Logger2.getInstance().writeTagged("获取第三方登录url -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取第三方登录url -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取客户端资源文件
     */
    fun getClientResourceFile(): Observable<JSONObject> {
        // Same DefaultImpls call form as getAdvertise, with no caller arguments and fixed values
        // only.
        return MeetingApi2.DefaultImpls.getClientResource(serviceRequest, null, 1, null)
            .doOnSubscribe { Logger2.getInstance().writeLine("获取客户端资源文件") }
            .doOnError { Logger2.getInstance().writeTagged("获取客户端资源文件 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取客户端资源文件 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * wps查看一人一文书
     */
    fun wpsViewNext(recordType: String): Observable<JSONObject> {
        // recordType comes from the argument, while participantId and reserveId both come from
        // participant. The JSON text is encrypted into the data field.
        val requestBody = JSONObject()
        requestBody.put("recordType", recordType) // 笔录类型
        requestBody.put("participantId", YhyApplication.participant!!.id)
        requestBody.put("reserveId", YhyApplication.participant!!.reserveId)

        val params = JSONObject()
        params.put("data", Tools.encrypt2(requestBody.toString()))
        val body = RequestBody.create(MediaType.parse("application/json"), params.toString())
        return serviceRequest.loadWpsOnEach(body)
            .doOnSubscribe { Logger2.getInstance().writeLine("wps查看一人一文书") }
            .doOnError { Logger2.getInstance().writeTagged("wps查看一人一文书 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("wps查看一人一文书 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 申请智能法官
     */
    fun postAiJudge(reserveId: String, participantId: String): Observable<JSONObject> {
        // Sent as plain JSON, not wrapped through Tools.encrypt2 like most meeting requests here.
        var params = JSONObject()
        params.put("participantId", participantId)
        params.put("reserveId", reserveId)
        val body = RequestBody.create(MediaType.parse("application/json"), params.toString())
        return serviceRequest.callAiJudge(body)
                .doOnSubscribe { Logger2.getInstance().writeDecoded("申请智能法官", "params: $params") }
                .doOnError { Logger2.getInstance().writeTagged("申请智能法官 -错误", it.message) }
                .doOnNext { Logger2.getInstance().writeDecoded("申请智能法官 -成功", it.toString()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取语音识别状态
     */
    fun getVoiceIdentifyStatus(reserveId: String): Observable<JSONObject> {
         // reserveId is the only argument and is used as the tag of the start log.
         return serviceRequest.getServeTypes(reserveId)
                 .doOnSubscribe { Logger2.getInstance().writeTagged("获取语音识别状态", reserveId) }
                 .doOnError { Logger2.getInstance().writeTagged("获取语音识别状态 -错误", it.message) }
                 .doOnNext { Logger2.getInstance().writeDecoded("获取语音识别状态 -成功", it.toString()) }
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取云盘downUrl
     * @param protocol
     */
    fun getDownUrl(protocol: String): Observable<JSONObject> {
        // Only protocol goes into the inner object, which is encrypted and placed under data.
        var params = JSONObject()
        params.put("protocol", protocol)
        var requestParams = JSONObject()
        requestParams.put("data", Tools.encrypt2(params.toString()))
        val body = RequestBody.create(MediaType.parse("application/json"), requestParams.toString())
        return serviceRequest.preDownloadFile(body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("downUrl", "params: $requestParams") }
            .doOnError { Logger2.getInstance().writeTagged("downUrl -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("downUrl -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取上传地址
     * @param tag 标识
     * @param fileName 文件名称
     */
    fun getUploadUrl(tag: String, fileName: String): Observable<JSONObject> {
        var params = JSONObject()
        params.put("tag", tag)
        params.put("reserveId", YhyApplication.meetItem!!.reserveId)
        params.put("fileName", fileName)
        // fileSuffix keeps the dot and starts at the last one, so "report.final.pdf" gives ".pdf".
        // A name without a dot gives an empty suffix.
        val index = fileName.lastIndexOf(".")
        params.put("fileSuffix", if (index >= 0) fileName.substring(index) else "")
        var requestParams = JSONObject()
        requestParams.put("data", Tools.encrypt2(params.toString()))
        val body = RequestBody.create(MediaType.parse("application/json"), requestParams.toString())
        // The log labels are the same downUrl texts that getDownUrl writes, so the two calls look
        // alike in the log.
        return serviceRequest.preUploadFile(body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("downUrl", "params: $requestParams") }
            .doOnError { Logger2.getInstance().writeTagged("downUrl -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("downUrl -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 身份信息补全 */
    fun saveIdCardInfo(params: String): Observable<JSONObject> {
        // params must already be JSON text; it is sent and logged unchanged.
        val body = RequestBody.create(MediaType.parse("application/json"), params)
        return serviceRequest.saveParticipant(body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("身份信息补全", params) }
            .doOnError { Logger2.getInstance().writeTagged("身份信息补全 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("身份信息补全 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 人脸识别认证 */
    fun caltaTia(listener: ProgressListener, file: File, params: JSONObject): Observable<JSONObject> {
        // Builds a form-data multipart. Each key of params becomes a text part with its string
        // value, and the file is added last as the FaceImage part under its own file name.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // ProgressRequestBody wraps only the file body, so listener follows the image upload and
        // not the text parts.
        val fileBody = ProgressRequestBody(RequestBody.create(MediaType.parse("multipart/form-data"), file), listener)
        for (key in params.keys) {
            builder.addFormDataPart(key, params.getString(key))
        }
        builder.addFormDataPart("FaceImage", file.name, fileBody)
        // Only the list of parts is passed on; the FORM type set on the builder does not travel
        // with it.
        val parts = builder.build().parts()
        return serviceRequest.uploadFaceRecognition(parts)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("人脸识别认证", params.toString()) }
            .doOnError { Logger2.getInstance().writeTagged("人脸识别认证 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("人脸识别认证 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 根据会议id获取会议详情 */
    fun getMeetingDetailById(reserveId: String): Observable<JSONObject> {
        // Looks a meeting up by reserveId, while getMeetingDetail looks it up by virtual number.
        // Both use the same log labels.
        return serviceRequest.getMeetingDetail(reserveId)
            .doOnSubscribe { Logger2.getInstance().writeTagged("获取会议详情", reserveId) }
            .doOnError { Logger2.getInstance().writeTagged("获取会议详情 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeLine("获取会议详情 -成功") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 人脸识别结果回传 */
    fun caltaTiaResult(params: String): Observable<JSONObject> {
        // params must already be JSON text; it is sent and logged unchanged.
        val body = RequestBody.create(MediaType.parse("application/json"), params)
        return serviceRequest.postIdentify(body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("人脸识别结果回传", params) }
            .doOnError { Logger2.getInstance().writeTagged("人脸识别结果回传 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("人脸识别结果回传 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 检查是否有升级 */
    fun checkVersion(): Observable<JSONObject> {
        // The type is read once, when checkVersion is called rather than on subscription, and is
        // also written to the start log.
        val uploadType = Tools.getReserveTypeOrDefault()
        return serviceRequest.getVersion(uploadType)
            .doOnSubscribe { Logger2.getInstance().writeLine("检查是否有升级：$uploadType") }
            .doOnError { Logger2.getInstance().writeTagged("检查是否有升级 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("检查是否有升级 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 获取笔录签名状态 */
    fun getNoteSignStatus(reserveId: String, participantId: String): Observable<JSONObject> {
        // Asks getRecordStatus. getWitnessSignatureStatus asks getSignatureStatusList with the
        // same two ids.
        return serviceRequest.getRecordStatus(reserveId, participantId)
            .doOnSubscribe {
                Logger2.getInstance().writeDecoded(
                    "获取笔录签名状态",
                    "reserveId:$reserveId,participantId:$participantId"
                )
            }
            .doOnError { Logger2.getInstance().writeTagged("获取笔录签名状态 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取笔录签名状态 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 获取凌晨时间 */
    fun getZeroTime(): Observable<JSONObject> {
        // No arguments; the server's answer is logged whole on success.
        return serviceRequest.getServerZeroTime()
            .doOnSubscribe { Logger2.getInstance().writeLine("获取凌晨时间") }
            .doOnError { Logger2.getInstance().writeTagged("获取凌晨时间 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取凌晨时间 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 获取文书签名状态 */
    fun getDocumentSignStatus(reserveId: String, participantId: String, titleGroup: Int, reservePattern: Int): Observable<JSONObject> {
        // titleGroup and reservePattern are sent as numbers and clientType as the string "2". The
        // object is encrypted into the data field.
        val data = JSONObject()
        data.put("reserveId", reserveId)
        data.put("participantId", participantId)
        data.put("titleGroup", titleGroup)
        data.put("clientType", "2")
        data.put("reservePattern", reservePattern)
        val params = JSONObject()
        params.put("data", Tools.encrypt2(data.toString()))
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())
        return serviceRequest.querySignStatus(body)
            .doOnSubscribe {
                Logger2.getInstance().writeDecoded(
                    "获取文书签名状态",
                    "reserveId:$reserveId,participantId:$participantId"
                )
            }
            .doOnError { Logger2.getInstance().writeTagged("获取文书签名状态 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取文书签名状态 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 获取日志上传地址，出错时返回空对象 */
    fun getLogUploadUrl(params: JSONObject): Observable<JSONObject> {
        // onErrorReturn comes after doOnNext here, so unlike getMeetingPassword the empty fallback
        // is not logged as a success. The subscriber gets {} instead of an error, and an empty
        // object stands for failure.
        val body = RequestBody.create(MediaType.parse("application/json"), params.toString())
        return serviceRequest.uploadClientLog(body)
            .doOnSubscribe { Logger2.getInstance().writeLine("获取日志上传地址") }
            .doOnError { Logger2.getInstance().writeTagged("获取日志上传地址 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取日志上传地址 -成功", it.toString()) }
            .onErrorReturn {
                Logger2.getInstance().writeTagged("获取日志上传地址 -发生异常", it.toString())
                JSONObject()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 上传日志，出错时返回空字符串 */
    fun uploadLog(url: String, file: File): Observable<String> {
        val body = RequestBody.create(MediaType.parse("*/*"), file)
        return serviceRequest.postDynamicText(url, body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("上传日志", "url:$url") }
            .doOnError { Logger2.getInstance().writeTagged("上传日志 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("上传日志 -成功", it.toString()) }
            .onErrorReturn {
                Logger2.getInstance().writeTagged("上传日志 -发生异常", it.toString())
                ""
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 推送可靠消息 */
    fun pushReliableMessage(msgType: String, msgStatus: String, rawMsg: String, des: String): Observable<JSONObject> {
        // participantIdList holds only the current participant's id, and reserveId comes from
        // meetItem, so both must be set at call time.
        val params = JSONObject()
        params.put("msgType", msgType)
        params.put("msgStatus", msgStatus)
        params.put("rawMsg", rawMsg)
        params.put("reserveId", YhyApplication.meetItem!!.reserveId)
        params.put("participantIdList", arrayListOf(YhyApplication.participant!!.id))
        val body = RequestBody.create(MediaType.parse("application/json"), params.toString())
        return serviceRequest.pushReliableSocket(body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("推送${des}可靠消息", "params:$params") }
            .doOnError { Logger2.getInstance().writeTagged("推送${des}可靠消息 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("推送${des}可靠消息 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 下载证据 */
    fun downloadEvidence(url: String): Observable<ResponseBody> {
        // The url is registered with addNoHeaderUrl when this method is called, whether or not the
        // returned Observable is ever subscribed.
        ApiClient.getInstance().addNoHeaderUrl(url)
        return serviceRequest.downloadFile(url)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("下载证据", "url:$url") }
            .doOnError { Logger2.getInstance().writeTagged("下载证据 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("下载证据 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 法官允许入会 */
    fun agreeJoin(reserveId: String, participantId: String): Observable<JSONObject> {
        // Both ids are forwarded unchanged to applyParticipantUpdate and written to the start log.
        return serviceRequest.applyParticipantUpdate(reserveId, participantId)
            .doOnSubscribe {
                Logger2.getInstance().writeDecoded("法官允许入会", "reserveId:$reserveId,participantId:$participantId")
            }
            .doOnError { Logger2.getInstance().writeTagged("法官允许入会 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("法官允许入会 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 申请入会 */
    fun applyJoin(reserveId: String, participantId: String, msgRaw: String): Observable<JSONObject> {
        // msgRaw is sent as the single rawMsg entry of a map body. reserveId and participantId are
        // separate arguments.
        val body = mutableMapOf("rawMsg" to msgRaw)
        return serviceRequest.applyParticipantAction(reserveId, participantId, body)
            .doOnSubscribe {
                Logger2.getInstance().writeDecoded("申请入会", "reserveId:$reserveId,participantId:$participantId")
            }
            .doOnError { Logger2.getInstance().writeTagged("申请入会 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("申请入会 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 修改名字 */
    fun rename(newName: String): Observable<JSONObject> {
        // Besides the new name, this sends the meeting and participant identifiers, including
        // externalUserId. The JSON text is then encrypted into data.
        val data = JSONObject()
        data.put("jbfy", YhyApplication.meetItem!!.jbfy)
        data.put("reserveId", YhyApplication.meetItem!!.reserveId)
        data.put("participantId", YhyApplication.participant!!.id)
        data.put("externalUserId", YhyApplication.participant!!.externalUserId)
        data.put("newName", newName)
        data.put("reservePattern", YhyApplication.meetItem!!.reservePattern)
        val params = JSONObject()
        params.put("data", Tools.encrypt2(data.toString()))
        val body = RequestBody.create(MediaType.parse("application/json"), params.toString())
        return serviceRequest.renameParticipant(body)
            .doOnSubscribe { Logger2.getInstance().writeLine("修改名字") }
            .doOnError { Logger2.getInstance().writeTagged("修改名字 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("修改名字 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 获取签名页面 */
    fun getSignaturePage(params: JSONObject): Observable<JSONObject> {
        // params is serialized as UTF-8 JSON, and the same object is written to the start log.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())
        return serviceRequest.postSignaturePage(body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("获取签名页面", "params:$params") }
            .doOnError { Logger2.getInstance().writeTagged("获取签名页面 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("获取签名页面 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** 设置语音识别热词 */
    fun setHotWords(words: List<String>): Observable<JSONObject> {
        // author is VoiceModel.INSTANCE as placed into the JSON, and words is the list of hot
        // words sent as an array.
        val jo = JSONObject()
        jo.put("author", VoiceModel.INSTANCE)
        jo.put("description", "Nodescription")
        jo.put("name", "hotword")
        jo.put("words", words)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString())
        // The speech server host comes from the decrypted voiceServerUrl of the application
        // config, with an http scheme added in front. config must be non-null, or this throws at
        // call time.
        var url = "http://" + Tools.decrypt2(YhyApplication.instance.config!!.voiceServerUrl) + "/proxy/hotword/addOrUpdate"
        return serviceRequest.postDynamicUrl(url, body)
            .doOnSubscribe { Logger2.getInstance().writeDecoded("设置语音识别热词", "params:$jo,url:$url") }
            .doOnError { Logger2.getInstance().writeTagged("设置语音识别热词 -错误", it.message) }
            .doOnNext { Logger2.getInstance().writeDecoded("设置语音识别热词 -成功", it.toString()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
