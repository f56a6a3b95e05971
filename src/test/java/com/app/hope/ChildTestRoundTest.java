/*
 * Checks a child's test round from loading its questions to submitting the answers. ready prepares
 * a 3-year-old on the server with the parent questionnaire answered, the chosen rounds already
 * submitted and the game pack stored. openExam then starts the loading activity with test type 2
 * and takes the exam activity it opens. The tests answer questions, advance the main looper past
 * the praise delay and compare labels, titles, pictures and the voice player. They then check
 * where the app goes next and the exam progress, both in the app's baby record and in the server's
 * profile, and cover leaving mid-round, a failed unpack, a lost login and a refused submit.
 */
package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.app.hope.download.FileUtils;
import com.app.hope.model.Token;
import com.app.hope.ui.ExamChildActivity;
import com.app.hope.ui.LandscapeDownActivity;
import com.app.hope.ui.LandscapeGameActivity;
import com.app.hope.ui.TestMainActivity;
import com.app.hope.utils.VideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** A child's test round, from loading its questions to submitting the answers. */
public class ChildTestRoundTest extends AppTestBase {
    /**
     * Set in ready; profile and the later submitRounds call read it, so ready must run first in
     * each test.
     */
    private Token token;


    /**
     * A 3-year-old whose parent questionnaire and the given rounds are done (through the stand-in),
     * the profile loaded and the game pack stored.
     */
    private void ready(String... roundsDone) throws Exception {
        token = signUp(newPhone(), "secret1");
        addChild(token, "小明", 3);
        // The questionnaire fetched from the server is answered by answers() and submitted as data
        // in the same step.
        call("question/parent/all/answer/submit", "access_token", token.token, "uid", token.uid,
                "data", answers(call("question/parent/all", "access_token", token.token, "uid", token.uid)));
        submitRounds(token, roundsDone);
        loadGamePack();
    }

    /** The child as the stand-in holds it. */
    private JsonObject profile() throws Exception {
        // Takes the first child only; ready adds exactly one.
        return call("my/profile", "access_token", token.token, "uid", token.uid)
                .getAsJsonArray("childrens").get(0).getAsJsonObject();
    }

    private static LandscapeDownActivity loading() {
        // Builds and sets up the loading activity with test_type 2, the value both openExam and
        // the unpack and login tests go through.
        return Robolectric.buildActivity(LandscapeDownActivity.class,
                new Intent(app(), LandscapeDownActivity.class).putExtra("test_type", 2)).setup().get();
    }

    private ExamChildActivity openExam() throws Exception {
        return nextWhenAsked(loading(), ExamChildActivity.class);
    }

    private static String text(ExamChildActivity exam, int id) {
        return ((TextView) exam.findViewById(id)).getText().toString();
    }

    /** What the picture view was asked to show (Fresco's controller names its request). */
    private static String picture(ExamChildActivity exam) {
        // String.valueOf turns a missing controller into the text null, so the contains checks
        // fail instead of throwing.
        return String.valueOf(((SimpleDraweeView) exam.findViewById(R.id.show_image)).getController());
    }

    @Test
    public void roundSubmitsAnswersAndMovesToNextRound() throws Exception {
        ready();
        ExamChildActivity exam = openExam();
        // Round 3A01 has two questions, labelled 1/2 and 2/2.
        assertEquals("颜色认知1/2", text(exam, R.id.label));
        assertEquals("请指出图中红色的苹果", text(exam, R.id.title));
        assertTrue(picture(exam).contains("/3A01/source/3A0101.jpg"));
        assertTrue("question voice", VideoPlayer.getInstance().isPlaying());
        answerQuestion(exam);
        assertEquals("太棒了！", text(exam, R.id.message));
        // 1.6 seconds of main-looper time is enough to pass the praise before the second question
        // is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("颜色认知2/2", text(exam, R.id.label));
        assertEquals("请说出小鸭子是什么颜色", text(exam, R.id.title));
        assertTrue(picture(exam).contains("/3A01/source/3A0102.jpg"));
        assertTrue("question voice", VideoPlayer.getInstance().isPlaying());
        answerQuestion(exam);
        // Answering the last question submits the round; the game activity starts only after the
        // server answers, so the test waits for it.
        waitFor("the submit", () -> shadowOf(exam).peekNextStartedActivity() != null);
        LandscapeGameActivity game = next(exam, LandscapeGameActivity.class);
        assertEquals(2, game.getIntent().getIntExtra("type", 0));
        assertFalse(game.getIntent().getBooleanExtra("begin", true));
        // After the submit, the app holds 3A01 as the finished exam and 3A02 as the one in
        // progress, and the server's nextExam agrees.
        assertEquals("3A01", app().getBaby().nowExam);
        assertEquals("3A02", app().getBaby().doingExam);
        assertEquals("3A02", profile().get("nextExam").getAsString());
    }

