/*
 * Ascending getOrder comparison for LiveComponentsItem objects; other argument types fail the
 * casts with ClassCastException.
 */
package app.feed;



import app.content.model.LiveComponentsItem;

import java.util.Comparator;

public final class ItemOrderComparatorF<T> implements Comparator {
    @Override
    public final int compare(Object paramA, Object paramB) {
        return Integer.compare(((LiveComponentsItem) paramA).getOrder(), ((LiveComponentsItem) paramB).getOrder());
    }
}
