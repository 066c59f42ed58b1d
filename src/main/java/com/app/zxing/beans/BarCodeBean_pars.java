/*
 * Turns a barcode lookup JSON reply into a BarCodeBean_been by handing it to parseJson, after
 * logging the whole reply at debug level.
 */
package com.app.zxing.beans;

import com.activeandroid.util.Log;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class BarCodeBean_pars implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject jsonObject) throws JSONException {
		Log.d("tttt", jsonObject.toString() + "======");
		BarCodeBean_been barCodeBean_been = new BarCodeBean_been();
		barCodeBean_been.parseJson(jsonObject);
		return barCodeBean_been;
	}

}
