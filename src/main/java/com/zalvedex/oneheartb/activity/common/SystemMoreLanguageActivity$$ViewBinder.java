/*
 * Connects SystemMoreLanguageActivity's title, return button, language radio buttons and their
 * radio group to the activity's fields, and releases them. bind finds each required view by id in
 * source, casts it and assigns it. The return button also gets a debounced click listener that
 * calls btnReturn. unbind nulls all twelve fields, so nothing keeps the views alive after the
 * screen is gone. Each radio button field is bound separately from the group. The activity
 * compares the group's checked id against each button's own id, so every button listed here must
 * exist in the layout, or bind fails.
 */
package com.zalvedex.oneheartb.activity.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class SystemMoreLanguageActivity$$ViewBinder<T extends com.zalvedex.oneheartb.activity.common.SystemMoreLanguageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view is used for both the field and the click listener, so it is looked up only
    // once.
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'btnReturn'");
    target.btReturn = finder.castView(view, R.id.bt_return, "field 'btReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnReturn();
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // Nine language buttons follow, auto first. Their ids are what the activity stores as the
    // saved choice.
    target.langAuto = finder.castView(finder.findRequiredView(source, R.id.lang_auto, "field 'langAuto'"), R.id.lang_auto, "field 'langAuto'");
    target.langEnglish = finder.castView(finder.findRequiredView(source, R.id.lang_english, "field 'langEnglish'"), R.id.lang_english, "field 'langEnglish'");
    target.langSimplifiedChinese = finder.castView(finder.findRequiredView(source, R.id.lang_simplified_chinese, "field 'langSimplifiedChinese'"), R.id.lang_simplified_chinese, "field 'langSimplifiedChinese'");
    target.langTraditionalChinese = finder.castView(finder.findRequiredView(source, R.id.lang_traditional_chinese, "field 'langTraditionalChinese'"), R.id.lang_traditional_chinese, "field 'langTraditionalChinese'");
    target.langGerman = finder.castView(finder.findRequiredView(source, R.id.lang_german, "field 'langGerman'"), R.id.lang_german, "field 'langGerman'");
    target.langFrench = finder.castView(finder.findRequiredView(source, R.id.lang_french, "field 'langFrench'"), R.id.lang_french, "field 'langFrench'");
    target.langJapanese = finder.castView(finder.findRequiredView(source, R.id.lang_japanese, "field 'langJapanese'"), R.id.lang_japanese, "field 'langJapanese'");
    target.langKorean = finder.castView(finder.findRequiredView(source, R.id.lang_korean, "field 'langKorean'"), R.id.lang_korean, "field 'langKorean'");
    target.langItalian = finder.castView(finder.findRequiredView(source, R.id.lang_italian, "field 'langItalian'"), R.id.lang_italian, "field 'langItalian'");
    // The group whose checked-change listener drives the language switch in the activity.
    target.rgMoreLanguage = finder.castView(finder.findRequiredView(source, R.id.rg_more_language, "field 'rgMoreLanguage'"), R.id.rg_more_language, "field 'rgMoreLanguage'");
  }

  /**
   * Clears the fields in the same set bind assigned them, so any later use of a view reference
   * would hit null rather than a stale view.
   */
  @Override public void unbind(T target) {
    target.btReturn = null;
    target.tvTitle = null;
    target.langAuto = null;
    target.langEnglish = null;
    target.langSimplifiedChinese = null;
    target.langTraditionalChinese = null;
    target.langGerman = null;
    target.langFrench = null;
    target.langJapanese = null;
    target.langKorean = null;
    target.langItalian = null;
    target.rgMoreLanguage = null;
  }
}
