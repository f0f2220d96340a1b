/*
 * Jackson deserializer that turns a JSON string into an ImageUri.
 */
package app.image;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.spotify.protocol.types.ImageUri;

import java.io.IOException;

public final class ImageUriDeserializer extends StdDeserializer<ImageUri> {

  protected ImageUriDeserializer() {
    super(ImageUri.class);
  }

  @Override
  public ImageUri deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
    String uri = p.getValueAsString();
    // Null and empty strings both give null instead of an ImageUri with empty raw text. So ""
    // written by ImageUriSerializer reads back as null.
    return TextUtils.isEmpty(uri) ? null : new ImageUri(uri);
  }
}
