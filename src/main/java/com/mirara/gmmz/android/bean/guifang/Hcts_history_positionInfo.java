/*
 * Parses a score trend: avgScore and tips as strings, and the trends array of integers as
 * Key_Value_Str points numbered from 1. haveData reports whether an average was received, and 8 to
 * 27 points get an extra leading point.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.ResultDataBeanBase;
import com.mirara.gmmz.android.bean.ProductsSearchCondition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分数趋势曲线数据
 */
public class Hcts_history_positionInfo extends ResultDataBeanBase { 

    private List<ProductsSearchCondition.Key_Value_Str> trends = new ArrayList<ProductsSearchCondition.Key_Value_Str>();
    private String tips;
    private String avgScore;
	private String currentScore = "";
	
	public String getAvgScore() {
		return avgScore;
	}

	public String getTips() {
		return tips;
	}

	public List<ProductsSearchCondition.Key_Value_Str> getTrends() {
		return trends;
	}
	
	/**
	 * avgScore is "" when the key is absent or null, so this is false for a response without an
	 * average.
	 */
	public boolean haveData() {
		return !StringUtils.isEmpty(avgScore);
	}
	


	@Override
	protected void parseSelf(JSONObject obj) throws JSONException {
		avgScore = obj.isNull("avgScore") ? "" : obj.getString("avgScore");
		tips = obj.isNull("tips") ? "" : obj.getString("tips");
		JSONArray arr = obj.isNull("trends") ? null : obj.getJSONArray("trends");
		if(arr != null){
			// Every positive count falls into one of the three branches below, so each point gets
			// id i+1 and a value. An empty array adds nothing.
			int number = arr.length();
			for (int i = 0; i < arr.length(); i++) {
				ProductsSearchCondition.Key_Value_Str item = new ProductsSearchCondition.Key_Value_Str();
				if(number<28&&number>7){					
					item.id = "" + (i+1);
					// Dividing the integer by 10f and multiplying by 10 yields a float string: 85
					// becomes 8.5f, then 85.0, stored as "85.0".
					item.value = "" + arr.getInt(i)/10f*10; // 分
				}
				if(number>0&&number<8){					
					item.id = "" + (i+1);
					item.value = "" + arr.getInt(i)/10f*10; // 分
				}
				if(number>=28){					
					item.id = "" + (i+1);
					item.value = "" + arr.getInt(i)/10f*10; // 分
				}
				trends.add(item);
			}	
			// 8到27个点时，在开头补一个与最后一个点同值的0号点
			if(number<28&&number>7){	
				ProductsSearchCondition.Key_Value_Str item = trends.get(trends.size()-1); 
				trends.add(0, new ProductsSearchCondition.Key_Value_Str("0",item.value));
			}
		}  
		
	}
	
}
