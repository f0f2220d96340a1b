package text.subtitle;

/**
 * A subtitle cue: its text together with its line and position values.
 */
public class Cue {

    /**
     * An unset line or position value.
     */
    public static final float DIMEN_UNSET = Float.MIN_VALUE;

    public final CharSequence text;
    public final float line;
    public final float position;

    public Cue(CharSequence text) {
        this(text, DIMEN_UNSET, DIMEN_UNSET);
    }

    /**
     * Line and position are stored as given; pass DIMEN_UNSET to leave either one unset.
     */
    public Cue(CharSequence text, float line, float position) {
        this.text = text;
        this.line = line;
        this.position = position;
    }
}
