/*
 * Drives the child's game flow through Robolectric: a scene screen built with a type and a begin
 * flag, the short report after a round, the stage map, and the hub that follows the last stage.
 * Each test first signs up a parent with a three-year-old, answers the parent questionnaire,
 * records any rounds it names and loads the game pack. It then walks from screen to screen, taking
 * each started activity from the one before. Timed sound and scene steps run on the main looper,
 * so the tests advance it by fixed durations and check VideoPlayer's shared playing state between
 * steps.
 */
package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.hope.model.Token;
import com.app.hope.ui.ExamChildActivity;
import com.app.hope.ui.LandscapeDownActivity;
import com.app.hope.ui.LandscapeGameActivity;
import com.app.hope.ui.LandscapeMapActivity;
import com.app.hope.ui.LandscapeShareActivity;
import com.app.hope.ui.TestExplainActivity;
import com.app.hope.ui.TestMainActivity;
import com.app.hope.utils.SPUtils;
import com.app.hope.utils.VideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The game scenes, the stage map and the short report after a round. */
public class GameMapShareTest extends AppTestBase {


    /** A 3-year-old whose parent questionnaire and the given stages are done; profile and game pack loaded. */
    private void ready(String... stagesDone) throws Exception {
        Token token = signUp(newPhone(), "secret1");
        addChild(token, "小明", 3);
        // The questions are fetched and their answers submitted straight to the backend, so no
        // test has to pass through the questionnaire screens.
        call("question/parent/all/answer/submit", "access_token", token.token, "uid", token.uid, "data",
                answers(call("question/parent/all", "access_token", token.token, "uid", token.uid)));
        // Rounds are recorded before the game pack is loaded and before any screen is built.
        submitRounds(token, stagesDone);
        loadGamePack();
    }

    /**
     * setup() runs create, start and resume, so the scene starts its timers at once. The
     * controller is returned for tests that must later pause or destroy the screen.
     */
    private static ActivityController<LandscapeGameActivity> gameScreen(int type, boolean begin) {
        return Robolectric.buildActivity(LandscapeGameActivity.class, new Intent(app(), LandscapeGameActivity.class)
                .putExtra("type", type).putExtra("begin", begin)).setup();
    }

    /**
     * For tests that need only the screen, not its lifecycle.
     */
    private static LandscapeGameActivity game(int type, boolean begin) {
        return gameScreen(type, begin).get();
    }

