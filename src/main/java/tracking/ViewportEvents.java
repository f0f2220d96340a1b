package tracking;

import com.galrerel.compass.core.model.multimedia.a_2;

public final class ViewportEvents {

    /**
     * Entries are ENTER_VIEWPORT and LEAVE_VIEWPORT. Final fixes only the array reference, not its elements.
     */
    public static final a_2[] VIEWPORT_EVENTS = {a_2.ENTER_VIEWPORT, a_2.LEAVE_VIEWPORT};
}
