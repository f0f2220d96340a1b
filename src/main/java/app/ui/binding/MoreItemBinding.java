/*
 * Holds the related-news row's views: the root, a MoreNewsRecyclerView for the items and the
 * header title, stored as given by the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nordetor.radio.presentation.typeslivescomponents.news.recyclerNewsDetail.moreNews.MoreNewsRecyclerView;

/**
 * Binding for the related-news row of the news detail list (news_detail_more_item).
 */
public final class MoreItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MoreNewsRecyclerView rvMoreNews;

  @NonNull
  public final AppCompatTextView tvHeaderTitle;

  /**
   * No lookup or check happens here; whoever builds the row supplies all three views.
   */
  public MoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MoreNewsRecyclerView rvMoreNews, @NonNull AppCompatTextView tvHeaderTitle) {
    this.rootView = rootView;
    this.rvMoreNews = rvMoreNews;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  /**
   * Declared as View rather than ConstraintLayout, so callers needing layout-specific calls must
   * use the rootView field.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
