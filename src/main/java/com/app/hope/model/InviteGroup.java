/*
 * Gson-mapped invitation group; the org_education, invite_code and org_sponsor keys map to shorter
 * field names, while title keeps its key.
 */
package com.app.hope.model;

import com.app.hope.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class InviteGroup extends BaseModel {
    @SerializedName("org_education")
    public String education;
    @SerializedName("invite_code")
    public String inviteCode;
    public String title;
    @SerializedName("org_sponsor")
    public String sponsor;
}
