/*
 * Wraps a Gson instance that the static factory a() builds with converters for two types: ImageUri
 * values travel as their raw string, and byte arrays travel as single-line Base64 text. The nested
 * a_2 pairs a Gson with an element already checked to be a JSON array, while b_2 pairs a Gson with
 * any element. The converters have private constructors, so only code inside this class creates
 * them.
 */
package com.spotify.protocol.mappers.gson;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.h_2;
import com.google.gson.p_2;
import com.spotify.protocol.types.ImageUri;

import java.lang.reflect.Type;

public final class GsonMapper implements bq.b_2 {

    /**
     * Gson shared by this mapper; it is set once in the constructor and never replaced.
     */
    public final Gson a;

    public GsonMapper(Gson gson) {
        this.a = gson;
    }

    public static GsonMapper a() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.b(ImageUri.class, new ImageUriGson());
        gsonBuilder.b(byte[].class, new ByteArrayToBase64TypeAdapter());
        return new GsonMapper(gsonBuilder.a());
    }

    public static final class b_2 {
        public final Gson a;
        public final JsonElement b;

        public b_2(Gson gson, JsonElement element) {
            this.a = gson;
            this.b = element;
        }

    }

    public static final class a_2
            implements bq.a_2 {

        public final Gson b;
        public final JsonArray a;

        public a_2(Gson gson, JsonElement element) {
                this.b = gson;
                // Null is rejected first with a NullPointerException; any non-array element, such
                // as an object or a primitive, then fails with an IllegalStateException whose
                // message includes that element.
                if (element == null) throw new NullPointerException();
                if (!(element instanceof JsonArray)) {
                    throw new IllegalStateException("Not a JSON Array: " + element);
                }
                a = (JsonArray) element;
            }
    }

    public static class ImageUriGson implements h_2<ImageUri>, p_2<ImageUri> {

        private ImageUriGson() {}

        @Override
        public JsonElement serialize(ImageUri imageUri, Type type, JsonSerializationContext jsonSerializationContext) {
            String raw = imageUri.raw;
            // Only the raw string is written, so the JSON holds a plain string rather than an
            // object with fields.
            return jsonSerializationContext.serialize(raw);
        }

        @Override
        public ImageUri deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            String uri = jsonElement.l();
            return new ImageUri(uri);
        }
    }

    public static class ByteArrayToBase64TypeAdapter
            implements p_2<byte[]>, h_2<byte[]> {

        private ByteArrayToBase64TypeAdapter() {}

        @Override public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            String b64Image = json.i().l();
            // NO_WRAP matches serialize, which writes Base64 without line breaks; malformed Base64
            // makes Base64.decode throw IllegalArgumentException.
            return Base64.decode(b64Image, Base64.NO_WRAP);
        }

        @Override public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
            String encodedImage = Base64.encodeToString(src, Base64.NO_WRAP);
            return new JsonPrimitive(encodedImage);
        }
    }

}
