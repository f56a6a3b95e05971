/*
 * Runs one stage of a child assessment. It reads the question list for the baby's current stage
 * tag from a cached file, then shows each question with its picture and recorded voice. It records
 * the right or wrong answer chosen in an answer panel and submits all answers once every question
 * has one. A question moves through the button state btnState: tapping the button opens
 * AnswerFragment, onMsg stores the answer, PraiseFragment plays, praise() removes it, and nextItem
 * shows the next question. The shared VideoPlayer singleton is given the next voice clip ahead of
 * time. Leaving through the exit dialog saves the answers and the resume index with SPUtils, and
 * initContentView reads them back and deletes them.
 */
package com.app.hope.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.TestActivity;
import com.app.hope.common.IMessageListener;
import com.app.hope.databinding.FBinderChildExam;
import com.app.hope.download.FileUtils;
import com.app.hope.model.ExamResult;
import com.app.hope.model.Subject;
import com.app.hope.model.Token;
import com.app.hope.model.UserAnswer;
import com.app.hope.subscriber.ProgressSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.fragment.AnswerFragment;
import com.app.hope.ui.fragment.PraiseFragment;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.LogUtils;
import com.app.hope.utils.SPUtils;
import com.app.hope.utils.ToastUtils;
import com.app.hope.utils.VideoPlayer;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 儿童组测试--> 测试界面
 */
