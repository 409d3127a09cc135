/*
 * Utility object for encoding, AES and hashing, version comparison, unit and text formatting,
 * device identity, and file and image work. Encryption goes through the shared AESOperator, and
 * only decrypt2 falls back to its input when that call fails. The display, file, package-info and
 * keyboard helpers read YhyApplication.instance, so the application must exist before they are
 * called. getDeviceId keeps the UUID it generates in the "zennotec_yhy" preferences.
 */
package com.zennotec.base

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import lib.app.common.display.AESOperator
import com.zennotec.application.YhyApplication
import lib.util.android.prefs.PrefsStore
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.UUID
import java.util.regex.Pattern
import kotlin.math.min

object Tools {
    /**
     * Any exception returns encryptedText unchanged, so input that was never encrypted passes
     * through.
     */
    fun decrypt2(encryptedText: String): String {
        try {
            var decryptedPassword = AESOperator.getInstance().decrypt(encryptedText)
            return decryptedPassword
        } catch (e: Exception) {
            return encryptedText;
        }
    }

    /**
     * There is no fallback here: AESOperator exceptions reach the caller.
     */
    fun encrypt2(str: String): String{
       return AESOperator.getInstance().encrypt(str)
    }
    /**
     * Malformed input throws IllegalArgumentException; the bytes become text as UTF-8, which is
     * the default for Kotlin's String(ByteArray).
     */
    fun decodeBase64(str: String):String{
        var a =Base64.decode(str, Base64.NO_WRAP);
        return String(a)
    }
    fun encodeBase64(str:String):String{
        // NO_WRAP leaves out line breaks, matching the flag that decodeBase64 uses.
        val base64 = Base64.encodeToString(str.toByteArray(Charset.forName("utf-8")), Base64.NO_WRAP);
        return base64
    }


    fun bytesToHex(byteArray: ByteArray): String {
        val sb = StringBuilder()
        for (element in byteArray) {
            // Masking maps negative bytes into 0..255, e.g. -1 -> 255 -> "ff".
            val v = element.toInt() and 0xFF
            val hv = Integer.toHexString(v)
            // Pads to two characters per byte, e.g. 10 -> "0a".
            if (hv.length == 1) {
                sb.append("0$hv")
            } else {
                sb.append(hv)
            }
        }

        return sb.toString()
    }

