/*
 * Collects the last part of a baby profile (main educator, number of children and birth order) and
 * creates it on the server in two asynchronous steps. A tap on the bound click view checks the
 * three choices, then uploadBitmapToServer re-encodes the local avatar as JPEG and uploads it to
 * Qiniu storage. The upload's completion handler stores the returned key in photoQiNiuKey and only
 * then calls createUser, which signs the Baby fields and the avatar URL and sends them through
 * ApiRequest. The shared callback closes the progress dialog and, on result 1, either returns to
 * the calling activity or opens the home page.
 */
package com.app.hope.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.databinding.FBinderProfile3;
import com.app.hope.model.Baby;
import com.app.hope.model.ResultCode;
import com.app.hope.model.Token;
import com.app.hope.qiniu.AuthException;
import com.app.hope.qiniu.PutPolicy;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.HomePageActivity;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ToastUtils;
import com.app.hope.widget.MultiRadioGroup;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;

public class ProfileFragment3 extends BaseAndroidFragment implements View.OnClickListener {
    /**
     * Profile being built: read from the arguments in initWidget and filled by the three choice
     * listeners. Later steps dereference it directly, so newInstance must be given a non-null
     * Baby.
     */
    private Baby baby;
    /**
     * Read from the host activity's intent and false when the extra is absent. When true, a
     * successful save finishes the activity with RESULT_OK instead of starting HomePageActivity.
     */
    private boolean fromHomePage;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ProfileFragment3.
     */
    public static ProfileFragment3 newInstance(Baby baby) {
        // Stored under "param1", the key initWidget reads back.
        ProfileFragment3 fragment = new ProfileFragment3();
        Bundle args = new Bundle();
        args.putParcelable("param1", baby);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile3;
    }

