/*
 * Binds the platform-linked success dialog: inflate inflates the layout, optionally adds it to a
 * parent, then checks for the close image, the success image and the title in that order,
 * returning a binding only when all three exist.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;

/**
 * Binding for R.layout.platform_linkin_success_dialog: the close button, the platform image and
 * the title.
 */
public final class PlatformLinkinSuccessDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView successIv;

  @NonNull
  public final TextView titleTv;

  public PlatformLinkinSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull ImageView successIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.successIv = successIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformLinkinSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for the ConstraintLayout cast;
    // parent is @Nullable but must be non-null when attachToParent is true, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.platform_linkin_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id left on the
    // missing view; the label and the later local String may share a name because Java keeps
    // labels and variables apart.
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(root, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.successIv;
      ImageView successIv = ViewBindings.findChildViewById(root, id);
      if (successIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(root, id);
      if (titleTv == null) {
        break missingId;
      }

      return new PlatformLinkinSuccessDialogBinding((ConstraintLayout) root, closeIv, successIv,
          titleTv);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
