package com.mirara.gmmz.android.bean.watertest;

/**
 * Otto 事件：个人资料未填好，测试页提示先完善资料（SkinTestActivity.isShowPersonalContext）
 */
public class SuccessPersonalMessage {
}
