/*
 * Holds the seven views of one podcast row as final references, so the adapter can fill them and
 * handle clicks without repeated lookups. Nothing here finds or checks views: the constructor
 * stores what the caller passes, and getRoot hands back the outermost layout for the holder to
 * display.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * Row of a podcast component; the adapter finds every view and passes it in.
 */
public final class PodcastItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialCardView clickArea;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public PodcastItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull MaterialCardView clickArea, @NonNull ImageView image, @NonNull TextView description, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.container = container;
    this.clickArea = clickArea;
    this.image = image;
    this.description = description;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
