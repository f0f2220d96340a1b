package com.brivalor.util;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlPullParserUtil {
    public static final String a = wr.c_2.l("XmlPullParserUtil");

    // Returns the trimmed text that directly follows the current tag, or null.
    public static String a(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = null;

        // An element with no text returns null, and the parser has still moved one event forward.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            // nextTag throws if anything other than whitespace comes before the next tag.
            parser.nextTag();
        }

        if (result != null) {
            return result.trim();
        } else {
            return null;
        }
    }

    // Skips the current start tag together with everything up to its matching end tag.
    public static void b(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }

        boolean done = false;
        // The depth counts the start tag already being read. On return, the parser sits on that
        // tag's matching END_TAG.
        int depth = 1;
        while (!done) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;

                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }

            done = (depth == 0);
        }
    }
}
