package com.app.hope.widget.citypicker.address;

import java.util.List;

/**
 * A province from assets/address.txt, with its cities.
 */
public class Province {

	private String areaName;
	private List<City> cities;

	public String getAreaName() {
		return this.areaName;
	}

	public List<City> getCities() {
		return this.cities;
	}
}
