/*
 * Drives LoginActivity with a phone number and password against the test backend. A right password
 * must store the account's token and lead to the home page, while an empty or wrong one is refused
 * with a toast and no token.
 */
package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.app.hope.model.Token;
import com.app.hope.ui.HomePageActivity;
import com.app.hope.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Log in with phone and password (salted hash) and reach the home page. */
public class LoginTest extends AppTestBase {

    private LoginActivity loginPage(String phone, String password) {
        // The phone-state permission is granted before setup(), so the page starts with it already
        // held.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tel, phone);
        type(login, R.id.tel_psw, password);
        click(login, R.id.login);
        return login;
    }

    @Test
    public void loginStoresTokenAndOpensHomePage() throws Exception {
        String phone = newPhone();
        // Registration goes through the SMS-code endpoints directly, using the code the backend
        // last issued, so the app's token can come only from the login below.
        call("auth/register/getcode", "source", phone);
        Token token = new Token();
        token.uid = call("auth/register/confirm", "source", phone, "code", backend.lastCode(phone),
                "password", "secret1", "autologin", 1).get("uid").getAsString();
        LoginActivity login = loginPage(phone, "secret1");
        waitFor("the token", () -> app().getToken() != null);
        assertEquals(token.uid, app().getToken().uid);
        token.token = app().getToken().token;
        // The child is added with the token the app received, before the home page is taken.
        addChild(token, "小明", 4);
        next(login, HomePageActivity.class);
    }

    @Test
    public void emptyPasswordAndWrongPasswordAreRefused() throws Exception {
        String phone = newPhone();
        signUp(phone, "secret1");
        // The token is cleared, so the null check below passes only if the wrong password stores
        // none.
        app().clearToken();
        LoginActivity login = loginPage(phone, "");
        assertEquals("密码不能为空", toast());
        // An empty password is refused at once: a toast shows and no dialog opens.
        assertNull(ShadowDialog.getLatestDialog());
        login = loginPage(phone, "secret2");
        // The wrong password reaches the backend, so the refusal toast is awaited rather than read
        // at once.
        waitFor("the refusal", () -> "密码错误".equals(toast()));
        assertNull(app().getToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
