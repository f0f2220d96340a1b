/*
 * Inflates a my-music section header with a LinearLayout root and requires clCountryItem and
 * tvMyMusicSectionTitle, in that order. Only the title text is kept, and a missing child ends in a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;

public final class MyMusicSectionHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSectionTitle;

  public MyMusicSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MyMusicSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Not attached to parent, so parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.my_music_section_header, parent, false);
    int id;
    missingId: {
      // Checked for presence and then dropped.
      id = R.id.clCountryItem;
      ConstraintLayout clItem = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.tvMyMusicSectionTitle;
      TextView tvSectionTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The LinearLayout cast happens only once both children are found.
      return new MyMusicSectionHeaderBinding((LinearLayout) root, tvSectionTitle);
    }
    // Reached only through break, with id holding the lookup that failed.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
