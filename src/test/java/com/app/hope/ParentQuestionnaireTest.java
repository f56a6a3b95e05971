/*
 * Follows the parent questionnaire from the explanation pages to the loading screen, which
 * downloads and unpacks the question files. It then goes through the ten questions and their
 * submission and checks the results on the backend. The token field is set by signedInWithChild
 * and read by profile() and the tests, so that call must come first. Failure tests block the
 * download or unpack path with files in the app's storage, drop the login or spoil the token, and
 * expect the loading screen to end with an alert or a toast. explanationBranches covers the
 * explanation opened from project details and the one opened after the questionnaire is done.
 */
package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hope.download.FileUtils;
import com.app.hope.model.Token;
import com.app.hope.model.User;
import com.app.hope.ui.ExamParentActivity;
import com.app.hope.ui.LandscapeDownActivity;
import com.app.hope.ui.LandscapeGameActivity;
import com.app.hope.ui.TestExplainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The explanation leads the parent to the questionnaire, which is loaded, answered and submitted. */
public class ParentQuestionnaireTest extends AppTestBase {
    /**
     * Set by signedInWithChild; a test may change its token string to make later backend calls
     * fail.
     */
    private Token token;

    /** Signs in a parent with a 4-year-old child (doingExam = its first round) as the home page leaves it. */
    private void signedInWithChild() throws Exception {
        token = signUp(newPhone(), "secret1");
        addChild(token, "小明", 4);
        // app().user is filled from the backend profile directly, without building the home page.
        app().user = new Gson().fromJson(profile(), User.class);
    }

    private JsonObject profile() throws Exception {
        return call("my/profile", "access_token", token.token, "uid", token.uid);
    }

