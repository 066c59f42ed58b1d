/*
 * Holds a share outcome as two string codes and answers, for each tool, whether that share
 * succeeded.
 */
package com.mirara.gmmz.android.event;

/**
 * 分享结果回调的数据
 */
public class ShareIsSuccessBean {
	/**是否分享成功：0为失败，1为成功*/
	private String isSuccess;
	/**分享工具：1为微博，2为微信，3为微信朋友圈*/
	private String shareTools;
	/**是否是微博分享*/
	public boolean isWeiBoShareSucceed(){
		// Each check needs isSuccess to be "1"; for example ("1","3") makes only
		// isWeiXinFriendShareSucceed return true.
		return isSuccess.equals("1")&&shareTools.equals("1");
	}
	/**是否是微信朋友圈分享*/
	public boolean isWeiXinFriendShareSucceed(){
		return isSuccess.equals("1")&&shareTools.equals("3");
	}
	/**是否是微信分享*/
	public boolean isWeiXinShareSucceed(){
		return isSuccess.equals("1")&&shareTools.equals("2");
	}
	
	public ShareIsSuccessBean(String isSuccess,String shareTools){
		this.isSuccess=isSuccess;
		this.shareTools=shareTools;
	}
}
