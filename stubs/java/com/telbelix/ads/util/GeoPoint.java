// Stand-in for the MVP ad SDK's com.telbelix.ads.util.GeoPoint (not in the first commit, not served by any
// registry): a latitude/longitude pair, written "lat,lng".
package com.telbelix.ads.util;

import java.util.Locale;

public class GeoPoint {
	private final double mLat;
	private final double mLng;

	public GeoPoint(double lat, double lng) {
		mLat = lat;
		mLng = lng;
	}

	public double getLat() {
		return mLat;
	}

	public double getLng() {
		return mLng;
	}

	@Override
	public String toString() {
		return String.format(Locale.US, "%.6f,%.6f", mLat, mLng);
	}
}
