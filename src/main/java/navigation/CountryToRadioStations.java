/*
 * Navigation directions that keep their argument in a map until the navigation library asks for
 * it. The constructor checks and stores the entry, getEntry casts it back, and getArguments copies
 * it into a fresh Bundle on each call.
 */
package navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.RadioStationViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.util.HashMap;

/**
 * Navigation directions from the country list to its radio stations, carrying the chosen country
 * as the single "entryArg" argument that RadioStationFragmentArgs reads back.
 */
public final class CountryToRadioStations implements NavDirections {
    public final HashMap arguments;

    public CountryToRadioStations(RadioStationViewEntry entry) {
        this.arguments = new HashMap();
        // The check runs after the map is made but before anything is stored, so a null entry
        // makes the constructor throw and no instance is created.
        if (entry == null) {
            throw new IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("entryArg", entry);
    }

    public final RadioStationViewEntry getEntry() {
        return (RadioStationViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public final int getActionId() {
        return R.id.action_countryFragment_to_stationFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        // RadioStationViewEntry must be Parcelable for this cast to succeed.
        result.putParcelable("entryArg", (Parcelable) getEntry());
        return result;
    }
}
