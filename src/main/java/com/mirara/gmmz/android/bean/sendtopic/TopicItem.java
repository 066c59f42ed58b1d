package com.mirara.gmmz.android.bean.sendtopic;

/**
 * 发帖编辑器中的一段：type 为 "txt"、"img"、"product" 或 "video"，val 为它的内容，
 * from 为视频来源（"0" 优酷，"1" 土豆）。其余字段是编辑器的界面状态：selection 为文字光标位置，
 * isEdit 非 0 时处于编辑中，isLate 标记最后一段，iImageViewfrom 为图片来源（1 网络，2 本地），
 * yaImageView 为压缩后图片的本地路径。
 */
public class TopicItem {
	public String type;
	public TypeContent val;
	public String from;
	public int selection;
	public int isEdit;
	public boolean isLate;
	public int iImageViewfrom;
	public String yaImageView;
}
