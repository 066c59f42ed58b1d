package com.fendanor.event;

/**
 * 用户状态的观察者
 */
public interface UserStateObserver {
    /**
     * 用户登陆成功
     */
    public void userLoginSucceed();

    /**
     * 用户登出成功
     */
    public void userLoginOut();
}
