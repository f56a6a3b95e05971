/*
 * Answer popup. newInstance packs a test type and a JSON setting into the arguments, and
 * initWidget parses the setting with Gson into an Answer bound to the layout and dims the mask.
 * Each option button highlights its tab and records a chosen value. The bottom button hands that
 * value to the listener given to setListener and pops the fragment back stack, and every click
 * plays a short button sound loaded from the app's assets.
 */
package com.app.hope.ui.fragment;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.databinding.DataBindingUtil;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.common.IMessageListener;
import com.app.hope.databinding.FBinderAnswer;
import com.app.hope.model.Answer;
import com.app.hope.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

/**
 * 答题弹窗的fragment的控件集合
 */
public class AnswerFragment extends BaseAndroidFragment implements View.OnClickListener {

    private SoundPool soundPool;

    private String setting;
    private int testType;

    private IMessageListener messageListener;

    public void setListener(IMessageListener listener) {
        this.messageListener = listener;
    }

    FBinderAnswer binderAnswer;
    int soundId = -1;
    String value = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer;
    }

    public static AnswerFragment newInstance(int testType, String setting) {
        AnswerFragment fragment = new AnswerFragment();
        Bundle args = new Bundle();
        args.putInt("param1", testType);
        args.putString("param2", setting);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载音乐相关并赋予对应id
     */
    private void loadMusic() {
        try {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            AssetManager am = getActivity().getAssets();
            AssetFileDescriptor afd = am.openFd("sounds" + File.separator + "button.mp3");
            // soundId stays -1 when the asset can't be opened, because the exception is only
            // printed.
            soundId = soundPool.load(afd, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWidget() {

        loadMusic();

        if (getArguments() != null) {
            // testType defaults to 2 when the key is absent; with no arguments at all it stays 0
            // and setting stays null.
            testType = getArguments().getInt("param1", 2);
            setting = getArguments().getString("param2");
        }

        binderAnswer = DataBindingUtil.bind(mMainView);
        binderAnswer.setClick(this);
        Answer answer = new Gson().fromJson(setting, Answer.class);
        binderAnswer.setData(answer);
        binderAnswer.mask.setBackgroundResource(R.color.answer_mask);
        // An alpha of 130 out of 255 makes the mask background about half opaque.
        binderAnswer.mask.getBackground().setAlpha(130);
    }

    @Override
    public void onClick(View v) {
        // Every view wired to this listener must be a TextView (buttons are), since the cast
        // happens before the id check.
        TextView changeView = (TextView) v;

        // 播放按钮音效
        soundPool.play(soundId, 1, 1, 0, 0, 1);
        switch (v.getId()) {
            case R.id.bottom: {
                // value is empty until an option is picked, and it is reset to empty when a view
                // with an unknown id is clicked.
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showToast("请先选择答案", getActivity());
                } else {
                    // messageListener must be set through setListener before this click happens.
                    messageListener.onMsg(value);
                    getActivity().getFragmentManager().popBackStack();
                }
                break;
            }
            case R.id.btn1: {
                binderAnswer.tabWidget.setCurrentTab(0);
                // Type 2 sends option letters, A for the first button through E for the fifth;
                // other types send the button's label text. A later pick overwrites an earlier
                // one.
                value = testType == 2 ? "A" : changeView.getText().toString();
                break;
            }
            case R.id.btn2: {
                binderAnswer.tabWidget.setCurrentTab(1);
                value = testType == 2 ? "B" : changeView.getText().toString();
                break;
            }
            case R.id.btn3: {
                binderAnswer.tabWidget.setCurrentTab(2);
                value = testType == 2 ? "C" : changeView.getText().toString();
                break;
            }
            case R.id.btn4: {
                binderAnswer.tabWidget.setCurrentTab(3);
                value = testType == 2 ? "D" : changeView.getText().toString();
                break;
            }
            case R.id.btn5: {
                binderAnswer.tabWidget.setCurrentTab(4);
                value = testType == 2 ? "E" : changeView.getText().toString();
                break;
            }
            default: {
                value = "";
            }
            break;
        }
    }
}
