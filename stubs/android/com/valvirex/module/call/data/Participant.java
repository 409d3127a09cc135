// Stand-in for the video-call SDK, which no registry serves: a participant of a room, as NemoSDK
// keeps it (com/valvirex/module/call/data/CallSession holds a set of them, so equality is by id).
package com.valvirex.module.call.data;

public final class Participant {
    public final int id;
    public final String name;
    public boolean audioMute;
    public boolean videoMute;
    public int energy;

    public Participant(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Participant && ((Participant) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
