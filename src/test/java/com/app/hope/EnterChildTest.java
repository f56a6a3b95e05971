/*
 * Walks the three-step child entry on ProfileActivity: name, birthday, gender and photo first,
 * then addresses with kindergarten and class, then educator, sibling count and birth order,
 * finished with the 完成 button. The helpers drive each widget as a user would, through the date
 * dialog, the photo picker activity fed a content stream and the city picker dialog. The tests
 * then read the server's profile back to check what was saved. Others check each step's refusal
 * toasts, failed photo picks, and a save that fails over an unreachable server and a stale token
 * before it succeeds and returns to the home page.
 */
package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.hope.image.PhotoSelectActivity;
import com.app.hope.model.Token;
import com.app.hope.ui.Common1Activity;
import com.app.hope.ui.HomePageActivity;
import com.app.hope.ui.ProfileActivity;
import com.app.hope.widget.citypicker.CityPickerDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.Period;

/** The parent enters the child in three steps; the photo is uploaded, then the child is created. */
public class EnterChildTest extends AppTestBase {

    @Test
    public void enterChildAfterRegistering() throws Exception {
        Token token = signUp(newPhone(), "secret1");
        // Page 2 of Common1Activity offers the start button that opens the profile entry.
        Common1Activity common = Robolectric.buildActivity(Common1Activity.class,
                new Intent(app(), Common1Activity.class).putExtra("common1_page", 2)).setup().get();
        click(common, R.id.start);
        ProfileActivity profile = next(common, ProfileActivity.class);
        type(profile, R.id.name, "小红");
        // a birth day later than today's (where the month before today's has it), so the days borrow that month
        LocalDate today = LocalDate.now();
        // If today is day 15 of month 3, born is day 16 of month 1 five years back; the day count
        // must borrow the month before, giving 5 years, 1 month and 27 days when that month has 28
        // days.
        LocalDate born = LocalDate.of(today.getYear() - 5, 1, Math.min(today.getDayOfMonth() + 1, today.minusMonths(1).lengthOfMonth()));
        birthday(profile, born);
        Period age = Period.between(born, today);
        assertEquals("您的宝宝已经 " + age.getYears() + "岁" + age.getMonths() + "个月" + age.getDays() + "天",
                ((TextView) profile.findViewById(R.id.interval)).getText().toString());
        // The picked image is the 300 by 200 PNG built by image().
        pickPhoto(profile, true, image());
        click(profile, R.id.binder_profile_1_btn_next);
        address(profile, R.id.binder_profile_2_address_register, 1);
        // County index 1 on this row shows 西城区.
        assertEquals("北京市市辖区西城区", ((TextView) profile.findViewById(R.id.binder_profile_2_address_register)).getText().toString());
        address(profile, R.id.binder_profile_2_address_live, 0);
        type(profile, R.id.kindergarten, "阳光幼儿园");
        click(profile, R.id.middle);
        click(profile, R.id.binder_profile_2_btn_next);
        click(profile, R.id.educator_02);
        click(profile, R.id.num_02);
        click(profile, R.id.baby_index_02);
        view(profile, "完成").performClick();
        // Finishing uploads the photo and creates the child before the home page starts, so the
        // test waits for it.
        waitFor("the home page", () -> shadowOf(profile).peekNextStartedActivity() != null);
        HomePageActivity home = next(profile, HomePageActivity.class);

        JsonObject child = call("my/profile", "access_token", token.token, "uid", token.uid)
                .getAsJsonArray("childrens").get(0).getAsJsonObject();
        // Each pair is a profile field and the value the three steps should have saved; months are
        // written without a leading zero, so January appears as -1-.
        String[][] expected = {{"name", "小红"}, {"birthday", born.getYear() + "-1-" + born.getDayOfMonth()}, {"gender", "F"},
                {"living_province", "北京市"}, {"living_city", "市辖区"}, {"living_region", "西城区"},
                {"province", "北京市"}, {"city", "市辖区"}, {"region", "东城区"}, {"kindergarten", "阳光幼儿园"},
                {"kindergarten_level", "中班"}, {"main_educator", "爸爸妈妈"}, {"number_of_bros", "2个"},
                {"order_in_family", "老二"}};
        for (String[] field : expected) {
            // The field name is the assertion message, so a failure names the field that differs.
            assertEquals(field[0], field[1], child.get(field[0]).getAsString());
        }
        // The avatar URL points into the test server's files, which shows the photo upload ran.
        assertTrue(child.get("avatar").getAsString().startsWith(backend.url() + "files/"));
        waitFor("the child on the home page", () -> view(home, "小红") != null);
    }

