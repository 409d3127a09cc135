/*
 * Holds one member's name and mute states, fixed at construction, and order is the only value that
 * can change afterwards, through setOrder.
 */
package com.zennotec.videolibrary;

/** A member of the conference as the member list shows it. */
public class Person {
    private final String name;
    private final boolean videoMute;
    private final boolean audioMute;
    /**
     * Not final, unlike the other fields, so order can be reassigned while name and mute flags
     * stay as given.
     */
    private int order;

    public Person(String name, boolean videoMute, boolean audioMute, int order) {
        this.name = name;
        this.videoMute = videoMute;
        this.audioMute = audioMute;
        this.order = order;
    }

    public String getName() { return name; }
    public boolean getVideoMute() { return videoMute; }
    public boolean getAudioMute() { return audioMute; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
}
