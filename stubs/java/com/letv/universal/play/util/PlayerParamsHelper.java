// Stand-in for the LeTV player SDK's com.letv.universal.play.util.PlayerParamsHelper (not in the first
// commit, not served by any registry): tells the player the display size.
package com.letv.universal.play.util;

import android.os.Bundle;

import com.letv.universal.iplay.ISplayer;

public final class PlayerParamsHelper {
	public static final String KEY_VIEW_WIDTH = "viewWidth";
	public static final String KEY_VIEW_HEIGHT = "viewHeight";

	private PlayerParamsHelper() {
	}

	public static void setViewSizeChange(ISplayer player, int width, int height) {
		if (player == null) {
			return;
		}
		Bundle b = new Bundle();
		b.putInt(KEY_VIEW_WIDTH, width);
		b.putInt(KEY_VIEW_HEIGHT, height);
		player.setParameter(player.getPlayerId(), b);
	}
}
