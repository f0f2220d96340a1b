/*
 * Inflates recycler_events and keeps its root, the event list and the header title. The class has
 * two constructors that take different view types, and kind records which one ran. inflate always
 * uses the RecyclerView constructor, so inflated bindings have kind 1. getRoot branches on kind
 * but returns the same root either way.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


public final class RecyclerEventsBinding implements ViewBinding {
  // Tells which of the two constructors built this binding (0 or 1).
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as ViewGroup because it holds a ConstraintLayout (kind 0) or a RecyclerView (kind 1).
   * Callers must cast according to kind before using RecyclerView methods.
   */
  @NonNull
  public final ViewGroup eventList;

  /**
   * Kind 0 stores an AppCompatButton as titleText; this is allowed because it is a TextView
   * subclass.
   */
  public RecyclerEventsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton titleText, @NonNull ConstraintLayout eventList) {
    this.kind = 0;
    this.rootView = rootView;
    this.titleText = titleText;
    this.eventList = eventList;
  }

  /**
   * The only constructor inflate uses. Its parameter order puts the list before the title.
   */
  public RecyclerEventsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView eventList, @NonNull TextView titleText) {
    this.kind = 1;
    this.rootView = rootView;
    this.eventList = eventList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both cases return this.rootView, so any kind value gives the same root.
    switch (kind) {
      case 0: {
        ConstraintLayout rootView = this.rootView;
        return rootView;
      }
      default: {
        ConstraintLayout rootView = this.rootView;
        return rootView;
      }
    }
  }

  @NonNull
  public static RecyclerEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The root is not attached to parent.
    View root = inflater.inflate(R.layout.recycler_events, parent, false);
    int id;
    missingId: {
      // rvEvents is checked first, so when both views are missing, the error names rvEvents.
      id = R.id.rvEvents;
      RecyclerView rvEvents = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvEvents == null) {
        break missingId;
      }

      id = R.id.tvComponentHeaderTitleEvent;
      TextView tvComponentHeaderTitleEvent = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvComponentHeaderTitleEvent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new RecyclerEventsBinding((ConstraintLayout) root, rvEvents,
          tvComponentHeaderTitleEvent);
    }
    // The exception message carries the full resource name of the missing view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
