/*
 * Orders participants by ascending titleGroup; SelteDorPresenter uses it to sort clerks under
 * tribunal usage 1000.
 */
package app.seltedor

import com.zennotec.moudle.meet.Participant

class ParticipantTitleComparator : Comparator<Participant> {

    override fun compare(a: Participant, b: Participant): Int {
        return compareValues(a.titleGroup, b.titleGroup)
    }
}
