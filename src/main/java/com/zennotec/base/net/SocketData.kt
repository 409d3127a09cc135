/*
 * Keeps one shared socket.io connection for a meeting and turns incoming frames into ContentSocket
 * events posted on EventBus. connect builds signed query options and opens the socket. Plain
 * "message" frames go straight to dispatchMessage. "reliable_message" frames pass through a
 * pausable MessageQueue. After the first connect, every reopen pauses that queue. The following
 * connect event then loads stored reliable messages over HTTP, trims and sorts them, replays them
 * and releases the buffered frames. The connected flag is shared by every path: only disconnect
 * clears it, and once it is false the reopen, retry and server-disconnect branches stop.
 */
package com.zennotec.base.net

import app.conference.CallManager
import app.event.Event
import app.log.Logger2
import app.net.DownloadObserver
import app.meeting.api.MeetingApi
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.moudle.socket.ContentSocket
import com.zennotec.moudle.socket.ReliableMsgModel
import com.zennotec.moudle.socket.SocketModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.socket.client.Socket
import org.greenrobot.eventbus.EventBus
import io.socket.client.IO
import io.socket.emitter.Emitter
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

//***************************
//消息接收：实时消息直接分发；可靠消息经队列分发，
//重连后暂停队列、通过接口批量加载可靠消息并按时间戳处理，处理完再放行队列中积压的消息
//***************************
class SocketData {

    //region Define

    //单例
    companion object {
        @JvmStatic
        val instance: SocketData = SingletonHolder.instance
    }

    /**
     * The holder object is initialized on first access to instance, so the single SocketData is
     * created then.
     */
    private object SingletonHolder {
        val instance = SocketData()
    }

    //socket 长连接对象
    @Volatile
    var socket: Socket? = null
    //socket 连接状态
    var connected: Boolean = false
        /**
         * Means "should be connected", not the live link state: connect sets it true and only
         * disconnect sets it false. fetchTimestamp checks socket.connected() separately for the
         * live state.
         */
        private set
    //上次获取时间戳请求
    var timestampDisposable: Disposable? = null
    //配置
    lateinit var option: IO.Options
    //上次加载可靠消息请求
    var reliableDisposable: Disposable? = null
    //消息队列 (可靠消息0.查询可靠消息接口 1.socket+http块可靠消息)
    var reliableQueue: MessageQueue<String>? = null
        /**
         * Created by initReliableQueue and nulled by disconnect. Every user goes through ?. or ?:
         * return, so reliable frames and replays after disconnect are silently dropped.
         */
        private set
    //是否首次连接socket(仅socket连接和初始化用)
    @Volatile
    var reconnectEnabled: Boolean = true
    //socket连接事件-消息类型
    private val messageEvent = "message"
    //可靠消息接收事件-消息类型
    private val reliableEvent = "reliable_message"
    //sign用标识
    private var identifier = ""

    //endregion

    //region PublicMethod

    //连接Socket
    fun connect(uri: String, identifier: String, timestamp: Long, pathService: String) {
        // The queue exists before the socket opens, so reliable frames arriving on the first
        // connection already have somewhere to go.
        initReliableQueue()
        this.connected = true
        // True marks the next "connect" event as the first one, so SocketEventListener skips the
        // online report and reliable reload for it.
        this.reconnectEnabled = true
        Logger2.getInstance().writeDecoded("开始连接socket", uri)
        // Must be assigned before buildQuery, which puts it in the query and in the signed string.
        this.identifier = identifier
        val options = IO.Options()
        options.query = buildQuery(timestamp)
        options.path = "/$pathService/"
        // forceNew makes IO.socket build a fresh Manager instead of reusing one cached for the
        // same URL, so options changed by fetchTimestamp take effect.
        options.forceNew = true
        this.option = options
        // openSocket returns early when connected is false, which is why connected is set first.
        openSocket()
    }

