/*
 * Inflates the header_news layout and checks that every expected child view exists, failing fast
 * if one is missing. The views the caller needs are kept in final fields for direct access.
 * inflate runs the lookups one after another inside a labeled block. The first lookup that returns
 * null breaks out and ends in an exception that names the missing resource. Some lookups only
 * confirm that a view is present and are not stored, so the layout must still contain them.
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

import com.google.android.material.card.MaterialCardView;
import com.prisaradio.replicapp.loscuarenta.R;


public final class HeaderNewsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view found under clItemHeaderMusicNews.
   */
  @NonNull
  public final ConstraintLayout itemHeaderMusic;

  /**
   * Holds the view found under clPrincipalNews.
   */
  @NonNull
  public final ConstraintLayout principalContainer;

  @NonNull
  public final ImageView artistImage;

  /**
   * Holds tvDateNewsHeader.
   */
  @NonNull
  public final TextView dateText;

  /**
   * Holds tvNewsTitleHeader, not tvTitleNews; that one goes to newsTitleText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView newsTitleText;

  public HeaderNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemHeaderMusic, @NonNull ConstraintLayout principalContainer,
      @NonNull ImageView artistImage, @NonNull TextView dateText, @NonNull TextView titleText,
      @NonNull TextView timeText, @NonNull TextView newsTitleText) {
    this.rootView = rootView;
    this.itemHeaderMusic = itemHeaderMusic;
    this.principalContainer = principalContainer;
    this.artistImage = artistImage;
    this.dateText = dateText;
    this.titleText = titleText;
    this.timeText = timeText;
    this.newsTitleText = newsTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflation passes attachToRoot as false, so the parent only supplies layout params and the
   * returned root is not yet attached to it. The caller must add the root to a hierarchy.
   */
  @NonNull
  public static HeaderNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.header_news, parent, false);
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still names the
    // view that was not found and the error message can report it.
    missingId: {
      // clHead, cvHeaderLosNews, ivCalendarNewsHeader and ivTimerNewsHeader are looked up only to
      // confirm they exist; none of them reaches the constructor.
      id = R.id.clHead;
      ConstraintLayout clHead = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.clItemHeaderMusicNews;
      ConstraintLayout clItemHeaderMusicNews = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clItemHeaderMusicNews == null) {
        break missingId;
      }

      id = R.id.clPrincipalNews;
      ConstraintLayout clPrincipalNews = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clPrincipalNews == null) {
        break missingId;
      }

      id = R.id.cvHeaderLosNews;
      MaterialCardView cvHeaderLosNews = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (cvHeaderLosNews == null) {
        break missingId;
      }

      id = R.id.ivArtistNewsHeader;
      ImageView ivArtistNewsHeader = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivArtistNewsHeader == null) {
        break missingId;
      }

      id = R.id.ivCalendarNewsHeader;
      ImageView ivCalendarNewsHeader = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivCalendarNewsHeader == null) {
        break missingId;
      }

      id = R.id.ivTimerNewsHeader;
      ImageView ivTimerNewsHeader = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivTimerNewsHeader == null) {
        break missingId;
      }

      id = R.id.tvDateNewsHeader;
      TextView tvDateNewsHeader = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDateNewsHeader == null) {
        break missingId;
      }

      id = R.id.tvNewsTitleHeader;
      TextView tvNewsTitleHeader = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvNewsTitleHeader == null) {
        break missingId;
      }

      id = R.id.tvTimeNewsHeader;
      TextView tvTimeNewsHeader = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTimeNewsHeader == null) {
        break missingId;
      }

      id = R.id.tvTitleNews;
      TextView tvTitleNews = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitleNews == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one, or this
      // throws ClassCastException. The constructor's argument order differs from the order of the
      // lookups, so check the parameter list when adding a view.
      return new HeaderNewsBinding((ConstraintLayout) root, clItemHeaderMusicNews,
          clPrincipalNews, ivArtistNewsHeader, tvDateNewsHeader, tvNewsTitleHeader,
          tvTimeNewsHeader, tvTitleNews);
    }
    // getResourceName returns the full "package:type/entry" form, which the exception message then
    // includes. A missing view therefore throws NullPointerException, not a checked exception.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
