package com.mirara.gmmz.android.event;

/**
 * 描述：发送者是 SearchResultActivity<br/>
 * 			接收者是 FragmentProductsSearchResult<br/>
 * 当搜索结果页的条件改变时，<br/>
 * 会向SearchResult发出通知
 */
public class FragmentProductsSearchResult_ConditionChanged_Event {
	/**
	 * 条件类型：<br/>
	 * 标签：coditionType=0（最热...），<br/>
	 * 分类：coditionType=1<br/>
	 * 品牌：coditionType=2<br/>
	 * 全部清除：coditionType=3<br/>
	 * 单独清除标签：coditionType=4<br/>
	 * 单独清除分类：coditionType=5<br/>
	 * 单独清除品牌：coditionType=6
	 */
	public byte coditionType;
	/**条件的id：如：最热 所对应的id,这里为：0*/
	public String condition_id;
	/**条件名字：如：最热*/
	public String condition_name;
	/**这里如果是分类品牌则就是分类品牌的名字*/
	public String data;
	/**
	 * Nothing here gives tag a value, so it stays null unless the sender sets it.
	 */
	public String tag;
}