    //断开Socket
    fun disconnect() {
        //断开前清除消息队列
        this.reliableDisposable?.dispose()
        // Dropping the queue discards any frames buffered while paused.
        this.reliableQueue = null
        //socket状态设置断开
        this.connected = false
        Logger2.getInstance().writeLine("socket手动断开")
        // off() runs before close() so the disconnect event fired by closing reaches no listener.
        this.socket?.off()
        this.socket?.close()
        this.socket = null
    }

    //临时断开Socket(保留连接状态和消息队列)
    fun disconnectTemporarily() {
        // Keeps the socket reference, connected and the queue. A later fetchTimestamp still finds
        // a non-null, unconnected socket and reopens it.
        Logger2.getInstance().writeLine("socket临时断开")
        this.socket?.off()
        this.socket?.close()
    }

    //消息分类转发处理
    fun dispatchMessage(jo: JSONObject, msgType: String) {
        // A message reaches EventBus only if all of these hold: a participant exists, the
        // decrypted meeting number is in toAccounts, reserveId matches, mark matches, and the type
        // is not a report type.
        if (YhyApplication.participant == null) return
        //判断接收人更改、参会人标识改变
        val toAccounts = JSON.parseArray(jo.getJSONArray("toAccounts").toString(), String::class.java)

        //兼容解码为空的情况
        if (!toAccounts.contains(YhyApplication.meetingNo?.let { Tools.decrypt2(it) })) return

        // 接口返回的情况下需要转换
        val content: JSONObject = jo.getJSONObject("content")
        // The content is round-tripped through a JSON string to get a typed ContentSocket.
        val contentSocket = JSON.parseObject(content.toString(), ContentSocket::class.java)
        // Mutates data in place, so the reserveId key read below exists whatever key the sender
        // used.
        normalizeSocket(contentSocket)
        val map: HashMap<String, Any> = contentSocket.data as HashMap<String, Any>
        // When data has no mark key, the participant's own decrypted mark is used. Broadcast types
        // therefore always pass the mark check, because normalizeSocket removed their mark.
        val groupId = map["reserveId"] as String?
        val mark = if (map.containsKey("mark")) map["mark"] as String? else Tools.decrypt2(YhyApplication.participant!!.mark)

        //只处理本会议、本人的消息，忽略上报类消息
        if (groupId != YhyApplication.participant!!.reserveId) return
        if (mark != Tools.decrypt2(YhyApplication.participant!!.mark)) return
        // These report types are dropped before logging.
        if (contentSocket.type == "VOICEINFO") return
        if (contentSocket.type == "POST_MARK") return
        if (contentSocket.type == "POST_CLEAR_MARK") return
        if (contentSocket.type == "NETWORK_INFO") return
        if (contentSocket.type == "CHANGE_NOTE_STATE") return

        // NEMO_ROSTER_CALLBACK logs only its type, ConcurrencyChange logs the normalized object,
        // and every other type logs the raw content.
        Logger2.getInstance().writeDecoded(
            "处理 $msgType 收到socket消息",
            if (contentSocket.type == "NEMO_ROSTER_CALLBACK") contentSocket.type else if (contentSocket.type == "ConcurrencyChange") JSON.toJSONString(contentSocket) else content.toString()
        )

        //titleGroup 为 7 且 witnessState 为 0 时只转发指定类型的消息
        if (YhyApplication.participant!!.titleGroup == 7 && YhyApplication.participant!!.witnessState == 0) {
            // A participant with titleGroup 7 and witnessState 0 receives only these five types.
            // Everything else is dropped by the return below.
            if (contentSocket.type == "SUMMON_WITNESS"
                || contentSocket.type == "ACCOUNT_REPEATED_LOGIN"
                || contentSocket.type == "JUDGE_ONLINE"
                || contentSocket.type == "END"
                || contentSocket.type == "EXIT"
            ) {
                EventBus.getDefault().post(contentSocket)
            }
            return
        }
        //证人传唤，忽略socket消息
        if (contentSocket.type == "SUMMON_WITNESS") {
            Logger2.getInstance().writeLine("收到证人传唤消息，证人已经被传唤，不处理")
            return
        } else {
            // Every other participant drops SUMMON_WITNESS and receives all remaining types as
            // ContentSocket on EventBus.
            EventBus.getDefault().post(contentSocket)
        }
    }

