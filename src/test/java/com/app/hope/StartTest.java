package com.app.hope;

import static org.junit.Assert.assertNotNull;


import com.app.hope.common.Config;
import com.app.hope.ui.HomePageActivity;
import com.app.hope.ui.OptionActivity;

import org.junit.Test;


/** J1: the launcher screen fetches the config, then opens the welcome page or the home page. */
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
}
