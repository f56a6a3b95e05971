package com.app.hope;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.hope.common.Config;
import com.app.hope.ui.HomePageActivity;
import com.app.hope.ui.OptionActivity;
import com.app.hope.ui.RunActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** J1: the launcher screen fetches the config, then opens the welcome page or the home page. */
public class StartTest extends AppTestBase {

    private RunActivity launch() throws Exception {
        Config.appConfig = null;
        RunActivity run = Robolectric.buildActivity(RunActivity.class).setup().get();
        waitFor("the config", () -> Config.appConfig != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(Config.appConfig.payment);
        assertTrue(run.isFinishing());
        return run;
    }

    @Test
    public void startWithoutLoginOpensWelcomePage() throws Exception {
        next(launch(), OptionActivity.class);
    }

    @Test
    public void startWithStoredLoginOpensHomePage() throws Exception {
        addChild(signUp(newPhone(), "secret1"), "小明", 4);
        next(launch(), HomePageActivity.class);
    }
}
