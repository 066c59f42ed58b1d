/*
 * One shared Otto Bus. ThreadEnforcer.MAIN makes it reject registering and posting from any thread
 * except the main one.
 */
package com.fendanor.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 全局唯一的事件总线（Otto），事件在主线程上投递
 */
public final class BusProvider {
	private static final Bus BUS = new Bus(ThreadEnforcer.MAIN);

	private BusProvider() {
	}

	public static Bus getInstance() {
		return BUS;
	}
}
