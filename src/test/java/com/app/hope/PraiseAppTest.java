/*
 * Drives the like flow against the test backend. openForm creates a liker through the API so the
 * welcome wall has a newest entry, taps that entry, likes from its card, and lands on page 3 of
 * Common1Activity. fill picks a photo, types the form fields, keeps the first region in the
 * dialog, and requests an SMS code, whose value is read back from the backend. The tests then
 * submit that code, no code, or a wrong code, and check the toast, whether the form finishes, and
 * what the wall shows afterwards.
 */
package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.app.hope.image.PhotoSelectActivity;
import com.app.hope.model.Like;
import com.app.hope.ui.Common1Activity;
import com.app.hope.ui.FullScreenActivity;
import com.app.hope.ui.OptionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** From a liker's card, like opens the praise form; the new liker then shows on the welcome page wall. */
public class PraiseAppTest extends AppTestBase {

    /** The newest liker on the welcome page's wall (its first slot), once the wall is loaded. */
    private static Like newestOnWall(OptionActivity page) throws Exception {
        // Waits until the first avatar's tag holds a Like, so the cast below never meets an
        // unbound view.
        waitFor("the wall", () -> page.findViewById(R.id.avatarView1).getTag() instanceof Like);
        return (Like) page.findViewById(R.id.avatarView1).getTag();
    }

    /** A liker exists; welcome page -> the newest liker's card -> like -> the praise form. */
    private Common1Activity openForm() throws Exception {
        String phone = newPhone();
        call("other/like/create/getcode", "source", phone);
        // The liker is created with the code the backend recorded for that phone, so the wall has
        // a fresh newest entry before the page opens.
        call("other/like/create", "mobile", phone, "realname", "王老师", "code", backend.lastCode(phone));
        OptionActivity page = Robolectric.buildActivity(OptionActivity.class).setup().get();
        newestOnWall(page);
        click(page, R.id.avatarView1);
        FullScreenActivity card = next(page, FullScreenActivity.class);
        click(card, R.id.like);
        Common1Activity form = next(card, Common1Activity.class);
        // Page 3 is the praise form among the pages Common1Activity can show.
        assertEquals(3, form.getIntent().getIntExtra("common1_page", 0));
        return form;
    }

    /** Picks a photo through the picker, which (MediaStore being empty) asks the system picker. */
    private static void pickPhoto(Activity form) {
        // Storage read permission is granted first so that tapping the photo starts
        // PhotoSelectActivity, which the next lines check.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(form, R.id.user_photo);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), intent.getComponent().getClassName());
        // The picker is built from the started intent itself, so the extras the form passed reach
        // it as they would in the app.
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40x40 PNG is encoded so the content URI serves image bytes that can be decoded.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The picker's own outgoing request is answered with RESULT_OK and the URI. The picker
        // finishing shows it accepted the photo and handed it back.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(picker.isFinishing());
    }

    /** Fills the whole form (region: the picker's first entries) and asks for the SMS code; returns the code. */
    private static String fill(Activity form, String phone) throws Exception {
        pickPhoto(form);
        type(form, R.id.user_name, "李园长");
        type(form, R.id.shuru, "阳光幼儿园");
        type(form, R.id.tex01, "园长");
        click(form, R.id.unit);
        // Confirming the region dialog without scrolling keeps its first entries, which the main
        // test later checks as the liker's province.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        type(form, R.id.tex03, phone);
        click(form, R.id.tex04);
        // The code is read only once the backend has recorded one for this phone, because the
        // request runs asynchronously.
        waitFor("the SMS code", () -> backend.lastCode(phone) != null);
        return backend.lastCode(phone);
    }

    @Test
    public void praiseShowsNewLikerOnWall() throws Exception {
        Common1Activity form = openForm();
        type(form, R.id.check_code, fill(form, newPhone()));
        click(form, R.id.complete);
        // The form finishing marks the server's answer, so the toast and the wall are checked only
        // after it.
        waitFor("the like", form::isFinishing);
        assertEquals("点赞成功，感谢您的支持", toast());
        OptionActivity page = next(form, OptionActivity.class);
        Like like = newestOnWall(page);
        assertEquals("李园长", like.realname);
        assertEquals("阳光幼儿园", like.organize);
        assertEquals("园长", like.position);
        assertEquals("北京市", like.province);
        // The avatar must point under the backend's files path, which shows the picked photo was
        // uploaded.
        assertTrue(like.avatar, like.avatar.startsWith(backend.url() + "files/"));
    }

    @Test
    public void missingPhotoAndBadMobileAreRefused() throws Exception {
        Common1Activity form = openForm();
        // Submitting with nothing filled in is refused first for the missing photo.
        click(form, R.id.complete);
        assertEquals("请选择头像", toast());
        // A seven-digit number fails the mobile check, so the backend never records a code for it.
        type(form, R.id.tex03, "1234567");
        click(form, R.id.tex04);
        assertEquals("手机号码不合法", toast());
        assertNull(backend.lastCode("1234567"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Common1Activity form = openForm();
        // Appending a digit makes the code wrong whatever value the backend sent.
        type(form, R.id.check_code, fill(form, newPhone()) + "1");
        click(form, R.id.complete);
        waitFor("the answer", () -> "验证码错误".equals(toast()));
        assertFalse(form.isFinishing());
        // No dialog is left showing after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
