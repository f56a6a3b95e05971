/*
 * Shows and edits the logged-in user's first child profile. Every change goes into temp and
 * enables the save button. Each field has its own editor: a date picker for the birthday,
 * single-choice lists for siblings, educator and grade, a city picker fed by an address asset
 * loaded once in the background, a separate activity for the school, and the gallery for the
 * avatar. Saving without a new avatar calls editChild at once; with one, the image is re-encoded
 * as JPEG and uploaded with Qiniu's UploadManager, and editChild runs from the upload callback
 * with the returned key. A successful reply replaces the application user's baby list with the
 * returned child and disables save again.
 */
package com.app.hope.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.databinding.FBinderChildProfile;
import com.app.hope.image.GalleryFinal;
import com.app.hope.image.model.PhotoInfo;
import com.app.hope.model.Baby;
import com.app.hope.model.ResultBaby;
import com.app.hope.model.Token;
import com.app.hope.model.User;
import com.app.hope.qiniu.AuthException;
import com.app.hope.qiniu.PutPolicy;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.UserCommon2Activity;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ListUtils;
import com.app.hope.utils.LogUtils;
import com.app.hope.utils.ToastUtils;
import com.app.hope.widget.citypicker.CityPickerDialog;
import com.app.hope.widget.citypicker.Util;
import com.app.hope.widget.citypicker.address.City;
import com.app.hope.widget.citypicker.address.County;
import com.app.hope.widget.citypicker.address.Province;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝宝资料
 */

public class ChildProfileFragment extends BaseUserFragment implements View.OnClickListener {

