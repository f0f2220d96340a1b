/*
 * Holds one track's catalog data and playback state in public fields and implements MediaItem on
 * them. Instances travel three ways: the Parcel constructor and writeToParcel, readExternal and
 * writeExternal, and TrackJsonParser.parseTrack filling fields from JSON. Both serialized forms
 * write all fields in one fixed order, so a new field must be added to its reader and writer at
 * the same position. Playability depends on type and hasPlayParams, and explicitness on
 * contentRating.
 */
package media.playback;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;
import java.util.regex.Pattern;

public final class TrackItem implements MediaItem, Externalizable {

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<TrackItem> CREATOR = new Parcelable.Creator() {

        @Override
        public final Object[] newArray(int i) {
            return new TrackItem[i];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new TrackItem(parcel);
        }

    }
    ;
    public String genre;
    public String filePath;
    /**
     * Milliseconds when set by TrackJsonParser from durationInMillis; -1 from the no-argument
     * constructor.
     */
    public long duration;
    public String composerName;
    /**
     * Set by TrackJsonParser when playParams has an id; types 1 to 4 are playable only when this
     * is true.
     */
    public boolean hasPlayParams;
    public String title;
    public String artistName;
    public String artworkUrl;
    public String url;
    public String previewUrl;
    public String albumName;
    public String fileRef;
    public boolean isDownloaded;
    public boolean isPurchased;
    public String id;
    /**
     * TrackJsonParser writes 100 for non-explicit and 500 for explicit; isExplicit treats any
     * value of 500 or more as explicit.
     */
    public int contentRating;
    public int type;
    public Date releaseDate;
    public int sortOrder;
    public int discNumber;
    public int trackNumber;
    public int trackCount;
    public String genreNames;

    /**
     * Reads in exactly writeToParcel's order; hasPlayParams and isDownloaded come as bytes where
     * only 1 means true, but isPurchased comes as an int, matching its writeInt.
     */
    public TrackItem(Parcel parcel) {
        id = parcel.readString();
        type = parcel.readInt();
        title = parcel.readString();
        genre = parcel.readString();
        albumName = parcel.readString();
        previewUrl = parcel.readString();
        artistName = parcel.readString();
        fileRef = parcel.readString();
        url = parcel.readString();
        artworkUrl = parcel.readString();
        filePath = parcel.readString();
        genreNames = parcel.readString();
        composerName = parcel.readString();
        boolean flag;
        if(parcel.readByte() == 1)
            flag = true;
        else
            flag = false;
        hasPlayParams = flag;
        duration = parcel.readLong();
        // readSerializable yields null when null was written, leaving releaseDate unset.
        releaseDate = (Date)parcel.readSerializable();
        trackNumber = parcel.readInt();
        trackCount = parcel.readInt();
        discNumber = parcel.readInt();
        sortOrder = parcel.readInt();
        contentRating = parcel.readInt();
        if(parcel.readByte() == 1)
            flag = true;
        else
            flag = false;
        isDownloaded = flag;
        if(parcel.readInt() == 1)
            flag = true;
        else
            flag = false;
        isPurchased = flag;
    }

