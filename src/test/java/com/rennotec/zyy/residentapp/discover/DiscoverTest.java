/*
 * Walks the discover tab and its related screens as a resident and as a guest: the three paged
 * feeds and their detail pages, the knowledge carousel, the quiz page and quiz records, and the
 * redirect to login when the session is stale. tab switches the discover fragment to one feed and
 * returns that feed's RecyclerView. news looks up an item in server.state.news so the loaded URL
 * can be checked against it. Each feed shows a first page of ten items and loads the rest on
 * scrolling.
 */
package com.rennotec.zyy.residentapp.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.AppTest;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.login.activity.CateKnowActivity;
import com.rennotec.zyy.residentapp.login.activity.HelpActivity;
import com.rennotec.zyy.residentapp.login.activity.LoginActivity;
import com.rennotec.zyy.residentapp.login.activity.QuestionListActivity;
import com.rennotec.zyy.residentapp.login.fragment.FindFramgent;
import com.rennotec.zyy.residentapp.login.fragment.findframgment.ActionFragment;
import com.rennotec.zyy.residentapp.login.fragment.findframgment.CateNewFragment;
import com.rennotec.zyy.residentapp.login.fragment.findframgment.KnowsFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The discover tab's three feeds, the knowledge carousel, the quiz and the quiz records, from the app's start. */
public class DiscoverTest extends AppTest {

    /**
     * TABS and FEEDS are parallel: index i pairs a tab button with the fragment class it shows,
     * and tab relies on this order.
     */
    private static final int[] TABS = {R.id.news, R.id.knows, R.id.action};
    private static final List<Class<? extends Fragment>> FEEDS = Arrays.asList(CateNewFragment.class, KnowsFragment.class, ActionFragment.class);

