/*
 * Parses a list of special-topic entries, and the JSON layout depends on getRd: code 2310 reads
 * "ty" and code 460 reads "aey". Each element becomes a TeachAndPingCeSpecial built with the same
 * code. Only the 460 path fills viewType, one entry per list item. For any other code, ty and
 * viewType are left untouched, which means null on a fresh object.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Information_Special_Aticle_List extends ResultDataBeanBase
{
	List<Integer> viewType;
    private List<TeachAndPingCeSpecial> ty;

    public List<TeachAndPingCeSpecial> getTy()
    {
        return ty;
    }

    public List<Integer> getViewType()
    {
        return viewType;
    }

    @Override
    public void parseSelf(JSONObject json) throws JSONException
    {
        if (this.getRd() == 2310)
        {

            JSONArray ty = json.getJSONArray("ty");
            List<TeachAndPingCeSpecial> list = new ArrayList<TeachAndPingCeSpecial>();
            for (int i = 0; i < ty.length(); i++)
            {
                JSONObject jo = ty.getJSONObject(i);
                TeachAndPingCeSpecial tt = new TeachAndPingCeSpecial(this.getRd());
                tt.parse(jo);
                // getTt must hold a whole-number string; otherwise parseLong throws
                // NumberFormatException, which parseSelf does not catch. An entry is kept while
                // that number is at least 1398842252.
                long cha = Long.parseLong(tt.getTt()) - 1398842252;

                // 早于该时间的条目不再展示
                if (cha < 0)
                {
                    // This is break, not continue: the first older entry ends the loop and drops
                    // every later one too. Example: values 1400000000, 1300000000, 1500000000 keep
                    // only the first.
                    break;
                }
                list.add(tt);
            }

            this.setTy(list);
        }
        else if (this.getRd() == 460)
        {
            JSONArray ty = json.getJSONArray("aey");
            List<TeachAndPingCeSpecial> list = new ArrayList<TeachAndPingCeSpecial>();
            viewType = new ArrayList<Integer>();
			for (int i = 0; i < ty.length(); i++)
			{
				JSONObject jo = ty.getJSONObject(i);
				TeachAndPingCeSpecial tt = new TeachAndPingCeSpecial(this.getRd());
				tt.parse(jo);
				list.add(tt);

				// 0 marks an entry with a non-empty getNiu and 1 one without. Index i of viewType
				// matches index i of ty.
				if (!StringUtils.isEmpty(tt.getNiu()))
				{
					viewType.add(0);
				}
				else
				{
					viewType.add(1);
				}
			}
			this.setTy(list);
			this.setViewType(viewType);
        }
    }

    public void setTy(List<TeachAndPingCeSpecial> ty)
    {
        this.ty = ty;
    }

	public void setViewType(List<Integer> viewType)
	{
		this.viewType = viewType;
	}
}
