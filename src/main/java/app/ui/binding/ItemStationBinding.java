/*
 * Inflates one live carousel station, optionally attaches it, and binds its single name label. It
 * throws with the label's resource name if the layout lacks it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prisaradio.replicapp.loscuarenta.R;

/**
 * One station of the live carousel (R.layout.item_station).
 */
public final class ItemStationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLiveStationName;

  public ItemStationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvLiveStationName) {
    this.rootView = rootView;
    this.tvLiveStationName = tvLiveStationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the station layout itself, which the cast
    // below depends on.
    View root = inflater.inflate(R.layout.item_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id = R.id.tvLiveStationName;
    // findChildViewById is generic, so the TextView result needs no explicit cast here.
    TextView tvLiveStationName = ViewBindings.findChildViewById(root, id);
    if (tvLiveStationName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return new ItemStationBinding((ConstraintLayout) root, tvLiveStationName);
  }
}
