package com.mirara.gmmz.android.bean.guifang;

/**
 * 红茶肤质，测试结果历史回溯
 *
 */
public class HCTk_HistoryResult_fromInter{
}
