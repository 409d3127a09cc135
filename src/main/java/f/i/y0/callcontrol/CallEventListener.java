/*
 * Callback for text notices and for member events given by member id, name and an integer event
 * code.
 */
package f.i.y0.callcontrol;

public interface CallEventListener {
    void onNotice(String notice);

    void onMemberEvent(long memberId, String memberName, int event);
}
