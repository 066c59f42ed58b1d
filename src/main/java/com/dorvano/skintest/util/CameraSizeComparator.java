/*
 * Orders camera sizes by width alone, ascending; sizes of equal width compare as 0 whatever their
 * heights, so a stable sort such as Collections.sort keeps their given order.
 */
package com.dorvano.skintest.util;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraSizeComparator implements Comparator<Camera.Size>{

	final CameraUtil cameraUtil;
	
	public CameraSizeComparator(CameraUtil cameraUtil)
	{
		this.cameraUtil = cameraUtil;
	}
	
	@Override
	public int compare(Camera.Size lSize, Camera.Size rSize) {
		if (lSize.width == rSize.width) {
			return 0;
		} else if (lSize.width > rSize.width) {
			return 1;
		} else {
			return -1;
		}
	}

}
