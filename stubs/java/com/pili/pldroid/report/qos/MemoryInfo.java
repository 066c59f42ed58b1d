// Stand-in for the PLDroid QoS report SDK's com.pili.pldroid.report.qos.MemoryInfo (not in the first
// commit, not served by any registry): device memory in bytes.
package com.pili.pldroid.report.qos;

public class MemoryInfo {
	public long total;
	public long used;
}
