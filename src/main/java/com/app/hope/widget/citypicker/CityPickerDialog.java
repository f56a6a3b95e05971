/*
 * Inflates the address layout into a full-width dialog at the bottom of the screen and drives
 * three NumberPicker wheels from the provinces list. Each wheel's value is an index into the list
 * picked by the wheel above it. selectedProvince, selectedCity and selectedCounty walk down that
 * chain, and showCities and showCounties refill the lower wheels from it. Moving a wheel resets
 * every wheel below it to its first entry. The order is therefore always province wheel first,
 * then cities, then counties.
 */
package com.app.hope.widget.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.app.hope.R;
import com.app.hope.databinding.FBinderAddress;
import com.app.hope.widget.citypicker.address.City;
import com.app.hope.widget.citypicker.address.County;
import com.app.hope.widget.citypicker.address.Province;

import java.util.Collections;
import java.util.List;

/**
 * 省/市/区三级地址选择对话框（fragment_address）：选省后市列表跟着换，选市后区县列表跟着换；
 * 确定时把选中的三项交给监听器（没有区县的城市交 null），取消只关闭。
 * The given province/city/county, when not null, are preselected by name.
 */
public class CityPickerDialog extends Dialog implements View.OnClickListener {
	private final List<Province> mProvinces;
	private final onCityPickedListener mListener;
	private final FBinderAddress mBinder;

	public CityPickerDialog(Context context, List<Province> provinces, Province province, City city,
			County county, onCityPickedListener listener) {
		super(context);
		mProvinces = provinces;
		mListener = listener;
		// requestWindowFeature has to run before setContentView, or the window rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mBinder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_address, null, false);
		setContentView(mBinder.getRoot());
		// The layout is set after the content, and together with the bottom gravity it stretches
		// the dialog across the screen's width.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		mBinder.setClick(this);
		// Applies the click binding now, so mBinder.ok and mBinder.canel already call onClick when
		// the dialog is first shown.
		mBinder.executePendingBindings();

		String[] names = new String[provinces.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = provinces.get(i).getAreaName();
		}
		// A null name matches nothing, so the wheel starts at index 0. A province found at index 3
		// starts the wheel at value 3.
		fill(mBinder.province, names, province == null ? null : province.getAreaName());
		// Runs after the province wheel is set, because showCities reads the city list of the
		// province selected now.
		showCities(city == null ? null : city.getAreaName(), county == null ? null : county.getAreaName());
		mBinder.province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Null names put the city and county wheels back to their first entries for the
				// new province.
				showCities(null, null);
			}
		});
		mBinder.city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				showCounties(null);
			}
		});
	}

	private Province selectedProvince() {
		// fill shows one blank row for an empty list, so the wheel still reads 0. The isEmpty
		// check keeps get(0) from running on an empty list.
		return mProvinces.isEmpty() ? null : mProvinces.get(mBinder.province.getValue());
	}

	private City selectedCity() {
		Province province = selectedProvince();
		// A province with a null city list is treated like one with no cities. The result is then
		// null instead of an index into nothing.
		List<City> cities = province == null || province.getCities() == null ? Collections.emptyList() : province.getCities();
		return cities.isEmpty() ? null : cities.get(mBinder.city.getValue());
	}

	private County selectedCounty() {
		City city = selectedCity();
		List<County> counties = city == null || city.getCounties() == null ? Collections.emptyList() : city.getCounties();
		return counties.isEmpty() ? null : counties.get(mBinder.county.getValue());
	}

	private void showCities(String cityName, String countyName) {
		Province province = selectedProvince();
		List<City> cities = province == null || province.getCities() == null ? Collections.emptyList() : province.getCities();
		String[] names = new String[cities.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = cities.get(i).getAreaName();
		}
		fill(mBinder.city, names, cityName);
		// Counties come after the city wheel has been refilled, because selectedCity reads that
		// wheel's new value.
		showCounties(countyName);
	}

	private void showCounties(String countyName) {
		City city = selectedCity();
		List<County> counties = city == null || city.getCounties() == null ? Collections.emptyList() : city.getCounties();
		String[] names = new String[counties.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = counties.get(i).getAreaName();
		}
		fill(mBinder.county, names, countyName);
	}

	/** Shows names on the wheel (one blank row when empty) and selects selectName, else the first. */
	private static void fill(NumberPicker picker, String[] names, String selectName) {
		// Clears the old names first, so the new range is never applied against them. Going from 2
		// names to 5 would otherwise reach index 4 of a 2-element array.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		// With no names this gives the range 0..0, not 0..-1.
		picker.setMaxValue(Math.max(0, names.length - 1));
		picker.setDisplayedValues(names.length == 0 ? new String[]{""} : names);
		picker.setWrapSelectorWheel(false);
		int index = 0;
		// There is no break, so with duplicate names the last match wins. With no match the index
		// stays 0.
		for (int i = 0; i < names.length; i++) {
			if (names[i] != null && names[i].equals(selectName)) {
				index = i;
			}
		}
		picker.setValue(index);
	}

	@Override
	public void onClick(View v) {
		if (v == mBinder.ok) {
			// The wheels keep their values after dismiss, so the listener still gets the last
			// selection. When a city has no counties, the county it gets is null.
			dismiss();
			if (mListener != null) {
				mListener.onPicked(selectedProvince(), selectedCity(), selectedCounty());
			}
		} else if (v == mBinder.canel) {
			dismiss();
		}
	}

	public interface onCityPickedListener {
		void onPicked(Province selectProvince, City selectCity, County selectCounty);
	}
}
