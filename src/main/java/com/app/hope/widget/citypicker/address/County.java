/*
 * A read-only area record pairing a string id with a string name.
 */
package com.app.hope.widget.citypicker.address;

public class County {

	private String areaId;
	private String areaName;

	public String getAreaId() {
		return this.areaId;
	}

	public String getAreaName() {
		return this.areaName;
	}
}
