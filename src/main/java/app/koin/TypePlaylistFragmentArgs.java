/*
 * Typed wrapper for the playlist screen's arguments. fromBundle checks the required entry, copies
 * it out of a Bundle into a map, and the getter, equality and hashing all read that map. A missing
 * or null entry is rejected while parsing, so an instance built by fromBundle holds a non-null
 * entry.
 */
package app.koin;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewEntry;

import java.io.Serializable;
import java.util.HashMap;

public final class TypePlaylistFragmentArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  public final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty; only fromBundle fills the entry, so getEntryArg returns null on an
   * instance built here.
   */
  public TypePlaylistFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static TypePlaylistFragmentArgs fromBundle(Bundle bundle) {
    TypePlaylistFragmentArgs __result = new TypePlaylistFragmentArgs();
    // The Bundle needs this class's loader to unparcel the entry's own class; without it, reading
    // the custom type can fail.
    bundle.setClassLoader(TypePlaylistFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("entryArg")) {
      // Rejects an entry type that can neither be parcelled nor serialized before any value is
      // read.
      if (!Parcelable.class.isAssignableFrom(TypePlaylistViewEntry.class) && !Serializable.class.isAssignableFrom(TypePlaylistViewEntry.class)) {
        throw new UnsupportedOperationException(TypePlaylistViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      TypePlaylistViewEntry entryArg;
      entryArg = (TypePlaylistViewEntry) bundle.get("entryArg");
      if (entryArg == null) {
        throw new IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("entryArg", entryArg);
    } else {
      throw new IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public TypePlaylistViewEntry getEntryArg() {
    return (TypePlaylistViewEntry) arguments.get("entryArg");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TypePlaylistFragmentArgs that = (TypePlaylistFragmentArgs) object;
    if (arguments.containsKey("entryArg") != that.arguments.containsKey("entryArg")) {
      return false;
    }
    if (getEntryArg() != null ? !getEntryArg().equals(that.getEntryArg()) : that.getEntryArg() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // For a null entry the result is 31; otherwise it is 31 plus the entry's hash.
    int result = 1;
    result = 31 * result + (getEntryArg() != null ? getEntryArg().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TypePlaylistFragmentArgs{"
        + "entryArg=" + getEntryArg()
        + "}";
  }
}
