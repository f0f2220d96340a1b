/*
 * Builds the JSON body of a user-ID request. A constructor fills a fixed source and version, a
 * Privacy holding the opt-in flag, the tracking flag and an ID, and then toJSON or toFormattedJSON
 * serializes the whole object with Gson.
 */
package com.cyvinex.s2s.collector.useridrequest;

import com.cyvinex.s2s.collector.OldSui;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import pg.b_2;

/**
 * This class has every required property needed to parse object to JSON.
 */
public class IDRequestBody {

    @b_2("source")
    private final String source;

    @b_2("version")
    private final String version;

    @b_2("privacy")
    private Privacy privacy;

    @b_2("tracking")
    private boolean tracking;

    @b_2("id")
    private ID id;

    /**
     * Leaves privacy and id null, which Gson's default settings omit from the output, while
     * tracking still serializes as false.
     */
    public IDRequestBody()
    {
        this.source = "sensic-sdk-android";
        this.version = "2";
    }

    public IDRequestBody(String instanceId, boolean optin, boolean trackingAllowed ) {
        this.source = "sensic-sdk-android";
        this.version = "2";
        this.privacy = new Privacy(optin);
        this.tracking = trackingAllowed;
        this.id = new ID();
        this.id.setInstanceID(instanceId);
    }

    /**
     * Any argument may be null: null identifiers are dropped from the JSON by default Gson, and a
     * null optin yields an empty privacy object.
     */
    public IDRequestBody(String instanceId, Boolean optin, boolean trackingAllowed , String SUI, OldSui oldsuiAC,String Adid, Map<String, String> ExternalIds) {
        this.source = "sensic-sdk-android";
        this.version = "2";
        this.privacy = new Privacy(optin);
        this.tracking = trackingAllowed;

        this.id = new ID();
        this.id.setInstanceID(instanceId);
        this.id.setAdvertisingId(Adid);
        this.id.setSuiAc(SUI);
        this.id.setOldSuiAc(oldsuiAC);
        this.id.setExtId(ExternalIds);
    }

    /**
     * Converts current object to a JSON string.
     *
     * @return returns object in JSON string format
     */
    public String toJSON() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Same content as toJSON, only indented across lines for reading.
     */
    public String toFormattedJSON() {
        GsonBuilder builder = new GsonBuilder();
        builder.setPrettyPrinting();

        Gson gson = builder.create();

        String jsonString = gson.toJson(this);
        return jsonString;
    }
}
