/*
 * Prepares the files for one child exam stage, opens ExamChildActivity and then finishes the host
 * activity. initWidget reads the stage tag from the current baby and checks that external storage
 * is present. If the stage's zip is already stored, the exam opens after a short pause; if not, a
 * signed request fetches the stage's question list. A usable response goes to saveResource, which
 * writes each question as JSON and hands the resources URL to downResource, and a finished
 * download starts UnZipTask, which extracts the zip and opens the exam. downDialog and ageTag are
 * shared by all of these steps.
 */
package com.app.hope.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.app.hope.ui.ExamChildActivity;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ListUtils;
import com.app.hope.utils.LogUtils;
import com.app.hope.utils.ToastUtils;
import com.app.hope.utils.ZIPUtils;
import com.app.hope.utils.ziptool.ZipTools;

import java.io.File;
import java.text.DecimalFormat;

public class DownloadChildFragment extends BaseAndroidFragment {

    private ProgressDialog downDialog;
    /**
     * Names every stage file, directory and request below; initWidget replaces this default with
     * the baby's doingExam before any file or network call.
     */
    private String ageTag = "3A01";//默认

    /**
     * Bound to the main looper, so messages sent from any thread update the dialog on the UI
     * thread. ZIPUtils.MSG_PROGRESS carries an int "PERCENT" in its data, and ZIPUtils.MSG_DONE
     * marks completion. Both use downDialog, which exists only after the download branch of
     * initWidget has run.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ZIPUtils.MSG_PROGRESS: {
                    Bundle b = msg.getData();
                    LogUtils.e("------", "" + b.getInt("PERCENT"));
                    // For a PERCENT of 42 the message ends in "42%"; the value is shown as
                    // received, with no bounds applied.
                    downDialog.setMessage("正在释放资源" + b.getInt("PERCENT") + "%");
                }
                break;
                case ZIPUtils.MSG_DONE:
                    downDialog.dismiss();
                    ToastUtils.showToast("加载完成", getActivity());
                    // The exam screen opens 500 ms after the toast is shown, and the host activity
                    // is finished right after it is started.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIntent = new Intent(getActivity(), ExamChildActivity.class);
                            startActivity(mIntent);
                            getActivity().finish();
                        }
                    }, 500);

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
        //获取阶段

        ageTag = getBaseApplication().getBaby().doingExam;

        LogUtils.e("-------", getClass().getSimpleName() + " 当前要做的阶段是:" + ageTag);

        //验证SD卡是否存在
        if (!FileUtils.isSDCardEnable()) {
            // Without external storage nothing is read or fetched. The only way out is the button,
            // which finishes the activity, and the return keeps the branches below from running.
            new AlertDialog.Builder(getActivity())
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

        //验证是否已经存在保存的ZIP文件
        if (FileUtils.hasChildZipByAge(getActivity(), ageTag)) {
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
                    mIntent = new Intent(getActivity(), ExamChildActivity.class);
                    startActivity(mIntent);
                    getActivity().finish();
                }
            }, 1000);

        } else {
            LogUtils.e("----", "本地没有文件，开始下载儿童文件");
            //需要加载文件
            downDialog = new ProgressDialog(getActivity(), ProgressDialog.STYLE_SPINNER);
            downDialog.setCancelable(false);
            downDialog.setMax(100);
            downDialog.setMessage("正在加载测评所需的资源" + 0 + "%");
            downDialog.setCanceledOnTouchOutside(false);
            downDialog.show();
            // The request's callbacks, and its failure without a token, use downDialog.
            getChildAllByType();
        }


    }

    /**
     * Receives the question-list response. A result is used only when it is non-null, its items
     * pass ListUtils.verification and it names a resources URL. Anything else closes the progress
     * dialog and shows an alert that cannot be cancelled, whose button finishes the activity.
     */
    SubscriberOnNextListener<ResultList<Subject>> callBack = new SubscriberOnNextListener<ResultList<Subject>>() {

        @Override
        public void onSuccess(ResultList<Subject> result) {
            // The URL is logged only when a result exists, because result may still be null at
            // this point.
            if (result != null) {
                LogUtils.e("--------------", result.getResources());
            }
            //判断是否有数据
            if (result == null || !ListUtils.verification(result.getItems()) || TextUtils.isEmpty(result.getResources())) {
                downDialog.dismiss();
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("没有找到资源文件，请稍后再试111").setCancelable(false)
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
            // getChildAllByType also calls this directly when no token is stored, so it can run
            // before any request is made.
            e.printStackTrace();
            LogUtils.e("-------------eeee", e.getMessage());
            downDialog.dismiss();
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("没有找到资源文件，请稍后再试222").setCancelable(false)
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
        // The zip is saved under the tag's root directory, and UnZipTask later locates it through
        // getChildZipFileByAge for the same tag.
        String downPath = FileUtils.getChildRootFileByAge(getActivity(), ageTag).toString();
        LogUtils.e("下载的Url路径是:", url);
        LogUtils.e("保存zip文件的路径是:", downPath);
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
                // The fraction is formatted to two decimals and read as a percent. For example,
                // 512 of 1024 bytes gives 0.5, formatted as "0.50"; it starts with "0", so the
                // digits after the point give "50". A finished download formats as "1.00" and
                // shows "100", and 0.05 shows as "05".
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
                LogUtils.e("----------", "onSuccess: " + filePath);
                // Extraction runs on AsyncTask's shared thread pool rather than the serial default
                // executor.
                new UnZipTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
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
     * 获取儿童所有Item资源
     */
    private void getChildAllByType() {
        // The signature covers the app key, a timestamp in seconds, the access token and the uid.
        // The same timeStamp, token and uid are then sent with it to questionChildAllByType, along
        // with ageTag.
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

            ApiRequest.getInstance().questionChildAllByType(mNSubscriber, ageTag, signature, timeStamp, token.token, token.uid);
        } else {
            callBack.onError(new IllegalStateException("请重新登录"));
        }
    }

    /**
     * 保存资源
     *
     * @param result
     */
    private void saveResource(final ResultList<Subject> result) {
        //儿童文件的标志

        FileUtils.createChildQuestionFileByAge(getActivity(), ageTag);
        // Writes one JSON string per Subject, in item order, before the download below starts, so
        // the exam never opens on a half-written question file.
        for (Subject item : result.getItems()) {
            String json = JSON.toJSONString(item);
            FileUtils.writerChildQuestionByAge(getActivity(), ageTag, json);
        }

        //保存Item资源
        if (TextUtils.isEmpty(result.getResources())) {
            downDialog.dismiss();
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("无法加载所需要的资源文件").setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    })
                    .show();
        } else {
            //下载ZIP
            downResource(result.getResources());
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.e("--------------", "内存不足");
        // System.gc() only asks the runtime to collect garbage; it does not release anything that
        // is still referenced.
        System.gc();

    }



    /**
     * Extracts the downloaded zip for the current age tag into that tag's resource directory off
     * the UI thread, then opens the exam screen, or on failure leaves with a message.
     */
    class UnZipTask extends AsyncTask<Integer, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the worker starts, so the dialog's text changes while
            // it is still showing.
            super.onPreExecute();
            downDialog.setMessage("正在释放资源...");
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // Any Exception from locating or extracting the zip, checked or unchecked, is turned
            // into false, so onPostExecute still receives a result instead of the task ending on
            // an exception.
            try {
                String path = FileUtils.getChildZipFileByAge(getActivity(), ageTag);
                LogUtils.e("----------", "本地ZIP存放的路径是:" + path);
                File zipFile = new File(path);
                // Extracts into the resource directory for the same ageTag whose zip was just
                // downloaded.
                ZipTools.unZipFile(zipFile, FileUtils.getChildResourceFileByAge(getActivity(), ageTag));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Runs on the UI thread after extraction, and the dialog is dismissed whatever the
            // outcome.
            super.onPostExecute(success);
            downDialog.dismiss();
            if (!success) {
                // The zip goes, so the next visit loads the stage again instead of opening it.
                new File(FileUtils.getChildZipFileByAge(getActivity(), ageTag)).delete();
                ToastUtils.showToast("加载错误，请稍后再试", getActivity());
                getActivity().finish();
                return;
            }
            // On success the exam opens at once, with no delay like the 500 ms in the handler's
            // MSG_DONE case.
            ToastUtils.showToast("释放成功", getActivity());
            mIntent = new Intent(getActivity(), ExamChildActivity.class);
            startActivity(mIntent);
            getActivity().finish();

        }
    }

}
