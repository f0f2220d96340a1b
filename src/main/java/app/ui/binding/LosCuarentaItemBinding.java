/*
 * Holds the views of one Los 40 list row as typed final fields; the constructor stores what the
 * adapter passes and getRoot returns the row's ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Row of a Los 40 list; the adapter finds every view and passes it in.
 */
public final class LosCuarentaItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  public LosCuarentaItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull ImageView image, @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  /**
   * The return type narrows View to ConstraintLayout, so callers can use the row root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
