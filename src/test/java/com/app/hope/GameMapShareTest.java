package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.hope.model.Token;
import com.app.hope.ui.LandscapeDownActivity;
import com.app.hope.ui.LandscapeGameActivity;
import com.app.hope.ui.LandscapeMapActivity;
import com.app.hope.ui.LandscapeShareActivity;
import com.app.hope.utils.SPUtils;
import com.app.hope.utils.VideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J12: the game scenes, the stage map and the short report after a round. */
public class GameMapShareTest extends AppTestBase {


    /** A 3-year-old whose parent questionnaire (and, if asked, first round) is done; profile and game pack loaded. */
    private void ready(boolean roundDone) throws Exception {
        Token token = signUp(newPhone(), "secret1");
        addChild(token, "小明", 3);
        call("question/parent/all/answer/submit", "access_token", token.token, "uid", token.uid, "data",
                answers(call("question/parent/all", "access_token", token.token, "uid", token.uid)));
        if (roundDone) {
            submitRounds(token, "3A01");
        }
        loadGamePack();
    }

    private static LandscapeGameActivity game(int type, boolean begin) {
        return Robolectric.buildActivity(LandscapeGameActivity.class, new Intent(app(), LandscapeGameActivity.class)
                .putExtra("type", type).putExtra("begin", begin)).setup().get();
    }

    /** Lets the clips play until the screen opens the next one. */
    private static <T extends Activity> T playThrough(Activity from, Class<T> expected) throws Exception {
        waitFor("the end of the scene", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return next(from, expected);
    }

    private static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void roundEndShowsShortReportThenMapAndNextRound() throws Exception {
        ready(true);
        // the exam screen leaves the round just played here before it opens the game
        app().getBaby().nowExam = "3A01";
        LandscapeGameActivity game = game(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue("scene sound", VideoPlayer.newsInstance().isPlaying());
        LandscapeShareActivity share = playThrough(game, LandscapeShareActivity.class);
        assertEquals("小明", ((TextView) share.findViewById(R.id.child_name)).getText().toString());
        assertNotNull(find(share.getWindow().getDecorView(), "认识并说出常见颜色，得分4/4。"));
        assertEquals(5f, ((RatingBar) share.findViewById(R.id.rating1)).getRating(), 0f);

        click(share, R.id.button2);
        LandscapeMapActivity map = next(share, LandscapeMapActivity.class);
        assertTrue("map of stage 02", String.valueOf(((SimpleDraweeView) map.findViewById(R.id.map_image)).getController())
                .contains("uri=res://com.app.hope/" + R.mipmap.game_map_0302 + ","));
        waitFor("the stage music", () -> VideoPlayer.newsInstance().isPlaying());
        click(map, R.id.map_image);
        LandscapeGameActivity start = next(map, LandscapeGameActivity.class);
        assertTrue(start.getIntent().getBooleanExtra("begin", false));
        LandscapeDownActivity down = playThrough(start, LandscapeDownActivity.class);
        assertEquals(2, down.getIntent().getIntExtra("test_type", 0));
    }

    @Test
    public void backPausesResumesAndClosesTheScene() throws Exception {
        ready(false);
        LandscapeGameActivity opening = game(1, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        opening.onBackPressed();
        assertFalse("paused", VideoPlayer.newsInstance().isPlaying());
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue("resumed", VideoPlayer.newsInstance().isPlaying());
        playThrough(opening, LandscapeMapActivity.class);
        assertEquals(true, SPUtils.get(app(), "play_game_3", false));

        LandscapeGameActivity again = game(1, true);
        again.onBackPressed();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
    }
}
