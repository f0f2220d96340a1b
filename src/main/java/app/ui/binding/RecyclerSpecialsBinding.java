/*
 * Inflates recycler_specials, checks that it contains a RecyclerView and a header title, and keeps
 * both together with the LinearLayout root. The lookups run in order. The first one that returns
 * null ends inflation with an exception naming the missing resource, so nothing is half-built.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


public final class RecyclerSpecialsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView specialsList;

  @NonNull
  public final TextView titleText;

  public RecyclerSpecialsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView specialsList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.specialsList = specialsList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerSpecialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent provides layout params only and the caller must add the
    // root itself.
    View root = inflater.inflate(R.layout.recycler_specials, parent, false);
    int id;
    missingId: {
      // id is set before each lookup, so a break out of the block leaves the failed ID in it.
      id = R.id.rvSpecials;
      RecyclerView rvSpecials = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvSpecials == null) {
        break missingId;
      }

      id = R.id.tvComponentHeaderTitleSpecials;
      TextView tvComponentHeaderTitleSpecials = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvComponentHeaderTitleSpecials == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's top
      // element is another type.
      return new RecyclerSpecialsBinding((LinearLayout) root, rvSpecials,
          tvComponentHeaderTitleSpecials);
    }
    // getResourceName gives the full resource name used in the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
