/*
 * Collects the first step of a baby profile (name, gender, birthday and avatar) into one Baby
 * object that the click handler, the date callback and the gallery callback all write to. Gender
 * defaults to "F" when the widgets are bound, and the boy and girl taps switch the tag views and
 * the code. Picking a date fills the birthday text, stores a year-month-day string and shows the
 * computed age. Next checks that name, birthday and avatar are present and then hands the Baby to
 * the listener with code 2, so setMessageListener has to be called before Next is tapped.
 */
package com.app.hope.ui.fragment;

import android.app.DatePickerDialog;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.common.IMessageListener;
import com.app.hope.databinding.FBinderProfile1;
import com.app.hope.image.GalleryFinal;
import com.app.hope.image.model.PhotoInfo;
import com.app.hope.model.Baby;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ListUtils;
import com.app.hope.utils.LogUtils;
import com.app.hope.utils.ToastUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ProfileFragment1 extends BaseAndroidFragment implements View.OnClickListener {
    FBinderProfile1 binder;
    IMessageListener messageListener;

    public ProfileFragment1() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile1;
    }

    public static ProfileFragment1 newInstance() {
        ProfileFragment1 fragment = new ProfileFragment1();
        return fragment;
    }

    public void setMessageListener(IMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void initWidget() {
        // Binding against mMainView relies on the base class having already inflated the layout
        // from getLayoutId, and every later handler uses this binder.
        binder = DataBindingUtil.bind(mMainView);
        binder.setClick(this);
        binder.girl.setSelected(true);
        baby.gender = "F";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks run in a fixed order and the first missing field shows its toast and
            // returns, so only one message appears per tap; the name is copied into baby only
            // after the birthday check passes.
            case R.id.binder_profile_1_btn_next:
                String name = binder.name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("宝宝姓名不能为空", getActivity());
                    return;
                }
                if (TextUtils.isEmpty(baby.birthday)) {
                    ToastUtils.showToast("宝宝生日不能为空", getActivity());
                    return;
                }
                baby.name = name;
                if (TextUtils.isEmpty(baby.avatar)) {
                    ToastUtils.showToast("宝宝头像不能为空", getActivity());
                    return;
                }
                // Code 2 tells the listener this step is done, and the same Baby instance that the
                // callbacks filled is passed on.
                messageListener.onMsg(2, baby);
                break;
            case R.id.binder_profile_1_avatar:
                showPhotos();
                break;
            case R.id.binder_profile_1_birthday:
                showBirthdayDialog();
                break;
            case R.id.binder_profile_1_boy:
                binder.girlTag.setVisibility(View.INVISIBLE);
                binder.boyTag.setVisibility(View.VISIBLE);
                baby.gender = "M";
                break;
            case R.id.binder_profile_1_girl:
                binder.girlTag.setVisibility(View.VISIBLE);
                binder.boyTag.setVisibility(View.INVISIBLE);
                baby.gender = "F";
                break;
        }
    }

    private void showBirthdayDialog() {
        // The same calendar gives the initial year and the upper bound, so the picker opens on
        // January 1 five years before the current year and cannot go past now.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        int year = cal.get(Calendar.YEAR);
        DatePickerDialog dialog = null;
        // Android 6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog = new DatePickerDialog(getActivity(), R.style.DatePickerTheme, dateSetListener, year - 5, Calendar.JANUARY, 1);
        } else {
            dialog = new DatePickerDialog(getActivity(), dateSetListener, year - 5, Calendar.JANUARY, 1);
        }
        //只能选到今天
        dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        dialog.show();
    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        // monthOfYear arrives 0-based and the label adds one, so picking the third month on day 7
        // shows Y年3月7日, while getBabyDayInfo receives the raw 0-based month to compare with
        // Calendar.MONTH.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            LogUtils.e("-------", "year:" + year + " month:" + (monthOfYear + 1) + " day:" + dayOfMonth);
            StringBuilder sb = new StringBuilder(str(year));
            sb.append("年").append(str(monthOfYear + 1)).append("月").append(str(dayOfMonth)).append("日");
            binder.birthday.setText(sb.toString());
            getBabyDayInfo(year, monthOfYear, dayOfMonth);
        }
    };


    /**
     * Gives plain decimal text with no zero padding, so day 7 stays "7".
     */
    private String str(int data) {
        return Integer.toString(data);
    }

    Baby baby = new Baby();

    /**
     * Works out the age as years, months and days against today, borrowing from the next unit when
     * a difference goes negative. month is 0-based like Calendar.MONTH, so the differences line
     * up. Days borrow the month before today's, which then no longer counts: today is 5 June, the
     * birth day is 20, so May gives 31 - 20 + 5 = 16 days.
     */
    private void getBabyDayInfo(int year, int month, int day) {
        // Today's year, month and day are read before cal1 is moved back a month for the day
        // borrow, so that shift only affects the month length read from it.
        Calendar cal1 = Calendar.getInstance(Locale.CHINA);
        int nowYear = cal1.get(Calendar.YEAR);
        int nowMonth = cal1.get(Calendar.MONTH);
        int nowDay = cal1.get(Calendar.DAY_OF_MONTH);
        int vDay = 0;
        int vMonth = 0;
        int vYear = 0;
        boolean fixMonth = false;
        boolean fixYear = false;
        if (nowDay - day >= 0) {
            vDay = nowDay - day;
        } else {
            fixMonth = true;
            cal1.add(Calendar.MONTH, -1);
            vDay = cal1.getActualMaximum(Calendar.DAY_OF_MONTH) - day + nowDay;
        }
        // The month lent to the days is taken off; a negative month difference borrows a year, and
        // 11 instead of 12 also covers the month lent to the days. Example: now month 2, born
        // month 7, days borrowed gives 11 - 7 + 2 = 6 months and one year less.
        int months = nowMonth - month - (fixMonth ? 1 : 0);
        if (months >= 0) {
            vMonth = months;
        } else {
            fixYear = true;
            if (fixMonth) {
                vMonth = 11 - month + nowMonth; //自动补位了一位
            } else {
                vMonth = 12 - month + nowMonth;
            }
        }
        // Trace without any borrow: today month index 5, day 10, born month index 2, day 3 gives 7
        // days, 3 months and the plain year difference.
        if (fixYear) {
            vYear = nowYear - year - 1;
        } else {
            vYear = nowYear - year;
        }
        // The stored birthday has the 1-based month with no padding, so a March pick is written
        // with 3. This string is what the Next check tests.
        baby.birthday = year + "-" + (month + 1) + "-" + day;
        binder.interval.setText("您的宝宝已经 " + vYear + "岁" + vMonth + "个月" + vDay + "天");
    }

    /**
     * Passed to the gallery as the request id; the callback below ignores the code it gets back.
     */
    final int REQUEST_CODE_GALLERY = 1000;

    private void showPhotos() {
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, resultCallback);
    }


    String localAvatarPath;
    /**
     * Only the first photo of the returned list is used, and its path becomes both the shown
     * image, through a Fresco SD-card URI, and baby.avatar, which the Next check requires. A list
     * that ListUtils.verification rejects, or a null first entry, leaves the avatar unchanged.
     */
    GalleryFinal.OnHanlderResultCallback resultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (ListUtils.verification(resultList)) {
                PhotoInfo info = resultList.get(0);
                if (info != null) {
                    localAvatarPath = info.getPhotoPath();
                    LogUtils.e("----", "相册中的图片的路径是:" + localAvatarPath);
                    //显示图片
                    binder.avatar.setImageURI(CommonUtils.getFrescoSDCardUri(localAvatarPath));
                    baby.avatar = localAvatarPath;
                }
            }
        }

        // Failure only shows the gallery's message and leaves the avatar as it was.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtils.showToast(errorMsg, getActivity());
        }
    };

}
