package text.subtitle;

import org.xmlpull.v1.XmlPullParserException;

/** Thrown when an exception occurs while decoding a subtitle. */
public final class SubtitleDecoderException extends Exception {

  public SubtitleDecoderException(String message) {
    super(message);
  }

  /**
   * Wraps an XML parse failure under a fixed message, keeping it as the cause.
   */
  public SubtitleDecoderException(XmlPullParserException cause) {
     super("Unable to decode source", cause);
  }
}
