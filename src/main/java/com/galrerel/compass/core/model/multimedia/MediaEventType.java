/*
 * Lists media playback, sound, screen and viewport events, each carrying a fixed string id that
 * getId returns.
 */
package com.galrerel.compass.core.model.multimedia;

public enum MediaEventType {
    PLAY("play"),
    PAUSE("pause"),
    END("end"),
    UPDATE_CURRENT_TIME("updateCurrentTime"),
    AD_PLAY("adPlay"),
    MUTE("mute"),
    UNMUTE("unmute"),
    /**
     * The id is all lowercase "fullscreen", while UPDATE_CURRENT_TIME uses camel case
     * "updateCurrentTime".
     */
    FULL_SCREEN("fullscreen"),
    BACK_SCREEN("backscreen"),
    ENTER_VIEWPORT("enterViewport"),
    LEAVE_VIEWPORT("leaveViewport");

    private final String id;

    MediaEventType(String id){
        this.id = id;
    }

    public final String getId() {
        return id;
    }
}
