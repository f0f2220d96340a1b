/*
 * Jackson serializer that writes an ImageUri as its raw string.
 */
package app.image;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.spotify.protocol.types.ImageUri;

import java.io.IOException;

public final class ImageUriSerializer extends StdSerializer<ImageUri> {

  protected ImageUriSerializer() {
    super(ImageUri.class);
  }

  @Override
  public void serialize(ImageUri value, JsonGenerator gen, SerializerProvider provider) throws IOException {
    // A null value and a null raw both become "", which ImageUriDeserializer maps back to null.
    gen.writeString(value == null || value.raw == null ? "" : value.raw);
  }
}
