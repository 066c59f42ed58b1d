// Stand-in for the LeTV player SDK's com.letv.skin.interfacev1.IActionCallback (not in the first commit,
// not served by any registry): what the player skin asks of its screen.
package com.letv.skin.interfacev1;

import android.os.Bundle;

public interface IActionCallback {
	void back();

	void setRequestedOrientation(int requestedOrientation);

	void add2DownLoad(Bundle bundle);

	void add2DownLoadFromPersonpage(Bundle bundle, String ptag);

	void setOrientationSensorEnable(boolean enable);
}
