// Stand-in for the MVP ad SDK's com.telbelix.ads.util.GeoFactory (not in the first commit, not served by
// any registry): converts a GCJ-02 point (the ad's map link) into Baidu's BD-09 coordinates for the
// Baidu map links.
package com.telbelix.ads.util;

public final class GeoFactory {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	private GeoFactory() {
	}

	public static GeoPoint convert(double lat, double lng) {
		double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
		double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
		return new GeoPoint(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}
}
