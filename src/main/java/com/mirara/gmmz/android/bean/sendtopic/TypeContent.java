package com.mirara.gmmz.android.bean.sendtopic;

import com.mirara.gmmz.android.bean.SearchResult;

/**
 * 帖子中一段内容的值：文字 content、图片 imgurl（is_first 为 "1" 的是短贴首图）、
 * 产品 productid（proItem 为显示用的产品）、视频 videourl。由 Gson 随 TopicItem 转成 JSON 发出。
 */
public class TypeContent {
	public String content;
	public String imgurl;
	public String is_first;
	public String productid;
	public SearchResult proItem;
	public String videourl;
}
