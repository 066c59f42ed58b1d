package com.mirara.gmmz.android.ui;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsShiYongApplyNoBlackList_Parse implements NetResultFactory{

	@Override
	public NetResultParent produce(JSONObject object) throws JSONException {
		ProductsShiYongApplyNoBlackList data = new ProductsShiYongApplyNoBlackList();
		data.parseJson(object);
		return data;
	}

}