    //endregion

    //region Helper

    // 替换ReserveId及groupId规则
    fun normalizeSocket(socket: ContentSocket): ContentSocket {
        // Only the first key found, in the order ReserveId, groupId, groupid, reserveId, is
        // removed and rewritten as reserveId. Example: data {groupId:"A", reserveId:"B"} becomes
        // {reserveId:"A"}. With none of these keys, remove returns null and reserveId becomes
        // null.
        val reserveId = (if (socket.data.containsKey("ReserveId")) socket.data.remove("ReserveId")
        else if (socket.data.containsKey("groupId")) socket.data.remove("groupId")
        else if (socket.data.containsKey("groupid")) socket.data.remove("groupid")
        else socket.data.remove("reserveId"))
        socket.data["reserveId"] = reserveId
        // These types are sent to everyone, so removing mark makes dispatchMessage fall back to
        // the receiver's own mark.
        if (socket.type == "JUDGE_SIGNATURE_SIGN"
            || socket.type == "ONETOUCH_UNBLOCK"
            || socket.type == "ONETOUCH_MUTE"
            || socket.type == "START"
            || socket.type == "JUDGE_ONLINE"
            || socket.type == "ONETOUCH_UNMUTE"
            || socket.type == "FACE_VERIFICATION_ONLINE"
            || socket.type == "ONETOUCH_SHIELD_SCREEN"
            || socket.type == "EXIT"
            || socket.type == "END"
            || socket.type == "VIRTUAL_MALLET"
            || socket.type == "DOCUMENT_START_SIGN"
            || socket.type == "ADD_PARTICIPANT"
            || socket.type == "JUDGE_ONLINE"
            || socket.type == "KICKOFF_WITNESS"
            || socket.type == "ConcurrencyChange"
            || socket.type == "RECORD_PUBLICITY_STATE_CHANGED"
        ) {
            //消息发给所有人
            socket.data.remove("mark")
        }
        // Returns the same instance it mutated.
        return socket
    }

    //拼接链接
    fun buildQuery(timestamp: Long): String {
        // The sign is the SHA-1 of identifier, a fixed string and timestamp. It requires
        // participant and meetItem to be non-null because of the !! reads.
        val sBody = identifier + "YOUR_SIGN_SECRET" + timestamp
        val sign = Tools.sha1(sBody)
        val addition = JSONObject().apply {
            put("titleGroup", YhyApplication.participant!!.titleGroup)
        }.toString()
        val query =
            "identifier=$identifier&addition=$addition&reserveId=${YhyApplication.meetItem!!.reserveId.toString()}&participantId=${YhyApplication.participant!!.id}&clientType=2&timestamp=$timestamp&sign=$sign"
        return query
    }

    //初始化消息队列
    fun initReliableQueue() {
        // Both listeners tag data.isSocket and feed dispatchMessage. Frames from the socket get
        // true and the type "reliable_message". Frames replayed from HTTP get false and the type
        // "http_reliable_message".
        reliableQueue = MessageQueue<String>().apply {
            listener = {
                val jsonObject = JSON.parseObject(it)
                jsonObject.getJSONObject("content").getJSONObject("data").put("isSocket", true)
                dispatchMessage(jsonObject, "reliable_message")
            }
            batchListener = {
                val jsonObject = JSON.parseObject(it)
                jsonObject.getJSONObject("content").getJSONObject("data").put("isSocket", false)
                dispatchMessage(jsonObject, "http_reliable_message")
            }
        }
    }

    //重载可靠消息
    fun reloadReliable() {
        //暂停可靠消息接收
        reliableQueue?.pause()

        //加载可靠消息(仅AI)
        val msgTypeList = ArrayList<String>().apply {
            // Pausing first means live reliable frames wait while only the AI message types are
            // fetched, until replay runs.
            this.add("AI_ASK_QUESTION")
            this.add("AI_COURT_STATUS")
        }
        loadReliableMessages(msgTypeList)
    }

