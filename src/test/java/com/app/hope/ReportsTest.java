/*
 * Checks the reports page for a parent whose four-year-old has handed in the first two rounds.
 * handIn sends the first ten stages before 4C01 with "A" and the next ten with "B". Each round's
 * brief report is then opened, and its text is matched stage by stage against what
 * my/report/simple/view returns for that stage. The test then opens the example, the buy page and
 * the comparison image. A second test shows that an unfinished round only shows a toast.
 */
package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.hope.common.Config;
import com.app.hope.model.Token;
import com.app.hope.ui.Common1Activity;
import com.app.hope.ui.Common2Activity;
import com.app.hope.ui.HomePageActivity;
import com.app.hope.ui.ReportMainActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;


/** The reports page of a signed-in parent's child: round reports, example, comparison, buy entry. */
public class ReportsTest extends AppTestBase {

    @Test
    public void roundReportsShowTheirStagesAsScoredThenExampleComparisonAndBuyEntry() throws Exception {
        Token token = parentOfFourYearOld();
        String[] stages = stagesBefore("4C01");
        handIn(token, "A", Arrays.copyOfRange(stages, 0, 10));
        handIn(token, "B", Arrays.copyOfRange(stages, 10, 20));
        ReportMainActivity reports = openReports();
        // With two rounds handed in, the third round is listed as unfinished.
        assertTrue(texts(reports.getWindow().getDecorView()).contains("第三轮综合测评简报（未完成）"));

        String child = app().getBaby().id;
        String[] rounds = {"第一轮", "第二轮"};
        for (int round = 0; round < 2; round++) {
            find(reports, rounds[round] + "综合测评简报").performClick();
            Common1Activity page = next(reports, Common1Activity.class);
            assertEquals(rounds[round] + "综合测评简报", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
            // Splitting on the level label gives one more piece than there are levels, so 11
            // pieces means all ten stages have rendered.
            waitFor("the ten stages", () -> texts(page.getWindow().getDecorView()).split("等级：").length == 11);
            String report = texts(page.getWindow().getDecorView());
            assertTrue(report, report.contains("本轮测评已全部完成"));
            // each stage as the server scored it, in stage order, under the progress
            int last = report.indexOf("测评进度");
            for (String stage : Arrays.copyOfRange(stages, round * 10, round * 10 + 10)) {
                // The server's own score for each stage builds the expected line, so the levels
                // are not hard-coded in the test.
                JsonObject scored = call("my/report/simple/view", "access_token", token.token, "uid", token.uid,
                        "children_id", child, "exam", stage, "data_only", 1).getAsJsonObject("data");
                int at = report.indexOf(scored.get("test_point").getAsString() + "\n等级："
                        + scored.get("level").getAsString() + "，得分：" + scored.get("mark").getAsString() + "\n");
                assertTrue(stage + "\n" + report, at > last);
                last = at;
            }
            // The two rounds score differently: the first page must carry a full 4/4 line and the
            // second a 0/4 line.
            assertTrue(report, report.contains(round == 0 ? "等级：优秀，得分：4/4" : "等级：待提高，得分：0/4"));
        }

        click(reports, R.id.rv_item_10000);
        Common2Activity example = next(reports, Common2Activity.class);
        assertTrue(texts(example.getWindow().getDecorView()).contains("专业版报告示例"));
        // The example page must request the professional demo image named in the fetched config.
        assertTrue(images(example.getWindow().getDecorView()).contains(Config.appConfig.reportDemo.professional));

        find(reports, "个人综合报告（高级版）").performClick();
        Common1Activity buy = next(reports, Common1Activity.class);
        assertTrue(texts(buy.getWindow().getDecorView()).contains(
                "推广价二\t\t\t\t" + Config.appConfig.payment.advance.pdf.payType.planB.stone + "个能量石"));

        find(reports, "报告对比").performClick();
        // Idling the main looper lets the comparison view show before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // Zoomable through PhotoViewAttacher, over the hidden report page.
        assertEquals(ImageView.ScaleType.MATRIX, ((ImageView) reports.findViewById(R.id.imageview)).getScaleType());
        // Once the image is shown, the entry's text is no longer found in the visible tree.
        assertNull(find(reports.getWindow().getDecorView(), "报告对比"));
    }

    @Test
    public void unfinishedRoundShowsToast() throws Exception {
        parentOfFourYearOld();
        ReportMainActivity reports = openReports();
        find(reports, "第一轮综合测评简报（未完成）").performClick();
        assertEquals("请先完成第一轮测评", toast());
        // No screen is started for an unfinished round.
        assertNull(shadowOf(reports).getNextStartedActivity());
    }

    private static Token parentOfFourYearOld() throws Exception {
        Token token = signUp(newPhone(), "secret1");
        addChild(token, "小明", 4);
        return token;
    }

    /** The signed-in parent starts the app and opens the reports from home. */
    private ReportMainActivity openReports() throws Exception {
        HomePageActivity home = startApp(HomePageActivity.class);
        // Waits for the profile to land in app().user before tapping the reports button.
        waitFor("the profile", () -> app().user != null);
        click(home, R.id.report);
        return next(home, ReportMainActivity.class);
    }

    private static View find(Activity activity, String text) {
        // Text often sits on a child label. When that view is not clickable, its parent gets the
        // click instead, going up only one level.
        View view = find(activity.getWindow().getDecorView(), text);
        return view.isClickable() ? view : (View) view.getParent();
    }

    /** What the picture views show (their controllers name the requested URIs). */
    private static String images(View view) {
        // Each drawee adds its controller's string on its own line. The walk recurses through
        // every ViewGroup child in order.
        StringBuilder all = new StringBuilder(view instanceof SimpleDraweeView ? ((SimpleDraweeView) view).getController() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(images(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
