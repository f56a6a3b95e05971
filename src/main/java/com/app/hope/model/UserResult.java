/*
 * Response that wraps a User profile under the profile key.
 */
package com.app.hope.model;

import com.app.hope.base.BaseModel;

public class UserResult extends BaseModel {
    public User profile;
}
