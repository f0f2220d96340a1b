/*
 * Holds the news detail header's views as final fields: the header image and its play icon, plus
 * the author, date, foot, subtitle, title and read-time texts. It performs no lookup; getRoot
 * returns the ConstraintLayout that holds them.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the news detail header row (news_detail_header_item). NewsDetailAdapter looks the
 * views up itself; clReadTime and ivClock are checked there but not kept.
 */
public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivHeader;

  @NonNull
  public final AppCompatImageView ivHeaderPlay;

  @NonNull
  public final AppCompatTextView tvAutor;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvHeaderFoot;

  @NonNull
  public final AppCompatTextView tvHeaderSubtitle;

  @NonNull
  public final AppCompatTextView tvHeaderTitle;

  @NonNull
  public final AppCompatTextView tvReadTime;

  /**
   * Stores the nine references exactly as given, in parameter order. Swapping two text arguments
   * still compiles but binds the wrong texts, since six parameters share one type.
   */
  public HeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivHeader, @NonNull AppCompatImageView ivHeaderPlay,
      @NonNull AppCompatTextView tvAutor, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvHeaderFoot, @NonNull AppCompatTextView tvHeaderSubtitle,
      @NonNull AppCompatTextView tvHeaderTitle, @NonNull AppCompatTextView tvReadTime) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.ivHeaderPlay = ivHeaderPlay;
    this.tvAutor = tvAutor;
    this.tvDate = tvDate;
    this.tvHeaderFoot = tvHeaderFoot;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvReadTime = tvReadTime;
  }

  /**
   * Returns rootView as View for ViewBinding callers.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
