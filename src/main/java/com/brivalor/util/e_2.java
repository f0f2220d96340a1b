/*
 * A location listener that unregisters itself from the LocationManager given to its constructor,
 * so it only works if registered on that same manager. Enable and status changes do nothing and
 * leave it registered.
 */
package com.brivalor.util;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

// Stops listening after the first location or when the provider is disabled.
public final class e_2 implements LocationListener {
	public final LocationManager a;

	public e_2(LocationManager locationManager) {
		this.a = locationManager;
	}

	@Override
	public final void onLocationChanged(Location location) {
		a.removeUpdates(this);
	}

	@Override
	public final void onProviderDisabled(String provider) {
		a.removeUpdates(this);
	}

	@Override
	public final void onProviderEnabled(String provider) { }

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) { }
}
