/*
 * Plays a scripted run of clips, each a still image shown through Fresco with an audio track
 * played by the shared VideoPlayer singleton, then moves on to the next screen. initWidget picks a
 * string array of clip names from the launch intent's type and begin extras plus the baby's age or
 * exam code, shows the first clip and starts its audio. Each clip end runs complete, which steps
 * index forward or back and loads the next clip; that can come from the player's completion
 * callback, from a delayed skip after a button tap, or from a left fling. After the last clip,
 * complete opens the follow-up screen, or first sends a share-report request whose result callBack
 * turns into the share screen. index, resource and mDirection are the state these paths share.
 */
package com.app.hope.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.download.FileUtils;
import com.app.hope.model.ShareModel;
import com.app.hope.subscriber.ProgressSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.LandscapeDownActivity;
import com.app.hope.ui.LandscapeGameActivity;
import com.app.hope.ui.LandscapeMapActivity;
import com.app.hope.ui.LandscapeShareActivity;
import com.app.hope.ui.TestMainActivity;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.ListUtils;
import com.app.hope.utils.LogUtils;
import com.app.hope.utils.SPUtils;
import com.app.hope.utils.ToastUtils;
import com.app.hope.utils.VideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 游戏动画播放
 */
public class PlayGameFragment extends BaseAndroidFragment implements View.OnClickListener, LandscapeGameActivity.IBack
        , VideoPlayer.IPlayComplete, VideoPlayer.IPlayError {

    private SimpleDraweeView gameImage;
    private ImageButton mLastBtn;
    private ImageButton mNextBtn;
    /**
     * Position in resource of the clip now shown; starts at 0 and only complete moves it.
     */
    private int index = 0;
    /**
     * Clip names for this run; FileUtils turns each name plus the age into an audio path and an
     * image path. It stays null when no array matches the age or exam code.
     */
    String[] resource;
    private String mMusicPath;
    private String mBitmapPath;
    /**
     * Age as text, default 3 but replaced in initWidget; it picks the array for opening and scene
     * clips and is passed to FileUtils to locate every clip's files.
     */
    private String age = "3";
    /**
     * From the type extra, -1 when absent; 1 selects opening or scene clips, and any other value
     * selects exam clips.
     */
    private int animType;
    /**
     * From the begin extra: true picks the starting script or exam intro, false the ending or
     * right/wrong clips.
     */
    private boolean begin;
    /**
     * Posts only mSkip, so removeCallbacks(mSkip) on it cancels a pending skip without touching
     * the playback starts posted on separate Handlers.
     */
    private final Handler mHandler = new Handler();
    /** The skip a tap asks for; dropped when the clip ends first and when the screen goes. */
    private final Runnable mSkip = new Runnable() {
        @Override
        public void run() {
            complete(null);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.game_play_fragment;
    }

    @Override
    public void initWidget() {
        animType = getActivity().getIntent().getIntExtra("type", -1);
        begin = getActivity().getIntent().getBooleanExtra("begin", false);
        gameImage = (SimpleDraweeView) mMainView.findViewById(R.id.game_image);
        mLastBtn = (ImageButton) mMainView.findViewById(R.id.last_btn);
        mLastBtn.setOnClickListener(this);
        mNextBtn = (ImageButton) mMainView.findViewById(R.id.next_btn);
        mNextBtn.setOnClickListener(this);
        // The baby's int age is turned into text so the string switch below can match it.
        age = Integer.toString(getBaseApplication().getBaby().age);
        ((LandscapeGameActivity) getActivity()).setBack(this);
        LogUtils.e("---------", "animType:" + animType);
        // For opening or scene clips the age alone picks the array; an age other than 3, 4 or 5
        // leaves resource null.
        if (animType == 1) {//开场、场景动画
            switch (age) {
                case "3":
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_script_3);
                        // Stores a true flag under play_game_ plus the age when the opening script
                        // is chosen.
                        SPUtils.put(getActivity(), "play_game_3", true);
                    } else
                        resource = getActivity().getResources().getStringArray(R.array.game_footer_3);
                    break;
                case "4":
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_script_4);
                        SPUtils.put(getActivity(), "play_game_4", true);
                    } else
                        resource = getActivity().getResources().getStringArray(R.array.game_footer_4);
                    break;
                case "5":
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_script_5);
                        SPUtils.put(getActivity(), "play_game_5", true);
                    } else
                        resource = getActivity().getResources().getStringArray(R.array.game_footer_5);
                    break;
            }
        } else {//答题动画
            String exam;
            // Starting an exam reads doingExam, while right/wrong clips read nowExam.
            if (begin)//开始测试的动画
                exam = getBaseApplication().getBaby().doingExam;
            else//答对、答错时的动画
                exam = getBaseApplication().getBaby().nowExam;
            // The first character picks the age group and the last two characters pick one of ten
            // arrays; e.g. a code starting with 4 and ending with 07 selects game_4_07 when begin
            // is true and exam_right_wrong_4_07 otherwise. The suffix checks are separate ifs, but
            // a two-character suffix can match only one of them. A known prefix with an unmatched
            // suffix leaves resource null and shows no dialog.
            if (exam.startsWith("3")) {
                if (exam.endsWith("01")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_3_01);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_3_01);
                    }
                }
                if (exam.endsWith("02")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_3_02);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_3_02);
                    }
                }
                if (exam.endsWith("03")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_3_03);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_3_03);
                    }
                }
                if (exam.endsWith("04")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_3_04);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_3_04);
                    }
                }
                if (exam.endsWith("05")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_3_05);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_3_05);
                    }
                }
                if (exam.endsWith("06")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_3_06);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_3_06);
                    }
                }
                if (exam.endsWith("07")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_3_07);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_3_07);
                    }
                }
                if (exam.endsWith("08")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_3_08);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_3_08);
                    }
                }
                if (exam.endsWith("09")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_3_09);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_3_09);
                    }
                }
                if (exam.endsWith("10")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_3_10);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_3_10);
                    }
                }
            } else if (exam.startsWith("4")) {
                if (exam.endsWith("01")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_4_01);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_4_01);
                    }
                }
                if (exam.endsWith("02")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_4_02);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_4_02);
                    }
                }
                if (exam.endsWith("03")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_4_03);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_4_03);
                    }
                }
                if (exam.endsWith("04")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_4_04);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_4_04);
                    }
                }
                if (exam.endsWith("05")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_4_05);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_4_05);
                    }
                }
                if (exam.endsWith("06")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_4_06);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_4_06);
                    }
                }
                if (exam.endsWith("07")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_4_07);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_4_07);
                    }
                }
                if (exam.endsWith("08")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_4_08);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_4_08);
                    }
                }
                if (exam.endsWith("09")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_4_09);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_4_09);
                    }
                }
                if (exam.endsWith("10")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_4_10);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_4_10);
                    }
                }
            } else if (exam.startsWith("5")) {
                if (exam.endsWith("01")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_5_01);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_5_01);
                    }
                }
                if (exam.endsWith("02")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_5_02);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_5_02);
                    }
                }
                if (exam.endsWith("03")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_5_03);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_5_03);
                    }
                }
                if (exam.endsWith("04")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_5_04);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_5_04);
                    }
                }
                if (exam.endsWith("05")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_5_05);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_5_05);
                    }
                }
                if (exam.endsWith("06")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_5_06);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_5_06);
                    }
                }
                if (exam.endsWith("07")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_5_07);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_5_07);
                    }
                }
                if (exam.endsWith("08")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_5_08);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_5_08);
                    }
                }
                if (exam.endsWith("09")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_5_09);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_5_09);
                    }
                }
                if (exam.endsWith("10")) {
                    if (begin) {
                        resource = getActivity().getResources().getStringArray(R.array.game_5_10);
                    } else {
                        resource = getActivity().getResources().getStringArray(R.array.exam_right_wrong_5_10);
                    }
                }
            } else {
                // Any other leading character shows a dialog that cannot be cancelled, whose only
                // button finishes the activity; resource stays null on this path.
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setCancelable(false)
                        .setMessage("系统异常，请稍后再试")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        }).show();
            }
        }
        // The shared player now reports clip ends to complete and failures to error on this
        // fragment.
        VideoPlayer.getInstance().setPlayComplete(this);
        VideoPlayer.getInstance().setPlayError(this);
        // The first clip loads only when ListUtils.verification accepts resource; otherwise
        // nothing plays and the case is only logged.
        if (ListUtils.verification(resource)) {
            // Audio and image paths come from the same clip name and age, so each name needs both
            // a track and a picture.
            mMusicPath = FileUtils.getGameMusicPathByName(getActivity(), age, resource[index]);
            mBitmapPath = FileUtils.getGameBitmapPathByName(getActivity(), age, resource[index]);
            LogUtils.e("-------------", "mBitmapPath：" + mBitmapPath);
            LogUtils.e("-------------", "mMusicPath：" + mMusicPath);
            VideoPlayer.getInstance().initMediaPlayer(mMusicPath);
            gameImage.setImageURI(CommonUtils.getFrescoSDCardUri(mBitmapPath));
            // Audio starts 300 ms after the image and player are set up; this runs on a fresh
            // Handler, so clearing mSkip never cancels it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer.getInstance().playMusic();
                }
            }, 300);
        } else {
            LogUtils.e("--------", "source是null");
        }
    }

    @Override
    public void complete(MediaPlayer mp) {
        // A pending tap skip is dropped first, so a clip that ends on its own before the 1500 ms
        // delay advances once, not twice.
        mHandler.removeCallbacks(mSkip);
        // The finished player is reset and released before initMediaPlayer loads the next track.
        VideoPlayer.getInstance().playReset();
        VideoPlayer.getInstance().playRelease();
        LogUtils.e("--------------", "index:" + index + "  total:" + resource.length);
        // A step happens only while index is before the last entry: with 4 clips, ends at indices
        // 0 to 2 load another clip, and the end at index 3 leaves the screen even if the last
        // button had set direction 1.
        if (index < resource.length - 1) {
            // Makes the last button visible and re-enables both buttons that onClick disabled.
            mLastBtn.setVisibility(View.VISIBLE);
            mLastBtn.setEnabled(true);
            mNextBtn.setEnabled(true);
            // Only the "last" button sets direction 1, and it is reset to 2 after one step back.
            // On the first clip, going back finishes the activity and loads no further clip, so
            // index never goes below 0.
            if (mDirection == 1) {
                if (index == 0) {
                    getActivity().finish();
                    return;
                } else {
                    index--;
                }
                mDirection = 2;
            } else {
                // Forward is the default: with direction 2, index 1 becomes 2.
                index++;
            }
            // The new index is turned into paths the same way as in initWidget, and playback again
            // waits 300 ms.
            mMusicPath = FileUtils.getGameMusicPathByName(getActivity(), age, resource[index]);
            mBitmapPath = FileUtils.getGameBitmapPathByName(getActivity(), age, resource[index]);
            gameImage.setImageURI(CommonUtils.getFrescoSDCardUri(mBitmapPath));
            VideoPlayer.getInstance().initMediaPlayer(mMusicPath);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer.getInstance().playMusic();
                }
            }, 300);
        } else {
            // After the final clip, the next screen is chosen 200 ms later from animType and
            // begin.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (animType == 1) {//开场动画，场景切换时的动画
                        if (begin) {
                            // The opening script leads to the map, while scene-end clips lead back
                            // to TestMainActivity.
                            mIntent = new Intent(getActivity(), LandscapeMapActivity.class);
                        } else {
                            mIntent = new Intent(getActivity(), TestMainActivity.class);
                            // CLEAR_TOP returns to an existing TestMainActivity in the task and
                            // closes the activities above it, rather than stacking a new one.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        startActivity(mIntent);
                        getActivity().finish();

                    } else {//答题动画
                        if (begin) {//开始测试的动画
                            // Exam intro clips lead to the download screen with a test_type extra
                            // of 2.
                            mIntent = new Intent(getActivity(), LandscapeDownActivity.class);
                            mIntent.putExtra("test_type", 2);
                            startActivity(mIntent);
                            getActivity().finish();
                        } else {//答对、答错的动画
                            String exam = getBaseApplication().getBaby().nowExam;
                            LogUtils.e("-----------report-----------", exam);
                            // A non-empty nowExam sends the report request, and callBack finishes
                            // the activity on success; an empty one goes back to the map.
                            if (!TextUtils.isEmpty(exam)) {//生成分享
                                openSimpleView(exam);
                            } else {//跳转到地图场景
                                mIntent = new Intent(getActivity(), LandscapeMapActivity.class);
                                startActivity(mIntent);
                                getActivity().finish();
                            }
                        }
                    }
                }
            }, 200);
        }
    }

    @Override
    public void error() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending skip is cancelled so complete never runs for a fragment that has been
        // destroyed.
        mHandler.removeCallbacks(mSkip);
        LogUtils.e("---------", this.getClass().getSimpleName() + "释放的mediaplayer");
        VideoPlayer.getInstance().playRelease();
    }

    /**
     * Handles commands from LandscapeGameActivity: N resumes, P pauses, Y closes the screen, and
     * any other value does nothing. The isPlaying checks keep resume from restarting a playing
     * clip and pause from acting on a stopped one.
     */
    @Override
    public void back(String val) {
        LogUtils.e("------", "---------" + val);
        switch (val) {
            case "N"://继续
                if (!VideoPlayer.getInstance().isPlaying())
                    VideoPlayer.getInstance().playMusic();
                break;
            case "P"://暂停
                if (VideoPlayer.getInstance().isPlaying())
                    VideoPlayer.getInstance().playPause();
                break;
            case "Y"://关闭
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc only asks the VM to collect; it does not force a collection.
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayer.getInstance().playStop();
        VideoPlayer.getInstance().playRelease();
    }

    /**
     * Records the direction (1 for the last button, 2 for any other view) and disables both
     * buttons. While a clip plays, mSkip calls complete 1500 ms later, and complete re-enables the
     * buttons; if nothing is playing they are re-enabled at once, and the direction waits for the
     * next complete call.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.last_btn) {
            mDirection = 1;
        } else {
            mDirection = 2;
        }
        mLastBtn.setEnabled(false);
        mNextBtn.setEnabled(false);
        if (VideoPlayer.getInstance().isPlaying()) {
            mHandler.postDelayed(mSkip, 1500);
        } else {
            mLastBtn.setEnabled(true);
            mNextBtn.setEnabled(true);
        }
    }

    /**
     * onDown returns true to claim the gesture so later events can reach onFling; of these
     * callbacks, only onFling acts.
     */
    GestureDetector.OnGestureListener listener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean flag = true;
            LogUtils.e("-------------", "velocityX:" + velocityX + "       velocityY" + velocityY);
            // A left swipe needs more than 120 px of travel and more than 200 px/s; e.g. from x
            // 500 to x 350 at 300 px/s it ends the clip at once through complete with the current
            // mDirection, but only while audio plays.
            if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {//左滑、播放完，下一个
                if (VideoPlayer.getInstance().isPlaying())
                    complete(null);
            } else if (e1.getX() - e2.getX() < -120 && Math.abs(velocityX) > 200) {//右滑，不消费该事件
                flag = false;
            }
            return flag;
        }
    };
    /**
     * Starts at 2 so clips advance; onClick sets it, and complete puts it back to 2 after one step
     * back.
     */
    private int mDirection = 2;//1：上一个动画，2：下一个动画

    /**
     * 生成分享界面
     */
    private void openSimpleView(String exam) {
        // The exam is kept in mShareExam because callBack needs it when the report arrives.
        mShareExam = exam;
        // The request carries the child id, the exam code and data_only set to 1, and is passed
        // through encodeMapWithToken before sending.
        mBaseMap = new ArrayMap<>();
        mBaseMap.put("children_id", getBaseApplication().getBaby().id);
        mBaseMap.put("exam", exam);
        mBaseMap.put("data_only", "1");
        // The subscriber gets the progress text and callBack, which receives the ShareModel
        // result.
        mPSubscriber = new ProgressSubscriber<ShareModel>(callBack, getActivity(), "正在生成分享...");
        ApiRequest.getInstance().myReportSimpleView(mPSubscriber, encodeMapWithToken(mBaseMap));
    }

    private String mShareExam;
    /**
     * On success the share screen gets the report data and the saved exam, and this activity
     * finishes; on error only a toast with the message appears, and the screen stays on the
     * finished clip.
     */
    SubscriberOnNextListener<ShareModel> callBack = new SubscriberOnNextListener<ShareModel>() {
        @Override
        public void onSuccess(ShareModel share) {
            mIntent = new Intent(getActivity(), LandscapeShareActivity.class);
            mIntent.putExtra("share_content", share.data);
            mIntent.putExtra("share_exam", mShareExam);
            startActivity(mIntent);
            getActivity().finish();
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showToast(throwable.getMessage(), getActivity());
        }
    };
}
