/*
 * An immutable pair of a media duration and a playback position, with value-based equality, so two
 * seek updates carrying the same numbers compare equal and hash alike.
 */
package app.feed.model;

/**
 * Dato con la duración / posición
 */
public final class SeekEntity  {
    public final int duration;
    public final int position;
    

    /**
     * Dato con la duración / posición
     * @param duration La duración
     * @param position La posición
     */
    public SeekEntity(int duration, int position) {
        this.duration = duration;
        this.position = position;
    }

    
    @Override
    public String toString() {
        return "SeekEntity(duration=" + this.duration + ", position=" + this.position + ')';
    }

    
    @Override
    public int hashCode() {
        // Combines both fields with the usual multiplier of 31; for duration 100 and position 5
        // the hash is 100 * 31 + 5 = 3105.
        int result = Integer.hashCode(this.duration);
        result = result * 31 + Integer.hashCode(this.position);
        return result;
    }

    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeekEntity)) {
            return false;
        }
        SeekEntity that = (SeekEntity)other;

        // Both fields must match; the runtime type is already checked above, so a subclass-free
        // comparison of two ints decides equality.
        if (this.duration != that.duration) return false;
        if (this.position != that.position) return false;

        return true;
    }
}
