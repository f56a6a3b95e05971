/*
 * Covers TestMainActivity, which fetches and unpacks the game pack for the child's age before its
 * envelopes open rounds. signedInWithChild puts a fresh parent's profile into app().user, openHub
 * builds the hub, and loaded waits for the first progress dialog to close and checks the toast
 * left behind. Failures are forced by placing a file or folder where the download or the unzip
 * must write. The last test rewrites doingExam and resumes the hub to check each envelope's
 * response.
 */
package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.hope.download.FileUtils;
import com.app.hope.model.Token;
import com.app.hope.model.User;
import com.app.hope.ui.TestExplainActivity;
import com.app.hope.ui.TestMainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The test hub loads the age's game pack once, then opens the round that doingExam names. */
public class TestHubTest extends AppTestBase {

    /** Signs in a parent with a child of that age (doingExam = its first round) as the home page leaves it. */
    private static void signedInWithChild(int yearsOld) throws Exception {
        Token token = signUp(newPhone(), "secret1");
        addChild(token, "小明", yearsOld);
        // The profile is parsed straight into a User, so no home screen has to run before the hub.
        app().user = new Gson().fromJson(call("my/profile", "access_token", token.token, "uid", token.uid), User.class);
    }

    private static TestMainActivity openHub() {
        return Robolectric.buildActivity(TestMainActivity.class).setup().get();
    }

