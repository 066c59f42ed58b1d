// Stand-in for the PLDroid QoS report SDK's com.pili.pldroid.report.qos.BatteryInfo (not in the first
// commit, not served by any registry).
package com.pili.pldroid.report.qos;

public class BatteryInfo {
	/** Percent, or -1 when unknown. */
	public int level = -1;
}