    fun isValidPassword(password: String?): Boolean {
        // Requires 8 to 20 characters with at least one digit and one ASCII letter, e.g.
        // "abc12345" passes and "abcdefgh" fails; null fails.
        val pattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])(.{8,20})$")
        return password != null && pattern.matcher(password).matches()
    }
    /**
     * Only the sign matters, and it is negative when local is lower, e.g. "1.2.9" vs "1.2.10"
     * returns 9 - 10 = -1.
     */
    fun compareVersions(local: String, remove: String): Int {
        // Trailing empty pieces are dropped, so "1.2." compares the same as "1.2".
        val local_nums = local.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val remove_nums = remove.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val commonIndex = min(local_nums.size, remove_nums.size)

        for (i in 0..<commonIndex) {

            // Empty inner segments count as 0, and non-numeric ones throw NumberFormatException.
            val v1 = if ("" == local_nums[i]) 0 else local_nums[i].toInt()
            val v2 = if ("" == remove_nums[i]) 0 else remove_nums[i].toInt()

            if (v1 != v2) {

                return v1 - v2
            }
        }

        // When all shared segments are equal, the longer string counts as higher, e.g. "1.2" vs
        // "1.2.0" returns -1.
        return local_nums.size - remove_nums.size
    }
    /** Whether this is a debuggable build; web pages allow content debugging only then. */
    fun isDebuggableBuild(): Boolean =
        (YhyApplication.instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    fun dpToPx(dp: Float): Int {
        val metrics = YhyApplication.instance.getResources().displayMetrics
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 -> 28.
        return (dp * metrics.density + 0.5f).toInt()
    }

    /**
     * 将sp转换成px
     */
    fun spToPx(sp: Float): Int {
        val metrics = YhyApplication.instance.getResources().displayMetrics
        // scaledDensity also includes the user's font scale, which dpToPx does not.
        return (sp * metrics.scaledDensity + 0.5f).toInt()
    }

    fun join(list: List<String>, delimiter: String=","): String {
        val sb =StringBuffer()
        // The delimiter goes only between elements, e.g. ["a","b"] -> "a,b", and an empty list
        // gives "".
        list.forEachIndexed { index, it ->
            if (index == 0) {
                sb.append(it)
            }else{
                sb.append(delimiter).append(it)
            }
        }
        return sb.toString()
    }
    /**
     * 字符串转unicode
     */
    fun toUnicodeEscape(string: String): String {
        var unicode = ""
        val chars = string.toCharArray()
        for (c in chars) {
            var s = Integer.toHexString(c.code)
            if (s.length < 4) {
                s = s.padStart(4, '0')
            }
            unicode += "\\u$s"
        }
        return unicode
    }
    /**
     * unicode转中文字符
     */
     fun fromUnicodeEscape(utfString: String): String {
        val sb = StringBuffer()
        val unicodeStart = 2
        val valueFour = 4
        var i = 0

        while (i < utfString.length) {
            // An escape needs a backslash, then u or U, then four more characters; anything else
            // is copied one char at a time.
            if (utfString[i] == '\\' && i + unicodeStart + valueFour <= utfString.length && (utfString[i + 1] == 'u' || utfString[i + 1] == 'U')
            ) {
                try {
                    val code = utfString.substring(i + unicodeStart, i + unicodeStart + valueFour)
                    sb.append(code.toInt(16).toChar())
                } catch (e: NumberFormatException) {
                    // Non-hex digits copy only the backslash, so the rest of the text passes
                    // through literally.
                    sb.append(utfString[i])
                    i += 1
                    continue
                }

                i += valueFour + unicodeStart
            } else {
                sb.append(utfString[i])
                i += 1
            }
        }
        return sb.toString()
    }

    fun getConfigFile(): File {
        // Only builds the path; the file is not created or checked.
        val configFile = File(YhyApplication.instance.filesDir, "config.json")
        return  configFile
}

    fun formatDurationChinese(diff: Long): String {
        // 天/小时/分钟/秒
        val dayMillis = (1000 * 60 * 60 * 24).toLong()
        val hourMillis = (1000 * 60 * 60).toLong()
        val minuteMillis = (1000 * 60).toLong()
        val secondMillis: Long = 1000

        // diff is in milliseconds, e.g. 90,061,000 gives 1 day, 1 hour and 1 minute, printed as
        // "1天1小时1分钟".
        val day = diff / dayMillis
        val hour = (diff - day * dayMillis) / hourMillis
        val minute = (diff - day * dayMillis - hour * hourMillis) / minuteMillis
        val second = (diff - day * dayMillis - hour * hourMillis - minute * minuteMillis) / secondMillis

        val sb = StringBuffer()
        // Zero units are skipped, so any duration under one minute gives "".
        if (day > 0) {
            sb.append(day.toString() + "天")
        }
        if (hour > 0) {
            sb.append(hour.toString() + "小时")
        }
        if (minute > 0) {
            sb.append(minute.toString() + "分钟")
        }
        return sb.toString()
    }
    fun formatMinutesSeconds(second: Long):String {
        // Minutes are not capped at 59, e.g. 3725 seconds -> "62:05".
        var m =second/60
        var s=second%60
        return String.format("%02d:%02d", m, s)
    }

    fun getDeviceId(): String {
        var deviceId= PrefsStore.getPrefs("zennotec_yhy").getString("deviceId")
        // A new UUID is generated and saved only when none is stored or the stored one is empty.
        if (deviceId.isNullOrEmpty()){
            deviceId=UUID.randomUUID().toString()
            PrefsStore.getPrefs("zennotec_yhy").putString("deviceId",deviceId)
        }
        return deviceId
    }


    fun getReserveType(): String {
        val  appInfo= YhyApplication.instance.packageManager
            .getApplicationInfo(
                YhyApplication.instance.packageName,
                PackageManager.GET_META_DATA);
        // A missing key reads as 0 and gives "0"; a negative value gives "".
        val meta_data= appInfo.metaData.getInt("reserve_type");
        return if (meta_data < 0) "" else "" + meta_data
    }
    fun getReserveTypeOrDefault(): String {
        val type=getReserveType()
        // So "255" appears only for a negative meta-data value.
        return if(type.isNullOrEmpty()) "255" else type
    }

    /**
     * 强制隐藏输入法键盘
     */
    fun hideKeyboard(focusView: View): Boolean {
        // With flags 0 the keyboard is hidden even when it was shown explicitly; the view must
        // have a window token.
        return (YhyApplication.instance.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(focusView.windowToken, 0);
    }

    fun encryptLogin(json: String): String {
        // Uses loginEncrypt, not the encrypt call that encrypt2 uses.
        return AESOperator.getInstance().loginEncrypt(json)

    }
    fun readAssetContent(activity: Activity, fileName: String): String {

        BufferedReader(InputStreamReader(activity.assets.open(fileName), "UTF-8")).use { reader ->
            val sb = StringBuilder()
            // forEachLine strips line terminators, so the lines are joined with no separator.
            reader.forEachLine { s -> sb.append(s) }
            return sb.toString()
        }
    }

    /**
     * Overwrites the file with an upright JPEG at half its width and height.
     */
    fun compressImage(file: File) {
        try {
            // 1. 读取 EXIF 信息
            val exif = ExifInterface(file.getAbsolutePath())
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            val matrix = Matrix()

            // 2. 根据 EXIF 信息计算旋转角度
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(270f)
            }

            // 3. 设置压缩比例
            matrix.postScale(0.5f, 0.5f) // 缩小为原来的 50%

            // 4. 读取图片并应用旋转和缩放
            val imageBitmap = BitmapFactory.decodeFile(file.getAbsolutePath())
            // Rotation is applied before the 50% scale, e.g. 4000x3000 tagged ROTATE_90 ->
            // 1500x2000; the rotation is written into the pixels because Bitmap.compress writes no
            // EXIF.
            val rotatedBitmap = Bitmap.createBitmap(
                imageBitmap, 0, 0,
                imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true
            )

            // 5. 将处理后的图片写入文件
            FileOutputStream(file).use { outputStream ->
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            }
        } catch (e: Exception) {
            // Failures, including a null decode result, are only printed, and the caller gets no
            // signal.
            e.printStackTrace()
        }
    }


    /**
     * Returns 40 lowercase hex chars from the 20-byte digest of the string's UTF-8 bytes.
     */
    fun sha1(inputText: String) =
        bytesToHex(MessageDigest.getInstance("SHA-1").digest(inputText.toByteArray()))
}
