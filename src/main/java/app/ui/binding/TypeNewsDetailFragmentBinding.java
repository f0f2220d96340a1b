/*
 * Inflates the news detail layout and wraps both of its modes in one binding: the native list with
 * its toolbar pieces and player space, and the web view container with its own back arrow. inflate
 * requires all ten views to exist, so a layout that dropped either mode would fail here. Lookups
 * run in a fixed order inside a labelled block; the first null breaks out, and the exception names
 * that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordetor.radio.presentation.typeslivescomponents.news.recyclerNewsDetail.NewsDetailRecyclerView;
import com.prisaradio.replicapp.loscuarenta.R;

/**
 * Binding for the news detail screen: the native list with its toolbar, and the web view shown
 * instead of it for news read on the website.
 */
public final class TypeNewsDetailFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNewsDetail;

  @NonNull
  public final NewsDetailRecyclerView rvNewsDetail;

  @NonNull
  public final ConstraintLayout clNewsEmptyState;

  @NonNull
  public final View toolbarBackgroundView;

  @NonNull
  public final ImageView ivNewsDetailBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final View playerSpace;

  @NonNull
  public final ConstraintLayout clWebView;

  @NonNull
  public final ImageView ivBackTypeWebview;

  @NonNull
  public final WebView webViewNews;

  public TypeNewsDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNewsDetail, @NonNull NewsDetailRecyclerView rvNewsDetail,
      @NonNull ConstraintLayout clNewsEmptyState, @NonNull View toolbarBackgroundView,
      @NonNull ImageView ivNewsDetailBack, @NonNull ImageView ivShare, @NonNull View playerSpace,
      @NonNull ConstraintLayout clWebView, @NonNull ImageView ivBackTypeWebview,
      @NonNull WebView webViewNews) {
    this.rootView = rootView;
    this.clNewsDetail = clNewsDetail;
    this.rvNewsDetail = rvNewsDetail;
    this.clNewsEmptyState = clNewsEmptyState;
    this.toolbarBackgroundView = toolbarBackgroundView;
    this.ivNewsDetailBack = ivNewsDetailBack;
    this.ivShare = ivShare;
    this.playerSpace = playerSpace;
    this.clWebView = clWebView;
    this.ivBackTypeWebview = ivBackTypeWebview;
    this.webViewNews = webViewNews;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeNewsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root view. parent may be null only when
    // attachToParent is false, since addView is called on it otherwise.
    View root = inflater.inflate(R.layout.type_news_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id holds the lookup in progress, so the exception names the first missing view.
    missingId: {
      // The order here decides which view the error names. If clNewsDetail is present but
      // rvNewsDetail is not, the message names rvNewsDetail and the remaining eight ids are never
      // searched.
      id = R.id.clNewsDetail;
      ConstraintLayout clNewsDetail = ViewBindings.findChildViewById(root, id);
      if (clNewsDetail == null) {
        break missingId;
      }

      id = R.id.rvNewsDetail;
      NewsDetailRecyclerView rvNewsDetail = ViewBindings.findChildViewById(root, id);
      if (rvNewsDetail == null) {
        break missingId;
      }

      id = R.id.clNewsEmptyState;
      ConstraintLayout clNewsEmptyState = ViewBindings.findChildViewById(root, id);
      if (clNewsEmptyState == null) {
        break missingId;
      }

      // toolbarBackgroundView and playerSpace are read as plain View, so a view of any type with
      // those ids satisfies the lookup. The other lookups throw ClassCastException at assignment
      // if the view found is of another type.
      id = R.id.toolbarBackgroundView;
      View toolbarBackgroundView = ViewBindings.findChildViewById(root, id);
      if (toolbarBackgroundView == null) {
        break missingId;
      }

      id = R.id.ivNewsDetailBack;
      ImageView ivNewsDetailBack = ViewBindings.findChildViewById(root, id);
      if (ivNewsDetailBack == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(root, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.playerSpace;
      View playerSpace = ViewBindings.findChildViewById(root, id);
      if (playerSpace == null) {
        break missingId;
      }

      // From here on the lookups cover the web container and its children. They are required just
      // as the list views above are, so none of the ten may be left out of the layout.
      id = R.id.clWebView;
      ConstraintLayout clWebView = ViewBindings.findChildViewById(root, id);
      if (clWebView == null) {
        break missingId;
      }

      id = R.id.ivBackTypeWebview;
      ImageView ivBackTypeWebview = ViewBindings.findChildViewById(root, id);
      if (ivBackTypeWebview == null) {
        break missingId;
      }

      id = R.id.webViewNews;
      WebView webViewNews = ViewBindings.findChildViewById(root, id);
      if (webViewNews == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. root itself must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new TypeNewsDetailFragmentBinding((ConstraintLayout) root, clNewsDetail,
          rvNewsDetail, clNewsEmptyState, toolbarBackgroundView, ivNewsDetailBack, ivShare,
          playerSpace, clWebView, ivBackTypeWebview, webViewNews);
    }
    // id still holds the failing lookup's id, which getResourceName turns into its resource name
    // for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
