/*
 * Binds a legal-text row in one of two shapes, marked by variant. One is a LinearLayout root with
 * two AppCompatTextViews, the other a ConstraintLayout root whose first text field is a CheckBox.
 * inflate only builds the LinearLayout shape from recycler_legal, so the ConstraintLayout shape
 * exists only through its constructor. getRoot uses variant to pick the cast for rootView.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;

public final class LegalItemBinding implements ViewBinding {

    // 0: ConstraintLayout root with a CheckBox, 1: LinearLayout root with two text views
    public final int variant;
    public final ViewGroup rootView;
    public final TextView tvLegal;
    public final TextView tvLegalTitle;

    public LegalItemBinding(LinearLayout rootView, AppCompatTextView tvLegal, AppCompatTextView tvLegalTitle) {
        variant = 1;
        this.rootView = rootView;
        this.tvLegal = tvLegal;
        this.tvLegalTitle = tvLegalTitle;
    }

    /**
     * Requires legalTv, then legalTvTitle, and id tracks the current lookup so the error names the
     * missing one. The cast to LinearLayout happens before the lookups and throws
     * ClassCastException for any other root type.
     */
    public static LegalItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.recycler_legal, parent, false);
        LinearLayout layout = (LinearLayout) view;
        int id = R.id.legalTv;
        AppCompatTextView tvLegal = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (tvLegal != null) {
            id = R.id.legalTvTitle;
            AppCompatTextView tvLegalTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvLegalTitle != null) {
                return new LegalItemBinding(layout, tvLegal, tvLegalTitle);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Each branch casts back to the type the matching constructor stored, so the variant and
        // the root type agree.
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootView;
            default:
                return (LinearLayout) rootView;
        }
    }

    /**
     * A CheckBox is a TextView subclass, so it fits the tvLegal field, and callers needing
     * checkbox behaviour must cast it back.
     */
    public LegalItemBinding(ConstraintLayout rootView, CheckBox tvLegal, TextView tvLegalTitle) {
        variant = 0;
        this.rootView = rootView;
        this.tvLegal = tvLegal;
        this.tvLegalTitle = tvLegalTitle;
    }
}
