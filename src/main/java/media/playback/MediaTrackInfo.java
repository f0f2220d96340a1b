/*
 * Describes one media track by type, id and language, with a display name built at construction
 * and carried through Parcel round trips. For caption and subtitle tracks the language tag becomes
 * a capitalized locale display name; other tracks get an empty name. equals and hashCode use only
 * type and language.
 */
package media.playback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class MediaTrackInfo implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in writeToParcel's
     * order.
     */
    public static final Parcelable.Creator<MediaTrackInfo> CREATOR = new Creator() {

        @Override
        public final Object[] newArray(int i) {
            return new MediaTrackInfo[i];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new MediaTrackInfo(parcel);
        }

    }
    ;
    public final String displayName;
    public final String language;
    public final int trackId;
    public final int trackType;

    /**
     * displayName is read back as written, not recomputed from the language.
     */
    public MediaTrackInfo(Parcel parcel) {
        trackType = parcel.readInt();
        trackId = parcel.readInt();
        language = parcel.readString();
        displayName = parcel.readString();
    }

    public MediaTrackInfo(int i, int j, String s) {
        String s1;
        trackType = i;
        trackId = j;
        language = s;
        s1 = null;
        if(i == 3 || i == 4) {
            if(s != null) {
                String s2 = s;
                // Every "cmn" in the tag is rewritten to "zh" before Locale.forLanguageTag; a null
                // language leaves the name empty.
                if(s.contains("cmn"))
                    s2 = s.replace("cmn", "zh");
                java.util.Locale locale = Locale.forLanguageTag(s2);
                if(locale != null)
                    s1 = locale.getDisplayName();
            }
            if(s1 == null)
                s1 = s;
        }
        if(s1 == null) {
            s1 = "";
        } else {
            // capitalize the first letter of each word
            char ac[] = s1.toLowerCase().toCharArray();
            // flag is true inside a word and only whitespace, '.' or '\'' end one, so "zh-hans"
            // becomes "Zh-hans" while "o'brien" becomes "O'Brien".
            boolean flag = false;
            for(int k = 0; k < ac.length;) {
                if(flag || !Character.isLetter(ac[k])) {
                    if(Character.isWhitespace(ac[k]) || ac[k] == '.' || ac[k] == '\'')
                        flag = false;
                } else {
                    ac[k] = Character.toUpperCase(ac[k]);
                    flag = true;
                }
                k++;
            }

            s1 = String.valueOf(ac);
        }
        displayName = s1;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(!(obj instanceof MediaTrackInfo))
            return false;
        obj = (MediaTrackInfo)obj;
        if(trackType != ((MediaTrackInfo) (obj)).trackType)
            return false;
        // Two tracks with null language are equal only when they are the same object; trackId and
        // displayName play no part.
        if(language == null || !language.equals(((MediaTrackInfo) (obj)).language))
            return false;
        else
            return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 527 + type when language is null, else (527 + type) * 31 +
        // language.hashCode(); type 2 with no language gives 529.
        int j = 527 + trackType;
        int i = j;
        if(language != null) {
            i = j;
            if(language != null)
                i = language.hashCode();
            i = j * 31 + i;
        }
        return i;
    }

    @Override
    public final String toString() {
        Locale locale = Locale.getDefault();
        Object aobj[] = new Object[3];
        String s;
        // Types outside 1 to 4 format as "null".
        switch(trackType) {
        case 1:
            s = "audio";
            break;
        case 2:
            s = "video";
            break;
        case 3:
            s = "closed caption";
            break;
        case 4:
            s = "subtitle";
            break;
        default:
            s = null;
            break;
        }
        aobj[0] = s;
        aobj[1] = Integer.valueOf(trackId);
        aobj[2] = language;
        return String.format(locale, "MediaPlayerTrackInfo{type = %s, id = %d, language = %s}", aobj);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // This order must match the Parcel constructor.
        parcel.writeInt(trackType);
        parcel.writeInt(trackId);
        parcel.writeString(language);
        parcel.writeString(displayName);
    }

}
