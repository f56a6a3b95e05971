/*
 * Prepares the parent questionnaire files, opens ExamParentActivity and then finishes the host
 * activity, following the child screen's steps but without a stage tag. When external storage is
 * present and no zip is stored, getParentAll makes a signed request. saveResource then writes each
 * question as JSON and passes the resources URL to downResource, and a finished download calls
 * releaseSource. Extraction reports through handler on the main looper: MSG_DONE opens the exam
 * after 500 ms, and MSG_ERROR deletes the zip and leaves. downDialog is created in initWidget's
 * download branch and shared by every later step.
 */
package com.app.hope.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.api.ResultList;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.download.DownLoadCallback;
import com.app.hope.download.DownloadManager;
import com.app.hope.download.FileUtils;
import com.app.hope.model.Subject;
import com.app.hope.model.Token;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.ExamParentActivity;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ListUtils;
import com.app.hope.utils.LogUtils;
import com.app.hope.utils.ToastUtils;
import com.app.hope.utils.ZIPUtils;

import java.io.File;
import java.text.DecimalFormat;

import net.lingala.zip4j.exception.ZipException;

public class DownloadParentFragment extends BaseAndroidFragment {


    /**
     * downDialog is created only in initWidget's download branch; the callbacks and the handler
     * all assume it already exists.
     */
    private ProgressDialog downDialog;

