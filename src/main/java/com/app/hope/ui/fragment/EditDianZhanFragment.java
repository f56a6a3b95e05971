/*
 * Collects a supporter's photo, name, organisation, position, region, optional recommender code,
 * mobile and SMS code, and then creates a like on the server. getCode validates the mobile number,
 * signs a request for an SMS code and, on success, locks the code button for sixty seconds. submit
 * checks the fields in order and then calls uploadAvatar. uploadAvatar re-encodes the picked photo
 * as JPEG and uploads it; its completion handler calls createLike with the returned key. The
 * progress dialog opened by uploadAvatar stays up until one of the failure branches or
 * createCallBack closes it. The region fields set by the picker are read later by submit and
 * createLike.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderEditDZ;
import com.app.hope.image.GalleryFinal;
import com.app.hope.image.model.PhotoInfo;
import com.app.hope.model.NewLike;
import com.app.hope.model.ResultCode;
import com.app.hope.qiniu.AuthException;
import com.app.hope.qiniu.PutPolicy;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.ProgressSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.OptionActivity;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ListUtils;
import com.app.hope.utils.ToastUtils;
import com.app.hope.widget.citypicker.CityPickerDialog;
import com.app.hope.widget.citypicker.address.City;
import com.app.hope.widget.citypicker.address.County;
import com.app.hope.widget.citypicker.address.Province;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Form to praise the app: photo, name, organisation, position, region, optional recommender
 * code, mobile and SMS code. The photo is uploaded first, then the like is created with its URL.
 */
public class EditDianZhanFragment extends BaseAndroidFragment implements View.OnClickListener {
    /**
     * Passed to the gallery; the callback does not check it.
     */
    private static final int REQUEST_CODE_PHOTO = 1001;

    private FBinderEditDZ binder;
    /**
     * Null until a photo is picked, and submit refuses to go on without it.
     */
    private String localAvatarPath;
    /**
     * The three region fields stay empty until the picker returns. submit only checks province,
     * because the picker fills city and region whenever it fills province.
     */
    private String province = "";
    private String city = "";
    private String region = "";
    /**
     * Filled once from the assets and then reused on later taps.
     */
    private final ArrayList<Province> provinces = new ArrayList<>();

    public static EditDianZhanFragment newInstance() {
        return new EditDianZhanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_editdianzhan;
    }

