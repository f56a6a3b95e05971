package com.app.hope.ui.fragment;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;

import java.io.File;
import java.io.IOException;

/**
 * Praise shown over the test after each answer: a word picked by the answer and a sound from the
 * assets. The listener is told once the praise is over, and then removes this fragment.
 */
public class PraiseFragment extends BaseAndroidFragment {
    /**
     * How long the praise stays on screen.
     */
    private static final long PRAISE_TIME = 1500;

    public interface IPraiseListener {
        void praise();
    }

    private IPraiseListener praiseListener;
    /**
     * A pool of its own: the shared VideoPlayer already holds the next question's voice.
     */
    private SoundPool soundPool;
    private final Handler handler = new Handler();
    private final Runnable done = new Runnable() {
        @Override
        public void run() {
            if (praiseListener != null) {
                praiseListener.praise();
            }
        }
    };

    public static PraiseFragment newInstance(String answer) {
        PraiseFragment fragment = new PraiseFragment();
        Bundle args = new Bundle();
        args.putString("answer", answer);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPraiseListener(IPraiseListener listener) {
        this.praiseListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_praise;
    }

    @Override
    public void initWidget() {
        String answer = getArguments() != null ? getArguments().getString("answer", "") : "";
        // Option letters A to E pick words 0 to 4; any other answer gets the last word.
        String[] words = getResources().getStringArray(R.array.praise_words);
        int index = answer.length() == 1 ? answer.charAt(0) - 'A' : -1;
        if (index < 0 || index >= words.length) {
            index = words.length - 1;
        }
        ((TextView) mMainView.findViewById(R.id.message)).setText(words[index]);

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous, so the sound is played once it is ready.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                if (status == 0) {
                    pool.play(sampleId, 1, 1, 0, 0, 1);
                }
            }
        });
        try {
            AssetFileDescriptor afd = getActivity().getAssets().openFd("sounds" + File.separator + "button.mp3");
            soundPool.load(afd, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        handler.postDelayed(done, PRAISE_TIME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(done);
        if (soundPool != null) {
            soundPool.release();
        }
    }
}
