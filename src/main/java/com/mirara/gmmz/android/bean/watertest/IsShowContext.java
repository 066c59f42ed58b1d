package com.mirara.gmmz.android.bean.watertest;

/**
 * Otto 事件：测试页是否显示结果内容（测到分数后 isshow 为 true，可以翻页看分析）
 */
public class IsShowContext {
	public boolean isshow;
}
