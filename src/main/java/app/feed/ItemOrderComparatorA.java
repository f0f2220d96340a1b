package app.feed;

import androidx.navigation.fragment.b_2;

import app.content.model.LiveComponentsDataEntity;

import java.util.Comparator;

public final class ItemOrderComparatorA<T> implements Comparator {
    @Override
    public final int compare(Object paramA, Object paramB) {
        // Orders LiveComponentsDataEntity items by getOrder(); any other element type fails the
        // cast.
        return b_2.s(((LiveComponentsDataEntity) paramA).getOrder(), ((LiveComponentsDataEntity) paramB).getOrder());
    }
}
