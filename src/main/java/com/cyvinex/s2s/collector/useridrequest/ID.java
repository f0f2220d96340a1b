/*
 * Mutable holder for the identifiers sent in a user-ID request. It has setters but no getters, so
 * its values are read only when IDRequestBody hands the whole object to Gson. Each setter stores
 * the given reference as is, including the map.
 */
package com.cyvinex.s2s.collector.useridrequest;

import com.cyvinex.s2s.collector.OldSui;

import java.util.Map;

import pg.b_2;

public class ID {

    @b_2("ai")
    private String advertisingId;

    @b_2("external")
    private Map<String, String> extId;

    @b_2("instanceid")
    private String instanceID;

    @b_2("sui_old_ac")
    private OldSui oldSuiAc;

    @b_2("sui_ac")
    private String suiAc;

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setExtId(Map<String, String> extId) {
        this.extId = extId;
    }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public void setSuiAc(String suiAc) {
        this.suiAc = suiAc;
    }

    public void setOldSuiAc(OldSui oldSui) {
        this.oldSuiAc = oldSui;
    }
}
