/*
 * Covers the settings screen reached from the user centre. open signs up a fresh parent with a
 * child, opens settings and taps the email, phone or password row; it keeps the phone, token and
 * settings controller in fields for later checks. Each test fills in the edit screen, submits, and
 * confirms the change on the success screen, in my/profile on the server, and on the settings page
 * after backToSettings replays its lifecycle. The password test also logs in through the API to
 * show that only the new password works.
 */
package com.app.hope;

import static com.app.hope.HomeTest.binder;
import static com.app.hope.HomeTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.app.hope.databinding.FBinderEmail;
import com.app.hope.databinding.FBinderModifyPwd;
import com.app.hope.databinding.FBinderModifySuccess;
import com.app.hope.databinding.FBinderSet;
import com.app.hope.model.Token;
import com.app.hope.ui.UserCenterActivity;
import com.app.hope.ui.UserCommon1Activity;
import com.app.hope.ui.UserCommon2Activity;
import com.app.hope.ui.UserCommon3Activity;
import com.app.hope.utils.MD5Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The settings page shows the account and changes its email, phone and password. */
public class SettingsTest extends AppTestBase {
    /**
     * These three fields are set by open; every helper below assumes open has run.
     */
    private String phone;
    private Token token;
    /**
     * Kept as a controller so backToSettings can drive the page's lifecycle.
     */
    private ActivityController<UserCommon1Activity> settings;

    /** Signs up a parent with a child, opens the settings from the user centre and taps one of its rows. */
    private UserCommon2Activity open(int page) throws Exception {
        phone = newPhone();
        token = signUp(phone, "secret1");
        addChild(token, "小明", 4);
        UserCenterActivity centre = HomeTest.userCentre();
        ((ViewGroup) centre.findViewById(R.id.part_baby).getParent()).getChildAt(5).performClick();
        // The settings activity is built from the intent the centre started, as the app would
        // receive it.
        settings = Robolectric.buildActivity(UserCommon1Activity.class, shadowOf(centre).getNextStartedActivity()).setup();
        FBinderSet set = binder(settings.get());
        (page == 4 ? set.email : page == 5 ? set.phone : set.password).performClick();
        return next(settings.get(), UserCommon2Activity.class);
    }

    /** The settings page as it shows again when the user comes back to it. */
    private FBinderSet backToSettings() {
        // Stopping and restarting the page, as when the user returns, must make it show the
        // updated values.
        settings.pause().stop().restart().start().resume();
        return binder(settings.get());
    }

    /**
     * Reads one field of the signed-up user's profile straight from the server, independent of
     * what the app shows.
     */
    private String profile(String key) throws Exception {
        return call("my/profile", "access_token", token.token, "uid", token.uid).get(key).getAsString();
    }

    @Test
    public void settingsShowAccountAndBindAnEmail() throws Exception {
        UserCommon2Activity bind = open(4);
        FBinderSet set = binder(settings.get());
        assertEquals(phone, set.phoneValue.getText().toString());
        // A fresh account starts with no email.
        assertEquals("", set.emailValue.getText().toString());
        assertTrue(set.versionValue.getText().length() > 0);
        assertEquals("绑定邮箱", title(bind));
        FBinderEmail email = binder(bind);
        // The confirm button is taken by position, as the root's third child.
        View ok = ((ViewGroup) email.getRoot()).getChildAt(2);
        email.oneInput.setText("mama@example.com");
        email.twoInput.setText("mama@example.org");
        ok.performClick();
        // Mismatched inputs are refused locally, before any update request.
        assertEquals("两次输入不一致", toast());
        email.twoInput.setText("mama@example.com");
        ok.performClick();
        // The screen finishes only after the server has accepted the update.
        waitFor("the update", bind::isFinishing);
        UserCommon3Activity done = next(bind, UserCommon3Activity.class);
        assertEquals("更换邮箱成功", title(done));
        assertEquals("新邮箱为：mama@example.com", ((FBinderModifySuccess) binder(done)).value.getText().toString());
        assertEquals("mama@example.com", profile("email"));
        assertEquals("mama@example.com", backToSettings().emailValue.getText().toString());
    }

    @Test
    public void phoneChangesWithTheCodeSentToTheNewNumber() throws Exception {
        UserCommon2Activity bind = open(5);
        String newPhone = newPhone();
        type(bind, R.id.mobile, newPhone);
        click(bind, R.id.code);
        waitFor("the code", () -> backend.lastCode(newPhone) != null);
        // Confirming before the code is typed is refused.
        click(bind, R.id.confirm);
        assertEquals("验证码不能为空", toast());
        type(bind, R.id.code_value, backend.lastCode(newPhone));
        click(bind, R.id.confirm);
        waitFor("the change", bind::isFinishing);
        UserCommon3Activity done = next(bind, UserCommon3Activity.class);
        assertEquals("更换手机号成功", title(done));
        assertEquals("新手机号为：" + newPhone, ((FBinderModifySuccess) binder(done)).value.getText().toString());
        assertEquals(newPhone, profile("mobile"));
        assertEquals(newPhone, backToSettings().phoneValue.getText().toString());
    }

    private void logIn(String salt, String password) throws Exception {
        // Hashes as the login call expects: the 32-character MD5 of (the MD5 of the password plus
        // the salt). A server error makes call fail with an AssertionError.
        call("auth/accesstoken", "source", phone, "device_serial", "x",
                "hash_password", MD5Utils.textToMD5L32(MD5Utils.textToMD5L32(password) + salt));
    }

    @Test
    public void passwordChangesOnlyWhenTheNewOneMatches() throws Exception {
        UserCommon2Activity modify = open(6);
        assertEquals("修改密码", title(modify));
        FBinderModifyPwd pwd = binder(modify);
        pwd.old.setText("secret1");
        pwd.new1.setText("secret9");
        pwd.new2.setText("secret8");
        pwd.submit.performClick();
        assertEquals("两次密码不一致", toast());
        // With the new passwords now matching, a wrong old password is refused by the server.
        pwd.old.setText("wrong1");
        pwd.new2.setText("secret9");
        pwd.submit.performClick();
        waitFor("the refusal", () -> "原密码错误".equals(toast()));
        pwd.old.setText("secret1");
        pwd.submit.performClick();
        waitFor("the change", modify::isFinishing);
        assertEquals("密码修改成功", toast());
        // Neither the old nor the new password may appear in the recorded query; both contain
        // "secret".
        assertFalse("password in the URL", backend.lastQuery("my/profile/update/password").contains("secret"));

        // The same salt serves both login attempts below.
        String salt = call("auth/authorize", "source", phone).get("salt").getAsString();
        logIn(salt, "secret9");
        // The old password must now fail, and call's AssertionError names the endpoint and the
        // server's message.
        assertEquals("auth/accesstoken: 密码错误", assertThrows(AssertionError.class, () -> logIn(salt, "secret1")).getMessage());
    }
}
