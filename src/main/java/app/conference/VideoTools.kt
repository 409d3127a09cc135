package app.conference

/** The conference state and controls the screens use, kept by [CallManager]. */
object VideoTools {
    val textConfig get() = CallManager.textConfig
    val showConfig get() = CallManager.showConfig
    /** The SDK is set up and no call is connected (orientation 0 after a hang-up or before the first call). */
    val isInitialized get() = CallManager.initialized && CallManager.orientation == 0
    val isJuryMode get() = CallManager.juryMode
    val orientation get() = CallManager.orientation

    fun hangupAndRelease() = CallManager.hangupAndRelease()

    fun muteMic(mute: Boolean) = CallManager.muteMic(mute)

    fun setOrientation2(orientation: Int) = CallManager.applyOrientation(orientation)

    fun shutdownSdk() = CallManager.shutdownSdk()
}
