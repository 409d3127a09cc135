package com.zennotec.videolibrary.module;

/** Which conference tools a kind of hearing shows, from config.json. */
public class ShowConfig {
    public boolean isDiscipline;
    public boolean isNote;
    public boolean isChat;
    public boolean isMaterial;
    public boolean isSignIn;
}
