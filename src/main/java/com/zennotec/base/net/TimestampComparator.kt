/*
 * Orders reliable messages by ascending timestamp, with any null timestamps first.
 */
package com.zennotec.base.net

import com.zennotec.moudle.socket.ReliableMsgModel

class TimestampComparator : Comparator<ReliableMsgModel> {
    override fun compare(o1: ReliableMsgModel, o2: ReliableMsgModel): Int {
        return compareValues(o1.timestamp, o2.timestamp)
    }
}
