package com.amazon.device.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for commands that process JSON data.
 */
public abstract class j2_2 {
    public static final q2_2 b = new q2_2(l2_2.LOADING);
    public static final q2_2 c = new q2_2(l2_2.DEFAULT);
    public static final q2_2 d = new q2_2(l2_2.HIDDEN);
    public static final q2_2 e = new q2_2(l2_2.RESIZED);
    public static final q2_2 f = new q2_2(l2_2.EXPANDED);
    public static final r2_2 g = new r2_2(); 
    
    public final String a;
    
    public j2_2(String actionName) {
        this.a = actionName;
    }
    
    /**
     * Invokes functionality associated with this command.
     * 
     * @param actionProperties A JSONObject containing the properties of the command.
     */
    public abstract void a(JSONObject actionProperties) throws JSONException;
}