    /**
     * Passed to ZIPUtils.unZipFileWithProgress in releaseSource. It is bound to the main looper so
     * its messages update the dialog on the UI thread. MSG_PROGRESS carries an int "PERCENT",
     * MSG_DONE marks completion and leads to the exam screen, and MSG_ERROR a failure, which
     * leaves.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ZIPUtils.MSG_PROGRESS: {
                    Bundle b = msg.getData();
                    // For a PERCENT of 42 the message ends in "42%"; the value is shown as
                    // received.
                    downDialog.setMessage("正在释放资源" + b.getInt("PERCENT") + "%");
                }
                break;
                case ZIPUtils.MSG_DONE:
                    downDialog.dismiss();
                    ToastUtils.showToast("加载完成", getActivity());
                    // The exam screen opens 500 ms after the toast, and the host activity is
                    // finished right after it is started.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIntent = new Intent(getActivity(), ExamParentActivity.class);
                            startActivity(mIntent);
                            getActivity().finish();
                        }
                    }, 500);

                    break;
                case ZIPUtils.MSG_ERROR:
                    downDialog.dismiss();
                    // The zip goes, so the next visit loads the questionnaire again instead of opening it.
                    new File(FileUtils.getParentZipFile(getActivity())).delete();
                    ToastUtils.showToast("加载错误，请稍后再试", getActivity());
                    getActivity().finish();
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void initWidget() {
        //验证SD卡是否存在
        if (!FileUtils.isSDCardEnable()) {
            // This alert uses the platform AlertDialog rather than the support one used elsewhere
            // in the file. Without external storage nothing is read or fetched; the button
            // finishes the activity, and the return stops the branches below.
            new android.app.AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("没有检测到SD卡，无法使用测评")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    })
                    .show();
            return;
        }

        //验证是否已经存在保存的文件
        if (FileUtils.hasParentZip(getActivity())) {
            LogUtils.e("----", "本地已经存在文件");
            final ProgressDialog d = new ProgressDialog(getActivity(), 0);
            d.setTitle("提示");
            d.setMessage("正在准备题目");
            d.setCancelable(false);
            d.setCanceledOnTouchOutside(false);
            d.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    d.dismiss();
                    mIntent = new Intent(getActivity(), ExamParentActivity.class);
                    startActivity(mIntent);
                    getActivity().finish();
                }
            }, 1000);

        } else {
            LogUtils.e("----", "本地没有文件，开始下载文件");
            //需要加载文件
            downDialog = new ProgressDialog(getActivity(), ProgressDialog.STYLE_SPINNER);
            downDialog.setTitle("提示");
            // Not cancelable, so it is closed only by a failure path or by MSG_DONE.
            downDialog.setCancelable(false);
            downDialog.setMax(100);
            downDialog.setMessage("正在加载测评所需的资源" + 0 + "%");
            downDialog.setCanceledOnTouchOutside(false);
            downDialog.show();
            // As on the child screen, the callbacks, and the failure without a token, use downDialog.
            getParentAll();
        }


    }

    /**
     * Receives the questionnaire response. It is used only when the result is non-null, its items
     * pass ListUtils.verification and its resources URL is non-empty; otherwise an alert that
     * cannot be cancelled is shown, whose button finishes the activity.
     */
    SubscriberOnNextListener<ResultList<Subject>> callBack = new SubscriberOnNextListener<ResultList<Subject>>() {
        @Override
        public void onSuccess(ResultList<Subject> result) {
            //判断是否有数据
            if (result == null || !ListUtils.verification(result.getItems()) || TextUtils.isEmpty(result.getResources())) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("没有找到资源文件，请稍后再试").setCancelable(false)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        })
                        .show();
            } else {
                //创建文件(存放每个Item的数据)
                saveResource(result);

            }
        }

        @Override
        public void onError(Throwable e) {
            // getParentAll also calls this directly when no token is stored, so it can run before
            // any request is made.
            downDialog.dismiss();
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("没有找到资源文件，请稍后再试").setCancelable(false)
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    };


    /**
     * 下载总资源
     *
     * @param url
     */
    private void downResource(String url) {
        // The zip is downloaded under the parent root directory, and releaseSource reads it back
        // through getParentZipFile.
        String downPath = FileUtils.getParentRootFile(getActivity()).toString();
        DownloadManager downloadManager = DownloadManager.getInstance(downPath);
        downloadManager.setRootPath(downPath);
        // The callback is set before the URL goes to addHandler, so it is in place for this
        // download's events.
        downloadManager.setDownLoadCallback(new DownLoadCallback() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtils.e("----------", "onStart");
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                LogUtils.e("----------", "onFinish");
            }

            @Override
            public void onLoading(String url, int bytesWritten, int totalSize) {
                super.onLoading(url, bytesWritten, totalSize);
                // The fraction becomes a percent string. For example, 300 of 1000 bytes gives 0.3,
                // formatted as "0.30", which shows as "30". A complete download formats as "1.00"
                // and shows "100", and 0.05 shows as "05".
                float num = (float) bytesWritten / totalSize;
                DecimalFormat df = new DecimalFormat("0.00");
                String progress = df.format(num);
                String p = "";
                if (progress.startsWith("0")) {
                    p = progress.substring(progress.indexOf(".") + 1, progress.length());
                } else {
                    p = "100";
                }
                downDialog.setMessage("正在加载测评所需的资源" + p + "%");
            }

            @Override
            public void onFailure(String url, String strMsg) {
                super.onFailure(url, strMsg);
                downDialog.dismiss();
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("加载异常，请稍后再试").setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        })
                        .show();
            }

            @Override
            public void onSuccess(String url, String filePath) {
                super.onSuccess(url, filePath);
                LogUtils.e("----------", "onSuccess");
                // releaseSource runs on the thread that delivers this callback, and it reports its
                // outcome through handler, which handles messages on the main looper.
                releaseSource();
            }

            @Override
            public void onStop() {
                super.onStop();
                LogUtils.e("----------", "onStop");
            }
        });
        downloadManager.addHandler(url);
    }

    /**
     * 释放ZIP资源
     */
    private void releaseSource() {
        String path = FileUtils.getParentZipFile(getActivity());
        LogUtils.e("----------", "本地ZIP存放的路径是:" + path);
        File zipFile = new File(path);
        // Extraction is attempted only when the downloaded file exists; a missing or unreadable
        // file fails as a failed extraction does.
        if (zipFile.exists()) {
            try {
                ZIPUtils.unZipFileWithProgress(zipFile, FileUtils.getParentResourceFile(getActivity()), handler, false);
                // Once the call returns, the rest of the outcome comes from ZIPUtils as messages
                // to handler, so nothing more is sent from here.
                return;
            } catch (ZipException e) {
                e.printStackTrace();
            }
        }
        // Only ZipException is caught above. Any other exception from the extraction call
        // propagates out of releaseSource into the download callback instead of reaching this
        // line.
        handler.sendEmptyMessage(ZIPUtils.MSG_ERROR);
    }

    /**
     * 获取家长所有Item资源
     */
    private void getParentAll() {
        // The signature covers the app key, a timestamp in seconds, the access token and the uid.
        // Unlike the child request, no stage tag is sent with it to questionParentAll.
        Token token = getBaseApplication().getToken();
        if (token != null) {
            long timeStamp = System.currentTimeMillis() / 1000;
            JSONObject json = new JSONObject();
            json.put("app_key", "YOUR_APP_KEY");
            json.put("auth_timestamp", timeStamp);
            json.put("access_token", token.token);
            json.put("uid", token.uid);
            String signature = CommonUtils.generateSignature(json);

            // The subscriber is kept in mNSubscriber and routes the response to callBack.
            mNSubscriber = new NormalSubscriber<ResultList<Subject>>(callBack, getActivity());

            ApiRequest.getInstance().questionParentAll(mNSubscriber, signature, timeStamp, token.token, token.uid);
        } else {
            callBack.onError(new IllegalStateException("请重新登录"));
        }
    }

    /**
     * 保存资源
     * @param result
     */
    private void saveResource(final ResultList<Subject> result) {
        // The question file is created, then one JSON string per Subject is written in order
        // before the download below begins, so the questionnaire never opens on a half-written file.
        FileUtils.createParentQuestionFile(getActivity());
        for (Subject item : result.getItems()) {
            String json = JSON.toJSONString(item);
            FileUtils.writerParentQuestion(getActivity(), json);
        }
        //保存Item资源
        LogUtils.e("-------下载的路径是：",result.getResources());
        downResource(result.getResources());
    }

}
