package com.zalvedex.oneheartb.activity.student;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ArticlesTest extends BackendTest {

    private static Intent withUser(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("userId", "30001");
    }

    /** Rows the list shows, its loading footer left out. */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String titleOf(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.item_title)).getText().toString();
    }

    private static void waitForRows(final ListView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == count;
            }
        });
    }

    private static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void scrollToEnd(MainArticlesActivity screen) {
        int shown = screen.lvNews.getAdapter().getCount();
        screen.onScroll(screen.lvNews, 0, shown, shown);
        screen.onScrollStateChanged(screen.lvNews, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void articlesLoadInPagesOfTenAndOpenInTheirWebScreen() throws Exception {
        for (int i = 1; i <= 12; i++) {
            backend.addArticle("1", "article " + i, "", false);
        }
        MainArticlesActivity screen = Robolectric.buildActivity(MainArticlesActivity.class,
                withUser(MainArticlesActivity.class)).setup().get();
        waitForRows(screen.lvNews, 10);
        assertEquals("article 12", titleOf(screen.lvNews, 0));

        scrollToEnd(screen);
        waitForRows(screen.lvNews, 12);
        assertEquals("article 1", titleOf(screen.lvNews, 11));

        screen.lvNews.getAdapter().getView(11, null, screen.lvNews).performClick();
        Intent next = nextStarted(screen);
        assertEquals(ShowWebNewsActivity.class.getName(), next.getComponent().getClassName());
        String url = "https://www.service.example/mcs/articleOh?action=view&articleId=10001&usertype=1&userid=";
        assertEquals(url, next.getStringExtra("web_article_url"));
        ShowWebNewsActivity news = Robolectric.buildActivity(ShowWebNewsActivity.class, next).setup().get();
        assertEquals(url, shadowOf(news.webview).getLastLoadedUrl());
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        backend.addArticle("1", "old", "", false);
        MainArticlesActivity screen = Robolectric.buildActivity(MainArticlesActivity.class,
                withUser(MainArticlesActivity.class)).setup().get();
        waitForRows(screen.lvNews, 1);

        backend.addArticle("2", "new", "", false);
        screen.onRefresh();
        waitForToast("刷新成功");
        assertEquals(2, rows(screen.lvNews));
        assertEquals("new", titleOf(screen.lvNews, 0));
        assertEquals("old", titleOf(screen.lvNews, 1));
    }

    @Test
    public void aPageWithNothingToShowLeavesTheListAndSaysSo() throws Exception {
        backend.addArticle("4", "not for the list", "", false);
        MainArticlesActivity screen = Robolectric.buildActivity(MainArticlesActivity.class,
                withUser(MainArticlesActivity.class)).setup().get();
        waitForToast("暂无文章");
        assertEquals(0, rows(screen.lvNews));
    }

    @Test
    public void offlineTheListLastLoadedShows() throws Exception {
        backend.addArticle("1", "kept", "", false);
        MainArticlesActivity online = Robolectric.buildActivity(MainArticlesActivity.class,
                withUser(MainArticlesActivity.class)).setup().get();
        waitForRows(online.lvNews, 1);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainArticlesActivity offline = Robolectric.buildActivity(MainArticlesActivity.class,
                withUser(MainArticlesActivity.class)).setup().get();
        assertEquals(1, rows(offline.lvNews));
        assertEquals("kept", titleOf(offline.lvNews, 0));
    }

    @Test
    public void theRecommendedListLoadsTheRecommendedArticles() throws Exception {
        backend.addArticle("1", "recommended", "", true);
        backend.addArticle("1", "plain", "", false);
        RecommendArticlesListActivity screen = Robolectric.buildActivity(RecommendArticlesListActivity.class,
                withUser(RecommendArticlesListActivity.class)).setup().get();
        waitForRows(screen.lvNews, 1);
        assertEquals(View.GONE, screen.tvNoRecommend.getVisibility());
        assertEquals("recommended", ((TextView) screen.lvNews.getAdapter().getView(0, null, screen.lvNews)
                .findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void withNoRecommendedArticlesTheScreenSaysSo() throws Exception {
        backend.addArticle("1", "plain", "", false);
        final RecommendArticlesListActivity screen = Robolectric.buildActivity(RecommendArticlesListActivity.class,
                withUser(RecommendArticlesListActivity.class)).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.tvNoRecommend.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, rows(screen.lvNews));
    }
}
