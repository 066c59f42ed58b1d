/*
 * Holds one advertisement entry read from a JSON object. parseJson copies seven string fields and
 * turns missing or null keys into empty strings. It also copies the cpcSrc and cpmSrc arrays
 * element by element. HotPointList builds one for each todayrecommend entry whose type is "url"
 * and gives it item code 5.
 */
package com.mirara.gmmz.android.bean.newhome;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:热点界面广告实体类
 */
public class AD_HotPoint {
    private String title;
    private String pic;
    private String type;
    private String val;
    private String dateLine;
    private String pic3;
    private String hasVideo;

    /**
     * Both arrays are null until parseJson runs. They are null again afterwards when the matching
     * key is absent or null. An empty JSON array gives a zero-length array instead.
     */
    private String[] cpcSrc;
    private String[] cpmSrc;

    public String[] getCpcSrc() {
        return cpcSrc;
    }

    public String[] getCpmSrc() {
        return cpmSrc;
    }

    public String getDateLine() {
        return dateLine;
    }

    public String getPic() {
        return pic;
    }

    public String getPic3() {
        return pic3;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVal() {
        return val;
    }

    /**
     * Each call overwrites every field, so a reused instance keeps nothing from an earlier object.
     * If cpcSrc or cpmSrc is present but is not an array, getJSONArray throws JSONException and
     * parsing stops partway, with the string fields already assigned.
     */
    public void parseJson(JSONObject jsonObject)throws JSONException
    {
        title=jsonObject.isNull("title")?"":jsonObject.getString("title");
        pic=jsonObject.isNull("pic")?"":jsonObject.getString("pic");
        type=jsonObject.isNull("type")?"":jsonObject.getString("type");
        val=jsonObject.isNull("val")?"":jsonObject.getString("val");
        dateLine=jsonObject.isNull("dateLine")?"":jsonObject.getString("dateLine");
        pic3=jsonObject.isNull("pic3")?"":jsonObject.getString("pic3");
        hasVideo=jsonObject.isNull("hasVideo")?"":jsonObject.getString("hasVideo");


        JSONArray jsonArray=jsonObject.isNull("cpcSrc")?null:jsonObject.getJSONArray("cpcSrc");
        if (jsonArray!=null)
        {
            cpcSrc=new String[jsonArray.length()];
            for (int i=0;i<jsonArray.length();i++)
            {
                cpcSrc[i]=jsonArray.getString(i);
                Log.d("tttt",jsonArray.getString(i)+"===Hotpoint_AD=cpc==");
            }
        }

        else {
            cpcSrc=null;
        }

        JSONArray jsonArray2=jsonObject.isNull("cpmSrc")?null:jsonObject.getJSONArray("cpmSrc");
        if (jsonArray2!=null)
        {
            cpmSrc=new String[jsonArray2.length()];
            for (int i=0;i<jsonArray2.length();i++)
            {
                cpmSrc[i]=jsonArray2.getString(i);
                Log.d("tttt",jsonArray2.getString(i)+"===Hotpoint_AD==cpm=");
            }
        }

        else {
            cpmSrc=null;
        }
    }
}
