/*
 * Checks the about pages and the agreement page on top of AppTestBase. aboutLastPage opens
 * Common1Activity on page 1 with the given from_login value and finds its ViewPager by walking the
 * window's views. It checks the first page's title, text and icon against the resources, then
 * jumps to the last page. Two tests check the last page's buttons with from_login set and not set.
 * The third checks that WebViewActivity loads a packaged HTML asset with the agreement title.
 */
package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hope.ui.Common1Activity;
import com.app.hope.ui.Common2Activity;
import com.app.hope.ui.RegisterActivity;
import com.app.hope.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** The about pages (titles, texts and pictures, then a last page with its buttons) and the agreement page. */
public class AboutAgreementTest extends AppTestBase {

    /** Every view of the given class under view, depth first. */
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        // The starting view itself is included. The walk is pre-order, so get(0) is the first
        // match in layout order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        // The instanceof test is in the loop condition, so views that are not groups end at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** Opens the about pages, checks the first one and turns to the last one. */
    private Common1Activity aboutLastPage(boolean fromLogin) {
        Intent intent = new Intent(app(), Common1Activity.class).putExtra("common1_page", 1).putExtra("from_login", fromLogin);
        Common1Activity about = Robolectric.buildActivity(Common1Activity.class, intent).setup().get();
        ViewPager pager = all(about.getWindow().getDecorView(), ViewPager.class, new ArrayList<>()).get(0);
        String[] titles = about.getResources().getStringArray(R.array.about_titles);
        // One page per title plus the last page with the buttons. Four titles give five pages.
        assertEquals(titles.length + 1, pager.getAdapter().getCount());
        // Right after setup the pager sits on item 0, so its first child is the first page.
        View first = pager.getChildAt(0);
        List<TextView> texts = all(first, TextView.class, new ArrayList<>());
        // The title is the first text on the page, and the content is the second.
        assertEquals(titles[0], texts.get(0).getText().toString());
        assertEquals(about.getResources().getStringArray(R.array.about_contents)[0], texts.get(1).getText().toString());
        ImageView icon = all(first, ImageView.class, new ArrayList<>()).get(0);
        assertEquals(R.mipmap.about_icon_c, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Jumps without animation. idle runs the posted work, so the last page is built and its
        // views can be found by id.
        pager.setCurrentItem(titles.length, false);
        shadowOf(Looper.getMainLooper()).idle();
        return about;
    }

    @Test
    public void lastAboutPageOpensReportExampleAndRegister() throws Exception {
        Common1Activity about = aboutLastPage(true);
        click(about, R.id.report_example);
        // next takes the started intent from the queue, so each later check sees only the activity
        // started after it.
        assertEquals(1, next(about, Common2Activity.class).getIntent().getIntExtra("common2_page", 0));
        click(about, R.id.register);
        next(about, RegisterActivity.class);
        click(about, R.id.skip);
        // skip closes the about pages.
        assertTrue(about.isFinishing());
    }

    @Test
    public void registerAndBackOnlyWhenFromWelcomePage() throws Exception {
        Common1Activity about = aboutLastPage(false);
        // Without from_login, only the report example button stays.
        assertEquals(View.VISIBLE, about.findViewById(R.id.report_example).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.register).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.skip).getVisibility());
    }

    @Test
    public void agreementShowsPackagedPage() throws Exception {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView view = all(web.getWindow().getDecorView(), WebView.class, new ArrayList<>()).get(0);
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals("file:///android_asset/web/about.html", url);
        String page = new Scanner(app().getAssets().open(url.substring(22)), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("<title>用户协议</title>"));
    }
}