    @Test
    public void lastStageOfLastRoundReturnsToTestHubWithRoundThreeShut() throws Exception {
        // Everything before 3C10 is submitted, so the exam opens on 3C10, a stage with a single
        // question.
        ready(stagesBefore("3C10"));
        ExamChildActivity exam = openExam();
        assertEquals("自我照顾1/1", text(exam, R.id.label));
        // a C question: the picture shows for its description time first
        click(exam, R.id.button);
        // While the picture shows, the answer button is disabled; seven seconds passes that time
        // before answering.
        assertFalse(exam.findViewById(R.id.button).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        answerQuestion(exam);
        waitFor("the submit", () -> shadowOf(exam).peekNextStartedActivity() != null);
        TestMainActivity hub = next(exam, TestMainActivity.class);
        // An empty nextExam means the server expects no further round.
        assertEquals("", profile().get("nextExam").getAsString());
        // after C10 the third envelope stays shut, without a message
        Dialog before = ShadowDialog.getLatestDialog();
        click(hub, R.id.envelope3);
        assertNull(shadowOf(hub).getNextStartedActivity());
        // The latest dialog being the same object means the click opened no message dialog.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingKeepsProgressAndRestartResumes() throws Exception {
        ready();
        ExamChildActivity exam = openExam();
        answerQuestion(exam);
        // Two seconds passes the praise, so the second question is current when leaving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(exam, R.id.back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(exam, TestMainActivity.class);

        ExamChildActivity again = openExam();
        // The reopened exam starts at the second question, so the first answer was kept.
        assertEquals("颜色认知2/2", text(again, R.id.label));
        answerQuestion(again);
        waitFor("the submit", () -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, LandscapeGameActivity.class);
        assertEquals("3A02", app().getBaby().doingExam);
    }

    @Test
    public void leavingDuringThePraiseResumesAtTheNextQuestion() throws Exception {
        ready();
        ExamChildActivity exam = openExam();
        answerQuestion(exam);
        // Leaving while the praise still shows keeps the answer just given, so the reopened exam
        // starts at question 2.
        assertEquals("太棒了！", text(exam, R.id.message));
        click(exam, R.id.back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(exam, TestMainActivity.class);

        assertEquals("颜色认知2/2", text(openExam(), R.id.label));
    }

    @Test
    public void failedUnpackLeavesAndTheNextVisitLoadsAgain() throws Exception {
        ready();
        // a file stands where the stage's pictures are to go
        File source = new File(FileUtils.getChildRootFileByAge(app(), "3A01"), "source");
        assertTrue(source.createNewFile());
        LandscapeDownActivity down = loading();
        waitFor("the failure", () -> down.isFinishing());
        assertEquals("加载错误，请稍后再试", toast());
        // The loading page finishes without opening the exam.
        assertNull(shadowOf(down).getNextStartedActivity());

        // Once the file is gone, the next visit unpacks again and shows the first picture.
        assertTrue(source.delete());
        assertTrue(picture(openExam()).contains("/3A01/source/3A0101.jpg"));
    }

    @Test
    public void withoutTokenTheLoadingAlertLeaves() throws Exception {
        ready();
        loginLost();
        // Counting the shown dialogs first lets the test pick out, by index, the progress dialog
        // the loading page opens next.
        int shown = ShadowDialog.getShownDialogs().size();
        LandscapeDownActivity down = loading();
        assertFalse("progress closed", ShadowDialog.getShownDialogs().get(shown).isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(down.isFinishing());
    }

    @Test
    public void failedSubmitShowsMessageAndStops() throws Exception {
        ready();
        ExamChildActivity exam = openExam();
        // the round is handed in elsewhere meanwhile, so the server now expects the next one
        submitRounds(token, "3A01");
        answerQuestion(exam);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        answerQuestion(exam);
        // The server's error text becomes the toast; the button stays disabled, nothing starts and
        // doingExam stays at 3A01.
        waitFor("the error", () -> "当前应进行的测评是3A02".equals(toast()));
        assertFalse(exam.findViewById(R.id.button).isEnabled());
        assertNull(shadowOf(exam).peekNextStartedActivity());
        assertEquals("3A01", app().getBaby().doingExam);
    }
}