    @Override
    public void initWidget() {
        if (getArguments() != null) {
            baby = getArguments().getParcelable("param1");
        }

        fromHomePage = getActivity().getIntent().getBooleanExtra("from_home_page", false);

        final FBinderProfile3 binder = DataBindingUtil.bind(mMainView);
        binder.setClick(this);

        // 宝宝头像
        binder.avatar.setImageURI(CommonUtils.getFrescoSDCardUri(baby.avatar));

        // 主要教育者
        binder.educator.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
                // An id not listed leaves baby.educator unchanged.
                switch (checkedId) {
                    case R.id.educator_01:
                        baby.educator = "爸爸";
                        break;
                    case R.id.educator_02:
                        baby.educator = "爸爸妈妈";
                        break;
                    case R.id.educator_03:
                        baby.educator = "妈妈";
                        break;
                    case R.id.educator_04:
                        baby.educator = "爷爷奶奶";
                        break;
                }
            }
        });

        // 孩子数量
        binder.babyNum.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiRadioGroup group, int checkId) {
                // Each count checks indexOne and enables only the order options that count allows.
                // For example, num_02 enables indexTwo and disables indexOther, while num_03 and
                // num_04 enable both.
                switch (checkId) {
                    case R.id.num_01:
                        baby.babyNum = "1个";
                        binder.indexOne.setChecked(true);
                        binder.indexTwo.setEnabled(false);
                        binder.indexOther.setEnabled(false);
                        break;
                    case R.id.num_02:
                        baby.babyNum = "2个";
                        binder.indexOne.setChecked(true);
                        binder.indexTwo.setEnabled(true);
                        binder.indexOther.setEnabled(false);
                        break;
                    case R.id.num_03:
                        baby.babyNum = "3个";
                        binder.indexOne.setChecked(true);
                        binder.indexTwo.setEnabled(true);
                        binder.indexOther.setEnabled(true);
                        break;
                    case R.id.num_04:
                        baby.babyNum = "更多";
                        binder.indexOne.setChecked(true);
                        binder.indexTwo.setEnabled(true);
                        binder.indexOther.setEnabled(true);
                        break;
                }
            }
        });

        // 排行
        binder.babyIndex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.baby_index_01:
                        baby.babyIndex = "老大";
                        break;
                    case R.id.baby_index_02:
                        baby.babyIndex = "老二";
                        break;
                    case R.id.baby_index_03:
                        baby.babyIndex = "其它";
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Checks run in order and stop at the first empty field, so each tap shows at most one
        // toast. An empty string counts as unset, just like null.
        if (TextUtils.isEmpty(baby.educator)) {
            ToastUtils.showToast("主要教育者不能为空", getActivity());
        } else if (TextUtils.isEmpty(baby.babyNum)) {
            ToastUtils.showToast("孩子数量不能为空", getActivity());
        } else if (TextUtils.isEmpty(baby.babyIndex)) {
            ToastUtils.showToast("本孩子的排名不是为空", getActivity());
        } else {
            // The token is handed on to the upload completion handler, which needs it for
            // createUser.
            Token token = getBaseApplication().getToken();
            if (token == null) {
                ToastUtils.showToast("请重新登录", getActivity());
            } else {
                uploadBitmapToServer(baby.avatar, token);
            }
        }
    }

    /**
     * Result handler for the request sent in createUser; both outcomes dismiss the dialog opened
     * in uploadBitmapToServer.
     */
    SubscriberOnNextListener<ResultCode> callback = new SubscriberOnNextListener<ResultCode>() {
        @Override
        public void onSuccess(ResultCode result) {
            progressDismiss();
            // A null result, or any code other than 1, only closes the dialog and leaves the user
            // on this screen.
            if (result != null && result.result == 1) {
                if (fromHomePage) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    mIntent = new Intent(getActivity(), HomePageActivity.class);
                    startActivity(mIntent);
                }
            }
        }

        @Override
        public void onError(Throwable error) {
            progressDismiss();
            ToastUtils.showToast(error.getMessage(), getActivity());
        }
    };

    /**
     * Written in the completion handler just before createUser reads it; null when the response
     * has no "key" entry.
     */
    String photoQiNiuKey = null;

    /**
     * 创建用户 to create user
     */
    private void createUser(Token token) {
        // Seconds, not milliseconds: 12,345 ms gives 12. The same value goes into the signed JSON
        // and into the request.
        long timeStamp = System.currentTimeMillis() / 1000;
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("auth_timestamp", timeStamp);
        json.put("access_token", token.token);
        json.put("uid", token.uid);
        String qiNiuAvatar = CommonUtils.getQiNiuUrl(photoQiNiuKey);
        json.put("avatar", qiNiuAvatar);
        json.put("birthday", baby.birthday);
        json.put("province", baby.province);
        json.put("city", baby.city);
        json.put("region", baby.region);
        json.put("gender", baby.gender);
        json.put("kindergarten", baby.kindergarten);
        json.put("kindergarten_level", baby.kindergartenLevel);
        json.put("living_province", baby.living_province);
        json.put("living_city", baby.living_city);
        json.put("living_region", baby.living_region);
        json.put("main_educator", baby.educator);
        json.put("name", baby.name);
        json.put("number_of_bros", baby.babyNum);
        json.put("order_in_family", baby.babyIndex);
        // The signature covers app_key, the timestamp, the credentials and every profile field put
        // above.
        String signature = CommonUtils.generateSignature(json);
        mNSubscriber = new NormalSubscriber<ResultCode>(callback, getActivity());
        ApiRequest.getInstance().myChildrenCreate(mNSubscriber, timeStamp, signature, token.token, token.uid, baby.name, baby.birthday,
                baby.living_province, baby.living_city, baby.living_region, baby.province, baby.city, baby.region,
                baby.kindergarten, baby.kindergartenLevel, baby.educator, baby.babyNum, baby.babyIndex, baby.gender, qiNiuAvatar);
    }

    /**
     * 上传头像
     */
    private void uploadBitmapToServer(String localPath, final Token token) {
        try {
            final UploadManager uploadManager = new UploadManager();
            // The response here is an org.json object, not the fastjson type used in createUser,
            // so getString can throw JSONException.
            UpCompletionHandler upHandle = new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                    // Only HTTP 200 with a body continues to createUser. Any other status, or a
                    // null response, shows a toast and closes the dialog.
                    if (info.statusCode == 200 && response != null) {
                        try {
                            photoQiNiuKey = response.has("key") ? response.getString("key") : null;
                            createUser(token);
                        } catch (JSONException e) {
                            ToastUtils.showToast("图片上传失败", getActivity());
                            progressDismiss();
                        }
                    } else {
                        ToastUtils.showToast("宝宝资料创建失败", getActivity());
                        progressDismiss();
                    }
                }
            };

            // The dialog is prepared before the existence check but shown only when the file
            // exists. A missing file just shows a toast and starts no upload.
            progressInit();
            File file = new File(localPath);
            if (!file.exists()) {
                ToastUtils.showToast("无法找到图片", getActivity());
            } else {
                progressShow("提示", "保存宝宝资料...");
                // No key is given to put, so the stored key is taken from the response in
                // upHandle.
                uploadManager.put(toJpegBytes(localPath), null, upToken(), upHandle, null);
            }

        } catch (Exception e) {
            // Reached when reading or encoding the image fails, or when building the upload token
            // throws.
            e.printStackTrace();
            progressDismiss();
            ToastUtils.showToast("宝宝资料创建失败", getActivity());
        }
    }

    private byte[] toJpegBytes(String path) throws IOException {
        FileInputStream in = new FileInputStream(path);
        // decodeStream returns null for data it cannot decode. That makes compress throw, and the
        // exception lands in the catch of uploadBitmapToServer.
        Bitmap myBitmap = BitmapFactory.decodeStream(in);
        in.close();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Re-encodes at JPEG quality 100 whatever the source format was.
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * 获取上传图片Token
     */
    public String upToken() throws JSONException, AuthException {
        String scope = "enable-user";
        return new PutPolicy(scope).token(false);
    }
}