    /**
     * Fields start empty, with duration -1 and contentRating 100; this public no-argument
     * constructor is also what Externalizable deserialization uses before calling readExternal.
     */
    public TrackItem() {
        id = null;
        type = 0;
        title = null;
        genre = null;
        albumName = null;
        previewUrl = null;
        artistName = null;
        fileRef = null;
        url = null;
        artworkUrl = null;
        filePath = null;
        genreNames = null;
        composerName = null;
        hasPlayParams = false;
        duration = -1L;
        releaseDate = null;
        trackNumber = 0;
        trackCount = 0;
        discNumber = 0;
        sortOrder = 0;
        contentRating = 100;
        isDownloaded = false;
        isPurchased = false;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final int getContentRating() {
        return contentRating;
    }

    @Override
    public final long getDuration() {
        return duration;
    }

    @Override
    public final String getFilePath() {
        return filePath;
    }

    @Override
    public final String getId() {
        return id;
    }

    /**
     * Returns id, so store id and item id are always the same value.
     */
    @Override
    public final String getStoreId() {
        return id;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final boolean isAudio() {
        return type == 1;
    }

    @Override
    public final boolean isExplicit() {
        return contentRating >= 500;
    }

    @Override
    public final boolean isPlayable() {
        // Types 1 to 4 need play params, types 5 to 7 are always playable, and any other type
        // never is.
        switch(type) {
        default:
            return false;

        case 1:
        case 2:
        case 3:
        case 4:
            return hasPlayParams;

        case 5:
        case 6:
        case 7:
            break;
        }
        return true;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException {
        id = (String) objectinput.readObject();
        type = objectinput.readInt();
        title = (String) objectinput.readObject();
        genre = (String) objectinput.readObject();
        albumName = (String) objectinput.readObject();
        previewUrl = (String) objectinput.readObject();
        artistName = (String) objectinput.readObject();
        fileRef = (String) objectinput.readObject();
        url = (String) objectinput.readObject();
        artworkUrl = (String) objectinput.readObject();
        filePath = (String) objectinput.readObject();
        genreNames = (String) objectinput.readObject();
        composerName = (String) objectinput.readObject();
        hasPlayParams = objectinput.readBoolean();
        duration = objectinput.readLong();
        releaseDate = (Date) objectinput.readObject();
        trackNumber = objectinput.readInt();
        trackCount = objectinput.readInt();
        discNumber = objectinput.readInt();
        sortOrder = objectinput.readInt();
        contentRating = objectinput.readInt();
        isDownloaded = objectinput.readBoolean();
        isPurchased = objectinput.readBoolean();
    }

    @Override
    public void writeExternal(ObjectOutput objectoutput) throws IOException {
        objectoutput.writeObject(id);
        objectoutput.writeInt(type);
        objectoutput.writeObject(title);
        objectoutput.writeObject(genre);
        objectoutput.writeObject(albumName);
        objectoutput.writeObject(previewUrl);
        objectoutput.writeObject(artistName);
        objectoutput.writeObject(fileRef);
        objectoutput.writeObject(url);
        objectoutput.writeObject(artworkUrl);
        objectoutput.writeObject(filePath);
        objectoutput.writeObject(genreNames);
        objectoutput.writeObject(composerName);
        objectoutput.writeBoolean(hasPlayParams);
        objectoutput.writeLong(duration);
        objectoutput.writeObject(releaseDate);
        objectoutput.writeInt(trackNumber);
        objectoutput.writeInt(trackCount);
        objectoutput.writeInt(discNumber);
        objectoutput.writeInt(sortOrder);
        objectoutput.writeInt(contentRating);
        objectoutput.writeBoolean(isDownloaded);
        objectoutput.writeBoolean(isPurchased);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeInt(type);
        parcel.writeString(title);
        parcel.writeString(genre);
        parcel.writeString(albumName);
        parcel.writeString(previewUrl);
        parcel.writeString(artistName);
        parcel.writeString(fileRef);
        parcel.writeString(url);
        parcel.writeString(artworkUrl);
        parcel.writeString(filePath);
        parcel.writeString(genreNames);
        parcel.writeString(composerName);
        byte byte0;
        if(hasPlayParams)
            byte0 = 1;
        else
            byte0 = 0;
        parcel.writeByte(byte0);
        parcel.writeLong(duration);
        parcel.writeSerializable(releaseDate);
        parcel.writeInt(trackNumber);
        parcel.writeInt(trackCount);
        parcel.writeInt(discNumber);
        parcel.writeInt(sortOrder);
        parcel.writeInt(contentRating);
        // The flags argument is not otherwise used, so it is reused to hold the isDownloaded byte.
        if(isDownloaded)
            i = 1;
        else
            i = 0;
        parcel.writeByte((byte)i);
        byte byte1;
        if(isPurchased)
            byte1 = 1;
        else
            byte1 = 0;
        // isPurchased goes out as an int, not a byte, and the Parcel constructor reads it with
        // readInt.
        parcel.writeInt(byte1);
    }

    static {
        Pattern.compile("(\\{w\\})|(\\{h\\})|(\\{c\\})|(\\{f\\})");
    }
}
