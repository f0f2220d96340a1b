/*
 * DiffUtil callback for download-size values held as boxed longs.
 */
package app.downloadsize;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Both checks compare the sizes by long value.
 */
public final class IdDiffCallback extends DiffUtil.ItemCallback<Long> {
    @Override
    public final boolean areItemsTheSame(Long oldItem, Long newItem) {
        // Identity and contents use the same test, so a changed value is treated as a removed item
        // plus an inserted one. Null items would fail on longValue.
        return ((Number)oldItem).longValue() == ((Number)newItem).longValue();
    }

    @Override
    public final boolean areContentsTheSame(Long oldItem, Long newItem) {
        return ((Number)oldItem).longValue() == ((Number)newItem).longValue();
    }
}
