package app.downloadsize;

import androidx.recyclerview.widget.r_2;

/**
 * Both checks compare items as Numbers by long value, so Integer 5 and Long 5 match. Non-Number
 * items fail the cast.
 */
public final class IdDiffCallback extends r_2.e_2 {
    @Override
    public final boolean a(Object oldItem, Object newItem) {
        return ((Number)oldItem).longValue() == ((Number)newItem).longValue();
    }

    @Override
    public final boolean b(Object oldItem, Object newItem) {
        return ((Number)oldItem).longValue() == ((Number)newItem).longValue();
    }
}
