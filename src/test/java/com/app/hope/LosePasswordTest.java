/*
 * Walks the forgotten-password flow from the login page: phone number and SMS code, a new password
 * typed twice, and the closing step, then a login with the new password. codeStep opens the reset
 * screen from the login page's link and waits for the backend to issue a fresh code. newPassword
 * fills and submits both password fields. The failing test runs the same steps with an empty code,
 * unequal passwords and a wrong code, checking each refusal and that the screen stays on the
 * password step.
 */
package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.app.hope.ui.HomePageActivity;
import com.app.hope.ui.LoginActivity;
import com.app.hope.ui.LosePasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Reset a forgotten password with an SMS code from the login page, then log in with it. */
public class LosePasswordTest extends AppTestBase {

    /** Opens the reset from the login page and asks for a code for the phone. */
    private ActivityController<LosePasswordActivity> codeStep(String phone) throws Exception {
        // The code held before the request lets the wait below notice a newly issued one, even
        // when the phone already has a code from sign-up.
        String before = backend.lastCode(phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forget);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(LosePasswordActivity.class.getName(), intent.getComponent().getClassName());
        // The reset screen is built from the intent the login page started, so any extras that
        // intent carries reach it.
        ActivityController<LosePasswordActivity> controller = Robolectric.buildActivity(LosePasswordActivity.class, intent).setup();
        type(controller.get(), R.id.mobile, phone);
        click(controller.get(), R.id.send_code);
        waitFor("the SMS code", () -> !backend.lastCode(phone).equals(before));
        return controller;
    }

    private void newPassword(LosePasswordActivity lose, String password1, String password2) {
        type(lose, R.id.password1, password1);
        type(lose, R.id.password2, password2);
        click(lose, R.id.submit);
    }

    @Test
    public void resetPasswordThenLogIn() throws Exception {
        String phone = newPhone();
        addChild(signUp(phone, "secret1"), "小明", 4);
        // With the token cleared, reaching home below needs the new password to log in.
        app().clearToken();
        ActivityController<LosePasswordActivity> controller = codeStep(phone);
        LosePasswordActivity lose = controller.get();
        type(lose, R.id.code_value, backend.lastCode(phone));
        // Next does not refuse a wrong code; the code is refused only once the passwords are
        // submitted, as the other test shows.
        click(lose, R.id.next);
        newPassword(lose, "secret2", "secret2");
        // The complete button appears only after the backend has accepted the reset.
        waitFor("the done step", () -> lose.findViewById(R.id.complete) != null);
        // The new password must travel outside the query string of the confirm request.
        assertFalse("password in the URL", backend.lastQuery("auth/register/forgotpw/confirm").contains("secret2"));
        click(lose, R.id.complete);
        assertTrue(lose.isFinishing());
        // the finished page goes; its countdown must not fire after it
        controller.pause().stop().destroy();
        // Five seconds of looper time let any timer left by the destroyed page come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tel, phone);
        type(login, R.id.tel_psw, "secret2");
        click(login, R.id.login);
        waitFor("the token", () -> app().getToken() != null);
        next(login, HomePageActivity.class);
    }

    @Test
    public void emptyCodeMismatchAndWrongCodeAreRefused() throws Exception {
        String phone = newPhone();
        signUp(phone, "secret1");
        LosePasswordActivity lose = codeStep(phone).get();
        click(lose, R.id.next);
        assertEquals("验证码不能为空", toast());
        // The wrong code always differs from the real one: 000000, or 111111 if the backend
        // happened to issue 000000.
        String wrong = "000000".equals(backend.lastCode(phone)) ? "111111" : "000000";
        type(lose, R.id.code_value, wrong);
        click(lose, R.id.next);
        newPassword(lose, "secret2", "secret3");
        // Unequal passwords are refused by the screen itself, before any request.
        assertEquals("两次密码不一致", toast());
        newPassword(lose, "secret2", "secret2");
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        // The submit button still shows, so the screen stayed on the password step.
        assertNotEquals(null, lose.findViewById(R.id.submit));
    }
}
