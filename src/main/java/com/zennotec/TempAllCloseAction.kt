/*
 * On invoke, this singleton takes HomeActivity.lock, clears CallManager.micMuted, gives
 * CallFragment the HomeActivity participant list, sets pageState to 7, logs a line and then hangs
 * up.
 */
package com.zennotec

import app.conference.CallManager
import app.conference2.CallFragment
import app.log.Logger2

object TempAllCloseAction:()->Unit{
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