    /**
     * The dialog is cast to the support library's AlertDialog, so only dialogs of that kind can be
     * answered here. Idling the main looper afterwards runs whatever the button posted before the
     * test reads the result.
     */
    private static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stageEndShowsShortReportThenMapAndNextStage() throws Exception {
        // With stage 01 done, the map shown afterwards points at stage 02.
        ready("3A01");
        // the exam screen leaves the round just played here before it opens the game
        app().getBaby().nowExam = "3A01";
        // Type 2 with begin false is the scene after a round. 300 ms of looper time is enough for
        // its clip to start, as the next assertion checks.
        LandscapeGameActivity game = game(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue("scene sound", VideoPlayer.getInstance().isPlaying());
        // The report names the child, gives the stage's line with its 4/4 score, and shows a full
        // five-star rating for that perfect score.
        LandscapeShareActivity share = nextWhenAsked(game, LandscapeShareActivity.class);
        assertEquals("小明", ((TextView) share.findViewById(R.id.child_name)).getText().toString());
        assertNotNull(find(share.getWindow().getDecorView(), "认识并说出常见颜色，得分4/4。"));
        assertEquals(5f, ((RatingBar) share.findViewById(R.id.rating1)).getRating(), 0f);

        click(share, R.id.button2);
        LandscapeMapActivity map = next(share, LandscapeMapActivity.class);
        // The Fresco controller's string carries the image URI. The trailing comma stops
        // game_map_0302's id from matching a longer id that begins with the same digits.
        assertTrue("map of stage 02", String.valueOf(((SimpleDraweeView) map.findViewById(R.id.map_image)).getController())
                .contains("uri=res://com.app.hope/" + R.mipmap.game_map_0302 + ","));
        // The map's music is checked only after a full second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("stage music", VideoPlayer.getInstance().isPlaying());
        click(map, R.id.map_image);
        LandscapeGameActivity start = next(map, LandscapeGameActivity.class);
        // Tapping the map opens the next stage's opening scene, flagged begin=true.
        assertTrue(start.getIntent().getBooleanExtra("begin", false));
        // the loading screen is asked for, not opened: its download would run on past the test
        Intent down = asked(start);
        assertEquals(LandscapeDownActivity.class.getName(), down.getComponent().getClassName());
        // test_type 2 marks the child's round; the parent questionnaire's loading screen uses 1.
        assertEquals(2, down.getIntExtra("test_type", 0));
    }

    @Test
    public void tenthStageEndsTheRoundWithItsSceneThenTheHub() throws Exception {
        // Every stage before 3A10 is recorded, so the map shows the tenth stage.
        ready(stagesBefore("3A10"));
        LandscapeMapActivity map = Robolectric.buildActivity(LandscapeMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("stage music", VideoPlayer.getInstance().isPlaying());
        assertTrue(String.valueOf(((SimpleDraweeView) map.findViewById(R.id.map_image)).getController())
                .contains("uri=res://com.app.hope/" + R.mipmap.game_map_0310 + ","));
        click(map, R.id.map_image);
        // The tenth stage runs map, scene, loading screen and child exam, each taken when the one
        // before asks for it; the real download runs in this test.
        LandscapeDownActivity down = nextWhenAsked(next(map, LandscapeGameActivity.class), LandscapeDownActivity.class);
        ExamChildActivity exam = nextWhenAsked(down, ExamChildActivity.class);
        answerQuestion(exam);
        // The exam submits its answer to the backend, so the test waits until it starts the next
        // screen rather than idling for a set time.
        waitFor("the submit", () -> shadowOf(exam).peekNextStartedActivity() != null);
        LandscapeShareActivity share = nextWhenAsked(next(exam, LandscapeGameActivity.class), LandscapeShareActivity.class);
        assertNotNull(find(share.getWindow().getDecorView(), "指出身体的部位，得分2/2。"));

        click(share, R.id.button2);
        // After the last stage, button2 opens a type 1 scene with begin false, the closing scene,
        // instead of the map.
        LandscapeGameActivity end = next(share, LandscapeGameActivity.class);
        assertEquals(1, end.getIntent().getIntExtra("type", 0));
        assertFalse(end.getIntent().getBooleanExtra("begin", true));
        TestMainActivity hub = nextWhenAsked(end, TestMainActivity.class);
        // Finishing 3A10 moves the child's current round to 3B01, and the hub marks the second
        // envelope as open.
        assertEquals("3B01", app().getBaby().doingExam);
        assertTrue("second envelope open", hub.findViewById(R.id.item_2_bottom).isSelected());
        click(hub, R.id.envelope2);
        next(hub, TestExplainActivity.class);
    }

    @Test
    public void tappingTheMapAtOnceStartsNoMusicLater() throws Exception {
        ready("3A01");
        // The map is paused right after the tap, as leaving it for the game would do, and its
        // delayed music must not start afterwards.
        ActivityController<LandscapeMapActivity> map = Robolectric.buildActivity(LandscapeMapActivity.class).setup();
        click(map.get(), R.id.map_image);
        map.pause();
        next(map.get(), LandscapeGameActivity.class);
        // the map's second passes; the game's own clip waits for the looper (300 ms)
        Thread.sleep(1500);
        assertFalse(VideoPlayer.getInstance().isPlaying());
    }

    @Test
    public void nextTappedAsTheClipEndsStepsOnce() throws Exception {
        ready();
        LandscapeGameActivity opening = game(1, true);
        // A tap at 350 ms comes 150 ms before the first clip ends at 500 ms. Both the clip's own
        // end and the tap's delayed step fall inside the next three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        click(opening, R.id.next_btn);
        // the first clip ends 150 ms later, the second then plays out, well before the tap's 1.5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(opening, LandscapeMapActivity.class);
        // The map must be the only screen started; a second start would mean the tap and the
        // clip's end each stepped forward.
        assertNull(shadowOf(opening).getNextStartedActivity());
    }

    @Test
    public void closingAfterATapSkipsNothingLater() throws Exception {
        ready();
        ActivityController<LandscapeGameActivity> opening = gameScreen(1, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        click(opening.get(), R.id.next_btn);
        // Back, while the tap's step is still pending, opens the close dialog, and the positive
        // button confirms closing.
        opening.get().onBackPressed();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // The screen is torn down before the tap's 1.5 s delay elapses. Two seconds of looper time
        // then pass that delay, and nothing may start.
        opening.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(opening.get()).getNextStartedActivity());
    }

    @Test
    public void backPausesResumesAndClosesTheScene() throws Exception {
        ready();
        LandscapeGameActivity opening = game(1, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Back pauses the scene's clip and opens a dialog; the negative button resumes the clip
        // without leaving.
        opening.onBackPressed();
        assertFalse("paused", VideoPlayer.getInstance().isPlaying());
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue("resumed", VideoPlayer.getInstance().isPlaying());
        // Played to its end, the opening scene asks for the map and stores true under play_game_3
        // in shared preferences.
        nextWhenAsked(opening, LandscapeMapActivity.class);
        assertEquals(true, SPUtils.get(app(), "play_game_3", false));

        LandscapeGameActivity again = game(1, true);
        // On a second opening scene, the positive button closes it instead.
        again.onBackPressed();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
    }
}