    //加载可靠消息
    fun loadReliableMessages(msgTypeList: List<String> = arrayListOf()) {
        // Only one load is kept running. The previous request is disposed, so its callbacks no
        // longer run.
        if (reliableDisposable != null) {
            Logger2.getInstance().writeLine("取消上次加载可靠消息事件")
            reliableDisposable!!.dispose()
        }
        //从接口读取可靠消息
        MeetingApi.checkHasSocket(msgTypeList)
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {
                    reliableDisposable = d
                }

                // A code other than 200 falls to the else branch, which still replays so the queue
                // is not left paused.
                override fun onNext(jo: JSONObject) {
                    //加载成功 按先后顺序处理消息
                    if (jo.containsKey("code") && jo.getIntValue("code") == 200) {
                        //发送可靠消息加载事件
                        EventBus.getDefault()
                            .post(Event(5))
                        // Posts Event(5) before processing so subscribers know a reliable batch is
                        // arriving.
                        val array = jo.getJSONArray("data").toString()
                        val reliables: MutableList<ReliableMsgModel> =
                            JSON.parseArray(array, ReliableMsgModel::class.java)

                        //删除多于的video消息
                        val videoStatusAlters : MutableList<ReliableMsgModel> = reliables.filter { it.msgType =="VIDEO_STATUS" }.toMutableList()
                        // Keeps only the last VIDEO_STATUS in list order. Trace with 3: first
                        // 3-0>1 removed, second 3-1>1 removed, third 3-2=1 kept.
                        val videoStatusCount : Int = videoStatusAlters.count()
                        if(videoStatusCount > 1){
                            val videoRemoves : MutableList<ReliableMsgModel> = ArrayList()
                            for (reliable in reliables){
                                if (reliable.msgType == "VIDEO_STATUS" && (videoStatusCount - videoRemoves.size) > 1){
                                    //移除多余video消息，只保留一条
                                    Logger2.getInstance().writeLine("删除多于的video消息：${JSON.toJSONString(reliable)}")
                                    videoRemoves.add(reliable)
                                }
                            }
                            reliables.removeAll(videoRemoves)
                        }

                        //删除多于的audio消息
                        val audioStatusAlters : MutableList<ReliableMsgModel> = reliables.filter { it.msgType =="AUDIO_STATUS" }.toMutableList()
                        // Same trimming for AUDIO_STATUS: with 2 entries, the first (2-0>1) is
                        // removed and the second is kept.
                        val audioStatusCount : Int = audioStatusAlters.count()
                        if(audioStatusCount > 1){
                            val audioRemoves : MutableList<ReliableMsgModel> = ArrayList()
                            for (reliable in reliables){
                                if (reliable.msgType == "AUDIO_STATUS" && (audioStatusCount - audioRemoves.size) > 1){
                                    //移除多余audio消息，只保留一条
                                    Logger2.getInstance().writeLine("删除多于的audio消息：${JSON.toJSONString(reliable)}")
                                    audioRemoves.add(reliable)
                                }
                            }
                            reliables.removeAll(audioRemoves)
                        }

                        //AI_COURT_STATUS 为即将结束时删除 AI_ASK_QUESTION 消息，并移除 AI_COURT_STATUS 本身
                        val aiCourtStatus = reliables.firstOrNull { it.msgType == "AI_COURT_STATUS" }
                        // Only the first AI_COURT_STATUS is examined. If its msgStatus is
                        // MEETING_IS_ABOUT_TO_END, every AI_ASK_QUESTION is removed. That status
                        // message is removed either way.
                        if(aiCourtStatus!=null){
                            if(aiCourtStatus.msgStatus == "MEETING_IS_ABOUT_TO_END" ) {
                                reliables.removeAll { reliable -> reliable.msgType == "AI_ASK_QUESTION" }
                            }
                            reliables.remove(aiCourtStatus)
                        }

                        // sortWith is stable, so entries with equal timestamps keep the server's
                        // order. Replay then sends rawMsg strings through batchListener before the
                        // buffered frames. If the queue was nulled by disconnect, nothing is
                        // replayed.
                        if(reliables.count()>1){
                            reliables.sortWith(TimestampComparator())
                        }

                        //处理消息 结束标记并发布消息
                        (reliableQueue ?: return).replay(reliables.map { item -> item.rawMsg })
                    } else {
                        // Replaying with no batch still drains buffered frames and clears the
                        // pause.
                        reliableQueue?.replay()
                    }
                }

                override fun onError(e: Throwable) {
                    // A failed request also releases the queue rather than leaving live frames
                    // buffered.
                    reliableQueue?.replay()
                }

                // Clearing the field keeps the next load from logging a cancel for a finished
                // request.
                override fun onComplete() {
                    //完成状态更新
                    reliableDisposable?.dispose()
                    reliableDisposable = null
                }

            })
    }

    //建立Socket连接
    fun openSocket() {
        //尝试建立链接，但是还没回调前，暂时先挂起可靠消息事件
        if (!reconnectEnabled) {
            // Once the first connect has happened, every reopen buffers reliable frames. The next
            // "connect" event triggers loadReliableMessages, whose replay releases them. The pause
            // happens even when the early return below follows.
            reliableQueue?.pause()
        }
        // After disconnect, nothing reopens.
        if (!connected) {
            return
        }

        //释放资源(断开连接)
        val socket = socket
        // The old socket is detached before closing so its late events do not reach the shared
        // listeners.
        if (socket != null) {
            socket.off()
            socket.close()
            this.socket = null
        }

        //重新连接
        val nextSocket = IO.socket(MeetingApi.socketBaseUrl, option)

        //监听连接状态
        nextSocket.on("connect", SocketEventListener("connect", "socket连接成功"))
        // These reconnect events are only logged; SocketEventListener acts on "connect" and
        // "disconnect" alone.
        nextSocket.on("reconnect", SocketEventListener("reconnect", "socket开始重连"))
        nextSocket.on("reconnect_error", SocketEventListener("reconnect_error", "socket重连异常"))
        nextSocket.on("reconnect_failed", SocketEventListener("reconnect_failed", "socket重连失败"))
        nextSocket.on("reconnecting", SocketEventListener("reconnecting", "socket重连中"))
        //断开连接
        nextSocket.on("disconnect", SocketEventListener("disconnect", "socket失去连接"))

        //实时消息接收
        nextSocket.on(messageEvent, messageListener)

        //可靠消息接收
        nextSocket.on(reliableEvent, reliableListener)

        //开启连接
        nextSocket.connect()
        // sendMessage reads this field, so outgoing messages use the new socket only from here on.
        this.socket = nextSocket
    }

    // 获取cim时间戳 拼接url
    fun fetchTimestamp() {

        //过滤多次请求
        if (timestampDisposable != null) {
            // Disposing the previous request, including a pending 3-second retry timer, keeps only
            // one timestamp fetch running.
            Logger2.getInstance().writeLine("取消上次获取时间戳事件")
            timestampDisposable?.dispose()
        }
        if (reliableDisposable != null) {
            // An in-flight reliable load is cancelled too, so its replay will not run.
            Logger2.getInstance().writeLine("取消上次加载可靠消息事件")
            reliableDisposable?.dispose()
        }

        MeetingApi.getCimTimestamp()
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {
                    timestampDisposable = d
                }

                override fun onNext(jo: JSONObject) {
                    //获取时间戳
                    if (jo.containsKey("code") && jo.getIntValue("code") == 200) {
                        // The new timestamp and path are written into the shared option, so the
                        // next openSocket connects with a freshly signed query.
                        val timestamp = jo.getJSONObject("data").getLongValue("timestamp")
                        val pathService = jo.getJSONObject("data").getString("path")

                        //更新连接参数
                        option.query = buildQuery(timestamp)
                        option.path = "/$pathService/"


                        //已有连接且未连上时重连
                        val s = socket
                        // Reopens only when an instance exists, is not connected, and disconnect has
                        // not been called.
                        if (s != null) {
                            if (!s.connected()) {
                                if (connected) {
                                    openSocket()
                                }
                            }
                        }
                    }
                }

                // The timer's disposable replaces timestampDisposable, so a later fetchTimestamp
                // call cancels a pending retry.
                override fun onError(e: Throwable) {
                    // Asked again while still meant to be connected, or a socket the server
                    // closed stays closed.
                    if (connected) timestampDisposable = Observable.timer(3, TimeUnit.SECONDS)
                        .subscribe { if (connected) fetchTimestamp() }
                }

                // Clears both handles so later calls do not log cancels for finished work.
                override fun onComplete() {
                    timestampDisposable?.dispose()
                    timestampDisposable = null
                    //完成状态更新
                    reliableDisposable?.dispose()
                    reliableDisposable = null
                }
            })
    }

    //客户端socket事件结果回调
    inner class SocketEventListener(private val eventKey: String, private val eventMessage: String) :
        Emitter.Listener {
        /**
         * The first argument carries the event detail, such as the disconnect reason.
         */
        override fun call(vararg args: Any?) {
            if (args.isNotEmpty()) {
                val extra = args[0].toString()
                // socket.io does not reconnect by itself after "io server disconnect". For that
                // reason, and only while still meant to be connected, a new timestamp is fetched
                // so fetchTimestamp can reopen with a new signature.
                Logger2.getInstance().writeLine("$eventMessage--$extra")
                //服务端主动断开时重新获取时间戳
                if ("disconnect" == eventKey && connected && "io server disconnect" == extra) {
                    //重新获取时间戳
                    fetchTimestamp()
                }
            } else {
                Logger2.getInstance().writeLine(eventMessage)
            }
            // The first connect after connect() only clears reconnectEnabled. Every later connect,
            // from socket.io reconnection or from openSocket, reports online status and reloads
            // all reliable types (empty type list), which replays the queue paused by openSocket.
            if ("connect" == eventKey) {
                if (reconnectEnabled) {
                    //首次连接socket
                    reconnectEnabled = false
                } else {
                    //socket断线重连
                    //断线重连上报在线状态
                    reportOnlineStatus()
                    //加载可靠消息
                    loadReliableMessages()
                }
            }
        }
    }

    //断线重连上报在线状态
    fun reportOnlineStatus() {
        // Without a meeting or participant, nothing is reported.
        if (YhyApplication.meetItem == null) return
        if (YhyApplication.participant == null) return

        try {
            //socket重连上报自己为在线状态
            val contentSocket = ContentSocket().apply {
                this.type = "PARTICIPANT_ONLINE_STATUS"
                this.data["reserveId"] = YhyApplication.meetItem!!.reserveId
                this.data["mark"] = Tools.decrypt2(YhyApplication.participant!!.mark)
                this.data["videoMute"] = YhyApplication.participant!!.titleGroup == 7
                this.data["audioMute"] = CallManager.micMuted
                this.data["applyEnterMeeting"] = false
                this.data["status"] = 1
            }
            // The reliable message wraps the status content with HomeActivity.accountSet as
            // recipients.
            val rawMsg = JSON.toJSONString(SocketModel(HomeActivity.accountSet, contentSocket))
            //上报参会人状态
            val t1: Observable<JSONObject> =
                MeetingApi.pushReliableMessage(
                    "PARTICIPANT_STATUS",
                    "PARTICIPANT_ONLINE_STATUS",
                    rawMsg,
                    "socket断线重连，通知法官，视频重新布局"
                )

            // The status report sends the mark as stored, while t1 uses the decrypted mark. Audio
            // and video status are "1" when muted, and video counts as muted for titleGroup 7.
            val jo = JSONObject()
            jo.put("reserveId", YhyApplication.meetItem!!.reserveId)
            jo.put("participantId", YhyApplication.participant!!.id)
            jo.put("mark", YhyApplication.participant!!.mark)
            jo.put("thirdId", CallManager.userId)
            jo.put("thirdParticipantNumber", CallManager.getCallNumber())
            jo.put("thirdType", 1)
            jo.put("onlineStatus", "0")
            jo.put("audioStatus", if (CallManager.micMuted) "1" else "0")
            jo.put("videoStatus", if (YhyApplication.participant!!.titleGroup == 7) "1" else "0")
            val jsonArray = JSONArray()
            jsonArray.add(jo)
            val t2: Observable<JSONObject> =
                MeetingApi.reportInfo(jsonArray, "socket断线，上报入会")

            // Only reservePattern 3 also submits the login party. Otherwise an empty JSONObject
            // keeps zip at three sources.
            val t3: Observable<JSONObject> =
                if (YhyApplication.meetItem!!.reservePattern == 3) {
                    //提交参会人信息
                    val json = JSONObject().apply {
                        put("reserveId", YhyApplication.meetItem!!.reserveId)
                        put("participantId", YhyApplication.participant!!.id)
                        put("jbfy", YhyApplication.meetItem!!.jbfy)
                        put("series", YhyApplication.meetItem!!.series)
                    }
                    MeetingApi.addLoginParty(json.toString())

                } else {
                    // Observable.just emits once and completes, so zip is not held back by this
                    // branch.
                    Observable.just(JSONObject())
                }

            //合并三个上报请求
            Observable.zip<JSONObject, JSONObject, JSONObject, JSONObject>(
                t1,
                t2,
                t3,
                { _, _, _ -> JSONObject() }
            )
                .subscribe(object : DownloadObserver<JSONObject>() {})
        } catch (ex: Throwable) {
            // Only exceptions thrown while building the requests end up here; request failures go
            // to the observer's error callback.
            Logger2.getInstance().writeLine("socket重连，上报消息出错。" + ex.message)
        }
    }

    //可暂停的消息队列
    inner class MessageQueue<T> {

        /**
         * listener handles live frames; batchListener handles frames passed to replay.
         */
        var listener: ((T) -> Unit)? = null;

        var batchListener: ((T) -> Unit)? = null;

        private val internalQueue = ConcurrentLinkedQueue<T>()

        /**
         * While set, dispatch buffers instead of delivering.
         */
        private val isSuspended = AtomicBoolean(false);

        /**
         * Only raises the flag; already delivered frames are unaffected.
         */
        fun pause() {
            isSuspended.set(true);
        }

        //分发更新
        @Synchronized
        fun dispatch(bean: T) {
            // dispatch and replay share the monitor, so a live frame can't slip in mid-replay.
            // While paused, frames are buffered in arrival order.
            if (!isSuspended.get()) {
                listener?.invoke(bean)
            } else {
                internalQueue.offer(bean)
            }
        }

        /**
         * Delivers the batch first, then buffered frames in FIFO order, then resumes. Example:
         * paused with live A, B buffered, HTTP returns [X, Y], and delivery is X, Y, A, B.
         */
        @Synchronized
        fun replay(batchQueue: List<T> = listOf()) {
            //处理http块
            batchQueue.forEach { batchListener?.invoke(it) }

            //处理队列
            if (internalQueue.isEmpty()) {
                // With nothing buffered, only the pause is cleared.
                isSuspended.set(false)
                return
            }
            // Drains until peek finds nothing. The monitor blocks dispatch, so nothing is added
            // during the loop.
            do {
                val msg = internalQueue.poll();
                listener?.invoke(msg)
            } while (internalQueue.peek() != null)
            isSuspended.set(false)
        }
    }

    //发送消息
    fun sendMessage(sB: String) {
        // Does nothing when no socket is open.
        socket?.emit(this.messageEvent, sB)
    }

    //服务端返回的结果
    private val messageListener = Emitter.Listener {
        // Live frames skip the queue and are dispatched immediately, marked isSocket true.
        if (it.isEmpty()) return@Listener
        val jo = JSON.parseObject(it[0].toString())
        jo.getJSONObject("content").getJSONObject("data").put("isSocket", true)
        dispatchMessage(jo, "message")
    }

    private val reliableListener = Emitter.Listener {
        if (it.isEmpty()) return@Listener
        // The frame stays a raw string here; the queue's listener parses and tags it when
        // delivered.
        reliableQueue?.dispatch(it[0].toString())
    }
    //endregion
}
