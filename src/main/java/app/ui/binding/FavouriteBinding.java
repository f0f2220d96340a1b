/*
 * Keeps the follow toggle's text button and its two heart images together as final fields, with
 * the ConstraintLayout root that getRoot returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the follow toggle (favourite_view): the text button and the two heart icons,
 * looked up by FavouriteView.
 */
public final class FavouriteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonFavourite;

  @NonNull
  public final AppCompatImageView ivFav;

  @NonNull
  public final AppCompatImageView ivFavPlayerMax;

  /**
   * Assigns the four references as passed; nothing is looked up or checked here.
   */
  public FavouriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonFavourite, @NonNull AppCompatImageView ivFav,
      @NonNull AppCompatImageView ivFavPlayerMax) {
    this.rootView = rootView;
    this.buttonFavourite = buttonFavourite;
    this.ivFav = ivFav;
    this.ivFavPlayerMax = ivFavPlayerMax;
  }

  /**
   * Hands back rootView typed as View, as ViewBinding requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
