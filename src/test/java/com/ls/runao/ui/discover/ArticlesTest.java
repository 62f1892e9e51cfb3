/*
 * Checks the article screens: notices paged ten at a time, the business guide with WebView
 * debugging recorded by a shadow, the discover tab's three lists with covers, the empty view,
 * refresh and the full-screen picture viewer, and the detail screen given an article as an extra.
 * Rows are opened with a real down and up touch at the row's centre, so the list's own click
 * handling starts WebAct. Text is read only after scrolling and idling the main looper, so the
 * holder exists. The server is reset after each test, which also drops any stub a test set.
 */
package com.ls.runao.ui.discover;

import static com.ls.runao.TestSupport.next;
import static com.ls.runao.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.ls.runao.R;
import com.ls.runao.TestSupport;
import com.ls.runao.bean.GetInfoList;
import com.ls.runao.ui.business_hall.BusinessGuideActivity;
import com.ls.runao.ui.business_hall.NoticeActivity;
import com.ls.runao.ui.main.MainActivity;
import com.ls.runao.ui.widget.imagewatcher.ImageWatcher;
import com.selmenix.common.widget.view.CustomViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    @After
    public void reset() {
        // Reset after each test, so a stub such as the empty science list does not carry over.
        TestSupport.resetServer();
    }

    /** Job 20: notices from tab 0, paged 10 at a time; a row opens in WebAct. */
    @Test
    public void noticesPageAndOpenInWebAct() {
        Activity notices = open(main(), R.id.tvNotice, NoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.rvAll1);
        // The first page holds 10 rows; scrolling to position 10 loads the next page, bringing the
        // total to 12.
        waitRows(list, 10);
        assertEquals("计划停电通知：瑶海区示例路片区", text(list, 0, R.id.tvContent));
        list.scrollToPosition(10);
        waitRows(list, 12);
        assertEquals("台风天气安全用电提示", text(list, 11, R.id.tvContent));

        WebAct web = openRow(notices, list, 11);
        // The article is loaded as HTML data with a base URL, so its title and paragraph are
        // looked for in that data string.
        String page = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("台风天气安全用电提示</h3>") && page.contains("<p>台风天气安全用电提示。</p>"));
    }

    /** Job 21: the business guide from tab 0; a row opens in WebAct, WebView debugging off in a release build. */
    @Test
    @Config(shadows = WebViewDebug.class)
    public void businessGuideOpensInWebAct() {
        Activity guide = open(main(), R.id.tvBusinessGuide, BusinessGuideActivity.class);
        RecyclerView list = guide.findViewById(R.id.rvAll1);
        waitRows(list, 3);
        assertEquals("电费缴纳方式说明", text(list, 2, R.id.tvContent));
        WebAct web = openRow(guide, list, 2);
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("可通过本应用、营业厅或银行代扣缴纳电费。"));
        // on stays false if debugging is never switched, or is switched with false.
        assertFalse(WebViewDebug.on);
    }

    /** Records whether WebView debugging was turned on. */
    @Implements(WebView.class)
    public static class WebViewDebug extends ShadowWebView {
        /**
         * Static because the method it shadows is static.
         */
        static boolean on;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            on = enabled;
        }
    }

    /** Job 23: the discover tab's three lists, covers, the empty view and pull to refresh; a picture opens full screen. */
    @Test
    public void discoverListsAndPictureFullScreen() {
        // An empty reply for infoType 14 makes the third list show its empty view.
        TestSupport.stub("articles?infoType=14", "");
        MainActivity main = main();
        main.findViewById(R.id.llDiscover).performClick();
        // Item 1 of the main pager is the discover fragment, whose own pager holds the three
        // lists.
        Fragment discover = ((FragmentPagerAdapter) ((CustomViewPager) main.findViewById(R.id.mainViewPager)).getAdapter()).getItem(1);
        PagerAdapter pages = ((CustomViewPager) discover.getView().findViewById(R.id.mainViewPager)).getAdapter();

        RecyclerView law = list(pages, 0);
        waitRows(law, 2);
        assertEquals("电力设施保护条例要点", text(law, 0, R.id.tvTitle));
        // Row 0 has a cover, so its image shows; row 1 has none and hides it.
        assertEquals(View.VISIBLE, law.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImage).getVisibility());
        assertEquals(View.GONE, law.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivImage).getVisibility());

        discover.getView().findViewById(R.id.llTitle3).performClick();
        final View science = ((FragmentPagerAdapter) pages).getItem(2).getView();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return science.findViewById(R.id.ildNoData).getVisibility() == View.VISIBLE;
            }
        });
        // Resetting drops the empty stub, so pulling to refresh reloads 2 rows and hides the empty
        // view.
        TestSupport.resetServer();
        pull((SwipeRefreshLayout) science.findViewById(R.id.swipeRefreshLayout1));
        waitRows(list(pages, 2), 2);
        assertEquals(View.GONE, science.findViewById(R.id.ildNoData).getVisibility());

        discover.getView().findViewById(R.id.llTitle2).performClick();
        RecyclerView news = list(pages, 1);
        waitRows(news, 2);
        WebAct web = openRow(main, news, 0);
        WebView webView = web.findViewById(R.id.webView);
        // onPageFinished is called by hand; the script it loads, read back as the last loaded URL,
        // hooks each image to showBigImg.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.contains("for(let i=0;") && script.contains("showBigImg(i,this.src)"));
        ((WebAct.WebAppInterface) shadowOf(webView).getJavascriptInterface("webkit")).showBigImg(0, "");
        ViewGroup content = web.findViewById(android.R.id.content);
        View watcher = content.getChildAt(content.getChildCount() - 1);
        assertTrue(watcher instanceof ImageWatcher && watcher.getVisibility() == View.VISIBLE);
        // The first back press hides the watcher once the looper has run 300 ms; the second
        // finishes the screen.
        web.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, watcher.getVisibility());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    /** ArticleDetailActivity: nothing opens it; started with the "data" extra it shows the article. */
    @Test
    public void articleDetailShowsTheArticle() {
        // The JSON has no image field, so the detail screen hides its image view.
        GetInfoList.Response.Data data = new Gson().fromJson("{\"title\":\"新一批充电桩投入使用\",\"createTime\":\"2024-05-01 09:00:00\","
                + "\"infoSource\":\"示例供电公司\",\"content\":\"<p>新建充电桩已全部投入使用。</p>\"}", GetInfoList.Response.Data.class);
        Activity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("data", data)).setup().get();
        assertEquals("新一批充电桩投入使用", TestSupport.text(detail, R.id.tvAricleTitle));
        assertEquals("示例供电公司", TestSupport.text(detail, R.id.tvAuthor));
        // The content HTML is shown as text without its tags; trim drops any whitespace around it.
        assertEquals("新建充电桩已全部投入使用。", TestSupport.text(detail, R.id.tvContent).trim());
        assertEquals(View.GONE, detail.findViewById(R.id.image).getVisibility());
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView list(PagerAdapter pages, int page) {
        return ((FragmentPagerAdapter) pages).getItem(page).getView().findViewById(R.id.rvAll1);
    }

    /** Waits until the list holds n articles, the screen laid out. */
    private static void waitRows(final RecyclerView list, final int n) {
        TestSupport.waitRows(list, n);
        // Also waits for layout, so the holders for those rows exist.
        TestSupport.waitFor(() -> !list.isLayoutRequested());
    }

    private static String text(RecyclerView list, int position, int id) {
        // Scrolls and idles so the holder at position is bound before its text is read.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return TestSupport.text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /** Taps a row, as a finger would, and builds the WebAct it starts. */
    private static WebAct openRow(Activity from, RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the last tap and any started activities, so next returns the activity this tap
        // starts.
        TestSupport.forgetLastTap();
        shadowOf(from).clearNextStartedActivities();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's centre in the list's coordinates, since getLeft and getTop are relative to the
        // list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point count as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return next(from, WebAct.class);
    }

    /** The swipe layout's pull-to-refresh listener, as a downward drag fires it. */
    private static void pull(SwipeRefreshLayout layout) {
        try {
            // mListener is the private field holding the refresh listener, and calling its
            // onRefresh runs what a drag would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // If the field cannot be read, the test fails with the cause attached.
            throw new AssertionError(e);
        }
    }
}
