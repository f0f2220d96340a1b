/*
 * Sorts LiveComponentsDataEntity items by ascending getOrder; the raw Comparator casts both
 * arguments, so any other type throws ClassCastException.
 */
package app.feed;



import app.content.model.LiveComponentsDataEntity;

import java.util.Comparator;

public final class ItemOrderComparatorA<T> implements Comparator {
    @Override
    public final int compare(Object paramA, Object paramB) {
        return Integer.compare(((LiveComponentsDataEntity) paramA).getOrder(), ((LiveComponentsDataEntity) paramB).getOrder());
    }
}
