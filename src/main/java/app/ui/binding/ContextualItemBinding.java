/*
 * Holds the views of one contextual-sheet row as final fields: a favourite toggle, an image, a
 * label and a votes control. It does no lookup, so the constructor's caller supplies every
 * reference, and getRoot returns rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nordetor.radio.presentation.views.favourite.FavouriteView;
import com.nordetor.radio.presentation.views.votes.VotesView;

/**
 * Binding for one row of the contextual sheet (contextual_playlist_dialog_item). The adapter
 * looks the views up itself and passes the root twice, once as clContextual.
 */
public final class ContextualItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContextual;

  @NonNull
  public final FavouriteView favouriteView;

  @NonNull
  public final AppCompatImageView ivContextualDialog;

  @NonNull
  public final TextView tvContextualDialog;

  @NonNull
  public final VotesView votesView;

  public ContextualItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContextual, @NonNull FavouriteView favouriteView,
      @NonNull AppCompatImageView ivContextualDialog, @NonNull TextView tvContextualDialog,
      @NonNull VotesView votesView) {
    this.rootView = rootView;
    this.clContextual = clContextual;
    this.favouriteView = favouriteView;
    this.ivContextualDialog = ivContextualDialog;
    this.tvContextualDialog = tvContextualDialog;
    this.votesView = votesView;
  }

  /**
   * Returns rootView widened to View, the type the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
