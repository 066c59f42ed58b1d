/*
 * Turns a product list JSON reply into a BarCodeResultTaa_List through parseJson, after logging
 * the whole reply at debug level.
 */
package com.app.zxing.beans;

import android.util.Log;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class BarCodeResult_par implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject jsonObject) throws JSONException {
		Log.d("tttt", jsonObject.toString());
		BarCodeResultTaa_List barCodeResultTaa_List = new BarCodeResultTaa_List();
		barCodeResultTaa_List.parseJson(jsonObject);
		return barCodeResultTaa_List;
	}

}
