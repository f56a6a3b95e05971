/*
 * Lets the user pick one of three assessment rounds and makes sure the game pack for the baby's
 * age is on the device. onResume marks the envelopes from the baby's doingExam code. When the
 * age's zip is missing, it opens a progress dialog and starts a chain: getGameResource asks the
 * server for the pack, gameCall passes the resources URL to downloadGameResource, and a finished
 * download leads to releaseSource, whose unzip reports through handler. The shared downDialog
 * carries progress text for both the download and unzip stages. Clicks go through checkExam, which
 * allows only the round that doingExam names next.
 */
package com.app.hope.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.common.Config;
import com.app.hope.databinding.FBinderTestOption;
import com.app.hope.download.DownLoadCallback;
import com.app.hope.download.DownloadManager;
import com.app.hope.download.FileUtils;
import com.app.hope.model.Game;
import com.app.hope.subscriber.NormalSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.TestExplainActivity;
import com.app.hope.utils.LogUtils;
import com.app.hope.utils.SPUtils;
import com.app.hope.utils.ToastUtils;
import com.app.hope.utils.ZIPUtils;

import java.io.File;
import java.text.DecimalFormat;

import net.lingala.zip4j.exception.ZipException;

/**
 * 测评选择
 */

public class TestMainFragment extends BaseAndroidFragment implements View.OnClickListener {
    /**
     * Set in initWidget and read in onResume to mark the envelopes.
     */
    FBinderTestOption testOption;
    /**
     * The baby's doingExam code, refreshed on each resume. An A, B or C in it names the next
     * round, and an empty code is treated as all rounds done.
     */
    private String nextItem;
    /**
     * Recomputed from the baby's age on every resume, so the default only stands until then; it
     * selects the age-specific zip, root and resource paths.
     */
    private String age = "3";// 默认3岁
    /**
     * A new dialog is created per load; whether it is showing is what blocks a second load on a
     * later resume.
     */
    private ProgressDialog downDialog;

    public static TestMainFragment newInstance() {
        return new TestMainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_test;
    }

