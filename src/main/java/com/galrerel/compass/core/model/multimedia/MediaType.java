/*
 * Names the two media kinds, audio and video, each with a lowercase string id from getId.
 */
package com.galrerel.compass.core.model.multimedia;

public enum  MediaType {
    AUDIO("audio"),
    VIDEO("video");

    private final String id;

    MediaType(String id){
        this.id = id;
    }

    public final String getId() {
        return id;
    }
}
