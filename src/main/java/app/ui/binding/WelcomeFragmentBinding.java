/*
 * Holds the welcome layout's root and its two image views, each passed in already found. getRoot
 * returns the root typed as ConstraintLayout rather than plain View, which the ViewBinding
 * interface allows as a covariant return, so callers need no cast.
 */
package app.ui.binding;

import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Welcome page of the onboarding (R.layout.welcome_fragment); WelcomeFragmentInflater finds the
 * views and passes them in.
 */
public final class WelcomeFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final ImageView ivInitialArrowDown;

  public WelcomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundIv,
      @NonNull ImageView ivInitialArrowDown) {
    this.rootView = rootView;
    this.backgroundIv = backgroundIv;
    this.ivInitialArrowDown = ivInitialArrowDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
