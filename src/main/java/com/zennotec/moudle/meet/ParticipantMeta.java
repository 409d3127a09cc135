package com.zennotec.moudle.meet;

import java.io.Serializable;

/** Extra data the server keeps with a participant. */
public class ParticipantMeta implements Serializable {
    public String participantId;
    public String meta;
}
