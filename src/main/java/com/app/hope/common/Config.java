/*
 * Shares one AppConfig across the app through a mutable static field.
 */
package com.app.hope.common;

import com.app.hope.model.AppConfig;

/**
 * 配置
 */
public class Config {

    public static AppConfig appConfig;

}
