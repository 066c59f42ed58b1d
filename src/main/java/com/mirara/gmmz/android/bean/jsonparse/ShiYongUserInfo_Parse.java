/*
 * Keeps the province and city list and five option-string arrays given at construction, and passes
 * them to every ShiYongUserInfo it creates so that the bean can parse a JSON reply with those
 * tables at hand.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.CityList;
import com.mirara.gmmz.android.bean.ShiYongUserInfo;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试用申请人的已填资料；省市与各选项表用来把 id 换成名称
 */
public class ShiYongUserInfo_Parse implements NetResultFactory {

	private final List<CityList.ShengFen> citysList;
	private final String[] sexCondition;
	private final String[] fuZhiCondition;
	private final String[] faZhiCondition;
	private final String[] yueXinCondition;
	private final String[] xiaoFeiCondition;

	/**
	 * Stores the caller's references, not copies, so later changes to these arrays or the list
	 * show up in every following produce call.
	 */
	public ShiYongUserInfo_Parse(List<CityList.ShengFen> citysList, String[] sexCondition, String[] fuZhiCondition,
			String[] faZhiCondition, String[] yueXinCondition, String[] xiaoFeiCondition) {
		this.citysList = citysList;
		this.sexCondition = sexCondition;
		this.fuZhiCondition = fuZhiCondition;
		this.faZhiCondition = faZhiCondition;
		this.yueXinCondition = yueXinCondition;
		this.xiaoFeiCondition = xiaoFeiCondition;
	}

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// All five arrays share the type String[], so the compiler cannot catch a swap; the order
		// here must match ShiYongUserInfo's constructor.
		ShiYongUserInfo result = new ShiYongUserInfo(citysList, sexCondition, fuZhiCondition, faZhiCondition, yueXinCondition, xiaoFeiCondition);
		result.parseJson(json);
		return result;
	}

}
