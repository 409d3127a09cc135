/*
 * A single shared object keeps the state of one conference call and wraps the NemoSDK calls for
 * microphone, camera, orientation, hangup and logout. initSdk must run first. It sets initialized,
 * which logout2 checks and which makes every later initSdk call return at once. setSessionInfo
 * clears active and started and stores the court roster and access code. setVoiceInfo stores
 * dictation data, and exitMeeting hangs up and clears active and started again. Every field is a
 * plain mutable var.
 */
package app.conference

import android.app.ActivityManager
import android.app.Application
import android.content.Context.ACTIVITY_SERVICE
import android.hardware.Camera
import android.os.Process
import app.common.json.JsonParser
import f.i.y0.discipline.DisciplineRepository
import com.valvirex.sdk.otf.NemoSDK
import com.valvirex.sdk.otf.Settings
import com.alibaba.fastjson.JSONObject
import com.zennotec.videolibrary.module.ShowConfig
import com.zennotec.videolibrary.module.TextConfig
import java.net.URL

/**
会议状态管理器，每次进入房间和退出房间都需要先初始化各种变量。
 */
object CallManager {
    @JvmField
    val instance = this

    // 下一方向状态
    var orientation = 0
    // 开关状态状态
    var micMuted = false
    /**
     * Only muteVideo writes this, so it holds the last requested state, not a value read back from
     * the SDK.
     */
    var videoMuted = false

    // 每次会议需要重置的变量
    var active = false
    var started = false
    var juryMode = false
    var accessCode = ""
    var participantId: String? = null;
    var businessType = ""

    // 其他状态值
    var initialized = false

    //语音听写相关变量
    var voiceEnabled = false
    var voiceUrl: String? = null;
    var voiceData: JSONObject? = null
    var hotWordId: String = ""

    //用户名
    var userName: String = ""
    //昵称
    var nickname: String = ""
    //当前会议id
    var meetingId: String = ""

    //房间配置
    var textConfig = TextConfig()
    var showConfig = ShowConfig()

    // 法庭名单
    var juryNames = listOf<String>()
    var jurorNames = listOf<String>()
    var clerkNames = listOf<String>()



    /**
     * This reads the SDK's live state, so it can differ from micMuted after muteMic was called
     * with updateMicState false.
     */
    val isMicMuted2
        get()=NemoSDK.getInstance().isMicMuted
    val userId:Long
        get()=NemoSDK.getInstance().userId

    /*
        退出登录
        */
    fun logout2(){
        if(initialized)
            NemoSDK.getInstance().logout()
    }
    // 传入 1 时设置方向 3，否则设置方向 0
    fun applyOrientation(orientation:Int=1){
        // The parameter shadows the orientation field, so this method never updates the field.
        if(orientation==1){
            NemoSDK.getInstance().setOrientation(1+2)
        }else{
            NemoSDK.getInstance().setOrientation(0)
        }
    }
    fun muteVideo(mute:Boolean){
        videoMuted = mute
        NemoSDK.getInstance().setVideoMute(mute)
    }

    fun shutdownSdk(){
        NemoSDK.getInstance().shutdown()
    }

    fun flipLocalVideo(flip:Boolean){
        NemoSDK.getInstance().setLocalVideoFlip(flip)
    }
    // 实际上是设置麦克风开关
    fun muteMic(mute:Boolean,updateMicState:Boolean=true){
        // With updateMicState false, the SDK mic changes but micMuted keeps its earlier value.
        if (updateMicState)
            micMuted = mute
        NemoSDK.getInstance().enableMic(mute,true)
    }

    fun getCallNumber():String{
        return   NemoSDK.getInstance().callNumber
    }
    fun hangupAndRelease(){
        // The layout is released only after the hangup call.
        NemoSDK.getInstance().hangup()
        NemoSDK.getInstance().releaseLayout()
    }



    fun initSdk(aplication: Application, enterpriseId:String, valvirexHost:String){
        // Nothing in this object sets initialized back to false, so a later call with a different
        // enterprise or host has no effect.
        if(initialized){
            return
        }
        val settings = Settings(enterpriseId).apply {
            // Only the authority (host and optional port) of valvirexHost is passed, so it must be a
            // full URL with a scheme or URL throws.
            setPrivateCloudAddress(URL(valvirexHost).getAuthority())
            setEnableAudioPeakMeter(true)
            setDefaultCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
        }
        //用来表示当前进程的ID
        val myProcessID = Process.myPid()
        //Activity管理类
        val activityManager = aplication.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        //活动进程信息
        val runningInfo = activityManager.getRunningAppProcesses()
        // If no running process has this pid, the name stays empty and the SDK init below is
        // skipped.
        var processName = ""
        for (appProcessInfo in runningInfo) {
            if (appProcessInfo.pid == myProcessID) {
                processName = appProcessInfo.processName
                break
            }
        }
        // The SDK is started only when the current process name equals the package name, which is
        // the app's default process.
        if (processName == aplication.packageName) {
            NemoSDK.getInstance().init(aplication, settings)
            NemoSDK.getInstance().setSpeakerOnModeDefault(true)
        }
        // This runs even when the process check skipped the SDK init, so logout2 may still call
        // logout.
        initialized = true
    }

    fun openUrl(url: String){
        DisciplineRepository.instance.initService(url)
    }

    /**
     * This does not touch the voice fields or participantId, which keep their values until
     * setVoiceInfo runs again.
     */
    fun setSessionInfo(juryMode: Boolean,juryNames:List<String>,jurorNames:List<String>,clerkNames:List<String>,code:String,businessType:String){
        active = false
        started = false
        this.juryMode = juryMode
        this.juryNames = juryNames
        this.jurorNames = jurorNames
        this.clerkNames = clerkNames
        this.accessCode = code
        this.businessType = businessType
    }


    fun setVoiceInfo(voiceEnabled: Boolean,url:String,voice:String,participantId:String,hotWordId:String){
        this.voiceEnabled = voiceEnabled
        this.voiceUrl = url
        // The voice string is stored in parsed form, as whatever JsonParser.parse returns.
        this.voiceData = JsonParser.parse(voice)
        this.hotWordId = hotWordId
        this.participantId = participantId
    }

    // 特殊会议类型（reserveType 23），进入会议时由 ConnectPresenter 设置
    var specialReserveType = false

    // 退出会议：挂断并结束本次会议状态
    fun exitMeeting() {
        hangupAndRelease()
        // The roster, access code and voice settings stay as they were until the next
        // setSessionInfo or setVoiceInfo.
        active = false
        started = false
    }
}