    @Test
    public void feedsPageByPageAndOpenTheirPages() throws Exception {
        Activity main = login("zhangsan", "123456");
        main.findViewById(R.id.item_find).performClick();
        Fragment find = fragment(main, FindFramgent.class);
        String[] titles = {"新闻详情", "知识详情", "活动详情"};
        // Each feed's total after the second page: the first page always holds 10, so scrolling
        // adds 2, 1 and 1.
        int[] totals = {12, 11, 11};
        for (int i = 0; i < 3; i++) {
            RecyclerView list = tab(find, i);
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            // Scrolling far past the end reaches the last row, which triggers loading the next
            // page.
            list.scrollBy(0, 100000);
            int total = totals[i];
            waitFor(() -> list.getAdapter().getItemCount() == total);
            // The last attached child is the last loaded row, the oldest item after paging.
            View row = list.getChildAt(list.getChildCount() - 1);
            String title = text(row.findViewById(R.id.title));
            tap(row.findViewById(R.id.view));
            Activity help = next(main);
            assertEquals(titles[i], text(help, R.id.title));
            // The same lookup searches server.state.news for all three tabs, so every feed's rows
            // must come from that list.
            assertEquals(news(title).get("url").getAsString(), shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void guestSeesTheFeedsNewestFirst() throws Exception {
        Activity main = guest();
        main.findViewById(R.id.item_find).performClick();
        Fragment find = fragment(main, FindFramgent.class);
        String[] newest = {"垃圾分类志愿者招募开始", "可回收物有哪些", "环保摄影展"};
        for (int i = 0; i < 3; i++) {
            RecyclerView list = tab(find, i);
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            // The first text of the top row is the newest item's title, so each feed is ordered
            // newest first.
            assertEquals(newest[i], shown(list.getChildAt(0)).get(0));
        }
    }

    @Test
    public void knowledgeCarouselPagesWithTheirColours() throws Exception {
        Activity know = menu(guest(), "垃圾分类");
        assertTrue(know instanceof CateKnowActivity);
        // The banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) know.findViewById(R.id.banner)).getChildAt(0);
        String[] starts = {"可回收物", "厨余垃圾", "有害垃圾", "其他垃圾"};
        // ARGB values, one per page in the same order as starts, expected as the banner's
        // background colour.
        int[] colours = {0xFF00A0E9, 0xFF16994B, 0xFFE50012, 0xFF262727};
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // Jumping without smooth scrolling, then idling, lets the page-change handling
            // recolour the banner before the check.
            pager.setCurrentItem(i, false);
            idle();
            assertTrue(shown(pager).toString(), shown(pager).toString().contains(starts[i]));
            assertEquals(colours[i], ((ColorDrawable) know.findViewById(R.id.banner).getBackground()).getColor());
        }
    }

    @Test
    public void quizMenuOpensTheResidentsQuizPage() throws Exception {
        Activity help = menu(login("zhangsan", "123456"), "分类答题");
        assertTrue(help instanceof HelpActivity);
        assertEquals("分类答题", text(help, R.id.title));
        String url = shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
        // The quiz URL carries the customer id and the current token, which the assertion takes
        // from server.state.
        assertTrue(url, url.contains("customerId=1&token=" + server.state.customer(1).token));
    }

    @Test
    public void quizRecordsListAndOpenTheirAnswers() throws Exception {
        Activity records = fromMy(login("zhangsan", "123456"), R.id.question);
        assertTrue(records instanceof QuestionListActivity);
        RecyclerView list = records.findViewById(R.id.general_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Child 0 is the totals header and the rest are records, so 4 items means three records.
        // The first record reads 6 right, 4 wrong, 6 of 10 giving 60.0%.
        assertEquals(Arrays.asList("累计获得积分", "19", "累计答题数", "25", "有害垃圾识别挑战", "2023-03-12 21:05:00", "答对6题  答错4题      正确率  60.0%", "6积分"),
                shown(list).subList(0, 8));
        // Child 1 is the first record row, the header being child 0; its detail opens record 3.
        list.getChildAt(1).findViewById(R.id.more).performClick();
        Activity help = next(records);
        assertEquals("分类答题", text(help, R.id.title));
        String url = shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("record.html?id=3&customerId=1"));
    }

    @Test
    public void staleSessionOrGuestIsSentToLogIn() throws Exception {
        Activity main = login("zhangsan", "123456");
        // Changing the token on the server makes the app's next request come back as signed in
        // elsewhere.
        server.state.customer(1).token = "signed-in-elsewhere";
        main.findViewById(R.id.item_find).performClick();
        // Opening the second feed issues that request, which ends the main screen and opens login
        // with the saved token cleared to "".
        tab(fragment(main, FindFramgent.class), 1);
        waitFor(main::isFinishing);
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        assertEquals("", SharedPrefUtil.getInstance(login).getString(CommonParam.SAVE_TOKEN));

        // Leaving login through backg continues as a guest, and a guest tapping the quiz menu is
        // sent to login again.
        login.findViewById(R.id.backg).performClick();
        assertTrue(menu(next(login), "分类答题") instanceof LoginActivity);
    }

    @Test
    public void noQuizRecordsHidesTheTotals() throws Exception {
        server.state.quizzes.clear();
        Activity records = fromMy(login("zhangsan", "123456"), R.id.question);
        View header = (View) records.findViewById(R.id.all_score).getParent();
        waitFor(() -> header.getVisibility() == View.GONE);
        // With no records, only the header remains in the adapter, and it is hidden.
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.general_rv)).getAdapter().getItemCount());
    }

    /** Taps the tab of the discover screen; its list. */
    private RecyclerView tab(Fragment find, int tab) {
        // Idling after the click lets the fragment transaction commit, so the feed fragment can be
        // found in the child fragment manager.
        find.getView().findViewById(TABS[tab]).performClick();
        idle();
        return fragment(find.getChildFragmentManager(), FEEDS.get(tab)).getView().findViewById(R.id.general_rv);
    }

    private JsonObject news(String title) {
        for (JsonObject n : server.state.news) {
            if (n.get("title").getAsString().equals(title)) {
                return n;
            }
        }
        // Fails the test with the missing title rather than returning null.
        throw new AssertionError(title);
    }
}
