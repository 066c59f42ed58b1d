/*
 * Turns the "ty" array of a response into a list of GirlFriendPlanTaa entries plus a parallel list
 * of view types, one per entry at the same index.
 */
package com.mirara.gmmz.android.bean.newhome;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:女友计划列表类
 */
public class GirlFriendPlan_list extends ResultDataBeanBase {

    private List<GirlFriendPlanTaa> listMian;
    private List<Integer> viewType;
    public List<GirlFriendPlanTaa> getListMian() {
        return listMian;
    }
    public List<Integer> getViewType() {
        return viewType;
    }
    public void setListMian(List<GirlFriendPlanTaa> listMian) {
        this.listMian = listMian;
    }

    /**
     * Both lists are rebuilt from scratch on each call and stay empty when "ty" is missing or
     * null. An element that is not a JSON object makes getJSONObject throw JSONException.
     */
    @Override
    protected void parseSelf(JSONObject jsonObject) throws JSONException {
        viewType=new ArrayList<>();
        listMian=new ArrayList<>();
        JSONArray jsonArray=jsonObject.isNull("ty")?null:jsonObject.getJSONArray("ty");
        if (jsonArray!=null)
        {
            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject object=jsonArray.getJSONObject(i);
                GirlFriendPlanTaa myTalkBean=new GirlFriendPlanTaa();
                myTalkBean.parse(object);
                listMian.add(myTalkBean);
                // Example: an entry with ntl "a" followed by an entry with no ntl gives view types
                // [0, 1].
                if(!StringUtils.isEmpty(myTalkBean.getNtl())) {
                    viewType.add(0);
                }else{
                    viewType.add(1);
                }
            }

            setListMian(listMian);
            setViewType(viewType);
        }
    }

    public void setViewType(List<Integer> viewType) {
        this.viewType = viewType;
    }
}
