package app.feed;

import androidx.navigation.fragment.b_2;

import app.content.model.LiveComponentsItem;

import java.util.Comparator;

public final class ItemOrderComparatorF<T> implements Comparator {
    @Override
    public final int compare(Object paramA, Object paramB) {
        // Orders LiveComponentsItem items by getOrder(); any other element type fails the cast.
        return b_2.s(((LiveComponentsItem) paramA).getOrder(), ((LiveComponentsItem) paramB).getOrder());
    }
}
