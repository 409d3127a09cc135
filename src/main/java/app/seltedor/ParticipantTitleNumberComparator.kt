/*
 * Orders participants by ascending titleGroup; SelteDorPresenter uses it to sort judge names.
 */
package app.seltedor

import com.zennotec.moudle.meet.Participant

class ParticipantTitleNumberComparator : Comparator<Participant> {

    override fun compare(a: Participant, b: Participant): Int {
        return compareValues(a.titleGroup, b.titleGroup)
    }
}
