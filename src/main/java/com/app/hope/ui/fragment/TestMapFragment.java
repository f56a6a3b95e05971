/*
 * Shows a map picture picked from the baby's current exam tag, starts a matching music track one
 * second later, and opens the landscape game when the map is tapped. initWidget reads the tag and
 * passes it to setMapByAge. setMapByAge sets the image, resolves musicPath, prepares the shared
 * VideoPlayer and schedules playback through mMusicTimer. onPause cancels that timer and stops and
 * releases the player. onResume then finds the timer cancelled and runs setMapByAge again, so the
 * player is rebuilt each time the fragment comes back to the front.
 */
package com.app.hope.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.download.FileUtils;
import com.app.hope.ui.LandscapeGameActivity;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.LogUtils;
import com.app.hope.utils.VideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TestMapFragment extends BaseAndroidFragment implements View.OnClickListener {
    /**
     * The tappable map picture: setMapByAge writes its image and onClick handles its taps.
     */
    SimpleDraweeView mapImage;
    /**
     * The music file resolved by setMapByAge. It is reassigned only when a tag matches a case, so
     * an unmatched tag keeps the previous value, which is null on the first call.
     */
    private String musicPath;
    /**
     * The pending one-second playback timer. onPause unsubscribes it and onResume tests
     * isUnsubscribed on it, so setMapByAge must have set it before the first onResume.
     */
    private Subscription mMusicTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.f_test_map;
    }

    @Override
    public void initWidget() {
        // The tag is read from the application's baby rather than stored here; onResume reads it
        // again the same way.
        String ageTag = getBaseApplication().getBaby().doingExam;
        LogUtils.e("-------", this.getClass().getSimpleName() + " 当前要做的阶段是:" + ageTag);

        // The view has to be found and given its listener before setMapByAge, because that method
        // sets its image.
        mapImage = (SimpleDraweeView) mMainView.findViewById(R.id.map_image);
        mapImage.setOnClickListener(this);

        setMapByAge(ageTag);
    }

    /**
     * Maps a tag made of a digit, a letter and a two-digit index to one map image and one music
     * name; the letter A, B or C never changes the result. Indices 01 to 05 give names ending C10
     * to C50, and 06 to 10 give E10 to E50. For example, "4B07" selects game_map_0407 and
     * getGameMusicPathByName(activity, "4", "Y4E20"). A null tag makes the string switch throw
     * NullPointerException.
     */
    private void setMapByAge(String ageTag) {
        switch (ageTag) {
            // For tags starting with 3, the leading digit is also the first argument to
            // getGameMusicPathByName.
            case "3A01":
            case "3B01":
            case "3C01":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0301));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "3", "Y3C10");

                break;
            case "3A02":
            case "3B02":
            case "3C02":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0302));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "3", "Y3C20");

                break;
            case "3A03":
            case "3B03":
            case "3C03":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0303));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "3", "Y3C30");

                break;
            case "3A04":
            case "3B04":
            case "3C04":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0304));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "3", "Y3C40");

                break;
            case "3A05":
            case "3B05":
            case "3C05":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0305));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "3", "Y3C50");

                break;
            case "3A06":
            case "3B06":
            case "3C06":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0306));
                // From index 06 the music name moves from the C series to the E series and
                // restarts at 10.
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "3", "Y3E10");

                break;
            case "3A07":
            case "3B07":
            case "3C07":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0307));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "3", "Y3E20");

                break;
            case "3A08":
            case "3B08":
            case "3C08":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0308));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "3", "Y3E30");

                break;
            case "3A09":
            case "3B09":
            case "3C09":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0309));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "3", "Y3E40");

                break;
            case "3A10":
            case "3B10":
            case "3C10":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0310));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "3", "Y3E50");

                break;
            // Tags starting with 4 follow the same pattern, using "4" and the game_map_04xx
            // images.
            case "4A01":
            case "4B01":
            case "4C01":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0401));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "4", "Y4C10");

                break;
            case "4A02":
            case "4B02":
            case "4C02":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0402));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "4", "Y4C20");

                break;
            case "4A03":
            case "4B03":
            case "4C03":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0403));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "4", "Y4C30");

                break;
            case "4A04":
            case "4B04":
            case "4C04":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0404));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "4", "Y4C40");

                break;
            case "4A05":
            case "4B05":
            case "4C05":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0405));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "4", "Y4C50");

                break;
            case "4A06":
            case "4B06":
            case "4C06":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0406));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "4", "Y4E10");

                break;
            case "4A07":
            case "4B07":
            case "4C07":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0407));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "4", "Y4E20");

                break;
            case "4A08":
            case "4B08":
            case "4C08":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0408));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "4", "Y4E30");

                break;
            case "4A09":
            case "4B09":
            case "4C09":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0409));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "4", "Y4E40");

                break;
            case "4A10":
            case "4B10":
            case "4C10":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0410));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "4", "Y4E50");

                break;
            // Tags starting with 5 follow the same pattern, using "5" and the game_map_05xx
            // images.
            case "5A01":
            case "5B01":
            case "5C01":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0501));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "5", "Y5C10");

                break;
            case "5A02":
            case "5B02":
            case "5C02":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0502));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "5", "Y5C20");

                break;
            case "5A03":
            case "5B03":
            case "5C03":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0503));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "5", "Y5C30");

                break;
            case "5A04":
            case "5B04":
            case "5C04":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0504));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "5", "Y5C40");

                break;
            case "5A05":
            case "5B05":
            case "5C05":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0505));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "5", "Y5C50");

                break;
            case "5A06":
            case "5B06":
            case "5C06":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0506));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "5", "Y5E10");

                break;
            case "5A07":
            case "5B07":
            case "5C07":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0507));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "5", "Y5E20");

                break;
            case "5A08":
            case "5B08":
            case "5C08":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0508));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "5", "Y5E30");

                break;
            case "5A09":
            case "5B09":
            case "5C09":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0509));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "5", "Y5E40");

                break;
            case "5A10":
            case "5B10":
            case "5C10":
                mapImage.setImageURI(CommonUtils.getFrescoResUri(R.mipmap.game_map_0510));
                musicPath = FileUtils.getGameMusicPathByName(getActivity(), "5", "Y5E50");

                break;
        }

        LogUtils.e("----", "musicPaht:" + musicPath);
        // The player is prepared before the timer is created, so the delayed playMusic finds it
        // already set up unless onPause has released it first.
        VideoPlayer.getInstance().initMediaPlayer(musicPath);
        // start the music one second after the player has been set up, on the main thread, unless
        // the screen has paused by then
        mMusicTimer = Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                VideoPlayer.getInstance().playMusic();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any tap on the map starts the landscape game, with the extras begin=true and type=2.
        mIntent = new Intent(getActivity(), LandscapeGameActivity.class);
        mIntent.putExtra("begin", true);
        mIntent.putExtra("type", 2);
        startActivity(mIntent);
        // Finishing the host activity removes this map screen from the back stack, so pressing
        // back in the game does not return here.
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a pause, which released the player and dropped the timer: set the music up again.
        if (mMusicTimer.isUnsubscribed()) {
            // Running setMapByAge again resets the image, prepares the player again and stores a
            // new subscription in mMusicTimer, so the next onPause cancels that new timer.
            setMapByAge(getBaseApplication().getBaby().doingExam);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing first keeps a still-pending timer from calling playMusic on the player
        // that is released two lines below. It also leaves the subscription marked so that
        // onResume rebuilds the music.
        mMusicTimer.unsubscribe();
        // Playback is stopped before the shared singleton player is released.
        VideoPlayer.getInstance().playStop();
        VideoPlayer.getInstance().playRelease();
    }
}
