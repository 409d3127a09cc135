package com.zennotec.moudle.meet;

import java.io.Serializable;

/** The state of one of a hearing's notes (transcripts). */
public class NoteStatus implements Serializable {
    public String type;
    public String status;
}
