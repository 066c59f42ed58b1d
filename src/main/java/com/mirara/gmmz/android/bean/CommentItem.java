package com.mirara.gmmz.android.bean;

/**
 * 商品详情新版页面的一条评论（只作为分页结果的元素类型）
 */
public class CommentItem {
}