    @Override
    public void initWidget() {
        testOption = DataBindingUtil.bind(mMainView);
        testOption.getRoot().setBackgroundColor(Color.WHITE);
        testOption.setClick(this);
        // An alpha of 50 out of 255 leaves the notice background mostly see-through.
        testOption.notice.getBackground().setAlpha(50);
        if (Config.appConfig != null) {
            testOption.notice.setText("现在有" + Config.appConfig.totalReport + "位小朋友完成了测评并得到报告");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks run A, then B, then C, so a code holding both A and B is read as round one.
        // Nothing here clears a selection; envelopes are only ever set selected.
        nextItem = getBaseApplication().getBaby().doingExam;
        if (TextUtils.isEmpty(nextItem)) {
            // An empty code marks all three envelopes, the same as C.
            testOption.envelope1.setSelected(true);
            testOption.envelope2.setSelected(true);
            testOption.envelope3.setSelected(true);
        } else if (nextItem.contains("A")) {
            testOption.envelope1.setSelected(true);
        } else if (nextItem.contains("B")) {
            testOption.envelope1.setSelected(true);
            testOption.envelope2.setSelected(true);
        } else if (nextItem.contains("C")) {
            testOption.envelope1.setSelected(true);
            testOption.envelope2.setSelected(true);
            testOption.envelope3.setSelected(true);
        }

        this.age = Integer.toString(getBaseApplication().getBaby().age);
        //判断本地有是否存在，如果不存在，就进行下载,下载完成后进行解压缩
        // A showing dialog means a load started on an earlier resume is still running.
        if(!FileUtils.hasGameZipByAge(getActivity(),age) && (downDialog == null || !downDialog.isShowing())){

            LogUtils.e("----","本地没有game文件，开始下载文件");

            // Back and outside touches cannot close this dialog, so it stays until a callback or
            // the handler dismisses it.
            downDialog = new ProgressDialog(getActivity(), 0);
            downDialog.setTitle("提示");
            downDialog.setCancelable(false);
            downDialog.setMax(100);
            downDialog.setMessage("正在加载资源0%");
            downDialog.setCanceledOnTouchOutside(false);
            downDialog.show();
            //请求网络地址
            getGameResource();

        }
    }

    @Override
    public void onClick(View v) {

        // Each envelope opens the explain screen without a test extra. project_detail passes test
        // as false, so that screen can tell a notes-only visit apart from a test visit.
        switch (v.getId()) {
            case R.id.envelope1:
                if (checkExam(1)) {
                    mIntent = new Intent(getActivity(), TestExplainActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.envelope2:
                if (checkExam(2)) {
                    mIntent = new Intent(getActivity(), TestExplainActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.envelope3:
                if (checkExam(3)) {
                    mIntent = new Intent(getActivity(), TestExplainActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.project_detail:
                mIntent = new Intent(getActivity(), TestExplainActivity.class);
                mIntent.putExtra("test", false);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Returns true only for the round named next. Round 1 needs an A in nextItem, round 2 a B
     * without an A, and round 3 a C without A or B, with the sp_c10 flag unset. For example,
     * nextItem "B" gives true for 2, the "finish round two first" message for 3, and the completed
     * message for 1. A code holding none of A, B or C makes rounds 2 and 3 return false with no
     * message.
     */
    private boolean checkExam(int num) {
        boolean result = false;
        switch (num) {
            case 1:
                if (TextUtils.isEmpty(nextItem)) {
                    showMessage("您已经完成了该段测试");
                } else if (nextItem.contains("A")) {
                    result = true;
                } else {
                    showMessage("您已经完成了该段测试");
                }
                break;
            case 2:
                if (TextUtils.isEmpty(nextItem)) {
                    showMessage("您已经完成了该段测试");
                } else if (nextItem.contains("A")) {
                    showMessage("请先完成第一轮测试");
                } else if (nextItem.contains("B")) {
                    result = true;
                } else if (nextItem.contains("C")) {
                    showMessage("您已经完成了该段测试");
                }
                break;
            case 3:
                if (TextUtils.isEmpty(nextItem)) {
                    showMessage("您已经完成了该段测试");
                } else if (nextItem.contains("A")) {
                    showMessage("请先完成第一轮测试");
                } else if (nextItem.contains("B")) {
                    showMessage("请先完成第二轮测试");
                } else if (nextItem.contains("C")) {
                    // A stored true for sp_c10 blocks round three without showing any message.
                    Boolean is10 = (Boolean) SPUtils.get(getActivity(), "sp_c10", false);
                    if (is10) {
                        result = false;
                    } else {
                        result = true;
                    }
                }
                break;
        }
        return result;
    }

    private void showMessage(String message) {
        new AlertDialog
                .Builder(getActivity())
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Game请求的结果回调
     */

    SubscriberOnNextListener<Game> gameCall = new SubscriberOnNextListener<Game>() {
        @Override
        public void onSuccess(Game game) {

            downloadGameResource(game.resources);

        }

        @Override
        public void onError(Throwable e) {
            // Closing the dialog here ends the chain, so the next resume with the zip still
            // missing starts a new load.
            downDialog.dismiss();
            ToastUtils.showToast(e.getMessage(), getActivity());
        }
    };

    /**
     * 请求网络地址
     */
    private void getGameResource() {

        // No request is made without a baby or a token, and the load fails at once.
        if (getBaseApplication().getBaby() == null || getBaseApplication().getToken() == null) {
            gameCall.onError(new IllegalStateException("请重新登录"));
            return;
        }

        // The level sent is the baby's age, the same value stored in the age field earlier in
        // onResume.
        mBaseMap = new ArrayMap<>();
        mBaseMap.put("level", Integer.toString(getBaseApplication().getBaby().age));
        mNSubscriber = new NormalSubscriber<>(gameCall, getActivity());
        ApiRequest.getInstance().otherThemeZip(mNSubscriber, encodeMapWithToken(mBaseMap));

    }

    /**
     * 下载网络地址的sources
     */
    private void downloadGameResource(final String url) {

        //ZIP保存的目录
        DownloadManager downloadManager = DownloadManager.getInstance(FileUtils.getGameRootFileByAge(getActivity(), age).toString());
        // The manager is built for the age's game root folder, and the callback set here drives
        // the shared dialog from download events.
        downloadManager.setDownLoadCallback(new DownLoadCallback() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onStop() {
                super.onStop();
            }

            @Override
            public void onLoading(String url, int bytesWritten, int totalSize) {
                super.onLoading(url, bytesWritten, totalSize);

                // Progress is a fraction rounded to two places. For example, 450 of 1000 bytes
                // gives "0.45" and shows 45. A full 1000 of 1000 gives "1.00", which does not
                // start with 0 and shows 100. A fraction of 0.05 shows as 05.
                float result = (float) bytesWritten / totalSize;
                DecimalFormat df = new DecimalFormat("0.00");
                String percentStr = df.format(result);

                String percent = "0";
                if (percentStr.startsWith("0")) {
                    percent = percentStr.substring(percentStr.indexOf(".") + 1, percentStr.length());

                } else {

                    percent = "100";

                }
                downDialog.setMessage("正在加载测试资源，请不要退出" + percent + "%");
            }

            // A finished download moves straight on to unzipping, keeping the same dialog open.
            @Override
            public void onSuccess(String url, String filePath) {
                super.onSuccess(url, filePath);

                //解压缩
                releaseSource();
            }

            @Override
            public void onFailure(String url, String strMsg) {
                super.onFailure(url, strMsg);

                // Unlike a server error, a failed download closes the host activity once the user
                // confirms.
                downDialog.dismiss();
                new AlertDialog
                        .Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("加载异常，请稍后再试")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        })
                        .show();
            }
        });

        // Hands the URL to the manager; results arrive through the callback set above.
        downloadManager.addHandler(url);

    }

    /**
     * 开始释放
     */
    private void releaseSource() {
        //判断压缩文件是否存在
        String zipPath = FileUtils.getGameZipFileByAge(getActivity(), age);
        LogUtils.e("----------", "本地game的ZIP存放的路径是:" + zipPath);

        File zipFile = new File(zipPath);
        // Unzipping runs only if the zip is present at the age-specific path; a missing or
        // unreadable zip fails as a failed unzip does.
        if (zipFile.exists()) {

            try {
                //执行解压缩
                ZIPUtils.unZipFileWithProgress(zipFile, FileUtils.getGameResourceFileByAge(getActivity(), age), handler, false);
                // Returning skips the error message below; from here the unzip reports progress,
                // completion and errors to handler.
                return;
            } catch (ZipException e) {
                e.printStackTrace();
            }

        }
        // Reached when the zip is missing or when unzipping throws ZipException.
        handler.sendEmptyMessage(ZIPUtils.MSG_ERROR);
    }

    /**
     * 解压缩事件回调
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // MSG_PROGRESS updates the progress text from the PERCENT int in the message data.
            // MSG_DONE and MSG_ERROR both close the progress dialog. The handler runs on the main
            // looper so these dialog updates happen on the UI thread.
            switch (msg.what) {
                case ZIPUtils.MSG_DONE:

                    downDialog.dismiss();
                    ToastUtils.showToast("加载完成", getActivity());
                    // The second toast is posted 500 ms later on the current looper, which is the
                    // main one because this handler runs there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast("下载完成", getActivity());
                        }
                    }, 500);
                    break;
                case ZIPUtils.MSG_ERROR:
                    downDialog.dismiss();
                    // The zip goes, so the next visit loads the pack again.
                    new File(FileUtils.getGameZipFileByAge(getActivity(), age)).delete();
                    ToastUtils.showToast("加载错误，请稍后再试", getActivity());
                    break;
                case ZIPUtils.MSG_PROGRESS:

                    Bundle bundle = msg.getData();
                    // The unzip percent replaces the download text in the same dialog.
                    downDialog.setMessage("正在释放资源" + bundle.getInt("PERCENT") + "%");
                    break;
            }
        }
    };
}