  /**
   * Passed to GalleryFinal with the single-photo request; resultCallback gets it back but does not
   * check it.
   */
  private final int REQUEST_CODE_PHOTO = 1000;
  private final int REQUEST_EDIT_SCHOOL = 1001; // 选择当前年级所在学校的请求码
  private FBinderChildProfile binderChildProfile;
  private Baby mBaby; // 用来装本类用的数据对象
  private Baby temp; // 用来记录临时修改的宝宝资料

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_child_profile;
  }

  @Override
  public void initWidget() {
    // Binds the inflated layout; setData, setClick and setAvatar below fill its views and send
    // clicks to onClick.
    binderChildProfile = DataBindingUtil.bind(mMainView);
    binderChildProfile.layout.setBackgroundColor(getResources().getColor(R.color.gray_e9));
    User user = getBaseApplication().user;

    // With no user or no babies, temp is a blank Baby, and the binding gets no data and no click
    // handler.
    if (user == null || !ListUtils.verification(user.babyList)) {
      temp = new Baby();
    } else {
      // A copy, so edits reach the application's user only once the server has saved them.
      mBaby = new Gson().fromJson(new Gson().toJson(user.babyList.get(0)), Baby.class);
      // temp and mBaby are the same object from here on, so each pick also changes the value that
      // getNum, getEducator and getKindLevel read as the current one.
      temp = mBaby;
      binderChildProfile.setData(temp);
      binderChildProfile.setClick(this);
      binderChildProfile.setAvatar(temp.avatar);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      // 修改出生年月日
      case R.id.baby_birthday:
        updateBirthday();
        break;
      // 修改头像
      case R.id.avatar:
        showPhotos();
        break;

      // 选择兄弟姐妹数
      case R.id.baby_brother:
        updateBabyNum();
        break;

      // 选择主要教育者
      case R.id.baby_educator:
        updateBabyEducator();
        break;
      // 选择常住地（living_*）
      case R.id.baby_register_local:
        // addressType tells the shared picker callback which fields to fill: 1 for the living_*
        // fields, 2 for province, city and region.
        addressType = 1;
        // Area data is read only once; while provinces is empty, InitAreaTask loads it and opens
        // the dialog itself when it finishes.
        if (provinces.size() > 0) {

          showAddressDialog();

        } else {
          new InitAreaTask(getActivity()).execute(0);
        }
        break;
      // 选择户籍地（province/city/region）
      case R.id.baby_present_local:
        addressType = 2;
        if (provinces.size() > 0) {
          showAddressDialog();

        } else {
          new InitAreaTask(getActivity()).execute(0);
        }
        break;
      // 选择年级所在的学校
      case R.id.baby_kindergarten:
        mIntent = new Intent(getActivity(), UserCommon2Activity.class);
        // Passes page_index 7 to UserCommon2Activity; the chosen school comes back in
        // onActivityResult under REQUEST_EDIT_SCHOOL.
        mIntent.putExtra("page_index", 7);
        startActivityForResult(mIntent, REQUEST_EDIT_SCHOOL);
        break;
      case R.id.baby_kindergarten_level:
        updateBabyKindergartenLevel();
        break;
      // 保存修改的数据
      case R.id.save_update:
        // editChild reads token.token and token.uid, so without a token the user is asked to log
        // in again and nothing is sent.
        Token token = getBaseApplication().getToken();
        if (token == null) {
          ToastUtils.showToast("请重新登录", getActivity());
          return;
        } else {

          // localAvatarPath is set only after a gallery pick, so when it is empty no upload has
          // happened, photoQiNiuKey is still null and editChild sends an empty avatar.
          if (TextUtils.isEmpty(localAvatarPath)) {
            progressInit();
            progressShow("提示", "保存宝宝资料...");
            editChild(token);
          } else {
            // 修改过头像时，先上传图片，再更新宝宝资料
            uploadBitmapToServer(localAvatarPath, token);
          }
        }
        break;
    }

  }

  /**
   * Filled once by InitAreaTask and kept for the fragment's lifetime, so later address clicks open
   * the picker without reading the asset again.
   */
  private ArrayList<Province> provinces = new ArrayList<>();
  private int addressType = 1; // 用来标识是设置 现居地还是要户口所在地

  /**
   * 显示地址选择对话框
   */
  private void showAddressDialog() {
    new CityPickerDialog(getActivity(), provinces, null, null, null,
        new CityPickerDialog.onCityPickedListener() {
          @Override
          public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
            if (addressType == 1) {
              temp.living_province = selectProvince != null ? selectProvince.getAreaName() : "";
              temp.living_city = selectCity != null ? selectCity.getAreaName() : "";
              temp.living_region = selectCounty != null ? selectCounty.getAreaName() : "";
              if (TextUtils.isEmpty(temp.living_region)) { // 针对一些自治区 没有区县的情况
                // Moves each name down one level: picking province A and city B with no county
                // stores province A, city A and region B.
                temp.living_region = temp.living_city;
                temp.living_city = temp.living_province;
              }
              binderChildProfile.saveUpdate.setEnabled(true);
            } else {
              temp.province = selectProvince != null ? selectProvince.getAreaName() : "";
              temp.city = selectCity != null ? selectCity.getAreaName() : "";
              temp.region = selectCounty != null ? selectCounty.getAreaName() : "";
              if (TextUtils.isEmpty(temp.region)) { // 针对一些自治区 没有区县的情况
                temp.region = temp.city;
                temp.city = temp.province;
              }
              binderChildProfile.saveUpdate.setEnabled(true);
            }

            // Rebinding temp shows the new address on screen.
            binderChildProfile.setData(temp);
          }
        }).show();
  }

  /**
   * 用来初始化城市数据 并显示
   */
  private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {
    Context mContext;
    Dialog progressDialog;

    public InitAreaTask(Context context) {
      mContext = context;
      progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true, 0);
    }

    @Override
    protected void onPreExecute() {
      progressDialog.show();
    }

    @Override
    protected void onPostExecute(Boolean result) {
      progressDialog.dismiss();
      // A non-empty list means at least one entry parsed; the Boolean result is not checked, so a
      // partly parsed file still opens the picker.
      if (provinces.size() > 0) {
        showAddressDialog();
      } else {
        Toast.makeText(mContext, "数据初始化失败", Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
      InputStream in = null;
      try {
        in = mContext.getResources().getAssets().open("address.txt");
        int length = in.available();
        byte[] buffer = new byte[length];
        in.read(buffer);
        String result = EncodingUtils.getString(buffer, "UTF-8");

        JSONArray array = new JSONArray(result);
        Gson gson = new Gson();
        // Each element is parsed on its own, so a malformed province is logged and skipped without
        // losing the others.
        for (int i = 0; i < array.length(); i++) {
          try {
            // Writes to the fragment's own list from the background thread; onPostExecute reads it
            // afterwards on the UI thread.
            provinces.add(gson.fromJson(array.getString(i), Province.class));
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // Returns true once the array as a whole parsed, even if some entries were skipped.
        return true;
      } catch (Exception e1) {
        e1.printStackTrace();
      } finally {
        if (in != null)
          try {
            in.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
      }
      // Reached when the asset can't be opened or isn't a JSON array; provinces may then be empty
      // and onPostExecute shows the failure toast.
      return false;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result is handled; the school name is read from the "baby_name" extra into
    // kindergarten.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case REQUEST_EDIT_SCHOOL: {
          binderChildProfile.saveUpdate.setEnabled(true);
          temp.kindergarten = data.getStringExtra("baby_name");

          binderChildProfile.setData(temp);
        }
      }
    }
  }

  /***
   * 更新宝宝的生日
   */
  private void updateBirthday() {
    DatePickerDialog datePicker = null;
    // Expects "year-month-day"; for example "2015-3-7" gives year 2015, month 2 (the picker counts
    // months from 0) and day 7.
    String birthday = mBaby.birthday;
    String[] data = birthday.split("-");

    int year = Integer.parseInt(data[0]);
    int month = Integer.parseInt(data[1]) - 1;
    int dayOfMonth = Integer.parseInt(data[2]);

    // 显示日期选择框
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      datePicker = new DatePickerDialog(getActivity(),
          R.style.DatePickerTheme, dateSetListener, year, month, dayOfMonth);
    } else {
      datePicker = new DatePickerDialog(getActivity(), dateSetListener, year, month, dayOfMonth);
    }

    // Sets the current time as the maximum date, so no future birthday can be picked.
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    long startTime = calendar.getTimeInMillis();
    datePicker.getDatePicker().setMaxDate(startTime);
    datePicker.show();
  }

  DatePickerDialog.OnDateSetListener dateSetListener =
      new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
          // Turns the month back to 1-based with no zero padding: 2015, 2, 7 becomes "2015-3-7",
          // the same form updateBirthday splits.
          temp.birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
          binderChildProfile.setData(temp);
          binderChildProfile.saveUpdate.setEnabled(true);
        }
      };

  /**
   * The chosen label itself, not its index, is stored in babyNum and sent to the server as
   * number_of_bros.
   */
  String[] babyNum = new String[]{"0个", "1个", "2个", "更多"};
  DialogInterface.OnClickListener babyNumClick = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int index) {
      temp.babyNum = babyNum[index];
      binderChildProfile.setData(temp);
      binderChildProfile.saveUpdate.setEnabled(true);
      dialog.dismiss();
    }
  };

  /***
   * 修改兄弟姐妹数
   */
  private void updateBabyNum() {
    new AlertDialog.Builder(getActivity()).setTitle("请选择兄弟姐妹数")
        .setSingleChoiceItems(babyNum, getNum(), babyNumClick).show();
  }

  // 当前兄弟姐妹数在选项中的下标
  private int getNum() {
    // Maps the stored label back to its option index, for example "2个" gives 2; any label not
    // listed falls back to 0.
    int index = 0;
    if (!mBaby.babyNum.equals("0个")) {

      if (mBaby.babyNum.equals("1个")) {
        index = 1;
      } else if (mBaby.babyNum.equals("2个")) {
        index = 2;
      } else if (mBaby.babyNum.equals("更多")) {
        index = 3;
      }
    }
    return index;
  }

  String[] educators = new String[]{"爸爸", "爸爸妈妈", "妈妈", "爷爷奶奶"};
  DialogInterface.OnClickListener educatorClick = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int clickedIndex) {
      temp.educator = educators[clickedIndex];
      binderChildProfile.setData(temp);
      binderChildProfile.saveUpdate.setEnabled(true);
      dialog.dismiss();
    }
  };

  /***
   * 更新主要教育者
   */
  private void updateBabyEducator() {
    new AlertDialog.Builder(getActivity()).setTitle("请选择主要教育者")
        .setSingleChoiceItems(educators, getEducator(), educatorClick).show();
  }

  private int getEducator() {
    // Same mapping for educators: "妈妈" gives 2, and any label not listed gives 0.
    int index = 0;
    if (!mBaby.educator.equals("爸爸")) {

      if (mBaby.educator.equals("爸爸妈妈")) {
        index = 1;
      } else if (mBaby.educator.equals("妈妈")) {
        index = 2;
      } else if (mBaby.educator.equals("爷爷奶奶")) {
        index = 3;
      }
    }
    return index;
  }

  String[] kindergartenLevels = new String[]{"小班", "中班", "大班"};
  DialogInterface.OnClickListener kindergartenLevelClick = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int clickedIndex) {
      temp.kindergartenLevel = kindergartenLevels[clickedIndex];
      binderChildProfile.setData(temp);
      binderChildProfile.saveUpdate.setEnabled(true);
      dialog.dismiss();
    }
  };

  /***
   * 更新年级
   */
  private void updateBabyKindergartenLevel() {
    new AlertDialog.Builder(getActivity()).setTitle("请选择年级")
        .setSingleChoiceItems(kindergartenLevels, getKindLevel(), kindergartenLevelClick).show();
  }

  private int getKindLevel() {
    // Same mapping for grades: "大班" gives 2, and any other label gives 0.
    int index = 0;
    if (!mBaby.kindergartenLevel.equals("小班")) {

      if (mBaby.kindergartenLevel.equals("中班")) {
        index = 1;
      } else if (mBaby.kindergartenLevel.equals("大班")) {
        index = 2;
      }
    }
    return index;
  }

  // 记录用户在修改资料时设置的头像图片的本地地址
  String localAvatarPath = null;


  // 选择头像要用到的
  GalleryFinal.OnHanlderResultCallback resultCallback = new GalleryFinal.OnHanlderResultCallback() {
    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
      // Uses only the first picked photo. Its local path is kept for upload at save time, and it
      // is shown in the avatar view at once.
      if (ListUtils.verification(resultList)) {
        binderChildProfile.saveUpdate.setEnabled(true);
        PhotoInfo info = resultList.get(0);
        if (info != null) {
          localAvatarPath = info.getPhotoPath();
          LogUtils.e("----", "相册中的图片的路径是:" + localAvatarPath);
          binderChildProfile.avatar.setImageURI(CommonUtils.getFrescoSDCardUri(localAvatarPath));
        }
      }
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
      ToastUtils.showToast(errorMsg, getActivity());
    }
  };

  private void showPhotos() {
    GalleryFinal.openGallerySingle(REQUEST_CODE_PHOTO, resultCallback);
  }


  /***
   * 七牛返回的头像图片 key
   */
  String photoQiNiuKey = null;

  /**
   * Uploads the picked image and then saves the profile. The progress dialog opened here stays up
   * until the upload fails or the save callback dismisses it.
   */
  private void uploadBitmapToServer(String localPath, final Token token) {
    try {
      UploadManager uploadManager = new UploadManager();

      UpCompletionHandler upHandle = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
          // code==200,表明请求成功， 然后拿到七牛返回的 key[图片链接]，再去修改用户资料
          if (responseInfo.statusCode == 200 && jsonObject != null) {
            try {
              // A reply without "key" leaves photoQiNiuKey null, so editChild then sends an empty
              // avatar.
              photoQiNiuKey = jsonObject.has("key") ? jsonObject.getString("key") : null;
              editChild(token);
            } catch (JSONException e) {
              ToastUtils.showToast("图片上传失败", getActivity());
              progressDismiss();
            }
          } else {
            ToastUtils.showToast("资料修改失败", getActivity());

            progressDismiss();
          }

        }
      };
      progressInit();
      File file = new File(localPath);
      // A missing file ends here with a toast, before the progress dialog is shown.
      if (!file.exists()) {
        ToastUtils.showToast("无法找到图片", getActivity());
        return;
      }
      progressShow("提示", "修改宝宝资料...");
      // No key is given for the upload; the key that was used is read from the JSON reply in
      // upHandle.
      uploadManager.put(toJpegBytes(localPath), null, upToken(), upHandle, null);

    } catch (Exception e) {
      e.printStackTrace();
      progressDismiss();
      ToastUtils.showToast("资料修改失败", getActivity());
    }
  }

  /**
   * Decodes the file and re-encodes it as JPEG at quality 100, so any format the decoder reads is
   * uploaded as JPEG bytes.
   */
  private byte[] toJpegBytes(String localPath) throws IOException {
    FileInputStream in = new FileInputStream(localPath);
    Bitmap myBitmap = BitmapFactory.decodeStream(in);
    in.close();
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
    return outputStream.toByteArray();
  }

  /**
   * 获取七牛Token
   *
   * @return 七牛Token
   */
  public String upToken() throws JSONException, AuthException {
    // The upload token is built on the device from a put policy for this bucket.
    String bucket = "enable-user";
    return new PutPolicy(bucket).token(false);
  }

  /**
   * 保存宝宝资料的回调
   */
  SubscriberOnNextListener<ResultBaby> callback = new SubscriberOnNextListener<ResultBaby>() {

    @Override
    public void onSuccess(ResultBaby result) {
      progressDismiss();
      // A result of 1 means success. The application's user then holds only the child the server
      // returned, and save stays disabled until the next edit.
      if (result != null && result.result == 1) {
        ToastUtils.showToast("资料修改成功", getActivity());
        // 全局变量同时修改一下
        getBaseApplication().user.babyList.clear();
        LogUtils.e("------", result.children.name);
        getBaseApplication().user.babyList.add(result.children);

        binderChildProfile.saveUpdate.setEnabled(false);
      }

    }

    @Override
    public void onError(Throwable e) {
      progressDismiss();
      ToastUtils.showToast(e.getMessage(), getActivity());
    }
  };

  /**
   * 修改宝宝的资料
   *
   * @param token token
   */
  private void editChild(Token token) {
    // Unix time in seconds; the same value goes into the signed parameters and into the request.
    long timestamp = System.currentTimeMillis() / 1000;
    com.alibaba.fastjson.JSONObject paramsObject = new com.alibaba.fastjson.JSONObject();
    paramsObject.put("app_key", "YOUR_APP_KEY");
    paramsObject.put("auth_timestamp", timestamp);
    paramsObject.put("access_token", token.token);
    paramsObject.put("uid", token.uid);
    // Empty unless an upload returned a key; with a key, it is turned into an image URL.
    String avatar = TextUtils.isEmpty(photoQiNiuKey) ? "" : CommonUtils.getQiNiuUrl(photoQiNiuKey);
    paramsObject.put("avatar", avatar);
    paramsObject.put("birthday", temp.birthday);
    paramsObject.put("province", temp.province);
    paramsObject.put("city", temp.city);
    paramsObject.put("region", temp.region);
    paramsObject.put("gender", temp.gender);
    paramsObject.put("kindergarten", temp.kindergarten);
    paramsObject.put("kindergarten_level", temp.kindergartenLevel);
    paramsObject.put("living_province", temp.living_province);
    paramsObject.put("living_city", temp.living_city);
    paramsObject.put("living_region", temp.living_region);
    paramsObject.put("main_educator", temp.educator);
    paramsObject.put("name", temp.name);
    paramsObject.put("number_of_bros", temp.babyNum);
    paramsObject.put("order_in_family", temp.babyIndex);

    // The signature covers every parameter put above, and myChildrenEdit below gets the same
    // values as separate arguments.
    String signature = CommonUtils.generateSignature(paramsObject);

    // A new subscriber is made for each save, and results go to callback.
    mNSubscriber = new NormalSubscriber<>(callback, getActivity());
    ApiRequest.getInstance().myChildrenEdit(mNSubscriber, temp.id, timestamp, signature,
        token.token, token.uid, temp.name, temp.birthday, temp.living_province, temp.living_city,
        temp.living_region, temp.province, temp.city, temp.region, temp.kindergarten,
        temp.kindergartenLevel, temp.educator, temp.babyNum, temp.babyIndex, temp.gender,
        avatar);
  }

}
