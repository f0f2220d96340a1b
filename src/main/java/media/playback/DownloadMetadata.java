/*
 * Reads a download's metadata from an XML key/value file into public fields. parse pulls the XML,
 * gathers each value under its key name in a SessionManager, then copies store id, protection
 * type, flavor and file size into fields and files s1-, s2- and dp- keys into three SparseArrays
 * indexed by the number after the prefix. The constructors only set defaults that parse then
 * replaces.
 */
package media.playback;

import android.util.SparseArray;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import session.SessionManager;

public final class DownloadMetadata {
    /**
     * Shared zero-length default handed to readBytes for s1- and s2- keys.
     */
    public static final byte EMPTY_BYTES[] = new byte[0];
    public String comment;
    public String description;
    /**
     * Byte arrays indexed by the integer after the key prefix; parse adds to them and never clears
     * them, so entries from an earlier call remain.
     */
    public final SparseArray<byte[]> keysDp;
    public final SparseArray<byte[]> keysS1;
    public final SparseArray<byte[]> keysS2;
    public long storeId;
    public String flavor;
    public int protectionType;
    public long fileSize;
    public String label;
    /**
     * parse leaves this flag untouched.
     */
    public boolean isDownloaded;


    public final void parse(FileInputStream fileinputstream) throws IOException {
            SessionManager sessionmanager = new SessionManager(1);
            try {
                XmlPullParser xmlpullparser = Xml.newPullParser();
                xmlpullparser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                xmlpullparser.setInput(fileinputstream, "UTF-8");
                int i = xmlpullparser.getEventType();
                String s = null;
                // s keeps the latest key name, so a value element read before any key is dropped,
                // and one that follows no new key replaces the previous key's value.
                while(i != XmlPullParser.END_DOCUMENT)  {
                    if(i == XmlPullParser.START_TAG) {
                        // a <key> element names the value element that follows it
                        if("key".equals(xmlpullparser.getName())) {
                            s = xmlpullparser.nextText();
                        } else {
                            Serializable serializable = SessionManager.readValue(xmlpullparser);
                            if(s != null) {
                                ((u.a_2) (((sessionmanager).c))).put(s, serializable);
                            }
                        }
                    }
                    i = xmlpullparser.next();
                }
            } catch(XmlPullParserException xmlpullparserexception) {
                // Parser errors reach the caller as an IOException with the parser exception as
                // its cause.
                throw new IOException(((Throwable) (xmlpullparserexception)));
            }
            // Each lookup takes the value only when it has the expected boxed type, so an Integer
            // stored under "store-id" gives 0 rather than its number.
            Object obj = ((u.a_2) (((sessionmanager).c))).getOrDefault("store-id", null);
            if(obj != null && (obj instanceof Long))
                storeId = ((Long)obj).longValue();
            else
                storeId = 0L;
            obj = ((u.a_2) (((sessionmanager).c))).getOrDefault("protection-type", null);
            if(obj != null && (obj instanceof Integer))
                protectionType = ((Integer)obj).intValue();
            else
                protectionType = 0;
            obj = ((u.a_2) (((sessionmanager).c))).getOrDefault("flavor", null);
            if(obj != null && (obj instanceof String))
                flavor = (String)obj;
            else
                flavor = null;
            obj = ((u.a_2) (((sessionmanager).c))).getOrDefault("file-size", null);
            if(obj != null && (obj instanceof Long))
                fileSize = ((Long)obj).longValue();
            else
                fileSize = 0L;
            obj = ((u.a_2) (((sessionmanager).c))).getOrDefault("file-extension", null);
            if(obj != null && (obj instanceof String)) {
                String extension = (String)obj;
            }
            for(Iterator iterator = ((u.a_2) (((sessionmanager).c))).keySet().iterator(); iterator.hasNext();) {
                String key = (String)iterator.next();
                byte abyte0[] = EMPTY_BYTES;
                // A key such as "s1-7" goes to keysS1 at index 7, and a non-numeric suffix makes
                // Integer.parseInt throw NumberFormatException out of parse; dp- entries get a
                // null default instead of an empty array, and other keys are ignored.
                if(key.startsWith("s1-"))
                    keysS1.put(Integer.parseInt(key.substring(3)), sessionmanager.readBytes(key, abyte0));
                else
                if(key.startsWith("s2-"))
                    keysS2.put(Integer.parseInt(key.substring(3)), sessionmanager.readBytes(key, abyte0));
                else
                if(key.startsWith("dp-"))
                    keysDp.put(Integer.parseInt(key.substring(3)), sessionmanager.readBytes(key, null));
            }
    }

    public DownloadMetadata() {
        this(1, 0L, "HQ");
    }

    /**
     * Arguments are protection type, store id and flavor; the no-argument constructor passes 1, 0
     * and "HQ", and file size starts at -1.
     */
    public DownloadMetadata(int i, long l, String s) {
        fileSize = -1L;
        description = "";
        comment = "";
        storeId = l;
        flavor = s;
        protectionType = i;
        isDownloaded = false;
        keysS1 = new SparseArray<>(1);
        keysS2 = new SparseArray<>(1);
        keysDp = new SparseArray<>(1);
    }
}
