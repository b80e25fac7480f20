/*
 * Wraps one int item type, fixed at construction. The constants form two separate code ranges, 1
 * to 4 and 20 to 23, and each range covers text, image, audio and video.
 */
package com.brirelin.policecall.bean;

public class ChatMessage {

    public static final int R_TEXT = 1;
    public static final int R_IMAGE = 2;
    public static final int R_AUDIO = 3;
    public static final int R_VIDEO = 4;
    public static final int S_TEXT = 20;
    public static final int S_IMAGE = 21;
    public static final int S_AUDIO = 22;
    public static final int S_VIDEO = 23;

    private int itemType;

    /**
     * Any int is accepted here; the value is not checked against the constants.
     */
    public ChatMessage(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
