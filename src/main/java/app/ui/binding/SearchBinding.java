/*
 * Inflates the search results screen, or wraps an existing view tree, and exposes the search box,
 * its close, find and back icons, the tab row and the pager. inflate only builds the tree and
 * delegates to bind, so both entry points share one lookup path. bind searches six ids in a fixed
 * order inside a labelled block and throws a NullPointerException naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisaradio.replicapp.loscuarenta.R;

/**
 * Binding of the search results screen: the search box with its buttons, the tabs and their
 * pager.
 */
public final class SearchBinding implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    public final @NonNull EditText etSearch;

    public final @NonNull ImageView ivSearchClose;

    public final @NonNull ImageView ivSearchFind;

    public final @NonNull ImageView ivSearchGoBack;

    public final @NonNull TabLayout tlSearch;

    public final @NonNull ViewPager vpSearch;

    public SearchBinding(final @NonNull LinearLayout rootView, final @NonNull EditText etSearch,
            final @NonNull ImageView ivSearchClose, final @NonNull ImageView ivSearchFind,
            final @NonNull ImageView ivSearchGoBack, final @NonNull TabLayout tlSearch,
            final @NonNull ViewPager vpSearch) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivSearchClose = ivSearchClose;
        this.ivSearchFind = ivSearchFind;
        this.ivSearchGoBack = ivSearchGoBack;
        this.tlSearch = tlSearch;
        this.vpSearch = vpSearch;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull SearchBinding inflate(final @NonNull LayoutInflater inflater,
            final @Nullable ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.search_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also be used on a view inflated elsewhere, as long as its root is a LinearLayout holding
     * all six ids.
     */
    public static @NonNull SearchBinding bind(final @NonNull View rootView) {
        int id;
        // id is set before each lookup, so a null result makes the exception below name the first
        // missing view in this order.
        missingId: {
            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ivSearchClose;
            ImageView ivSearchClose = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchClose == null) {
                break missingId;
            }

            id = R.id.ivSearchFind;
            ImageView ivSearchFind = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchFind == null) {
                break missingId;
            }

            id = R.id.ivSearchGoBack;
            ImageView ivSearchGoBack = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchGoBack == null) {
                break missingId;
            }

            id = R.id.tlSearch;
            TabLayout tlSearch = ViewBindings.findChildViewById(rootView, id);
            if (tlSearch == null) {
                break missingId;
            }

            id = R.id.vpSearch;
            ViewPager vpSearch = ViewBindings.findChildViewById(rootView, id);
            if (vpSearch == null) {
                break missingId;
            }

            // The rootView cast throws ClassCastException if the layout's root is not a
            // LinearLayout.
            return new SearchBinding((LinearLayout) rootView, etSearch, ivSearchClose,
                    ivSearchFind, ivSearchGoBack, tlSearch, vpSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
