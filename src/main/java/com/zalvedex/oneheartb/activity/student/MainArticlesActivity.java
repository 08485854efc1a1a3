package com.zalvedex.oneheartb.activity.student;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.adapter.ArticleListAdapter;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Article;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.ArticleDataAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a paged list of articles for the user id passed in, fetched ten at a time from the server,
 * or read from local storage when offline. Every request shares articleHandler. It drops items of
 * category "4", then either replaces the list after a pull-to-refresh or appends to it after a
 * scroll-triggered page, and saves the whole list. Paging state lives in startPosition,
 * totalArticles, refreshing and loadingPage: onRefresh resets the offset to 0, and
 * onScrollStateChanged moves it forward by 10 once the footer is reached and scrolling stops. A
 * downward fling that starts above the tab bar, or the back key, closes the screen with a
 * slide-out animation.
 */
public class MainArticlesActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, GestureDetector.OnGestureListener, AbsListView.OnScrollListener {
    private String userId;
    private List<Article> articles;
    private ArticleListAdapter articleAdapter;
    private GestureDetector gestureDetector;

    /**
     * Total count from the last 200 response. Before any response it is 0, so the end-of-list
     * check in onScrollStateChanged is true straight away.
     */
    private int totalArticles;
    /**
     * Offset of the most recently requested page, moved in steps of 10.
     */
    private int startPosition = 0;
    /**
     * Set by onRefresh so that the next successful response replaces the list instead of appending
     * to it.
     */
    private boolean refreshing = false;
    /**
     * Updated on every scroll callback and read once scrolling stops.
     */
    private boolean lastItemVisible;
    private boolean scrolled;
    /**
     * True while a page request sent from scrolling is outstanding.
     */
    private boolean loadingPage = false;

    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.rv_news)
    ListView lvNews;
    @Bind(R.id.ll_web_tab)
    LinearLayout llWebTab;

    /**
     * Footer at the end of the list, shown while a page loads and hidden when a response or
     * failure arrives.
     */
    private View footerView;

    @Override
    public int bindLayout() {
        return R.layout.activity_main_articles;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {
        // 隐藏dialog
        dismissLoading();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void initView(View view) {
        userId = (String) getOperation().getParameters("userId");
        // Touches that reach the activity pass through this detector, which calls onFling below.
        gestureDetector = new GestureDetector(this);
        loadArticles();

        // 设置小圆圈颜色
        refresh.setColorSchemeResources(R.color.text_yellow);
        refresh.setOnRefreshListener(this);

        // 设置footerView
        footerView = LayoutInflater.from(mContext).inflate(R.layout.list_foot, null);
        lvNews.addFooterView(footerView);
        lvNews.setOnScrollListener(this);
    }

    private void loadArticles() {
        // A new list and adapter are created here, and the handler later adds to this same list,
        // so the adapter shows new items after notifyDataSetChanged.
        articles = new ArrayList<>();
        articleAdapter = new ArticleListAdapter(mContext, articles);

        lvNews.setAdapter(articleAdapter);

        L.d("article", "get article...");

        if (NetworkUtils.isConnected(mContext)) {
            // First page: offset startPosition, which is 0 at this point, with a page size of 10.
            Api.getNewArticles(userId, "1", "0", startPosition, 10, articleHandler);
        } else {
            articles.addAll(DataUtils.getSavedArticles(mContext));
            L.d("article", "get saved article: " + articles);

            if (!ListUtils.isEmpty(articles)) {
                // Setting the adapter again makes the ListView re-read the list, which is now
                // filled from storage.
                lvNews.setAdapter(articleAdapter);
                lvNews.setFocusable(false);
            }
        }
    }

    /**
     * Handles the responses to the first load, to refreshes and to scroll pages; the refreshing
     * flag tells it which of these it is serving.
     */
    protected BaseHttpPostHandler articleHandler = new BaseHttpPostHandler() {
        @Override
        public String start() {
            return null;
        }

        @Override
        public AckBase ansyJson(String t) {
            L.d("article", "ansyJson -> responseBody: " + t);
            return JSONUtils.gsonParser(t, ArticleDataAck.class);
        }

        @Override
        public void success(AckBase base) {
            // Cleared first, so that even an empty page lets the next scroll request another one.
            loadingPage = false;
            ArticleDataAck ack = (ArticleDataAck) base;
            if (ack == null) return;

            if (ack.getStatus() == 200) {
                if (ack.getData() == null) return;

                // The total counts server items before filtering, so a page can add fewer than 10
                // rows while the offset still moves by 10.
                totalArticles = ack.getData().getTotal();
                List<Article> articleList = ack.getData().getArticleList();
                List<Article> filteredArticles = new ArrayList<>();

                L.i("getArticle", "文章总数: " + totalArticles);
                L.i("getArticle", "新获取文章列表: " + articleList);

                if (!ListUtils.isEmpty(articleList)) {
                    for (Article article : articleList) {
                        if (!article.getCategory().equals("4")) {
                            filteredArticles.add(article);
                        }
                    }
                }

                // An empty result, including one where filtering removed every item, stops the
                // spinner and hides the footer, and leaves both the shown list and its saved copy
                // unchanged.
                if (ListUtils.isEmpty(filteredArticles)) {
                    refreshing = false;
                    refresh.setRefreshing(false);
                    footerView.setVisibility(View.GONE);
                    ToastUtils.show(MainArticlesActivity.this.mContext, "暂无文章");
                    return;
                }

                if (refreshing) {
                    refreshing = false;
                    refresh.setRefreshing(false);

                    // A refresh replaces the list with the first page instead of adding to it.
                    articles.clear();
                    articles.addAll(filteredArticles);
                    articleAdapter.notifyDataSetChanged();

                    ToastUtils.showShort(getContext(), "刷新成功");
                } else {
                    if (scrolled) {
                        scrolled = false;
                    }
                    footerView.setVisibility(View.GONE);
                    articles.addAll(filteredArticles);
                    articleAdapter.notifyDataSetChanged();
                }

                // 保存文章
                DataUtils.saveArticles(MainArticlesActivity.this.mContext, articles);
            } else {
                refreshing = false;
                refresh.setRefreshing(false);
                L.i("article", "获取文章列表失败: " + ack.getStatus());
            }
        }

        @Override
        public void failure(int status1, int status2) {
            L.i(MainArticlesActivity.this.TAG, "get articles failure");
            // Resets every loading flag so that both refresh and paging can be tried again.
            loadingPage = false;
            refreshing = false;
            refresh.setRefreshing(false);
            footerView.setVisibility(View.GONE);
            ToastUtils.show(MainArticlesActivity.this.mContext, R.string.connect_error);
        }

        @Override
        public void finish() {

        }
    };

    @Override
    public void onRefresh() {
        refreshing = true;
        // Back to offset 0, so scroll paging starts again after the first page.
        startPosition = 0;
        L.d("getArticle", "onRefresh");

        if (NetworkUtils.isConnected(mContext)) {
            Api.getNewArticles(userId, "1", "0", startPosition, 10, articleHandler);
        } else {
            // When offline, no request is sent, so the spinner started by the swipe is turned off
            // at once.
            refreshing = false;
            refresh.setRefreshing(false);
            ToastUtils.show(mContext, R.string.connect_error);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        L.d(TAG, "web tab bottom: " + llWebTab.getBottom());
        // e1 is where the fling began and e2 where it ended. A start above the tab bar's bottom
        // and an end more than 100 px lower closes the screen; for example, a start at y 40 and an
        // end at y 200 gives 40 - 200 = -160.
        if (e1.getY() < llWebTab.getBottom() && (e1.getY() - e2.getY()) < -100.0) {
            closeWithSlideOut();
            return true;
        }
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        L.d("getArticle", "onScroll");
        // totalItemCount includes the footer view, so this becomes true once the footer is in
        // view.
        lastItemVisible = (firstVisibleItem + visibleItemCount == totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        L.d("getArticle", "onScrollStateChanged");
        scrolled = true;

        // Step used to move the offset forward; it equals the page size of 10 passed with the
        // request.
        final int lastPostion = 10;

        if (lastItemVisible) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                // The check looks at the next offset. With a total of 20, only the page at offset
                // 10 is requested, and then the last-page toast shows.
                if (startPosition + lastPostion >= totalArticles) {
                    ToastUtils.showShort(getContext(), "已经是最后一页");
                    footerView.setVisibility(View.GONE);
                } else if (!loadingPage) {
                    // The flag stops a second scroll stop from requesting a page while one is
                    // still outstanding.
                    loadingPage = true;
                    // With a total of 35, offsets 10, 20 and 30 are requested in turn; at offset
                    // 30, 30 + 10 = 40 >= 35, so the next stop shows the last-page toast.
                    startPosition += lastPostion;
                    L.d("getArticle", "startPostion: " + startPosition);
                    footerView.setVisibility(View.VISIBLE);
                    Api.getNewArticles(userId, "1", "0", startPosition, 10, articleHandler);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view has consumed reach this method.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is caught so the screen leaves with the same slide animation as the fling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            closeWithSlideOut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeWithSlideOut() {
        finish();
        // Called right after finish so the exit uses these animations instead of the default ones.
        overridePendingTransition(R.anim.base_slide_up_in, R.anim.base_slide_bottom_out);
    }
}
