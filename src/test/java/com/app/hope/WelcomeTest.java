package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.hope.model.Like;
import com.app.hope.ui.Common1Activity;
import com.app.hope.ui.FullScreenActivity;
import com.app.hope.ui.LoginActivity;
import com.app.hope.ui.OptionActivity;
import com.app.hope.ui.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The welcome page shows the likers' wall and opens log in, register, about and a liker's card. */
public class WelcomeTest extends AppTestBase {

    @Test
    public void wallShowsLikersAndButtonsOpenTheirPages() throws Exception {
        String name = "园长" + newPhone().substring(7);
        String phone = newPhone();
        call("other/like/create/getcode", "source", phone);
        call("other/like/create", "mobile", phone, "code", backend.lastCode(phone), "realname", name,
                "organize", "阳光幼儿园", "position", "园长", "province", "北京市", "city", "北京市",
                "avatar", backend.url() + "files/system_avatar.png");

        OptionActivity option = Robolectric.buildActivity(OptionActivity.class).setup().get();
        // The newest liker takes the wall's first slot, avatarView1.
        View slot = option.findViewById(R.id.avatarView1);
        waitFor("the wall", () -> slot.getVisibility() == View.VISIBLE);
        assertEquals(name, ((Like) slot.getTag()).realname);

        slot.performClick();
        FullScreenActivity card = next(option, FullScreenActivity.class);
        assertNotNull(find(card.getWindow().getDecorView(), name));
        assertNotNull(find(card.getWindow().getDecorView(), "阳光幼儿园"));
        click(card, R.id.close);
        assertTrue(card.isFinishing());

        click(option, R.id.btn_start);
        next(option, LoginActivity.class);
        click(option, R.id.btn_regist);
        next(option, RegisterActivity.class);
        click(option, R.id.btn_look);
        assertEquals(1, next(option, Common1Activity.class).getIntent().getIntExtra("common1_page", 0));
    }
}
