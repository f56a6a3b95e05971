/*
 * Gson model adding one int result to BaseModel's fields.
 */
package com.app.hope.model;

import com.app.hope.base.BaseModel;

//请求含token的通用接口回执
public class ResultCode extends BaseModel {
    public int result;// 返回结果
}
