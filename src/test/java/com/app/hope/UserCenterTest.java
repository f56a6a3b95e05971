package com.app.hope;

import static com.app.hope.HomeTest.binder;
import static com.app.hope.HomeTest.title;
import static com.app.hope.HomeTest.userCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.hope.adapter.OrderListAdapter;
import com.app.hope.databinding.FBinderEditName;
import com.app.hope.image.PhotoSelectActivity;
import com.app.hope.model.Token;
import com.app.hope.ui.Common1Activity;
import com.app.hope.ui.UserCenterActivity;
import com.app.hope.ui.UserCommon1Activity;
import com.app.hope.ui.UserCommon2Activity;
import com.app.hope.widget.citypicker.CityPickerDialog;
import com.app.hope.widget.superrecycleview.RefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The user centre shows the account and opens the child profile, messages, contact and orders. */
public class UserCenterTest extends AppTestBase {
    /**
     * Set by signUp at the start of each test; my reads it, so my must not run before signUp.
     */
    private Token token;

    /**
     * Clicks the row, starts the activity it asked for through next (which asserts its class),
     * then checks the page title. Returns the page so the test can keep driving it.
     */
    private <A extends Activity> A page(Activity from, int row, Class<A> type, String title) {
        click(from, row);
        A page = next(from, type);
        assertEquals(title, title(page));
        return page;
    }

    /**
     * The RecyclerView inside the page's RefreshLayout; the order and message pages both host it
     * under public_extend_refresh_layout.
     */
    private static RecyclerView list(Activity page) {
        return ((RefreshLayout) page.findViewById(R.id.public_extend_refresh_layout)).getRecyclerView();
    }

    /**
     * Clicks an entry of the latest AlertDialog list with a null item view; position and id are
     * both index, so index 2 picks the third entry.
     */
    private static void choose(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
    }

    /**
     * Puts access_token and uid ahead of the caller's pairs so the array stays in key, value
     * order; call sorts the keys into its signed map.
     */
    private JsonObject my(String path, Object... more) throws Exception {
        List<Object> all = new ArrayList<>(Arrays.asList("access_token", token.token, "uid", token.uid));
        all.addAll(Arrays.asList(more));
        return call(path, all.toArray());
    }

    /** Answers every question of a set with option A and submits it. */
    private JsonObject answer(String questions, String childId) throws Exception {
        // Fetches the question set, answers option A for each item and submits it; the parent
        // questionnaire passes an empty child id.
        return my(questions + "/answer/submit", "data", answers(my(questions)), "children_id", childId);
    }

