/*
 * Binds three required views by id onto the activity: tv_no_recommend to tvNoRecommend,
 * lv_recommend_articles to lvNews, and refresh to the swipe-refresh container. If any of these ids
 * is missing, the lookup fails. Unbind sets all three fields back to null.
 */
package com.zalvedex.oneheartb.activity.student;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvedex.oneheartb.R;

public class RecommendArticlesListActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.student.RecommendArticlesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_recommend, "field 'tvNoRecommend'");
    target.tvNoRecommend = finder.castView(view, R.id.tv_no_recommend, "field 'tvNoRecommend'");
    // The list field is named lvNews but holds the view with id lv_recommend_articles.
    view = finder.findRequiredView(source, R.id.lv_recommend_articles, "field 'lvNews'");
    target.lvNews = finder.castView(view, R.id.lv_recommend_articles, "field 'lvNews'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override public void unbind(T target) {
    target.tvNoRecommend = null;
    target.lvNews = null;
    target.refresh = null;
  }
}
