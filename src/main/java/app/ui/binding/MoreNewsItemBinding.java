/*
 * Holds one related news card's views as typed final fields (the root layout, its image and its
 * title), supplied ready-made to the constructor.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one related news card (more_news_item). The root is also the clickable clMoreNews.
 */
public final class MoreNewsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMoreNews;

  @NonNull
  public final AppCompatImageView ivMoreNews;

  @NonNull
  public final AppCompatTextView tvTitleMoreNews;

  /**
   * Nothing here compares rootView with clMoreNews; the caller decides whether both arguments are
   * the same layout.
   */
  public MoreNewsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMoreNews, @NonNull AppCompatImageView ivMoreNews,
      @NonNull AppCompatTextView tvTitleMoreNews) {
    this.rootView = rootView;
    this.clMoreNews = clMoreNews;
    this.ivMoreNews = ivMoreNews;
    this.tvTitleMoreNews = tvTitleMoreNews;
  }

  /**
   * Returns ConstraintLayout rather than View, so callers can use the card root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