    @Test
    public void centreShowsAccountAndOpensEachPage() throws Exception {
        token = signUp(newPhone(), "secret1");
        addChild(token, "小明", 4);
        answer("question/parent/all", "");
        UserCenterActivity centre = userCentre();
        String shown = texts(centre.getWindow().getDecorView());
        // texts puts one text per line in view-tree order, so this checks labels and values in
        // exactly this sequence; shown becomes the failure message.
        assertTrue(shown, shown.contains("小明的家长\n等级\nLv2\n经验值:100\n10\n能量豆\n0\n能量石\n0.00\n余额"));

        page(centre, R.id.info, UserCommon1Activity.class, "儿童信息");
        page(centre, R.id.mission, UserCommon1Activity.class, "我的订单");
        page(centre, R.id.bill, UserCommon1Activity.class, "我的社群");
        Activity contact = page(centre, R.id.my_care, UserCommon1Activity.class, "联系我们");
        // mImageHeight is read by reflection from the image view; a positive value means the
        // contact image actually loaded.
        assertTrue((int) ReflectionHelpers.getField(contact.findViewById(R.id.image_view), "mImageHeight") > 0);
        page(centre, R.id.part_baby, Common1Activity.class, "关于青禾");
        ((ViewGroup) centre.findViewById(R.id.part_baby).getParent()).getChildAt(5).performClick();
        assertEquals("设置", title(next(centre, UserCommon1Activity.class)));

        // The menu item named menu_settings opens the messages page, not settings.
        shadowOf(centre).clickMenuItem(R.id.menu_settings);
        UserCommon1Activity messages = next(centre, UserCommon1Activity.class);
        assertEquals("消息", title(messages));
        RecyclerView list = list(messages);
        // Waits for exactly three messages, then runs a further second of posted work before the
        // rows' texts are read.
        waitFor("the messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String rows = texts(list);
        // The questionnaire message must come first; the other two only need to be present.
        assertTrue(rows, rows.startsWith("家长问卷已提交\n") && rows.contains("宝宝资料已创建\n") && rows.contains("欢迎加入\n"));
    }

    @Test
    public void childProfileEditsEachFieldAndSaves() throws Exception {
        token = signUp(newPhone(), "secret1");
        addChild(token, "小明", 4);
        Activity profile = page(userCentre(), R.id.info, UserCommon1Activity.class, "儿童信息");
        // The chosen indices give the values asserted later: educator 2 is 妈妈, brothers 3 is 更多,
        // level 1 is 中班.
        click(profile, R.id.baby_educator);
        choose(2);
        click(profile, R.id.baby_brother);
        choose(3);
        click(profile, R.id.baby_kindergarten_level);
        choose(1);
        click(profile, R.id.baby_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so (2021, 0, 15) is stored as 2021-1-15.
        date.updateDate(2021, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity school = page(profile, R.id.baby_kindergarten, UserCommon2Activity.class, "修改幼儿园名称");
        FBinderEditName name = binder(school);
        assertEquals("阳光幼儿园", name.name.getText().toString());
        // The save control is child 1 of the binding root; an empty name must be refused with a
        // toast before a valid one finishes the page.
        name.name.setText("");
        ((ViewGroup) name.getRoot()).getChildAt(1).performClick();
        assertEquals("幼儿园名称不能为空", toast());
        name.name.setText("彩虹幼儿园");
        ((ViewGroup) name.getRoot()).getChildAt(1).performClick();
        assertTrue(school.isFinishing());
        // Robolectric does not deliver results on its own, so the finished page's result intent is
        // handed back to the profile here.
        shadowOf(profile).receiveResult(school.getIntent(), Activity.RESULT_OK, shadowOf(school).getResultIntent());

        click(profile, R.id.baby_register_local);
        // The picker appears asynchronously, so this polls for it; ok keeps the wheels' first
        // entries, later stored as 北京市 市辖区 东城区.
        waitFor("the address picker", () -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        // Copies a bundled image into the cache to serve as the picked photo returned to
        // PhotoSelectActivity.
        File photo = new File(app().getCacheDir(), "photo.jpg");
        Files.copy(app().getAssets().open("images/contact.jpg"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        click(profile, R.id.avatar);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picker is built from the intent the avatar click started, after the read permission
        // is granted; its own gallery request then gets the file Uri back.
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));

        click(profile, R.id.save_update);
        waitFor("the save", () -> "资料修改成功".equals(toast()));
        JsonObject child = my("my/profile").getAsJsonArray("childrens").get(0).getAsJsonObject();
        String saved = "";
        for (String key : new String[]{"main_educator", "number_of_bros", "kindergarten_level", "birthday", "kindergarten",
                "living_province", "living_city", "living_region"}) {
            saved += child.get(key).getAsString() + " ";
        }
        assertEquals("妈妈 更多 中班 2021-1-15 彩虹幼儿园 北京市 市辖区 东城区 ", saved);
        assertTrue(child.get("avatar").getAsString().startsWith(backend.url() + "files/"));
        assertEquals("彩虹幼儿园", app().user.babyList.get(0).kindergarten);
    }

    @Test
    public void childProfileLeftUnsavedKeepsTheSavedChild() throws Exception {
        token = signUp(newPhone(), "secret1");
        addChild(token, "小明", 4);
        UserCenterActivity centre = userCentre();
        Activity profile = page(centre, R.id.info, UserCommon1Activity.class, "儿童信息");
        click(profile, R.id.baby_educator);
        choose(2);
        profile.finish();
        String shown = texts(page(centre, R.id.info, UserCommon1Activity.class, "儿童信息").getWindow().getDecorView());
        // Finishing without saving must leave the seeded values: gender F shows as 女生 and the
        // educator stays 父亲.
        assertTrue(shown, shown.contains("小明\n女生\n") && shown.contains("主要教育者\n父亲\n"));
    }

    /**
     * Idles first so pending adapter updates land, scrolls to the last row to trigger the
     * load-more listener, then idles again so the request starts.
     */
    private static void scrollToEnd(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void ordersLoadByPagesAndStopAtTheEnd() throws Exception {
        token = signUp(newPhone(), "secret1");
        // 11 reports at 3 stones; a child's six rounds earn six stones.
        for (int bought = 0; bought < 11; ) {
            // bought is 0, 2, 4, 6, 8, 10 at each addChild, so six children are added and the
            // sixth buys only the eleventh report.
            addChild(token, "小" + bought, 3);
            JsonArray kids = my("my/profile").getAsJsonArray("childrens");
            JsonObject kid = kids.get(kids.size() - 1).getAsJsonObject();
            String id = kid.get("id").getAsString();
            // Follows nextExam until it is empty, answering every round of the child with option
            // A.
            for (String tag = kid.get("nextExam").getAsString(); !tag.isEmpty(); ) {
                tag = answer("question/children/" + tag, id).get("nextExam").getAsString();
            }
            for (int i = 0; i < 2 && bought < 11; i++, bought++) {
                my("order/pay", "method", "pdf", "report_type", "standard", "pay_type", "plan_b", "children_id", id);
            }
        }
        Activity orders = page(userCentre(), R.id.mission, UserCommon1Activity.class, "我的订单");
        RecyclerView list = list(orders);
        // Ten orders make the first page; the second page brings the eleventh.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        // The load-more footer is the second child of the list's grandparent; once it is GONE no
        // further page is requested.
        View more = ((ViewGroup) list.getParent().getParent()).getChildAt(1);
        waitFor("the end of the list", () -> more.getVisibility() == View.GONE);
        OrderListAdapter adapter = (OrderListAdapter) list.getAdapter();
        assertEquals(11, adapter.getItemCount());
        // Newest order first: 小10's report leads and 小0's is last.
        assertTrue(adapter.getItem(0).productName.endsWith("- 小10") && adapter.getItem(10).productName.endsWith("- 小0"));
        ((SwipeRefreshLayout.OnRefreshListener) orders.getFragmentManager()
                .findFragmentById(R.id.public_extend_fragment_layout)).onRefresh();
        // A refresh reloads from the first page, back to ten rows.
        waitFor("the refresh", () -> adapter.getItemCount() == 10);
    }

    @Test
    public void failedRefreshStopsItsSpinner() throws Exception {
        token = signUp(newPhone(), "secret1");
        addChild(token, "小明", 4);
        Activity orders = page(userCentre(), R.id.mission, UserCommon1Activity.class, "我的订单");
        waitFor("the first page", () -> list(orders).getAdapter() != null);
        // The swipe layout is the list's direct parent; its spinner is turned on here by hand.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list(orders).getParent();
        swipe.setRefreshing(true);
        String api = System.getProperty("hope.api.url");
        // Points the API setting at a loopback port with nothing listening, so the refresh request
        // fails.
        System.setProperty("hope.api.url", "http://127.0.0.1:1/");
        try {
            ((SwipeRefreshLayout.OnRefreshListener) orders.getFragmentManager()
                    .findFragmentById(R.id.public_extend_fragment_layout)).onRefresh();
            waitFor("the failure", () -> "网络中断，请检查您的网络状态".equals(toast()));
        } finally {
            System.setProperty("hope.api.url", api);
        }
        // The failure path must still clear the spinner set above.
        assertFalse(swipe.isRefreshing());
    }
}
