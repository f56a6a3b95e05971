/*
 * Second step of the baby profile: it takes the Baby built earlier from the fragment arguments,
 * adds a kindergarten name and level plus two addresses, and passes it on with code 3. Levels come
 * from a radio group listener. Addresses come from a city picker whose province list is parsed
 * from the address.txt asset by a background task and then kept in the fragment. addressType, set
 * by whichever address row was tapped, decides which set of Baby fields the picker writes when a
 * place is chosen.
 */
package com.app.hope.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.common.IMessageListener;
import com.app.hope.databinding.FBinderProfile2;
import com.app.hope.model.Baby;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ToastUtils;
import com.app.hope.widget.citypicker.CityPickerDialog;
import com.app.hope.widget.citypicker.Util;
import com.app.hope.widget.citypicker.address.City;
import com.app.hope.widget.citypicker.address.County;
import com.app.hope.widget.citypicker.address.Province;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ProfileFragment2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProfileFragment2 extends BaseAndroidFragment implements View.OnClickListener {
    private Baby baby;
    FBinderProfile2 binder;
    IMessageListener messageListener;

    public ProfileFragment2() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile2;
    }

    /**
     * The Baby is stored as a Parcelable under "param1", the key initWidget reads back, and
     * initWidget uses baby at once for the avatar, so the fragment relies on being made through
     * this factory.
     */
    public static ProfileFragment2 newInstance(Baby baby) {
        ProfileFragment2 fragment = new ProfileFragment2();
        Bundle args = new Bundle();
        args.putParcelable("param1", baby);
        fragment.setArguments(args);
        return fragment;
    }

    public void setMessageListener(IMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void initWidget() {
        if (getArguments() != null) {
            baby = getArguments().getParcelable("param1");
        }
        binder = DataBindingUtil.bind(mMainView);
        binder.setClick(this);
        binder. avatar.setImageURI(CommonUtils.getFrescoSDCardUri(baby.avatar));
        //辅助点击
        binder.radioGroup.setOnCheckedChangeListener(radioListener);
    }

    /**
     * Each of the three radio ids maps to a fixed level string; any other id leaves
     * kindergartenLevel as it was, and until a button is checked the field keeps the value
     * received, which is what the Next check tests.
     */
    RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.small) {
                baby.kindergartenLevel = "小班";
            } else if (checkedId == R.id.middle) {
                baby.kindergartenLevel = "中班";
            } else if (checkedId == R.id.big) {
                baby.kindergartenLevel = "大班";
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Living address, household address, kindergarten name and level are checked in that
            // order, stopping with a toast at the first empty one; the trimmed kindergarten name
            // is stored before the level check, so it is kept even when that check fails.
            case R.id.binder_profile_2_btn_next:
                if (TextUtils.isEmpty(baby.living_province)) {
                    ToastUtils.showToast("常住地不能为空", getActivity());
                    return;
                }
                if (TextUtils.isEmpty(baby.province)) {
                    ToastUtils.showToast("户籍地不能为空", getActivity());
                    return;
                }
                String name = binder.kindergarten.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("幼儿园名称不能为空", getActivity());
                    return;
                }
                baby.kindergarten = name;
                if (TextUtils.isEmpty(baby.kindergartenLevel)) {
                    ToastUtils.showToast("幼儿园年级不能为空", getActivity());
                    return;
                }
                messageListener.onMsg(3, baby);
                break;
            case R.id.binder_profile_2_address_register:
                // addressType is set before either branch because the picker reads it only when a
                // place is picked, possibly after the loading task finishes; an empty province
                // list means nothing has been parsed yet, so the task loads it and then opens the
                // picker itself.
                addressType = 1;
                if (provinces.size() > 0) {
                    showAddressDialog();
                } else {
                    new InitAreaTask(getActivity()).execute(0);
                }
                break;
            case R.id.binder_profile_2_address_live:
                addressType = 2;
                if (provinces.size() > 0) {
                    showAddressDialog();
                } else {
                    new InitAreaTask(getActivity()).execute(0);
                }
                break;
        }
    }

    /**
     * 首次执行此方法时，先解析数据
     */
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Created with the task and shown in onPreExecute, the loading dialog covers the whole
         * parse and is dismissed in onPostExecute whatever the outcome.
         */
        Dialog progressDialog;
        Context mContext;

        public InitAreaTask(Context context) {
            mContext = context;
            progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true, 0);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        /**
         * The Boolean result is not consulted; the picker opens whenever at least one province was
         * loaded, so a partly failed parse still offers the provinces that did parse.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            if (provinces.size() > 0) {
                showAddressDialog();
            } else {
                Toast.makeText(mContext, "数据初始化失败", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * The buffer is sized from available() and filled by one read, then decoded as UTF-8 text
         * holding a JSON array. Each element is turned into a Province by Gson on its own, so a
         * bad element is logged and skipped while the rest still load. A failure to open, read or
         * parse the array returns false, and the stream is closed in finally on both paths.
         */
        @Override
        protected Boolean doInBackground(Integer... params) {
            InputStream in = null;
            try {
                in = mContext.getResources().getAssets().open("address.txt");
                //获取文件的字节数
                int length = in.available();
                //创建byte数组
                byte[] buffer = new byte[length];
                in.read(buffer);
                String res = EncodingUtils.getString(buffer, "UTF-8");
                JSONArray jsonList = new JSONArray(res);
                Gson gson = new Gson();
                for (int i = 0; i < jsonList.length(); i++) {
                    try {
                        provinces.add(gson.fromJson(jsonList.getString(i), Province.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }
    }

    /**
     * Filled only by InitAreaTask on its background thread and read on the main thread afterwards;
     * it is never cleared, so the asset is parsed again only while the list stays empty.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    int addressType = 1; //1-->常住地  2--->户籍地
    /**
     * The three nulls are passed as they stand; the picked Province, City and County come back
     * through onPicked, where each null level becomes an empty string.
     */
    private void showAddressDialog(){
        CityPickerDialog cityDialog = new CityPickerDialog(getActivity(), provinces,
                null, null,
                null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                // When no county is chosen the names shift down one level, so province P and city
                // C with no county are stored as province P, city P, region C and shown joined
                // with no separator as PPC.
                if (addressType == 1) {
                    baby.living_province = selectProvince != null ? selectProvince.getAreaName() : "";
                    baby.living_city = selectCity != null ? selectCity.getAreaName() : "";
                    baby.living_region = selectCounty != null ? selectCounty.getAreaName() : "";
                    //如果只选择了两级
                    if (TextUtils.isEmpty(baby.living_region)) {
                        baby.living_region = baby.living_city;
                        baby.living_city = baby.living_province;
                    }
                    StringBuilder sb = new StringBuilder(baby.living_province).append(baby.living_city).append(baby.living_region);
                    binder.live.setText(sb.toString());
                } else {
                    // Any addressType other than 1 writes the household fields and the
                    // familyRegister text, with the same null handling and the same shift when
                    // only two levels were chosen.
                    baby.province = selectProvince != null ? selectProvince.getAreaName() : "";
                    baby.city = selectCity != null ? selectCity.getAreaName() : "";
                    baby.region = selectCounty != null ? selectCounty.getAreaName() : "";
                    //如果只选择了两级
                    if (TextUtils.isEmpty(baby.region)) {
                        baby.region = baby.city;
                        baby.city = baby.province;
                    }
                    StringBuilder sb = new StringBuilder(baby.province).append(baby.city).append(baby.region);
                    binder.familyRegister.setText(sb.toString());
                }
            }
        });
        cityDialog.show();
    }


}
