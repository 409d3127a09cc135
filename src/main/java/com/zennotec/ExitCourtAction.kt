/*
 * Callable singleton that only hangs up and releases the call through CallManager.
 */
package com.zennotec

import app.conference.CallManager

object ExitCourtAction:()->Unit{
    override fun invoke() {
        runExit()
    }

    fun runExit(){
        CallManager.hangupAndRelease()

    }
}