    /** The progress dialog the hub opened (later alerts may already stand over it). */
    private static ProgressDialog progress() {
        // Index 0 is the first dialog shown in the test, which the hub opens before any alert.
        return (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
    }

    private static Dialog loaded(String toast) throws Exception {
        // The same dialog instance is polled, so a later alert cannot be mistaken for it.
        final Dialog dialog = progress();
        waitFor("the game pack", () -> !dialog.isShowing());
        assertEquals(toast, toast());
        return dialog;
    }

    private static String message(Dialog dialog) {
        // Reads the message view that both ProgressDialog and the support AlertDialog use.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void hubLoadsGamePackOnceAndOpensFirstRound() throws Exception {
        signedInWithChild(4);
        TestMainActivity hub = openHub();
        progress(); // the hub shows its progress while it loads
        loaded("加载完成");
        // A second toast follows the first; half a second of looper time lets it appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("下载完成", toast());
        // Two files from the pack must exist under the age's resource folder, showing that the
        // pack was unzipped.
        File source = new File(FileUtils.getGameResourceFileByAge(app(), "4"));
        assertTrue(new File(source, "Y4C10.mp3").isFile());
        assertTrue(new File(source, "Y4B01.jpg").isFile());

        // With doingExam at the first round, only the first envelope is marked.
        assertTrue(hub.findViewById(R.id.item_1_bottom).isSelected());
        assertFalse(hub.findViewById(R.id.item_2_bottom).isSelected());
        click(hub, R.id.envelope1);
        // Because the default is true, this check also passes if the extra is absent; the detail
        // check below must find it set to false.
        assertTrue(next(hub, TestExplainActivity.class).getIntent().getBooleanExtra("test", true));
        click(hub, R.id.envelope2);
        // The second envelope is locked until the first round is done.
        assertEquals("请先完成第一轮测试", message(ShadowDialog.getLatestDialog()));
        click(hub, R.id.project_detail);
        Intent detail = shadowOf(hub).getNextStartedActivity();
        assertEquals(TestExplainActivity.class.getName(), detail.getComponent().getClassName());
        assertFalse(detail.getBooleanExtra("test", true));

        // A second hub for the same age must show no new dialog, since the pack is already in
        // place.
        int shown = ShadowDialog.getShownDialogs().size();
        openHub();
        assertEquals("no second download", shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void ageWithoutGamePackClosesTheDialogWithTheServersMessage() throws Exception {
        signedInWithChild(6);
        openHub();
        loaded("该年龄段暂无游戏资源");
    }

    @Test
    public void failedDownloadAlertsAndLeaves() throws Exception {
        signedInWithChild(4);
        // the zip cannot be written where the download saves it
        assertTrue(new File(FileUtils.getGameRootFileByAge(app(), "4"), "game_4.zip.tmp").mkdirs());
        TestMainActivity hub = openHub();
        waitFor("the failure", () -> !progress().isShowing());
        android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("加载异常，请稍后再试", message(alert));
        // Confirming the alert finishes the hub once the looper idles.
        alert.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void failedUnzipClosesTheDialogWithAMessage() throws Exception {
        signedInWithChild(4);
        // a folder stands where one of the pack's files is to be written
        assertTrue(new File(FileUtils.getGameResourceFileByAge(app(), "4"), "Y4C10.mp3").mkdirs());
        openHub();
        loaded("加载错误，请稍后再试");
    }

    @Test
    public void unreadableZipClosesTheDialogWithAMessage() throws Exception {
        signedInWithChild(4);
        // a file stands where the pack's folder is to be made
        assertTrue(new File(FileUtils.getGameRootFileByAge(app(), "4"), "source").createNewFile());
        openHub();
        loaded("加载错误，请稍后再试");
        // After a failed unzip the zip must be gone, so the next visit downloads it again.
        assertFalse("loaded again next time", FileUtils.hasGameZipByAge(app(), "4"));
    }

    @Test
    public void withoutTokenTheDialogClosesWithAMessage() throws Exception {
        signedInWithChild(4);
        // With the login lost, the hub's request is refused and the dialog closes with the
        // re-login message.
        loginLost();
        openHub();
        loaded("请重新登录");
    }

    @Test
    public void resumingWhileLoadingLoadsOnce() throws Exception {
        signedInWithChild(4);
        // the screen is turned off and on before the server has answered (it answers no one meanwhile)
        synchronized (backend) {
            Robolectric.buildActivity(TestMainActivity.class).setup().pause().resume();
        }
        loaded("加载完成");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void envelopesFollowDoingExam() throws Exception {
        signedInWithChild(4);
        org.robolectric.android.controller.ActivityController<TestMainActivity> controller =
                Robolectric.buildActivity(TestMainActivity.class).setup();
        loaded("加载完成");
        TestMainActivity hub = controller.get();
        // Worked rows: 4B01 makes round two current, so only envelope 2 opens and envelope 3 asks
        // for round two first. 4C01 opens only envelope 3. An empty doingExam treats every round
        // as done.
        String[][] cases = {
                // doingExam, then what each envelope does: "" opens the explanation, else its message
                {"4B01", "您已经完成了该段测试", "", "请先完成第二轮测试"},
                {"4C01", "您已经完成了该段测试", "您已经完成了该段测试", ""},
                {"", "您已经完成了该段测试", "您已经完成了该段测试", "您已经完成了该段测试"},
        };
        int[] envelopes = {R.id.envelope1, R.id.envelope2, R.id.envelope3};
        for (String[] c : cases) {
            app().getBaby().doingExam = c[0];
            // Pausing and resuming makes the hub read doingExam again.
            controller.pause().resume();
            for (int i = 0; i < 3; i++) {
                // Comparing against the dialog that existed before the click shows the message
                // came from a new dialog, not a leftover one.
                Dialog before = ShadowDialog.getLatestDialog();
                click(hub, envelopes[i]);
                Intent started = shadowOf(hub).getNextStartedActivity();
                if (c[i + 1].isEmpty()) {
                    assertEquals(TestExplainActivity.class.getName(), started.getComponent().getClassName());
                } else {
                    assertNull(started);
                    assertTrue(before != ShadowDialog.getLatestDialog());
                    // The assertion message names the doingExam value and the envelope index for a
                    // failing row.
                    assertEquals(c[0] + " " + i, c[i + 1], message(ShadowDialog.getLatestDialog()));
                }
            }
        }
    }
}
