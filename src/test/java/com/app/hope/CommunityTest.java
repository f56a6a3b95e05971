/*
 * Tests the community pages reached from the user centre. community adds a child and opens the
 * community page, and each subject button opens a page whose binding HomeTest.binder returns. The
 * main test registers two users with this parent's invite code, only one of whom adds a child,
 * then checks the invited list, joins a group by code and finds it in the group list. The second
 * test checks the join page's toasts for an empty code and an unknown one.
 */
package com.app.hope;

import static com.app.hope.HomeTest.binder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.hope.databinding.FBinderAddCode;
import com.app.hope.databinding.FBinderInvite;
import com.app.hope.databinding.FBinderJoin;
import com.app.hope.model.Token;
import com.app.hope.ui.UserCenterActivity;
import com.app.hope.ui.UserCommon1Activity;
import com.app.hope.ui.UserCommon2Activity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The community page shows who registered with my invite code, joins a group by its code and lists my groups. */
public class CommunityTest extends AppTestBase {

    /** The community page of the signed-in parent, who has a child, opened from the user centre. */
    private UserCommon1Activity community(Token token) throws Exception {
        // The child is added before the page opens, so the page can show the parent by the child's
        // name.
        addChild(token, "小明", 4);
        UserCenterActivity centre = HomeTest.userCentre();
        click(centre, R.id.bill);
        return next(centre, UserCommon1Activity.class);
    }

    private static FBinderAddCode addCodePage(UserCommon1Activity community) {
        click(community, R.id.subject_3);
        // subject_3 opens the page that joins a group by its code.
        return binder(next(community, UserCommon2Activity.class));
    }

    @Test
    public void communityShowsInvitedUsersJoinsAGroupAndListsIt() throws Exception {
        Token token = signUp(newPhone(), "secret1");
        // This parent's invite code comes from the server profile and is passed to both
        // registrations below.
        String invite = call("my/profile", "access_token", token.token, "uid", token.uid).get("invite_code").getAsString();
        // a friend who has entered no child yet has no row, and the rows after it still show
        String other = newPhone();
        call("auth/register/getcode", "source", other);
        call("auth/register/confirm", "source", other, "code", backend.lastCode(other),
                "password", "secret2", "invite_code", invite, "autologin", 1);
        String friend = newPhone();
        call("auth/register/getcode", "source", friend);
        JsonObject data = call("auth/register/confirm", "source", friend, "code", backend.lastCode(friend),
                "password", "secret2", "invite_code", invite, "autologin", 1);
        Token friendToken = new Token();
        friendToken.token = data.get("access_token").getAsString();
        friendToken.uid = data.get("uid").getAsString();
        // Only this friend adds a child, a boy, which the 男生 line of the row reflects.
        call("my/children/create", "access_token", friendToken.token, "uid", friendToken.uid, "name", "小刚",
                "birthday", "2020-3-9", "province", "北京市", "city", "北京市", "gender", "M");
        String friendCode = call("my/profile", "access_token", friendToken.token, "uid", friendToken.uid)
                .get("invite_code").getAsString();

        UserCommon1Activity community = community(token);
        assertTrue(texts(community.getWindow().getDecorView()).contains("小明的家长"));
        click(community, R.id.subject_1);
        FBinderInvite invited = binder(next(community, UserCommon2Activity.class));
        // The test waits for two child views and reads the friend's row at index 1; the friend
        // without a child adds no row.
        waitFor("the invited users", () -> invited.inviteCodeContent.getChildCount() == 2);
        // The row gives name, the friend's own invite code, gender, then province and city joined,
        // one line each.
        assertEquals("小刚\n" + friendCode + "\n男生\n北京市北京市\n", texts(invited.inviteCodeContent.getChildAt(1)));

        FBinderAddCode add = addCodePage(community);
        // QH2024 must be a group code the test server knows; a successful join also clears the
        // field.
        add.code.setText("QH2024");
        add.enter.performClick();
        waitFor("the join", () -> "社群加入成功".equals(toast()));
        assertEquals("", add.code.getText().toString());

        click(community, R.id.subject_2);
        FBinderJoin groups = binder(next(community, UserCommon2Activity.class));
        // After the join the list holds exactly one group, the one just joined.
        waitFor("my groups", () -> groups.rootViewGroup.getChildCount() == 1);
        assertTrue(texts(groups.rootViewGroup).contains("阳光幼儿园家长社群"));
    }

    @Test
    public void joiningNeedsAKnownCode() throws Exception {
        FBinderAddCode add = addCodePage(community(signUp(newPhone(), "secret1")));
        add.enter.performClick();
        assertEquals("社群加入码不能为空", toast());
        add.code.setText("NOSUCH");
        add.enter.performClick();
        waitFor("the answer", () -> "社群加入码不存在".equals(toast()));
        // A refused code stays in the field so it can be corrected.
        assertEquals("NOSUCH", add.code.getText().toString());
    }
}