    @Override
    public void initWidget() {
        binder = DataBindingUtil.bind(mMainView);
        binder.avatar.setOnClickListener(this);
        binder.city.setOnClickListener(this);
        binder.code.setOnClickListener(this);
        binder.submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binder.avatar) {
            GalleryFinal.openGallerySingle(REQUEST_CODE_PHOTO, photoCallback);
        } else if (v == binder.city) {
            showCityPicker();
        } else if (v == binder.code) {
            getCode();
        } else if (v == binder.submit) {
            submit();
        }
    }

    /**
     * Only the first selected photo is used. An empty or null result leaves the earlier choice in
     * place.
     */
    GalleryFinal.OnHanlderResultCallback photoCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (ListUtils.verification(resultList) && resultList.get(0) != null) {
                localAvatarPath = resultList.get(0).getPhotoPath();
                binder.avatar.setImageURI(CommonUtils.getFrescoSDCardUri(localAvatarPath));
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtils.showToast(errorMsg, getActivity());
        }
    };

    /**
     * Region from assets/address.txt (a JSON array of provinces), read on the first tap.
     */
    private void showCityPicker() {
        // The list is only loaded while it is empty, so a failed load is tried again on the next
        // tap.
        if (provinces.isEmpty()) {
            try {
                InputStream in = getActivity().getAssets().open("address.txt");
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                in.close();
                // Each array element is a JSON string that Gson turns into a Province with its
                // nested levels.
                JSONArray list = new JSONArray(new String(buffer, "UTF-8"));
                Gson gson = new Gson();
                for (int i = 0; i < list.length(); i++) {
                    provinces.add(gson.fromJson(list.getString(i), Province.class));
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
        // If the list is still empty after the load attempt, the picker is not opened.
        if (provinces.isEmpty()) {
            ToastUtils.showToast("数据初始化失败", getActivity());
            return;
        }
        new CityPickerDialog(getActivity(), provinces, null, null, null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                // Levels the picker leaves null become empty strings, so the concatenation below
                // never shows "null".
                province = selectProvince != null ? selectProvince.getAreaName() : "";
                city = selectCity != null ? selectCity.getAreaName() : "";
                region = selectCounty != null ? selectCounty.getAreaName() : "";
                // With only two levels picked, the levels move down as in ProfileFragment2.
                if (TextUtils.isEmpty(region)) {
                    region = city;
                    city = province;
                }
                binder.city.setText(province + city + region);
            }
        }).show();
    }

    SubscriberOnNextListener<ResultCode> codeCallBack = new SubscriberOnNextListener<ResultCode>() {
        @Override
        public void onSuccess(ResultCode result) {
            binder.code.setEnabled(false);
            // Runs for 60 seconds and ticks each second. The label shows the whole seconds left,
            // rounded down, until onFinish restores the button.
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    binder.code.setText("重新获取" + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    binder.code.setEnabled(true);
                    binder.code.setText("获取验证码");
                }
            }.start();
        }

        @Override
        public void onError(Throwable error) {
            ToastUtils.showToast(error.getMessage(), getActivity());
        }
    };

    private void getCode() {
        String mobile = binder.mobile.getText().toString().trim();
        if (!checkMobile(mobile)) {
            return;
        }
        // The timestamp is in seconds, and the same value is both signed and sent alongside the
        // signature.
        long timeStamp = System.currentTimeMillis() / 1000;
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("auth_timestamp", timeStamp);
        json.put("source", mobile);
        // A progress subscriber is used here because no other dialog is open while a code is
        // requested.
        mPSubscriber = new ProgressSubscriber<ResultCode>(codeCallBack, getActivity());
        ApiRequest.getInstance().otherLikeCreateGetCode(mPSubscriber, CommonUtils.generateSignature(json), timeStamp, mobile);
    }

    /**
     * Shows a toast explaining why the number is rejected (empty or not a valid mobile) and
     * returns false; returns true without a toast when the number is valid.
     */
    private boolean checkMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("手机号码不能为空", getActivity());
        } else if (!CommonUtils.isMobilePhone(mobile)) {
            ToastUtils.showToast("手机号码不合法", getActivity());
        } else {
            return true;
        }
        return false;
    }

    private String text(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * The first failing check shows its toast and stops. The recommender code is never checked, so
     * it may be empty. The SMS code is only checked for being non-empty.
     */
    private void submit() {
        if (TextUtils.isEmpty(localAvatarPath)) {
            ToastUtils.showToast("请选择头像", getActivity());
        } else if (TextUtils.isEmpty(text(binder.name))) {
            ToastUtils.showToast("姓名不能为空", getActivity());
        } else if (TextUtils.isEmpty(text(binder.unit))) {
            ToastUtils.showToast("单位不能为空", getActivity());
        } else if (TextUtils.isEmpty(text(binder.occupation))) {
            ToastUtils.showToast("职位不能为空", getActivity());
        } else if (TextUtils.isEmpty(province)) {
            ToastUtils.showToast("请选择所在地区", getActivity());
        } else if (checkMobile(text(binder.mobile))) {
            if (TextUtils.isEmpty(text(binder.checkCode))) {
                ToastUtils.showToast("验证码不能为空", getActivity());
            } else {
                uploadAvatar();
            }
        }
    }

    SubscriberOnNextListener<NewLike> createCallBack = new SubscriberOnNextListener<NewLike>() {
        @Override
        public void onSuccess(NewLike result) {
            // Closes the dialog that uploadAvatar opened, on both success and error.
            progressDismiss();
            ToastUtils.showToast("点赞成功，感谢您的支持", getActivity());
            // Back to the welcome page (the card and this form close), whose wall is loaded anew.
            startActivity(new Intent(getActivity(), OptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            getActivity().finish();
        }

        @Override
        public void onError(Throwable error) {
            progressDismiss();
            ToastUtils.showToast(error.getMessage(), getActivity());
        }
    };

    private void createLike(String qiNiuKey) {
        long timeStamp = System.currentTimeMillis() / 1000;
        // The uploaded file's key becomes a full URL, which is sent as the avatar.
        String avatar = CommonUtils.getQiNiuUrl(qiNiuKey);
        String name = text(binder.name);
        String organize = text(binder.unit);
        String position = text(binder.occupation);
        String mobile = text(binder.mobile);
        String recommend = text(binder.inviteCode);
        String code = text(binder.checkCode);
        // The signature is computed over the same values that are then passed one by one to
        // otherLikeCreate.
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("auth_timestamp", timeStamp);
        json.put("avatar", avatar);
        json.put("realname", name);
        json.put("organize", organize);
        json.put("position", position);
        json.put("region", region);
        json.put("province", province);
        json.put("city", city);
        json.put("mobile", mobile);
        json.put("recommend", recommend);
        json.put("code", code);
        // A plain subscriber is used because uploadAvatar's progress dialog is still showing.
        mNSubscriber = new NormalSubscriber<NewLike>(createCallBack, getActivity());
        ApiRequest.getInstance().otherLikeCreate(mNSubscriber, CommonUtils.generateSignature(json), timeStamp, avatar,
                name, organize, position, region, province, city, mobile, recommend, code);
    }

    /**
     * Uploads the photo as ProfileFragment3 does, then creates the like with the returned key.
     */
    private void uploadAvatar() {
        // From here on, every path ends by dismissing this dialog: the failure branches below, or
        // createCallBack.
        progressInit();
        progressShow("提示", "正在提交...");
        try {
            UpCompletionHandler upHandle = new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                    // Success needs HTTP 200, a response body and a "key" field. Any other outcome
                    // shows the upload-failed toast.
                    if (info.statusCode == 200 && response != null && response.has("key")) {
                        try {
                            createLike(response.getString("key"));
                        } catch (JSONException e) {
                            progressDismiss();
                            ToastUtils.showToast("图片上传失败", getActivity());
                        }
                    } else {
                        progressDismiss();
                        ToastUtils.showToast("图片上传失败", getActivity());
                    }
                }
            };
            // The upload is given a null key and a token built for the "enable-user" policy.
            // Errors while reading the file or building the token land in the catch below.
            new UploadManager().put(toJpegBytes(localAvatarPath), null, new PutPolicy("enable-user").token(false), upHandle, null);
        } catch (IOException | JSONException | AuthException e) {
            progressDismiss();
            ToastUtils.showToast("图片上传失败", getActivity());
        }
    }

    /**
     * Decodes the picked file and re-encodes it as JPEG at quality 100, so the upload is always
     * JPEG whatever the original format was.
     */
    private byte[] toJpegBytes(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(path));
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return outputStream.toByteArray();
    }
}