public class ExamChildActivity extends TestActivity implements View.OnClickListener, IMessageListener,
        PraiseFragment.IPraiseListener, VideoPlayer.IPlayComplete {
    /**
     * Generated data binding for activity_exam_child; every view this screen touches is reached
     * through it.
     */
    FBinderChildExam childBind;
    /**
     * Kept in a field so praise() can remove the same instance that onMsg added.
     */
    PraiseFragment praiseFragment;
    //选项面板
    FragmentManager fragmentManager;
    /**
     * Reused for each new transaction; it is never committed twice, because every use begins a
     * fresh one first.
     */
    FragmentTransaction fragmentTransaction;

    /**
     * Plays the short button click sound loaded by loadMusic; it is released in onDestroy.
     */
    private SoundPool soundPool;

    //当前题目下标
    int mIndex;
    //要发送的 当前题目所在阶段 默认3A01
    String ageTag = "3A01";
    // 幼儿组需要用到的 图片资源
    String[] resource;
    // 题目总数
    int total = 0;
    //用户缓存下载的宝宝年龄阶段 默认是3
    private String age = "3";
    //记录当前用户所处的背景图片
    private String bgIndex = "0";

    /**
     * Picture path of the current question, overwritten by both startDesc and startAsc.
     */
    String localBitmapPath;
    //题目集合
    List<Subject> qAItems = new ArrayList<>();
    //用户答案作答结果提交
    List<UserAnswer> answerItems = new ArrayList<>(10);
    //组件状态
    int btnState = 1;

    //回调事件数据处理
    SubscriberOnNextListener<ExamResult> callBack = new SubscriberOnNextListener<ExamResult>() {
        // A null result is ignored, so the screen stays where it is.
        @Override
        public void onSuccess(ExamResult data) {
            if (data != null) {
                nextModule(data);
            }
        }

        // Disables the main button and shows the error text; nothing in this class retries the
        // submit.
        @Override
        public void onError(Throwable e) {
            childBind.button.setEnabled(false);
            ToastUtils.showToast(e.getMessage(), ExamChildActivity.this);
        }
    };

    /**
     * requestWindowFeature only works before a content view is set, so the no-title, full-screen
     * window is set up in this earlier hook.
     */
    @Override
    protected void initViewBefore() {
        super.initViewBefore();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Stays -1 until loadMusic stores the id that SoundPool.load returns for the click sound.
     */
    int soundId = -1;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Routes view clicks in the layout to onClick below.
        childBind = DataBindingUtil.setContentView(this, R.layout.activity_exam_child);
        childBind.setClick(this);

        /**
         * 判断上个Activity 是否没有做完题目返回来的
         */
        if (SPUtils.contains(this, "sp_exam_index")) {
            // The saved index and answers are read before the questions load, so the label and the
            // first voice clip belong to the resumed question. Both keys are then removed, so a
            // resume happens only once.
            mIndex = (int) SPUtils.get(this, "sp_exam_index", 0);
            SPUtils.remove(this, "sp_exam_index");
            String json = (String) SPUtils.get(this, "sp_exam_answer", "");
            LogUtils.e("----------", "answer:" + json);
            Type lstType = new TypeToken<List<UserAnswer>>() {
            }.getType();
            Gson gson = new Gson();
            answerItems = gson.fromJson(json, lstType);
            SPUtils.remove(this, "sp_exam_answer");
        }


        // The stage tag always comes from the baby record, so the "3A01" default above is replaced
        // here.
        ageTag = getBaseApplication().getBaby().doingExam;
        LogUtils.e("-------", getClass().getSimpleName() + " 当前要做的阶段是:" + ageTag);
        loadChildQuestionFromSDFile();

        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/number.ttf");
        childBind.timeLabel.setTypeface(fontFace);
        childBind.timeDesc.setTypeface(fontFace);
        childBind.content.getBackground().setAlpha(100);
        VideoPlayer.getInstance().setPlayComplete(this);
        // Marks the stage now under way as the baby's current exam.
        getBaseApplication().getBaby().nowExam = getBaseApplication().getBaby().doingExam;
        // 获取用户的年龄 阶段
        age = Integer.toString(getBaseApplication().getBaby().age);
        // Ages 3, 4 and 5 each choose their own list of picture names and map the stage tag to a
        // position in that list.
        switch (age) {
            case "3":
                resource = getResources().getStringArray(R.array.age3_items);
                bgIndex = CommonUtils.get3BgByAgeTAG(this.ageTag);
                break;
            case "4":
                resource = getResources().getStringArray(R.array.age4_items);
                bgIndex = CommonUtils.get4BgByAgeTAG(this.ageTag);
                break;
            case "5":
                resource = getResources().getStringArray(R.array.age5_items);
                bgIndex = CommonUtils.get5BgByAgeTAG(this.ageTag);
                break;
        }

        // bgIndex is a numeric string used as an array index; for example, "2" picks the third
        // name in the age's list.
        String bitmapPath = FileUtils.getGameBitmapPathByName(this, age, resource[Integer.parseInt(bgIndex)]);
        Drawable drawableBg = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(bitmapPath));
        // mutate() gives this drawable its own state, so the alpha change does not reach other
        // drawables made from the same bitmap.
        drawableBg.mutate().setAlpha(255);
        childBind.root.setBackgroundDrawable(drawableBg);

        // Plays the voice prepared during loadChildQuestionFromSDFile; the button click sound is
        // loaded afterwards.
        this.showQuestion();
        loadMusic();
    }

    /**
     * 从缓存文件中 读取题库内容
     */
    private void loadChildQuestionFromSDFile() {
        // The cached file holds the question objects separated by commas with no outer brackets.
        // Wrapping them turns {..},{..} into [{..},{..}], which parseArray can read.
        String questionContent = FileUtils.readChildQuestionByAge(this, this.ageTag);
        // 需要处理一下 加上最左 和 最右 添加上[] 把它变成一个数组
        List<Subject> subjectList = JSONObject.parseArray("[" + questionContent + "]", Subject.class);
        qAItems.addAll(subjectList);
        total = qAItems.size();
        // false means the voice prepared is that of the question at mIndex, which may be a resumed
        // one.
        this.prepareNextMusic(false);
        this.setLabelByIndex(getCurrentSubject());
        this.setDefaultBg();
    }

    /**
     * 恢复到默认状态
     */
    private void setDefaultBg() {
        // Puts the panel back into its idle look: a half-transparent backing, the centred
        // placeholder image, the default child picture and the start prompt.
        childBind.content.getBackground().setAlpha(180);
        childBind.showImage.setImageURI(CommonUtils.getFrescoResUri(R.drawable.bg_default_test));
        childBind.showImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
        childBind.imageChild.setBackgroundResource(R.drawable.child_left_phoot_hd);
        childBind.button.setSelected(false);
        childBind.title.setText("请点击开始答题按钮");
    }

    private void setLabelByIndex(Subject item) {
        // Both branches show position mIndex + 1 next to cfName and the total; for example, the
        // third of 10 questions shows 3 and /10.
        if (mIndex == 0) {
            childBind.label.setText(item.cfName + 1 + "/" + this.total);
        } else {
            childBind.label.setText(item.cfName + (mIndex + 1) + "/" + this.total);
        }
    }


    /**
     * 准备把下一题的声音 放入到 缓存区
     *
     * @param nextPlay 播放下一题
     */
    private void prepareNextMusic(boolean nextPlay) {
        // With nextPlay true this reads mIndex + 1, so callers must first make sure a next
        // question exists, as onClick does.
        Subject item;
        if (nextPlay) {
            item = qAItems.get(mIndex + 1);
        } else {
            item = this.getCurrentSubject();
        }
        if (item != null) {
            // Only the path is handed over here; showQuestion later calls playMusic with no path,
            // so the clip prepared here is the one it plays.
            String path = FileUtils.getChildMusicPathByName(this, ageTag, item.voi);
            VideoPlayer.getInstance().initMediaPlayer(path);
        }
    }

    /**
     * 显示回答
     *
     * @param mode 答题面板模式
     */
    private void showAnswerFragment(int mode) {

        // Passes the current question's setting to the panel. The panel reports the chosen answer
        // back through onMsg.
        AnswerFragment answerFragment = AnswerFragment.newInstance(mode, this.getCurrentSubject().setting);
        //IMessageListener监听答题结果处理事件
        answerFragment.setListener(this);
        this.fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Added on top of the whole window content rather than a container in this layout.
        fragmentTransaction.add(android.R.id.content, answerFragment);
        //返回键处理问题
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    /**
     * 答题结果处理
     *
     * @注意only called by sub fragment
     */
    @Override
    public void onMsg(Object... msg) {
        //如果是计时题 要停表
        if (!this.getCurrentSubject().type.equals("A")) {
            // Timed (non-"A") questions turn off the clock icon and reset the chronometer to zero.
            childBind.clockImage.setSelected(false);
            childBind.timeLabel.setBase(SystemClock.elapsedRealtime());
        }
        childBind.button.setBackgroundResource(R.drawable.icon_child_nick);
        // 在另外一个Fragment中 用户选择了对错，回到中界面处理
        String answer = msg[0].toString();
        UserAnswer data = new UserAnswer(this.getCurrentSubject().tid, answer);
        answerItems.add(data);
        // When the answer count reaches the question count, the answers are submitted and no
        // praise is shown. Answers restored on resume count too, so a resumed run submits after
        // the same total.
        int size = answerItems.size();
        if (size > 0 && size >= qAItems.size()) {
            this.submit();
        } else {
            // 回答结束时的动画
            praiseFragment = PraiseFragment.newInstance(answer);
            praiseFragment.setPraiseListener(this);
            this.fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(android.R.id.content, praiseFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * 展示下一道题
     */
    private void nextItem() {
        // Reached only through praise(), which onMsg triggers only while some question is still
        // unanswered.
        mIndex += 1;
        this.setLabelByIndex(getCurrentSubject());
        this.setDefaultBg();
        childBind.timeLabel.setBase(SystemClock.elapsedRealtime());
        showQuestion();
    }

    private void stopTime() {
        childBind.timeLabel.stop();
    }

    private void startTime() {
        // Setting the base to now makes the chronometer count from zero.
        childBind.timeLabel.setBase(SystemClock.elapsedRealtime());
        childBind.timeLabel.start();
        childBind.clockImage.setSelected(true);
    }

    private void showQuestion() {
        Subject item = this.getCurrentSubject();
        childBind.title.setText(item.con);

        // Plays the clip prepared earlier for this question.
        VideoPlayer.getInstance().playMusic();
        //如果是C类型,先进入描述状态
        if ("C".equals(this.getCurrentSubject().type)) {
            // Type C questions wait in state 3 for a description countdown first; every other type
            // goes straight to state 4 with its picture shown.
            this.btnState = 3;
            childBind.button.setBackgroundResource(R.drawable.walking);
        } else {
            this.btnState = 4;
            startAsc(item);
        }
    }

    @Override
    public void onClick(View view) {
        // Button states: 1 is idle and ignores taps until showQuestion sets a new state. 3 starts
        // the type C description. 4 starts answering. 2 finishes and opens the answer panel.
        switch (view.getId()) {
            case R.id.back:
                goHome();
                break;
            case R.id.replay:
                //点击的是重播按钮
                if (VideoPlayer.getInstance().isPlaying()) {
                    // While the voice is playing, replay restarts it. Otherwise the clip is
                    // prepared again, and the replay button stays disabled for 300 ms before
                    // playback so that a second tap cannot prepare it again.
                    VideoPlayer.getInstance().playRestart();
                } else {
                    //重新加载当前题目的声音
                    childBind.replay.setEnabled(false);
                    String voice = FileUtils.getChildMusicPathByName(this, ageTag, getCurrentSubject().voi);
                    VideoPlayer.getInstance().initMediaPlayer(voice);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            childBind.replay.setEnabled(true);
                            VideoPlayer.getInstance().playMusic();
                        }
                    }, 300);
                }
                break;
            case R.id.button:
                //点击到按钮
                Subject item = this.getCurrentSubject();
                if (this.btnState == 1) {
                    //do nothing
                } else if (this.btnState == 3) {
                    //为C题型,先说一句,然后进入题目
                    soundPool.play(soundId, 1, 1, 0, 0, 1);
                    // Stops the question voice so that it does not overlap the description
                    // countdown.
                    if (VideoPlayer.getInstance().isPlaying()) {
                        VideoPlayer.getInstance().playStop();
                        VideoPlayer.getInstance().playReset();
                    }
                    // The chronometer started here is stopped when the countdown in startDesc
                    // finishes.
                    this.startTime();
                    this.startDesc(item);
                } else if (this.btnState == 2) { //点击完成
                    //播放声音
                    soundPool.play(soundId, 1, 1, 0, 0, 1);
                    //重置状态
                    this.btnState = 1;
                    //如果是B
                    if (getCurrentSubject().type.equals("B")) {
                        // Type B time is measured from the start tap in state 4 to this finish
                        // tap.
                        this.stopTime();
                    }
                    //下一题 如果歌声是播放状态 暂停 停止播放
                    if (VideoPlayer.getInstance().isPlaying()) {
                        VideoPlayer.getInstance().playStop();
                        VideoPlayer.getInstance().playReset();
                    }
                    //提前预加载下个题目的声音
                    if (mIndex < qAItems.size() - 1) {
                        this.prepareNextMusic(true);
                    }
                    this.showAnswerFragment(2);

                } else if (this.btnState == 4) {
                    //点击后 为 开始答题的状态
                    //播放声音
                    soundPool.play(soundId, 1, 1, 0, 0, 1);
                    // Only type B starts the chronometer here; type C has already timed its
                    // description.
                    if (getCurrentSubject().type.equals("B")) {
                        this.startTime();
                    }
                    childBind.button.setBackgroundResource(R.drawable.pucker_hand);
                    this.btnState = 2;

                }
                break;
        }
    }

    /**
     * Every question lookup goes through mIndex into the loaded list.
     */
    private Subject getCurrentSubject() {
        return qAItems.get(mIndex);
    }


    /**
     * 开始描述
     *
     * @param item 题目
     */
    private void startDesc(Subject item) {
        // The button stays disabled during the countdown, so btnState cannot move on until
        // onFinish.
        childBind.button.setEnabled(false);
        localBitmapPath = FileUtils.getChildBitmapPathByName(this, ageTag, item.pic);
        if (!TextUtils.isEmpty(localBitmapPath)) {
            childBind.showImage.setImageURI(CommonUtils.getFrescoSDCardUri(localBitmapPath));
            childBind.showImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

            childBind.imageChild.setBackgroundResource(R.drawable.child_sad_hd);
        }


        childBind.timeDesc.setVisibility(View.VISIBLE);
        childBind.button.setBackgroundResource(R.drawable.list_start_btn_normal);

        // The countdown runs dis + 1 seconds, or 3 seconds when dis is empty. With dis "5" it runs
        // 6000 ms, and a tick with 5999 ms left shows 5, because millisUntilFinished / 1000
        // truncates.
        int time = 3;
        if (!TextUtils.isEmpty(item.dis)) {
            time = Integer.parseInt(item.dis) + 1;
        }
        new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String theTime = String.valueOf(millisUntilFinished / 1000);
                childBind.timeDesc.setText(theTime);
            }

            @Override
            public void onFinish() {
                // Brings the panel back to its idle look, as setDefaultBg does but without
                // changing the title or button selection. It then moves to state 4 so the next tap
                // starts answering.
                childBind.timeDesc.setVisibility(View.GONE);
                childBind.button.setBackgroundResource(R.drawable.icon_child_nick);
                childBind.content.getBackground().setAlpha(180);

                childBind.showImage.setImageURI(CommonUtils.getFrescoResUri(R.drawable.bg_default_test));
                childBind.showImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
                childBind.imageChild.setBackgroundResource(R.drawable.child_left_phoot_hd);
                btnState = 4;
                stopTime();
                childBind.button.setEnabled(true);
            }

        }.start();

    }

    /**
     * 显示题目图片
     */
    private void startAsc(Subject item) {
        // An empty picture path leaves the placeholder image from setDefaultBg on screen.
        localBitmapPath = FileUtils.getChildBitmapPathByName(this, ageTag, item.pic);
        if (!TextUtils.isEmpty(localBitmapPath)) {
            childBind.showImage.setImageURI(CommonUtils.getFrescoSDCardUri(localBitmapPath));
            childBind.showImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            childBind.imageChild.setBackgroundResource(R.drawable.child_sad_hd);
        }

    }


    /**
     * 上传答案信息 后台计算结果进行 不同评级处理
     */
    private void submit() {

        // With no token, nothing is submitted and nothing is shown.
        Token token = getBaseApplication().getToken();
        if (token != null) {
            // Stage tags ending in C10 set the sp_c10 flag before the request is sent.
            if (this.ageTag.endsWith("C10")) {
                SPUtils.put(this, "sp_c10", true);
            }
            String bid = getBaseApplication().getBaby().id;
            // Every stored answer, including any restored on resume, is serialized as one JSON
            // array string.
            String data = JSONArray.toJSONString(answerItems);
            // 签名数据 start
            long timeStamp = System.currentTimeMillis() / 1000;
            JSONObject signatureJson = new JSONObject();
            signatureJson.put("app_key", "YOUR_APP_KEY");
            signatureJson.put("auth_timestamp", timeStamp);
            signatureJson.put("access_token", token.token);
            signatureJson.put("uid", token.uid);
            signatureJson.put("data", data);
            signatureJson.put("children_id", bid);
            String baseSignature = CommonUtils.generateSignature(signatureJson);

            // Shows the given progress text while the request runs; the result arrives in
            // callBack.
            ProgressSubscriber<ExamResult> subscriber = new ProgressSubscriber<>(callBack, this, "正在提交本次答题结果");
            ApiRequest.getInstance().questionChildTypeAnswerSubmit(subscriber, this.ageTag, timeStamp, baseSignature, token.token, token.uid, data, bid);
        }
    }


    private void nextModule(ExamResult result) {
        LogUtils.e("-------submit----------", result.nextExam);
        // An empty nextExam returns to the test main screen and clears the activities above it.
        // Otherwise the next stage tag is written to the baby record before LandscapeGameActivity
        // opens.
        if (TextUtils.isEmpty(result.nextExam)) {
            mBaseIntent = new Intent(this, TestMainActivity.class);
            mBaseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            mBaseIntent = new Intent(this, LandscapeGameActivity.class);
            getBaseApplication().getBaby().doingExam = result.nextExam;
            mBaseIntent.putExtra("type", 2);
            mBaseIntent.putExtra("begin", false);
        }
        // finish() takes this screen off the stack, so back from the next screen does not return
        // to a completed stage.
        startActivity(mBaseIntent);
        finish();
    }

    /**
     * 开始下一题
     */
    @Override
    public void praise() {
        //接收 表扬语音播放完毕 结束
        fragmentTransaction = getFragmentManager().beginTransaction();
        // Removes the praise overlay that onMsg added, then advances to the next question.
        fragmentTransaction.remove(praiseFragment).commit();
        this.nextItem();
    }

    /**
     * 按下键盘上返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same exit confirmation as the back button and is consumed by
        // returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 创建退出对话框
            this.goHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goHome() {
        // Pauses the voice while the dialog is showing; the positive button, labelled cancel,
        // resumes it.
        if (VideoPlayer.getInstance().isPlaying()) {
            VideoPlayer.getInstance().playPause();
        }
        AlertDialog exitDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("您确定要退出测评吗?").setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VideoPlayer.getInstance().playMusic();
            }
        }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //保存回答结果
                Gson gson = new Gson();
                // The negative button, labelled confirm, saves the answers as JSON under the key
                // initContentView reads on resume.
                String json = gson.toJson(answerItems);
                SPUtils.put(ExamChildActivity.this, "sp_exam_answer", json);
                // The saved index is the first question without an answer: the one on screen, or
                // the next one once the praise for its answer shows, so none is answered twice.
                SPUtils.put(ExamChildActivity.this, "sp_exam_index", answerItems.size());
                // Releases the player before leaving so the clip does not keep playing.
                VideoPlayer.getInstance().playRelease();
                exitExam();
            }
        }).create();
        exitDialog.show();
    }

    private void exitExam() {
        // Returns to the test main screen and clears the activities above it, the same way
        // nextModule does when no stage follows.
        mBaseIntent = new Intent(this, TestMainActivity.class);
        mBaseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mBaseIntent);
        finish();

    }


    /**
     * 音频播放完毕后释放播放器
     */
    @Override
    public void complete(MediaPlayer mp) {
        // Resets and releases the player after each clip ends. The replay button's not-playing
        // branch prepares the voice again from its file path.
        VideoPlayer.getInstance().playReset();
        VideoPlayer.getInstance().playRelease();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only asks the runtime to collect garbage; it frees nothing held by this screen.
        System.gc();
    }

    private void loadMusic() {
        //加载短音频
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        try {
            //从资产目录加载按钮音效
            AssetManager assetManager = getAssets();
            // If opening the asset fails, the error is only printed and soundId stays -1.
            AssetFileDescriptor afd = assetManager.openFd("sounds" + File.separator + "button.mp3");
            soundId = soundPool.load(afd, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases the player every time the activity pauses.
        VideoPlayer.getInstance().playStop();
        VideoPlayer.getInstance().playRelease();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the loaded click sound.
        soundPool.release();
    }

}
