package com.mirara.gmmz.android.event;

/**
 * 发送者是SearchResultActivity
 */
public class FragmentProductsBrandCondition_to_Itself_Event {
	/**被点击的fragment*/
	public int locationItself;
	/**被点击的item位置*/
	public int locationAtAdapterView;
}
