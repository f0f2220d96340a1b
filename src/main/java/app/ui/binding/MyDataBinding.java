/*
 * Binds an already inflated my-data screen rather than inflating one. bind checks seven child ids
 * in order and keeps the avatar, back button, local station text and user name. It drops the
 * background image, edit-profile text and station-name text after checking they exist. The first
 * missing id aborts with a NullPointerException naming it, and rootView itself must be a
 * ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;

public final class MyDataBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvLocalStation;

  @NonNull
  public final TextView tvUserName;

  public MyDataBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBack, @NonNull TextView tvLocalStation, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.tvLocalStation = tvLocalStation;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The view passed in is searched for each child, and nothing is inflated or attached here.
   */
  @NonNull
  public static MyDataBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path can name it.
    int id;
    missingId: {
      id = R.id.ivAvatarMyData;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // ivMyDataBackground, tvEditProfile and tvNameLocalStation must be present, but none of them
      // is stored.
      id = R.id.ivMyDataBackground;
      ImageView ivMyDataBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMyDataBackground == null) {
        break missingId;
      }

      id = R.id.tvEditProfile;
      AppCompatTextView tvEditProfile = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfile == null) {
        break missingId;
      }

      id = R.id.tvLocalStation;
      TextView tvLocalStation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLocalStation == null) {
        break missingId;
      }

      id = R.id.tvNameLocalStation;
      TextView tvNameLocalStation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameLocalStation == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root of another type with all
      // children present fails here with ClassCastException.
      return new MyDataBinding((ConstraintLayout) rootView, ivAvatar, ivBack, tvLocalStation,
          tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
