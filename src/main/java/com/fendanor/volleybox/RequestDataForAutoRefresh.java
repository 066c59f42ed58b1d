/*
 * Abstract class with a public doRequest method whose body is empty.
 */
package com.fendanor.volleybox;

/**
 * 一般的请求类 自动刷新
 *
 */
public abstract class RequestDataForAutoRefresh {

    public void doRequest() {

    }

}
