/*
 * Lets the user pick the app language from a radio group and applies the choice at once. On entry,
 * initLanguage checks the button whose id was saved earlier, or auto if none fits. A checked
 * change maps the button to a Locale and applies it through AppUtils.switchLanguage. It then saves
 * the button id together with the language and country of the configuration that results, and
 * restarts MainUserAActivity so screens are rebuilt in the new language. The saved preferences
 * "app_language_id", "app_language" and "app_country" are shared state that other code can read.
 */
package com.zalvedex.oneheartb.activity.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.AppUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;

import java.util.Locale;

public class SystemMoreLanguageActivity extends BaseActivity {
    @Bind(R.id.bt_return)
    ImageButton btReturn;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lang_auto)
    RadioButton langAuto;
    @Bind(R.id.lang_english)
    RadioButton langEnglish;
    @Bind(R.id.lang_simplified_chinese)
    RadioButton langSimplifiedChinese;
    @Bind(R.id.lang_traditional_chinese)
    RadioButton langTraditionalChinese;

    @Bind(R.id.lang_german)
    RadioButton langGerman;
    @Bind(R.id.lang_french)
    RadioButton langFrench;
    @Bind(R.id.lang_japanese)
    RadioButton langJapanese;
    @Bind(R.id.lang_korean)
    RadioButton langKorean;
    @Bind(R.id.lang_italian)
    RadioButton langItalian;
    @Bind(R.id.rg_more_language)
    RadioGroup rgMoreLanguage;

    @Override
    public int bindLayout() {
        return R.layout.activity_system_more_language;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void initView(final View mainView) {
        tvTitle.setText(R.string.title_more_language);

        // Restores the checked button before the listener is set, so restoring the saved choice
        // does not itself save again or restart the main screen.
        initLanguage();
        rgMoreLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Matches the checked id against each button. Auto uses the device default Locale.
                // Japanese, Korean and Italian use country locales such as Locale.JAPAN (ja_JP),
                // and the others use language-only locales. An id that matches no button switches
                // nothing, but is still saved below.
                if (checkedId == langAuto.getId()) {
                    AppUtils.switchLanguage(getContext(), Locale.getDefault());
                } else if (checkedId == langEnglish.getId()) {
                    AppUtils.switchLanguage(getContext(), Locale.ENGLISH);
                } else if (checkedId == langSimplifiedChinese.getId()) {
                    AppUtils.switchLanguage(getContext(), Locale.SIMPLIFIED_CHINESE);
                } else if (checkedId == langTraditionalChinese.getId()) {
                    AppUtils.switchLanguage(getContext(), Locale.TRADITIONAL_CHINESE);
                } else if (checkedId == langJapanese.getId()) {
                    AppUtils.switchLanguage(getContext(), Locale.JAPAN);
                } else if (checkedId == langFrench.getId()) {
                    AppUtils.switchLanguage(getContext(), Locale.FRENCH);
                } else if (checkedId == langGerman.getId()) {
                    AppUtils.switchLanguage(getContext(), Locale.GERMAN);
                } else if (checkedId == langKorean.getId()) {
                    AppUtils.switchLanguage(getContext(), Locale.KOREA);
                } else if (checkedId == langItalian.getId()) {
                    AppUtils.switchLanguage(getContext(), Locale.ITALY);
                }
                // Stores the view id itself, so initLanguage can re-check the same button later.
                PreferencesUtils.putInt(getContext(), "app_language_id", checkedId);

                // Reads language and country back from the configuration after the switch, so the
                // stored values reflect what was applied. For example, Locale.SIMPLIFIED_CHINESE
                // gives "zh" and "CN", while Locale.ENGLISH gives "en" and an empty country.
                PreferencesUtils.putString(getContext(), "app_language", getContext().getResources().getConfiguration().locale.getLanguage());
                PreferencesUtils.putString(getContext(), "app_country", getContext().getResources().getConfiguration().locale.getCountry());

                Intent intent = new Intent();
                intent.setClass(getContext(), MainUserAActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if MainUserAActivity is already in the task, every
                // activity above it, including this one, is finished. With the default launch
                // mode, that instance is also recreated, so it picks up the new locale.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent);
            }
        });
    }

    /*初始化语言选项*/
    public void initLanguage() {
        // Falls back to the auto button's id when no choice has been saved.
        int languageId = PreferencesUtils.getInt(getContext(), "app_language_id", langAuto.getId());
        View languageView = findViewById(languageId);
        // findViewById can return null, or a view that is not a radio button, for a stored id.
        // Either case falls back to auto. Checking the button also selects it within the group.
        RadioButton radioButton = languageView instanceof RadioButton ? (RadioButton) languageView : langAuto;
        radioButton.setChecked(true);
    }

    @OnClick(R.id.bt_return)
    public void btnReturn() {
        getContext().finish();
    }

    @Override
    protected void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public void destroy() {

    }
}
