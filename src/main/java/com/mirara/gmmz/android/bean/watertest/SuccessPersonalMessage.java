package com.mirara.gmmz.android.bean.watertest;

/**
 * Otto 事件：个人资料已填好，测试页显示个人相关的内容
 */
public class SuccessPersonalMessage {
}