    @Test
    public void incompleteStepsAreRefused() throws Exception {
        // With no one signed in and nothing filled in, each press of next shows the toast for the
        // first item still missing, in the order below.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        next(profile, R.id.binder_profile_1_btn_next, "宝宝姓名不能为空");
        type(profile, R.id.name, "小刚");
        next(profile, R.id.binder_profile_1_btn_next, "宝宝生日不能为空");
        birthday(profile, LocalDate.of(2020, 3, 9));
        next(profile, R.id.binder_profile_1_btn_next, "宝宝头像不能为空");
        pickPhoto(profile, true, image());
        click(profile, R.id.binder_profile_1_btn_next);

        next(profile, R.id.binder_profile_2_btn_next, "常住地不能为空");
        address(profile, R.id.binder_profile_2_address_register, 0);
        next(profile, R.id.binder_profile_2_btn_next, "户籍地不能为空");
        address(profile, R.id.binder_profile_2_address_live, 0);
        next(profile, R.id.binder_profile_2_btn_next, "幼儿园名称不能为空");
        type(profile, R.id.kindergarten, "阳光幼儿园");
        next(profile, R.id.binder_profile_2_btn_next, "幼儿园年级不能为空");
        click(profile, R.id.big);
        click(profile, R.id.binder_profile_2_btn_next);

        View done = view(profile, "完成");
        done.performClick();
        assertEquals("主要教育者不能为空", toast());
        click(profile, R.id.educator_01);
        done.performClick();
        assertEquals("孩子数量不能为空", toast());
        click(profile, R.id.num_01);
        done.performClick();
        // All three steps are filled but no one is signed in, so finishing asks to log in again.
        assertEquals("请重新登录", toast());
        // Signing up supplies a token; emptying the cache dir then removes the picture kept there,
        // so finishing reports it cannot find the image.
        signUp(newPhone(), "secret1");
        for (File f : app().getCacheDir().listFiles()) {
            f.delete();
        }
        done.performClick();
        assertEquals("无法找到图片", toast());
    }

