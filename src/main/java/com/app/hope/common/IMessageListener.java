/*
 * A callback type whose single method receives any number of untyped arguments.
 */
package com.app.hope.common;

/**
 * 消息监听器
 */
public interface IMessageListener {

    void onMsg(Object... args);

}
