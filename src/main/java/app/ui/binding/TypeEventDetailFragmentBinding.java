/*
 * Inflates the event detail layout and wraps its back arrow and web view. inflate searches the two
 * ids in order inside a labelled block and leaves on the first null. It either returns a complete
 * binding or throws a NullPointerException naming the id that failed.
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

import com.prisaradio.replicapp.loscuarenta.R;

/**
 * Binding for the event detail screen: the event's web page and its back arrow.
 */
public final class TypeEventDetailFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackTypeWebviewEvent;

  @NonNull
  public final WebView webViewEvents;

  public TypeEventDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackTypeWebviewEvent, @NonNull WebView webViewEvents) {
    this.rootView = rootView;
    this.ivBackTypeWebviewEvent = ivBackTypeWebviewEvent;
    this.webViewEvents = webViewEvents;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root view. parent is dereferenced only
    // when attachToParent is true, so @Nullable holds only in the false case.
    View root = inflater.inflate(R.layout.type_event_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id holds the lookup in progress, so the exception names the first missing view.
    missingId: {
      id = R.id.ivBackTypeWebviewEvent;
      ImageView ivBackTypeWebviewEvent = ViewBindings.findChildViewById(root, id);
      if (ivBackTypeWebviewEvent == null) {
        break missingId;
      }

      // Reached only if the back arrow was found. If the web view is then missing, id is
      // R.id.webViewEvents at the break.
      id = R.id.webViewEvents;
      WebView webViewEvents = ViewBindings.findChildViewById(root, id);
      if (webViewEvents == null) {
        break missingId;
      }

      // root must be a ConstraintLayout or this cast throws ClassCastException.
      return new TypeEventDetailFragmentBinding((ConstraintLayout) root, ivBackTypeWebviewEvent,
          webViewEvents);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
