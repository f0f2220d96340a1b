/*
 * Multi-purpose holder whose int type decides what the source, data and extra fields hold. Type 3
 * comes from parsing a JSON response: a list of nf1 configs, a pf1 common block and a list of sf1
 * actions. Type 0 keeps a Pair2 that evaluate fills before returning extra. Type 4 prints a label
 * and a chain of ValueHolder values. Types 1 and 2 only group the objects passed to them. Callers
 * must use only the methods that match the instance's type, because each method casts its fields
 * to the types that go with one constructor.
 */
package animation;

import android.util.JsonReader;

import com.google.android.gms.internal.ads.ax;
import com.google.android.gms.internal.ads.nf1;
import com.google.android.gms.internal.ads.pf1;
import com.google.android.gms.internal.ads.rw_2;
import com.google.android.gms.internal.ads.sf1;
import com.google.android.gms.internal.ads.tf1;
import com.google.android.gms.internal.ads.z31;
import com.google.android.gms.internal.ads.zw;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import json.JsonUtils;

import model.AnimationValue;

import org.json.JSONException;
import org.json.JSONObject;

import streams.IoUtils;

import strings.ValueHolder;

public class ResponseBundle {

    /**
     * Turns every read, state, JSON, number or assertion failure into z31, and closes the reader
     * in the finally block whether parsing succeeds or fails.
     */
    public static ResponseBundle parse(Reader source) throws z31 {
        try {
            return new ResponseBundle(new JsonReader(source));
        } catch (IOException | IllegalStateException | JSONException | NumberFormatException | AssertionError e) {
            throw new z31(e);
        } finally {
            IoUtils.closeQuietly(source);
        }
    }

    public ResponseBundle(JsonReader jsonReader) throws IOException, JSONException {
        type = 3;
        // Stays an immutable empty list when the input has no "ad_configs" key.
        List<nf1> adConfigs = Collections.emptyList();
        ArrayList<sf1> actions = new ArrayList<>();
        pf1 common = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if ("responses".equals(nextName)) {
                // Only one object is read from the "responses" array. The shared endArray below
                // closes the array straight after that object.
                jsonReader.beginArray();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName2 = jsonReader.nextName();
                    if ("ad_configs".equals(nextName2)) {
                        adConfigs = new ArrayList<>();
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            adConfigs.add(new nf1(jsonReader));
                        }
                        jsonReader.endArray();
                    } else if (nextName2.equals("common")) {
                        common = new pf1(jsonReader);
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
            } else if (nextName.equals("actions")) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    jsonReader.beginObject();
                    String str = null;
                    JSONObject jSONObject = null;
                    while (jsonReader.hasNext()) {
                        String nextName3 = jsonReader.nextName();
                        // An action without a "name" is dropped. "info" may stay null and is
                        // passed on as null.
                        if ("name".equals(nextName3)) {
                            str = jsonReader.nextString();
                        } else if ("info".equals(nextName3)) {
                            jSONObject = JsonUtils.readObject(jsonReader);
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    if (str != null) {
                        actions.add(new sf1(jSONObject, str));
                    }
                    jsonReader.endObject();
                }
            } else {
                // The continue skips the endArray below, which closes only the "responses" and
                // "actions" arrays that were opened above.
                jsonReader.skipValue();
                continue;
            }
            jsonReader.endArray();
        }
        extra = actions;
        source = adConfigs;
        // If "common" is missing, an empty JSON object is parsed instead, so data is never null
        // for this type.
        data = common == null ? new pf1(new JsonReader(new StringReader("{}"))) : common;
    }

    /**
     * 0 pair evaluator, 1 and 2 object groupings, 3 parsed response, 4 labelled value list.
     */
    public final int type;

    public final Object source;

    public Object data, extra;

    /**
     * Type 0: data stays null, and evaluate writes into the Pair2 held in source.
     */
    public ResponseBundle() {
        this.type = 0;
        this.source = new Pair2<>();
        this.extra = null;
    }

    public ResponseBundle(AnimationValue value) {
        this();
        // The wrapped value becomes what getResult, and so evaluate, returns.
        this.extra = value;
    }

    public ResponseBundle(String parseId) {
        this.type = 4;
        // data and extra point to the same ValueHolder head. toString starts at head.next, so the
        // head's own value is never printed.
        this.data = new ValueHolder();
        this.extra = data;
        source = parseId;
    }

    public ResponseBundle(tf1 bundle, nf1 adConfig, String adapterClassName) {
        type = 2;
        source = bundle;
        data = adConfig;
        // When no adapter class name is given, a fixed default class name is stored.
        extra = adapterClassName == null ? "com.google.ads.mediation.admob.AdMobAdapter" : adapterClassName;
    }

    public ResponseBundle(ax appListenerAdapter, zw mediationBannerAdapter, rw_2 appListenerCommon) {
        type = 1;
        source = appListenerAdapter;
        data = mediationBannerAdapter;
        extra = appListenerCommon;
    }

    /**
     * Works only when source is a Pair2, that is, for instances built by the no-argument or
     * AnimationValue constructor. Any other type fails the cast.
     */
    public final Object evaluate(Object first, Object second) {
        Pair2 pair = (Pair2) this.source;
        pair.first = first;
        pair.second = second;
        return getResult();
    }

    public Object getResult() {
        return this.extra;
    }

    /**
     * Needs source to be a tf1, as the type-2 constructor sets it.
     */
    public final pf1 getCommon() {
        return (pf1) ((tf1) source).b.c;
    }

    @Override
    public final String toString() {
        switch (type) {
            case 4:
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) source);
                builder.append('{');
                ValueHolder firstArg = (ValueHolder) ((ValueHolder) data).next;
                String separator = "";
                while (firstArg != null) {
                    Object val = firstArg.value;
                    builder.append(separator);
                    // Print array contents without the surrounding brackets
                    if (val != null && val.getClass().isArray()) {
                        // Wrapping the value in an Object[] lets deepToString print primitive and
                        // nested arrays alike. Cutting the first and last characters then removes
                        // only that wrapper's brackets. Example: label "Foo" with values 1 and
                        // int[]{2, 3} prints Foo{1, [2, 3]}.
                        String arrAsString = Arrays.deepToString(new Object[]{val});
                        builder.append(arrAsString, 1, arrAsString.length() - 1);
                    } else {
                        builder.append(val);
                    }
                    firstArg = (ValueHolder) firstArg.next;
                    separator = ", ";
                }
                builder.append('}');
                return builder.toString();
            default:
                return super.toString();
        }
    }
}
