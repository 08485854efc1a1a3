package com.zalvedex.oneheartb.activity.student;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvedex.oneheartb.R;

public class ShowUploadEventLogsActivity$$ViewBinder<T extends ShowUploadEventLogsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_eventlog_list, "field 'tvEventLogsList'");
    target.tvEventLogsList = finder.castView(view, R.id.tv_eventlog_list, "field 'tvEventLogsList'");
  }

  @Override
  public void unbind(T target) {
    target.tvEventLogsList = null;
  }
}
