/*
 * Hashes strings to uppercase hex MD5 text and reads the name of the selected live-audio media
 * route through the fragment's activity.
 */
package com.zennotec.videolibrary.tools

import android.content.Context
import android.media.MediaRouter
import android.os.Build
import androidx.fragment.app.Fragment
import java.security.MessageDigest

fun String.md5(): String {
    val instance = MessageDigest.getInstance("MD5")
    val digest = instance.digest(toByteArray())
    return digest.hex()
}

/**
 * Each byte becomes two uppercase hex digits, so 0x0A gives 0A and a 16-byte MD5 digest gives 32
 * characters.
 */
fun ByteArray.hex(): String = joinToString(separator = "", prefix = "") { "%02X".format(it) }

fun Fragment.currentRouteName(): String? {
    val router: MediaRouter = requireActivity().getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
    // Below API 16 this returns null.
    return if (Build.VERSION.SDK_INT >= 16) {
        val route: MediaRouter.RouteInfo = router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO)
        route.name.toString()
    } else null
}
