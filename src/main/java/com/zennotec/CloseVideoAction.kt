/*
 * When invoked, this singleton holds HomeActivity.lock while it clears CallManager.micMuted,
 * passes HomeActivity.participantList to CallFragment, sets pageState to 7, logs a line and then
 * calls hangupAndRelease.
 */
package com.zennotec

import app.conference.CallManager
import app.conference2.CallFragment
import app.log.Logger2

object CloseVideoAction:()->Unit{
    override fun invoke() {
        closeVideoAndToast()
    }

    fun closeVideoAndToast(){
        synchronized(HomeActivity.lock){
            CallManager.micMuted = false
            CallFragment.participants = HomeActivity.participantList
            HomeActivity.pageState = 7
            Logger2.getInstance().writeLine("视频被屏蔽")
            CallManager.hangupAndRelease()
        }

    }
}
