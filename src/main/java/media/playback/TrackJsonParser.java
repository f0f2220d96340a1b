/*
 * Fills a TrackItem from one JSON track object read with Android's JsonReader. parseTrack walks
 * the object's names, maps each known name to a field, and skips the values of names it does not
 * know, so the reader ends just past the object. readNullableString lets string fields take JSON
 * null, and release date text is parsed with a shared year-month-day format. Fields with no JSON
 * name here, such as id, type and filePath, keep whatever the TrackItem already held.
 */
package media.playback;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TrackJsonParser {

    /**
     * Parses release dates in year-month-day form with US locale rules; shared by every parse.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


    /**
     * Consumes a JSON null and returns null, otherwise returns the next string value.
     */
    public static String readNullableString(android.util.JsonReader jsonreader) throws IOException {
            if(jsonreader.peek() == JsonToken.NULL) {
                jsonreader.nextNull();
                return null;
            } else {
                return jsonreader.nextString();
            }
    }

    public static void parseTrack(android.util.JsonReader jsonreader, TrackItem trackitem) throws IOException {
            // The reader must be positioned at the track object's opening brace.
            jsonreader.beginObject();
            while(jsonreader.hasNext())  {
                String s = jsonreader.nextName();
                if("artwork".equals(s)) {
                    // s is reused to hold the artwork URL; it stays null when artwork is null or
                    // has no url, so artworkUrl is then cleared.
                    s = null;
                    if(jsonreader.peek() != JsonToken.NULL) {
                        jsonreader.beginObject();
                        while(jsonreader.hasNext())  {
                            String s1 = jsonreader.nextName();
                            if("url".equals(s1))
                                s = readNullableString(jsonreader);
                            else
                                jsonreader.skipValue();
                        }
                        jsonreader.endObject();
                    } else {
                        jsonreader.nextNull();
                    }
                    trackitem.artworkUrl = s;
                    continue;
                }
                if("artistName".equals(s)) {
                    trackitem.artistName = readNullableString(jsonreader);
                    continue;
                }
                if("url".equals(s)) {
                    trackitem.url = readNullableString(jsonreader);
                    continue;
                }
                if("discNumber".equals(s)) {
                    trackitem.discNumber = jsonreader.nextInt();
                    continue;
                }
                if("genreNames".equals(s)) {
                    // only the first non-empty genre is kept
                    String s2 = null;
                    if(jsonreader.peek() != JsonToken.NULL) {
                        jsonreader.beginArray();
                        while(jsonreader.hasNext())  {
                            // With ["", "Pop", "Rock"] the empty first entry is replaced by "Pop"
                            // and "Rock" is skipped; a null entry also lets the next entry in.
                            if(s2 == null || s2.isEmpty())
                                s2 = readNullableString(jsonreader);
                            else
                                jsonreader.skipValue();
                        }
                        jsonreader.endArray();
                    } else {
                        jsonreader.nextNull();
                    }
                    trackitem.genreNames = s2;
                    continue;
                }
                if("durationInMillis".equals(s)) {
                    trackitem.duration = jsonreader.nextLong();
                    continue;
                }
                if("releaseDate".equals(s)) {
                    s = readNullableString(jsonreader);
                    // An empty or null string gives a null date.
                    Date date = null;
                    if(s != null && !s.isEmpty())
                        try {
                            date = DATE_FORMAT.parse(s);
                        } catch(ParseException parseexception) {
                            // an unparseable date leaves the release date unset
                        }
                    trackitem.releaseDate = date;
                    continue;
                }
                if("name".equals(s)) {
                    trackitem.title = readNullableString(jsonreader);
                    continue;
                }
                if("albumName".equals(s)) {
                    trackitem.albumName = readNullableString(jsonreader);
                    continue;
                }
                // Only the presence of an "id" key matters; hasPlayParams is set to true but never
                // back to false here, and the values inside are skipped.
                if("playParams".equals(s)) {
                    jsonreader.beginObject();
                    while(jsonreader.hasNext())  {
                        if("id".equals(jsonreader.nextName()))
                            trackitem.hasPlayParams = true;
                        jsonreader.skipValue();
                    }
                    jsonreader.endObject();
                    continue;
                }
                if("trackNumber".equals(s)) {
                    trackitem.trackNumber = jsonreader.nextInt();
                    continue;
                }
                if("trackCount".equals(s)) {
                    trackitem.trackCount = jsonreader.nextInt();
                    continue;
                }
                if("composerName".equals(s)) {
                    trackitem.composerName = readNullableString(jsonreader);
                    continue;
                }
                if("contentRating".equals(s)) {
                    // Any value other than "explicit", including null, gives 100; isExplicit
                    // counts 500 and above as explicit.
                    trackitem.contentRating = "explicit".equals(readNullableString(jsonreader)) ? 500 : 100;
                    continue;
                }
                // Unknown names are skipped together with their whole value, nested objects
                // included.
                jsonreader.skipValue();
            }
            jsonreader.endObject();
    }
}
