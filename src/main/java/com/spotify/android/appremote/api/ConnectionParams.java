package com.spotify.android.appremote.api;

import bq.b_2;

import com.spotify.protocol.mappers.gson.GsonMapper;

import java.util.List;

import yp.j_2;

/**
 * Class used to specify how to connect to the Spotify App.
 */
public final class ConnectionParams {

    public static class Builder {
    }

    /**
     * The type of authorization to use.
     */
    public enum a_2 {
        /**
         * Uses an App Id to make the request.
         */
        APP_ID,

        /**
         * Doesn't specify an authorization type.
         */
        NONE
    }

    public final String a;
    public final a_2 f;
    public final boolean c;
    public final String b;
    public final b_2 e;
    public final List<String> d;

    /**
     * The authorization type is always APP_ID here, and d and e take fixed defaults rather than
     * caller input.
     */
    public ConnectionParams(String clientId, String redirectUri, boolean showAuthView) {
        this.a = clientId;
        f = a_2.APP_ID;
        this.c = showAuthView;
        this.b = redirectUri;
        d = j_2.b;
        // Each instance builds its own GsonMapper through GsonMapper.a().
        e = GsonMapper.a();
    }
}
