package com.zalvedex.oneheartb.bean.ack;

import com.zalvedex.oneheartb.bean.Article;

import java.util.List;

/**
 * Answer to the article list requests: one page of articles and how many there are in all.
 */
public class ArticleDataAck extends AckBase {

    private ArticleData data;

    public ArticleData getData() {
        return data;
    }

    public static class ArticleData {
        private int total;
        private List<Article> articleList;

        public int getTotal() {
            return total;
        }

        public List<Article> getArticleList() {
            return articleList;
        }
    }
}
