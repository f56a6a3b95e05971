package com.app.hope.widget.citypicker.address;

import java.util.List;

/**
 * A city from assets/address.txt, with its counties (none for some autonomous regions).
 */
public class City {

	private String areaName;
	private List<County> counties;

	public String getAreaName() {
		return this.areaName;
	}

	public List<County> getCounties() {
		return this.counties;
	}
}
