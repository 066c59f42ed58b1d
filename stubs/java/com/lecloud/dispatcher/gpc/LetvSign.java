// Stand-in for the LeCloud SDK's com.lecloud.dispatcher.gpc.LetvSign (not in the first commit, not served
// by any registry): the server's timestamp, kept after a GPC timestamp mismatch for the next signed
// request.
package com.lecloud.dispatcher.gpc;

public final class LetvSign {
	public static volatile String mServerTimestemp;

	private LetvSign() {
	}
}
