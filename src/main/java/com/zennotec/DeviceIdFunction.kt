/*
 * Callable singleton that returns the stored device ID from Tools.getDeviceId.
 */
package com.zennotec

import com.zennotec.base.Tools

object DeviceIdFunction:()->String{
    override fun invoke(): String = Tools.getDeviceId()
}
