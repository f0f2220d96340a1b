package widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {
        @Override public final Object createFromParcel(Parcel source) {
            return new SavedState(source);
        }
        @Override public final Object[] newArray(int size) {
            return new SavedState[size];
        }
    };

    public int position;
    public int pageCount;
    public int scrollOffset;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    /**
     * Reads must follow writeToParcel's order: position, pageCount, scrollOffset. Reordering
     * either side corrupts restored state.
     */
    public SavedState(Parcel in) {
        super(in);
        this.position = in.readInt();
        this.pageCount = in.readInt();
        this.scrollOffset = in.readInt();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Superclass state goes first, because the Parcel constructor reads it before these ints.
        super.writeToParcel(out, flags);
        out.writeInt(position);
        out.writeInt(pageCount);
        out.writeInt(scrollOffset);
    }
}
