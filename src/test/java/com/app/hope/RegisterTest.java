/*
 * Exercises registration on RegisterActivity. codeStep types a phone and waits for the SMS code
 * the backend records; the tests then enter the code, an optional invite code and the password
 * twice. The success test checks the new account through my/profile, that the password stays out
 * of the confirm query, that the inviter gains beans, and that skipping the last step opens page 2
 * of Common1Activity. The other test walks through the refusals in order.
 */
package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.app.hope.ui.Common1Activity;
import com.app.hope.ui.RegisterActivity;
import com.app.hope.ui.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Register with phone, SMS code and password; the app is signed in and asks for the child. */
public class RegisterTest extends AppTestBase {

    /**
     * Leaves the activity at its first step with a code already requested for the phone; callers
     * read that code from the backend.
     */
    private RegisterActivity codeStep(String phone) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.mobile, phone);
        click(register, R.id.code);
        waitFor("the SMS code", () -> backend.lastCode(phone) != null);
        return register;
    }

    private static JsonObject profile(String token, String uid) throws Exception {
        return call("my/profile", "access_token", token, "uid", uid);
    }

    @Test
    public void registerSignsInAndOpensChildEntry() throws Exception {
        // The inviter is registered directly through the API. Its token is used to read its invite
        // code and, later, its bean balance.
        String inviter = newPhone();
        call("auth/register/getcode", "source", inviter);
        JsonObject token = call("auth/register/confirm", "source", inviter, "code", backend.lastCode(inviter),
                "password", "secret1", "autologin", 1);
        String phone = newPhone();
        RegisterActivity register = codeStep(phone);
        // Opening the protocol must start the web view.
        click(register, R.id.protocol);
        next(register, WebViewActivity.class);
        type(register, R.id.code_value, backend.lastCode(phone));
        type(register, R.id.invite, profile(token.get("access_token").getAsString(), token.get("uid").getAsString())
                .get("invite_code").getAsString());
        // The same next button first moves from the code step to the password step, then submits
        // the passwords.
        click(register, R.id.next);

        type(register, R.id.password1, "secret1");
        type(register, R.id.password2, "secret1");
        click(register, R.id.next);
        // jump_over is found only on the last step, which appears after the registration is
        // accepted.
        waitFor("the last step", () -> register.findViewById(R.id.jump_over) != null);
        assertEquals(phone, profile(app().getToken().token, app().getToken().uid).get("mobile").getAsString());
        // The query recorded for the confirm call must not contain the plain password.
        assertFalse("password in the URL", backend.lastQuery("auth/register/confirm").contains("secret1"));
        // The inviter is rewarded for the invite code.
        assertEquals("10", profile(token.get("access_token").getAsString(), token.get("uid").getAsString())
                .get("bean").getAsString());

        click(register, R.id.jump_over);
        // Skipping the child step opens page 2 of Common1Activity.
        assertEquals(2, next(register, Common1Activity.class).getIntent().getIntExtra("common1_page", 0));
    }

    @Test
    public void badPhoneMismatchAndWrongCodeAreRefused() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.mobile, "12345678901");
        click(register, R.id.code);
        assertEquals("手机号码不合法", toast());
        // The invalid number is refused locally, so no code is sent for it.
        assertNull(backend.lastCode("12345678901"));

        String phone = newPhone();
        RegisterActivity second = codeStep(phone);
        click(second, R.id.next);
        assertEquals("验证码不能为空", toast());
        // Turning the agreement off disables next; the second tap turns it back on before the code
        // is typed.
        click(second, R.id.agree_on);
        assertFalse(second.findViewById(R.id.next).isEnabled());
        click(second, R.id.agree_on);
        // Picks whichever of the two six-digit values differs from the sent code, so the code is
        // always wrong. The refusal only appears once the password step is submitted.
        type(second, R.id.code_value, "000000".equals(backend.lastCode(phone)) ? "111111" : "000000");
        click(second, R.id.next);
        type(second, R.id.password1, "secret1");
        type(second, R.id.password2, "secret2");
        click(second, R.id.next);
        assertEquals("两次密码不一致", toast());

        type(second, R.id.password2, "secret1");
        click(second, R.id.next);
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        // A refused registration leaves the app without a token.
        assertNull(app().getToken());
    }
}