    private static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, view);
        view.performClick();
        // Idling runs what the click posted, such as a page change or a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Explanation pages 1 and 2, the parent's page and its confirmation: the loading screen for test_type 1. */
    private static LandscapeDownActivity openLoading() {
        TestExplainActivity explain = Robolectric.buildActivity(TestExplainActivity.class).setup().get();
        clickText(explain, "下一步");
        clickText(explain, "下一步");
        clickText(explain, "开始家长测评");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(explain.isFinishing());
        LandscapeDownActivity down = next(explain, LandscapeDownActivity.class);
        assertEquals(1, down.getIntent().getIntExtra("test_type", 0));
        return down;
    }

    /** The loading screen's progress dialog (alerts may already stand over it). */
    private static Dialog loadingDialog() {
        // The latest dialog may be an alert standing over the progress dialog, so every shown
        // dialog is searched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                return dialog;
            }
        }
        throw new AssertionError("no progress dialog");
    }

    /** The alert that replaced the loading dialog; confirming it leaves the loading screen. */
    private static void alertLeaves(LandscapeDownActivity down, String message) throws Exception {
        final Dialog progress = loadingDialog();
        // The progress dialog closes when loading fails, so its closing marks the moment the alert
        // can be read.
        waitFor("the failure", () -> !progress.isShowing());
        android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(down.isFinishing());
    }

    @Test
    public void parentAnswersEveryQuestionThenTheChildsRoundOpens() throws Exception {
        signedInWithChild();
        LandscapeDownActivity down = openLoading();
        final Dialog progress = loadingDialog();
        waitFor("the questions", () -> !progress.isShowing());
        assertEquals("加载完成", toast());
        // 500 ms more of looper time pass before the unpacked P01.jpg and the exam screen are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(new File(FileUtils.getParentResourceFile(app()), "P01.jpg").isFile());
        ExamParentActivity exam = next(down, ExamParentActivity.class);

        String[] options = {"总是", "做到了", "完全做到"};
        for (int i = 1; i <= 10; i++) {
            ViewGroup page = (ViewGroup) exam.findViewById(R.id.public_extend_fragment_layout);
            assertNotNull("question " + i, find(page, i + "/10"));
            // The question's picture is the third child of the fragment's root view; a missing
            // bitmap would mean the unpacked image was not loaded.
            ImageView picture = (ImageView) ((ViewGroup) page.getChildAt(0)).getChildAt(2);
            assertNotNull("picture " + i, ((BitmapDrawable) picture.getDrawable()).getBitmap());
            clickText(exam, "选择答案");
            click(exam, R.id.bottom);
            // Pressing bottom before choosing is refused with a toast, so each question checks
            // that guard before it is answered.
            assertEquals("请先选择答案", toast());
            View first = exam.findViewById(R.id.btn1);
            assertTrue(java.util.Arrays.asList(options).contains(((TextView) first).getText().toString()));
            // The first button holds one of the three answer texts listed above.
            first.performClick();
            click(exam, R.id.bottom);
        }
        // The exam finishes only after the submission's response, so the test waits for it.
        waitFor("the submission", () -> exam.isFinishing());
        Intent round = shadowOf(exam).getNextStartedActivity();
        assertEquals(LandscapeGameActivity.class.getName(), round.getComponent().getClassName());
        assertEquals(1, app().user.parentExam);
        assertEquals(1, profile().get("parentExam").getAsInt());
        // every question was answered with its first (best) option
        String scored = call("my/pm/list", "access_token", token.token, "uid", token.uid).getAsJsonArray("items")
                .get(0).getAsJsonObject().get("content").getAsString();
        // The backreference lets the score match only when both numbers are equal: 问卷得分40/40。
        // passes, 问卷得分39/40。 fails.
        assertTrue(scored, scored.matches("问卷得分(\\d+)/\\1。"));

        // the questions stay loaded: the next visit opens them without a download
        LandscapeDownActivity again = Robolectric.buildActivity(LandscapeDownActivity.class,
                new Intent().putExtra("test_type", 1)).setup().get();
        // The progress dialog still shows on entry, but the files already on disk let the exam
        // open within a second.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(again, ExamParentActivity.class);
    }

    @Test
    public void failedDownloadShowsTheAlert() throws Exception {
        signedInWithChild();
        // the zip cannot be written where the download saves it
        assertTrue(new File(FileUtils.getParentRootFile(app()), "parent.zip.tmp").mkdirs());
        alertLeaves(openLoading(), "加载异常，请稍后再试");
    }

    @Test
    public void unreadableZipLeavesWithAMessage() throws Exception {
        signedInWithChild();
        // a file stands where the questionnaire's folder is to be made
        assertTrue(new File(FileUtils.getParentRootFile(app()), "source").createNewFile());
        LandscapeDownActivity down = openLoading();
        // Here the screen finishes by itself with a toast instead of an alert.
        waitFor("the failure", () -> down.isFinishing());
        assertFalse(loadingDialog().isShowing());
        assertEquals("加载错误，请稍后再试", toast());
        // No zip is kept afterwards, so the next visit downloads again.
        assertFalse("loaded again next time", FileUtils.hasParentZip(app()));
    }

    @Test
    public void withoutTokenShowsTheAlert() throws Exception {
        signedInWithChild();
        // With the login dropped, the loading screen reports the resources as not found.
        loginLost();
        alertLeaves(openLoading(), "没有找到资源文件，请稍后再试");
    }

    @Test
    public void refusedQuestionRequestShowsTheAlert() throws Exception {
        signedInWithChild();
        // A token the backend rejects gives the same alert as no token at all.
        token.token = "expired";
        app().setToken(token);
        alertLeaves(openLoading(), "没有找到资源文件，请稍后再试");
    }

    @Test
    public void explanationBranches() throws Exception {
        signedInWithChild();
        // opened from the project details: page 2 only closes
        TestExplainActivity details = Robolectric.buildActivity(TestExplainActivity.class,
                new Intent().putExtra("test", false)).setup().get();
        clickText(details, "下一步");
        clickText(details, "我知道了");
        assertTrue(details.isFinishing());

        // questionnaire already answered: page 2 confirms, then the child's round opens
        StringBuilder answers = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            // Builds a JSON array of ten answers: i = 1 opens with [ before P01, each later answer
            // is preceded by a comma, and ] is added at submission, giving
            // [{"tid":"P01","val":"A"},…,{"tid":"P10","val":"A"}].
            answers.append(i == 1 ? "[" : ",").append(String.format("{\"tid\":\"P%02d\",\"val\":\"A\"}", i));
        }
        call("question/parent/all/answer/submit", "access_token", token.token, "uid", token.uid, "data", answers + "]");
        // The profile is read again so app().user shows the questionnaire as done.
        app().user = new Gson().fromJson(profile(), User.class);
        TestExplainActivity explain = Robolectric.buildActivity(TestExplainActivity.class).setup().get();
        clickText(explain, "下一步");
        clickText(explain, "下一步");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().findViewById(R.id.ok).performClick();
        assertTrue(explain.isFinishing());
        Intent round = shadowOf(explain).getNextStartedActivity();
        assertEquals(LandscapeGameActivity.class.getName(), round.getComponent().getClassName());
        assertEquals(1, round.getIntExtra("type", 0));
    }
}