    @Test
    public void failedPicksLeaveNoPhoto() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        type(profile, R.id.name, "小刚");
        birthday(profile, LocalDate.of(2020, 3, 9));
        // Storage refused: the system picker is asked; its content cannot be read.
        pickPhoto(profile, false, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("gone");
            }
        });
        // The stream throws on its first read, so the photo cannot be loaded and the read-failed
        // toast shows.
        assertEquals("图片读取失败", toast());
        next(profile, R.id.binder_profile_1_btn_next, "宝宝头像不能为空");
        // Cancelled in the system picker: the picker closes and nothing is chosen.
        PhotoSelectActivity picker = openPicker(profile, true);
        // A cancelled result from the system picker closes the picker with nothing chosen.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        next(profile, R.id.binder_profile_1_btn_next, "宝宝头像不能为空");
        // No gallery app on the device.
        shadowOf(app()).checkActivities(true);
        assertTrue(openPicker(profile, true).isFinishing());
        assertEquals("没有找到可用的相册", toast());
    }

    @Test
    public void failedSaveCanBeRetriedAndReturnsToHomePage() throws Exception {
        Token token = signUp(newPhone(), "secret1");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app(), ProfileActivity.class).putExtra("from_home_page", true)).setup().get();
        type(profile, R.id.name, "小刚");
        birthday(profile, LocalDate.of(2020, 3, 9));
        click(profile, R.id.binder_profile_1_boy);
        pickPhoto(profile, true, image());
        click(profile, R.id.binder_profile_1_btn_next);
        address(profile, R.id.binder_profile_2_address_register, 0);
        address(profile, R.id.binder_profile_2_address_live, 0);
        type(profile, R.id.kindergarten, "阳光幼儿园");
        click(profile, R.id.small);
        click(profile, R.id.binder_profile_2_btn_next);
        click(profile, R.id.educator_03);
        click(profile, R.id.num_01);
        View done = view(profile, "完成");

        // Points the API at port 1 on localhost so the upload cannot connect; finally restores the
        // saved address even if the wait fails.
        String api = System.getProperty("hope.api.url");
        System.setProperty("hope.api.url", "http://127.0.0.1:1/");
        try {
            done.performClick();
            waitFor("the upload to fail", () -> "宝宝资料创建失败".equals(toast()));
        } finally {
            System.setProperty("hope.api.url", api);
        }
        // A token the server doesn't accept, paired with the real uid, brings the expired-login
        // toast.
        Token stale = new Token();
        stale.token = "stale";
        stale.uid = token.uid;
        app().setToken(stale);
        done.performClick();
        waitFor("the refusal", () -> "登录已失效，请重新登录".equals(toast()));
        app().setToken(token);
        done.performClick();
        // Opened from the home page, the activity finishes with RESULT_OK instead of starting the
        // home page.
        waitFor("the result", profile::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertNull(shadowOf(profile).getNextStartedActivity());
        JsonArray children = call("my/profile", "access_token", token.token, "uid", token.uid).getAsJsonArray("childrens");
        // Exactly one child after three presses, so the two failed tries created none.
        assertEquals(1, children.size());
        // The boy button is stored as M.
        assertEquals("M", children.get(0).getAsJsonObject().get("gender").getAsString());
    }

    /**
     * Presses the button and expects exactly this refusal as the latest toast.
     */
    private static void next(Activity activity, int id, String refusal) {
        click(activity, id);
        assertEquals(refusal, toast());
    }

    private static void birthday(Activity profile, LocalDate born) {
        click(profile, R.id.binder_profile_1_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so the month value is lowered by one.
        date.updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the positive button so the page takes the chosen birthday.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static InputStream image() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the bytes.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return new ByteArrayInputStream(png.toByteArray());
    }

    private static PhotoSelectActivity openPicker(Activity profile, boolean storage) {
        // The storage permission decides whether the picker gets its grant or must be handed a
        // denial below.
        if (storage) {
            shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            shadowOf(app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        click(profile, R.id.binder_profile_1_avatar);
        // The avatar click only starts the picker; the test builds the activity from that started
        // intent itself.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
        if (!storage) {
            // Feeds the picker a denied answer for storage under request code 1, which is what
            // sends it to the system picker.
            picker.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_DENIED});
        }
        return picker;
    }

    /** Picks a photo through the system picker (MediaStore is empty here) as a content:// stream. */
    private static void pickPhoto(Activity profile, boolean storage, InputStream stream) {
        PhotoSelectActivity picker = openPicker(profile, storage);
        // The shadow content resolver returns the registered stream for this URI, so any content
        // URI works here.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app().getContentResolver()).registerInputStream(uri, stream);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(uri));
        assertTrue(picker.isFinishing());
    }

    private static void address(Activity profile, int row, int county) throws Exception {
        click(profile, row);
        // The dialog may open after a delay, so the test waits until the latest dialog is a
        // CityPickerDialog that is showing.
        waitFor("the address picker", () -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.county)).setValue(county);
        dialog.findViewById(R.id.ok).performClick();
    }

    private static View view(Activity activity, String text) {
        // Searches the window's whole view tree for a view with this text.
        return find(activity.getWindow().getDecorView(), text);
    }
}
