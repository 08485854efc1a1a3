/*
 * Stores the articles screen's tab bar, list and refresh layout in the target's fields; each
 * lookup fails if its id is missing or its view has the wrong type. lvNews is bound to the rv_news
 * id. unbind sets all three fields back to null, and no click listeners are attached.
 */
package com.zalvedex.oneheartb.activity.student;

import com.zalvedex.oneheartb.R;

public class MainArticlesActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.student.MainArticlesActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.llWebTab = finder.castView(finder.findRequiredView(source, R.id.ll_web_tab, "field 'llWebTab'"), R.id.ll_web_tab, "field 'llWebTab'");
    target.lvNews = finder.castView(finder.findRequiredView(source, R.id.rv_news, "field 'lvNews'"), R.id.rv_news, "field 'lvNews'");
    target.refresh = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'");
  }

  @Override public void unbind(T target) {
    target.llWebTab = null;
    target.lvNews = null;
    target.refresh = null;
  }
}
