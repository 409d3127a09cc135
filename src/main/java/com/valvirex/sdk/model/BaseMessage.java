/*
 * Base for whiteboard and annotation messages: each subclass passes one of the type constants to
 * the constructor, and that int is what its JSON and toString report.
 */
package com.valvirex.sdk.model;

public class BaseMessage {

    public static final int WhiteBoardOp = 0;
    public static final int LineType = 1;
    public static final int ClearLines = 2;
    public static final int GetLines = 3;
    public static final int Undo = 4;
    public static final int Redo = 5;
    public static final int GetPages = 6;
    public static final int PageList = 7;
    /**
     * No constant takes the value 8, so the codes skip from PageList straight to ResumeAnnotation.
     */
    public static final int ResumeAnnotation = 9;
    public static final int PauseAnnotation = 10;
    public static final int GetAnnotationState = 11;
    public static final int Receipt = 12;

    public int type;

    public BaseMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BaseMessage{" +
                "type=" + type +
                '}';
    }
}
