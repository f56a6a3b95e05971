/*
 * Checks the home page against a test backend account. It covers the child's name with the
 * configured report count, the test, report and user-centre buttons, the back button, and the
 * alerts for a missing child or an age without questions. A parent is signed up and optionally
 * given a child, and the page is built and held until its profile load has filled app().user.
 * Package-level helpers here build the home page and user centre and read toolbar titles and
 * fragment bindings for other test classes. The last test round-trips a child with one played
 * stage through a Parcel.
 */
package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Parcel;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hope.common.Config;
import com.app.hope.model.AppConfig;
import com.app.hope.model.Baby;
import com.app.hope.model.Token;
import com.app.hope.ui.HomePageActivity;
import com.app.hope.ui.ProfileActivity;
import com.app.hope.ui.ReportMainActivity;
import com.app.hope.ui.TestMainActivity;
import com.app.hope.ui.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home page shows the child and opens test, report and user centre. Its helpers serve the
 * user centre, community and settings tests too.
 */
public class HomeTest extends AppTestBase {

    static HomePageActivity home() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // setup() starts the profile load; the wait ends once the application holds the user, so
        // callers see the child's data.
        waitFor("the profile", () -> app().user != null);
        return home;
    }

    static UserCenterActivity userCentre() throws Exception {
        // Reaches the user centre as a user would, through the home page's user button.
        HomePageActivity home = home();
        click(home, R.id.user);
        return next(home, UserCenterActivity.class);
    }

    /** The binder of the fragment a TestActivity shows. */
    static <T extends ViewDataBinding> T binder(Activity activity) {
        // The fragment's root view is the container's first child. DataBindingUtil.getBinding
        // returns null for a view that was not bound through data binding.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(R.id.public_extend_fragment_layout)).getChildAt(0));
    }

    static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts. An intent with no component is reported by its action, and no start gives null.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private static HomePageActivity homeWith(String child, int yearsOld) throws Exception {
        // A fresh AppConfig with totalReport 7 is what the page shows as its count of children,
        // checked as 7 below.
        Config.appConfig = new AppConfig();
        Config.appConfig.totalReport = 7;
        Token token = signUp(newPhone(), "secret1");
        if (child != null) {
            addChild(token, child, yearsOld);
        }
        return home();
    }

    @Test
    public void homeShowsChildAndOpensEachPart() throws Exception {
        HomePageActivity home = homeWith("小明", 4);
        String shown = texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("小明\n目前已有7位小朋友"));
        click(home, R.id.test);
        // Test and report are checked only as intents, without building those screens; the user
        // centre is built with next().
        assertEquals(TestMainActivity.class.getName(), opened(home));
        click(home, R.id.report);
        assertEquals(ReportMainActivity.class.getName(), opened(home));
        click(home, R.id.user);
        next(home, UserCenterActivity.class);
        home.onBackPressed();
        // Back does not finish the page; it starts an ACTION_MAIN intent with no component.
        assertEquals(Intent.ACTION_MAIN, opened(home));
        assertTrue(!home.isFinishing());
    }

    @Test
    public void homeOpenedWithTheProfileHeldShowsChildAndOpensTheTest() throws Exception {
        homeWith("小明", 4);
        // No wait is needed here: app().user is already set, so the second page shows the child
        // from the held profile.
        HomePageActivity again = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertTrue(texts(again.getWindow().getDecorView()).contains("小明\n目前已有7位小朋友"));
        click(again, R.id.test);
        assertEquals(TestMainActivity.class.getName(), opened(again));
    }

    @Test
    public void withoutChildTheAlertOpensProfileAndTheNewChildShowsOnReturn() throws Exception {
        Token token = signUp(newPhone(), "secret1");
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = controller.get();
        waitFor("the profile", () -> app().user != null);
        // With no child on the account, the page raises its own dialog asking for the child's
        // details; ok opens ProfileActivity flagged from_home_page.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还没有填写测试儿童资料，是否立即填写？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("from_home_page", false));

        // ProfileActivity enters the child and finishes with RESULT_OK, delivered before onResume.
        controller.pause().stop();
        addChild(token, "小明", 4);
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        controller.restart().start().resume();
        waitFor("the child", () -> texts(home.getWindow().getDecorView()).contains("小明\n"));
        // After the return the no-child alert must be gone, so every dialog shown so far is
        // checked, not just the latest.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(!shown.isShowing());
        }
    }

    @Test
    public void childOutsideThreeToFiveGetsTheOtherAlert() throws Exception {
        HomePageActivity home = homeWith("大明", 6);
        // A six-year-old gets no test screen, only the in-development alert.
        click(home, R.id.test);
        assertNull(opened(home));
        assertEquals("题库正在开发，敬请期待！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void childWithAPlayedStageGoesThroughAParcel() throws Exception {
        Token token = signUp(newPhone(), "secret1");
        addChild(token, "小明", 4);
        submitRounds(token, "4A01");
        home();
        Parcel parcel = Parcel.obtain();
        // The child is written with flags 0 and read back from position 0. examLog keeps its one
        // entry, and doingExam has moved from 4A01 to 4A02.
        parcel.writeParcelable(app().user.babyList.get(0), 0);
        parcel.setDataPosition(0);
        Baby baby = parcel.readParcelable(Baby.class.getClassLoader());
        assertEquals(1, baby.examLog.size());
        assertEquals("4A02", baby.doingExam);
    }
}
