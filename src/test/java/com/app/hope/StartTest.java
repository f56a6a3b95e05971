/*
 * Launches the app through its launcher and checks which screen it opens. startApp is given the
 * expected screen: the welcome page when nothing is stored, and the home page once a parent with a
 * child has signed up. The last two tests interrupt the launcher's wait and check that it still
 * opens exactly one screen, or none after back.
 */
package com.app.hope;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.hope.common.Config;
import com.app.hope.ui.HomePageActivity;
import com.app.hope.ui.OptionActivity;
import com.app.hope.ui.RunActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;


/** The launcher screen fetches the config, then opens the welcome page or the home page. */
public class StartTest extends AppTestBase {

    @Test
    public void startWithoutLoginOpensWelcomePage() throws Exception {
        startApp(OptionActivity.class);
        assertNotNull(Config.appConfig.payment);
    }

    @Test
    public void startWithStoredLoginOpensHomePage() throws Exception {
        addChild(signUp(newPhone(), "secret1"), "小明", 4);
        startApp(HomePageActivity.class);
    }

    @Test
    public void backgroundDuringTheWaitOpensTheNextScreenOnce() throws Exception {
        ActivityController<RunActivity> run = launcher();
        run.pause().stop();
        // Clearing the config makes the restart fetch it again.
        Config.appConfig = null;
        run.restart().start().resume();
        waitFor("the config again", () -> Config.appConfig != null);
        // Three seconds of main-looper time let any delayed start run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(run.get(), OptionActivity.class);
        // After the single welcome page, nothing else was started.
        assertNull(shadowOf(run.get()).getNextStartedActivity());
    }

    @Test
    public void backDuringTheWaitOpensNothing() throws Exception {
        ActivityController<RunActivity> run = launcher();
        run.get().onBackPressed();
        run.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Back followed by destroy leaves nothing started even after the wait.
        assertNull(shadowOf(run.get()).getNextStartedActivity());
    }
}
