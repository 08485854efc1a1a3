/*
 * Shows a paged list of recommended articles, with pull-to-refresh and load-more when scrolling to
 * the end. initArticleList sets up the adapter over the shared articles list, adds the footer and
 * registers the listeners. loadArticles relies on the userId read there. Every request, whether
 * the first load, a refresh or load-more, goes to articleHandler. The handler uses isRefreshing to
 * choose between replacing and appending, and it stores the server's total, which bounds paging.
 * Pages are 10 items, and that size is repeated in each request and in the paging check.
 */
package com.zalvedex.oneheartb.activity.student;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐文章列表
 */
public class RecommendArticlesListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @Bind(R.id.tv_no_recommend)
    TextView tvNoRecommend;
    @Bind(R.id.lv_recommend_articles)
    ListView lvNews;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;


    private String userId;
    private String nickname;

    /**
     * Offset of the next page to request; it moves in steps of 10 and is reset to 0 on refresh.
     */
    private int startPosition = 0;

    /**
     * Server-reported article count. It stays 0 until a response arrives, so an early load-more
     * check goes straight to the last-page toast.
     */
    private int totalCount;
    private List<Article> articles;
    private ArticleListAdapter adapter;

    private View footerView;
    private boolean isLoadingMore;
    private boolean isRefreshing = false;

    //滚动到底要加载更多
    private boolean isLastItemVisible;

    @Override
    public int bindLayout() {
        return R.layout.activity_recommend_articles_list;
    }

    @Override
    public void doBusiness(Context mContext) {

        loadArticles();

    }

    @Override
    public void initView(View view) {

        initArticleList();

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    private void initArticleList() {
        userId = (String) getOperation().getParameters("userId");
        nickname = (String) getOperation().getParameters("nickname");

        articles = new ArrayList<>();
        adapter = new ArticleListAdapter(mContext, articles);
        lvNews.setAdapter(adapter);

        refresh.setColorSchemeResources(R.color.text_yellow);
        refresh.setOnRefreshListener(this);

        footerView = LayoutInflater.from(mContext).inflate(R.layout.list_foot, null);
        lvNews.addFooterView(footerView);

        lvNews.setOnScrollListener(this);
    }

    /**
     * 加载文章列表
     */
    private void loadArticles() {
        if (NetworkUtils.isConnected(mContext)) {
            // The first load requests 10 items from offset 0.
            Api.getRecommendArticles(userId,"1", startPosition, 10, articleHandler);
        } else {
            ToastUtils.show(mContext, R.string.connect_error);
        }
    }
    @Override
    public void onRefresh() {

        // The flag is set before the request so the shared handler replaces the list instead of
        // appending to it.
        isRefreshing = true;
        startPosition = 0;
        L.d("getArticle", "onRefresh");
        if (NetworkUtils.isConnected(mContext)) {
            Api.getRecommendArticles(userId,"1", startPosition, 10, articleHandler);
        } else {
            // No request is sent while offline, so the spinner and flag are cleared here instead
            // of in the handler.
            isRefreshing = false;
            refresh.setRefreshing(false);
            ToastUtils.show(mContext, R.string.connect_error);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        L.d("getArticle", "onScroll");

        // Example: with first visible item 20, 5 visible items and a total of 25 rows (footer
        // included), 20 + 5 == 25 and the flag becomes true.
        isLastItemVisible = (firstVisibleItem + visibleItemCount) == totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        L.d("getArticle", "onScrollStateChanged");

        isLoadingMore = true;
        //手指脱离屏幕，而且滑动到最后一项
        if (isLastItemVisible && (scrollState == SCROLL_STATE_IDLE)) {

            // Example with totalCount 25: offset 0 passes (0+10<25) and moves to 10; offset 10
            // passes and moves to 20; offset 20 fails (30 is not below 25), so the last-page toast
            // is shown and the footer is hidden.
            if(startPosition + 10 < totalCount){

                startPosition += 10;
                L.d("getArticle", "startPostion: " + startPosition);

                footerView.setVisibility(View.VISIBLE);// 把隐藏的正在加载视图信息显示出来

                Api.getRecommendArticles(userId,"1", startPosition, 10, articleHandler);

            }else{

                ToastUtils.showShort(getContext(), "已经是最后一页");
                footerView.setVisibility(View.GONE);
            }

        }
    }

    protected BaseHttpPostHandler articleHandler = new BaseHttpPostHandler() {

        @Override
        public AckBase ansyJson(String responseBody) {
            L.d("article", "ansyJson -> responseBody: " + responseBody);
            return JSONUtils.gsonParser(responseBody, ArticleDataAck.class);
        }

        @Override
        public void success(AckBase ack) {
            ArticleDataAck result = (ArticleDataAck) ack;
            // A missing result or missing data returns early, leaving the spinner and footer as
            // they are.
            if (result == null) {
                return;
            }
            if (result.getStatus() == 200) {
                if (result.getData() == null) {
                    return;
                }
                // The total is refreshed from every successful page, so the paging bound follows
                // the server.
                totalCount = result.getData().getTotal();
                List<Article> articles = result.getData().getArticleList();
                L.i("getArticle", "获取文章列表: " + articles);
                if (!ListUtils.isEmpty(articles)) {

                    // A refresh replaces the whole list, stops the spinner and returns early,
                    // skipping the footer hiding and append below.
                    if (isRefreshing) {
                        isRefreshing = false;
                        refresh.setRefreshing(false);

                        RecommendArticlesListActivity.this.articles.clear();
                        RecommendArticlesListActivity.this.articles.addAll(articles);
                        adapter.notifyDataSetChanged();

                        ToastUtils.showShort(getContext(), "刷新成功");
                        return;
                    } else if (isLoadingMore) {
                        isLoadingMore = false;
                    }

                    // The first load and load-more both end here and append the page to the end of
                    // the list.
                    footerView.setVisibility(View.GONE);
                    RecommendArticlesListActivity.this.articles.addAll(articles);
                    adapter.notifyDataSetChanged();
                } else {
                    isRefreshing = false;
                    refresh.setRefreshing(false);
                    // An empty page shows the no-recommendation text whichever request produced
                    // it.
                    tvNoRecommend.setVisibility(View.VISIBLE);

                    footerView.setVisibility(View.GONE);
                }
            } else {
                // A non-200 status only stops the refresh spinner and logs; the list is unchanged.
                isRefreshing = false;
                refresh.setRefreshing(false);
                L.i("getArticle", "获取文章列表失败: " + result.getStatus());
            }
        }

        @Override
        public void failure(int statusCode, int errorCode) {
            // On an HTTP failure, the refresh state is cleared but the footer visibility is left
            // unchanged.
            isRefreshing = false;
            refresh.setRefreshing(false);
            L.i(TAG, "get articles failure");
        }

        @Override
        public String start() {
            return null;
        }

        @Override
        public void finish() {

        }
    };
}
