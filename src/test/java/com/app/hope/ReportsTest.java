package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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

import org.junit.Test;


/** J13: the reports page of a signed-in parent's child: round reports, example, comparison, buy entry. */
public class ReportsTest extends AppTestBase {

    @Test
    public void reportsOpenRoundReportExampleComparisonAndBuyEntry() throws Exception {
        ReportMainActivity reports = openReports(stagesBefore("4C01"));
        assertTrue(texts(reports.getWindow().getDecorView()).contains("第三轮综合测评简报（未完成）"));

        find(reports, "第二轮综合测评简报").performClick();
        Common1Activity round = next(reports, Common1Activity.class);
        String report = texts(round.getWindow().getDecorView());
        assertTrue(report, report.contains("第二轮综合测评简报") && report.contains("本轮测评已全部完成"));

        click(reports, R.id.rv_item_10000);
        Common2Activity example = next(reports, Common2Activity.class);
        assertTrue(texts(example.getWindow().getDecorView()).contains("专业版报告示例"));
        assertTrue(images(example.getWindow().getDecorView()).contains(Config.appConfig.reportDemo.professional));

        find(reports, "个人综合报告（高级版）").performClick();
        Common1Activity buy = next(reports, Common1Activity.class);
        assertTrue(texts(buy.getWindow().getDecorView()).contains(
                "推广价二\t\t\t\t" + Config.appConfig.payment.advance.pdf.payType.planB.stone + "个能量石"));

        find(reports, "报告对比").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Zoomable through PhotoViewAttacher, over the hidden report page.
        assertEquals(ImageView.ScaleType.MATRIX, ((ImageView) reports.findViewById(R.id.imageview)).getScaleType());
        assertNull(find(reports.getWindow().getDecorView(), "报告对比"));
    }

    @Test
    public void unfinishedRoundShowsToast() throws Exception {
        ReportMainActivity reports = openReports();
        find(reports, "第一轮综合测评简报（未完成）").performClick();
        assertEquals("请先完成第一轮测评", toast());
        assertNull(shadowOf(reports).getNextStartedActivity());
    }

    /** A parent whose 4-year-old finished the given stages starts the app and opens the reports from home. */
    private ReportMainActivity openReports(String... stages) throws Exception {
        Token token = signUp(newPhone(), "secret1");
        addChild(token, "小明", 4);
        submitRounds(token, stages);
        HomePageActivity home = startApp(HomePageActivity.class);
        waitFor("the profile", () -> app().user != null);
        click(home, R.id.report);
        return next(home, ReportMainActivity.class);
    }

    private static View find(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        return view.isClickable() ? view : (View) view.getParent();
    }

    /** What the picture views show (their controllers name the requested URIs). */
    private static String images(View view) {
        StringBuilder all = new StringBuilder(view instanceof SimpleDraweeView ? ((SimpleDraweeView) view).getController() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(images(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
