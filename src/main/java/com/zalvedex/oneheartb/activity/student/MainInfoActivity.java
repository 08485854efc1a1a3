/*
 * Builds the student home screen. It reads the activation flag and service mode, loads the stored
 * rule for the user id and nickname, then wires every tap target according to that mode. initView
 * finds the views and attaches listeners. doBusiness then either offers to resume an interrupted
 * activation or refreshes the bind flag and saves the last user on a worker thread, and resume
 * refreshes the rule mode, the self-rule icon and the service-center panel. Several fields are
 * shared across callbacks: serviceStarted is re-read from preferences lazily, and selectedTempTime
 * is set by the three option buttons, reset in start() and sent by the commit paths. start() and
 * resume() use views that initView looks up, so initView must run first.
 */
package com.zalvedex.oneheartb.activity.student;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.GuideActivity;
import com.zalvedex.oneheartb.activity.active.ParentHomeActivity;
import com.zalvedex.oneheartb.activity.active.SettingGuideActivity;
import com.zalvedex.oneheartb.activity.active.StartSettingActivity;
import com.zalvedex.oneheartb.activity.alert.ShowRulesChoiceActivity;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.activity.common.WebBActivity;
import com.zalvedex.oneheartb.activity.rules.UpdateChooseAppActivity;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.PocilyAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.push.handler.DataUpdate;
import com.zalvedex.oneheartb.service.RuntimeService;
import com.zalvedex.oneheartb.utils.AppUtils;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.SettingItemList;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;
import com.zalvedex.oneheartb.widget.dialog.GuideActivateDialog;
import com.zalvedex.oneheartb.widget.dialog.RuleLoseContolalDialog;
import com.zalvedex.oneheartb.widget.dialog.SafetyCodeDialog;
import com.zalvedex.oneheartb.widget.dialog.WeixinBindTipDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Every gesture callback below returns false or does nothing, so no gesture is consumed by this
 * screen.
 */
public class MainInfoActivity extends BaseActivity implements OnGestureListener {

	TextView versionText;
	TextView nicknameText;
	LinearLayout adminModeLayout;
	ImageButton adminModeButton;
	ImageButton dayLogDetailButton;
	ImageView rulesTitleImage;
	ImageButton manageSolutionButton;
	LinearLayout showRuleLayout;
	LinearLayout dayLogLayout;
	LinearLayout reactivateExperienceLayout;
	LinearLayout updateRulesExperienceLayout;
	LinearLayout selfRuleLayout;
	ImageView selfRuleImage;
	ImageView tempTimeImage;
	Button tempButton1;
	Button tempButton2;
	Button tempButton3;
	ImageButton tempCommitButton;
	LinearLayout tempCommitLayout;

	LinearLayout parentServiceCenterLayout;
	TextView parentServiceCenterText;
	ImageButton hideServiceCenterButton;

	/**
	 * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
	 * the first press always shows the hint, because now minus 0 exceeds 2600.
	 */
	private long lastBackPressTime = 0L;

	// 临时放开可用时间条目
	private List<Integer> tempTimeOptions;
	// 本次选择的时长
	private int selectedTempTime;

	// 是否绑定了微信
	boolean bindWeixin = false;
	// 用户id
	private String userId;
	// 昵称
	private String nickname;

	// 服务是否已启动
	private boolean serviceStarted = false;
	/**
	 * Read from preferences with default 17; the code only compares it against 129, which selects
	 * one layout and listener set, while every other value selects the other.
	 */
	private int serviceMode;
	// 是否隐藏家长服务中心
	boolean hideServiceCenter = false;

	/**
	 * Refreshed in resume(); 1 lets the self-rule entry open its page, 0 or -1 greys the icon, and
	 * any value other than 1 shows the no-permission dialog on tap.
	 */
	private int ruleMode;

	@Override
	public int bindLayout() {
		return R.layout.activity_main_info;
	}

	@Override
	public void initView(final View view) {
		// The intent extra is checked first and the preference only when the extra is false, so
		// true from either source marks the service as started.
		serviceStarted = getIntent().getBooleanExtra("START_SERVICE_STATUS", false);

		if (!serviceStarted) {
			serviceStarted = PreferencesUtils.getBoolean(getContext(), "START_SERVICE_STATUS", false);
		}

		serviceMode = PreferencesUtils.getInt(getContext(), "SERVICE_MODE", 17);
		hideServiceCenter = PreferencesUtils.getBoolean(mContext, "HIDE_SERVICE_CENTER", false);
		Api.notifyActionInfo(1019010105, "", "页面载入-学生主页");

		versionText = (TextView) findViewById(R.id.tv_app_version);
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		adminModeLayout = (LinearLayout) findViewById(R.id.ll_admin_mode);
		adminModeButton = (ImageButton) findViewById(R.id.btn_admin_mode);
		dayLogDetailButton = (ImageButton) findViewById(R.id.btn_day_log_detail);
		// 版本号
		String version = getString(R.string.app_version) + "6.0.1";
		versionText.setText(version);

		// With no stored rule, a fallback id and placeholder nickname are used so the URLs built
		// later never contain null.
		UserBRule rule = DataUtils.queryUserBRule(mContext);
		if (null == rule) {
			// 没有存储规则信息，用默认值
			userId = "999999";
			nickname = "孩子昵称";
		} else {
			userId = rule.getUserId();
			nickname = rule.getNickname();
		}

		nicknameText.setText(nickname);
		// Not started goes to the guide screen. Online shows a safety-code dialog whose request
		// code and target depend on the mode. Offline goes through checkNetworkAndDispatch(1),
		// which re-checks connectivity and normally just shows the network error dialog.
		adminModeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Api.notifyActionInfo(1008010205, "", "点击按钮-服务设置");

				if (!serviceStarted) {
					getOperation().forward(GuideActivity.class);
					return;
				}

				if (NetworkUtils.isConnected(getContext())) {
					// Mode 129 uses code 1227 and opens the parent home on success; other modes
					// use 1225 and open the day report for userId. onActivityResult maps the same
					// codes to the same targets.
					SafetyCodeDialog safetyCodeDialog = 129 == serviceMode ? new SafetyCodeDialog(MainInfoActivity.this,
							1227, new SafetyCodeDialog.CallBack() {
						@Override
						public void loginParentMode() {
							getOperation().forward(ParentHomeActivity.class);
						}
					}) : new SafetyCodeDialog(MainInfoActivity.this, 1225,
							new SafetyCodeDialog.CallBack() {
						@Override
						public void loginParentMode() {
							String url = "https://www.service.example/mcs/hybrid/logs/daylog2.jsp?bid=" + userId;
							getOperation().addParameter("load web url", url);
							getOperation().forward(UsageDayReportWebActivity.class);
						}
					});
					safetyCodeDialog.show();
				} else {
					checkNetworkAndDispatch(1);
				}
			}
		});

		// In mode 129 the admin row appears only when the service center is hidden, because the
		// service-center panel set up below offers the same parent entry; resume() swaps the two
		// once hiding is switched on.
		if (129 != serviceMode) {
			adminModeButton.setImageResource(R.drawable.btn_admin_mode_experience);
			dayLogDetailButton.setOnClickListener(new OnClickListener() {// 体验模式
				@Override
				public void onClick(View v) {
					getOperation().addParameter("load web url",
							"https://www.service.example/mcs/hybrid/app/detail_of_daylog.jsp");
					getOperation().forward(WebActivity.class);
				}
			});
		} else {
			adminModeButton.setImageResource(R.drawable.btn_img_admin_mode);
			if (hideServiceCenter) {
				adminModeLayout.setVisibility(View.VISIBLE);
			} else {
				adminModeLayout.setVisibility(View.GONE);
			}
			dayLogDetailButton.setVisibility(View.GONE);
		}

		rulesTitleImage = (ImageView) findViewById(R.id.iv_rules_title);
		manageSolutionButton = (ImageButton) findViewById(R.id.btn_manage_solution);
		showRuleLayout = (LinearLayout) findViewById(R.id.ll_show_rule);
		dayLogLayout = (LinearLayout) findViewById(R.id.ll_day_log);
		reactivateExperienceLayout = (LinearLayout) findViewById(R.id.ll_reactivate_experience);
		updateRulesExperienceLayout = (LinearLayout) findViewById(R.id.ll_update_rules_experience);
		selfRuleLayout = (LinearLayout) findViewById(R.id.ll_self_rule);
		selfRuleImage = (ImageView) findViewById(R.id.iv_self_rule);
		// Shows guide dialog type 1 when the service is not started; otherwise the nickname is
		// URI-encoded into the query so spaces and non-ASCII characters survive.
		showRuleLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Api.notifyActionInfo(1008010203, "", "点击按钮-使用规则");
				if (!serviceStarted) {
					showGuideDialog(1);
					return;
				}
				String url = "https://www.service.example/mcs/hybrid/rules/schedule2.html?userid=" + userId
						+ "&weprotecttype=child&nickname=" + Uri.encode(nickname);
				getOperation().addParameter("load web url", url);
				getOperation().forward(ShowRulesChoiceActivity.class);
			}
		});

		// Guide dialog type 3 when not started; otherwise ruleMode, as last read in resume(),
		// decides between opening the page, which needs a network, and the no-permission dialog.
		selfRuleLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!serviceStarted) {
					// 进入强制组件提示
					showGuideDialog(3);
					return;
				}

				if (1 == ruleMode) {
					String logMessage = 1 == ruleMode ? "点击按钮-自我提醒-自控正常开启"
							: "点击按钮-自我提醒-尚未获得家长准许开启";
					Api.notifyActionInfo(1008010206, logMessage, logMessage);

					if (NetworkUtils.isConnected(mContext)) {
						MApplication app = MApplication.getInstance();
						// The page is keyed by the admin's protect-user id from the application
						// object rather than by userId.
						String url = "https://www.service.example/mcs/hybrid/rules/schedule2.jsp?" + "&" + "appID" + "="
								+ "mc" + "&" + "weprotectid" + "=" + app.getAdmin().getWeProtectUserId();
						getOperation().addParameter("load web url", url);
						getOperation().forward(WebActivity.class);
					} else {
						ToastUtils.show(mContext, R.string.connect_error);
					}
				} else {
					showSingleBtnBGDialog(R.drawable.dialog_self_no_permission_bg, "尚未获得家长准许开启");
				}
			}
		});

		// 正式模式
		if (129 == serviceMode) {
			// Mode 129 swaps the title image, hides the manual and experience rows, and shows the
			// day-log and self-rule rows. In other modes these visibilities are left as the layout
			// defines them.
			rulesTitleImage.setBackground(getResources().getDrawable(R.drawable.iv_rules_title_manage));
			manageSolutionButton.setVisibility(View.GONE);
			dayLogLayout.setVisibility(View.VISIBLE);
			updateRulesExperienceLayout.setVisibility(View.GONE);
			reactivateExperienceLayout.setVisibility(View.GONE);
			selfRuleLayout.setVisibility(View.VISIBLE);
			// Not started shows guide dialog type 2; otherwise it opens the day report for userId,
			// the same target as request code 1225.
			dayLogLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Api.notifyActionInfo(1008010204, "", "点击按钮-查看报告");
					// 没激活时
					if (!serviceStarted) {
						showGuideDialog(2);
						return;
					}

					String url = "https://www.service.example/mcs/hybrid/logs/daylog2.jsp?bid=" + userId;
					getOperation().addParameter("load web url", url);
					getOperation().forward(UsageDayReportWebActivity.class);
				}
			});
		} else { // 其他模式,三个点击事件
			// Other modes get three listeners: the manual page, re-running the setup flow, and
			// editing rules behind a safety code.
			manageSolutionButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getOperation().addParameter("load web url",
							"https://www.service.example/mcs/hybrid/app/software_instructions.jsp");
					getOperation().forward(WebActivity.class);
				}
			});

			reactivateExperienceLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Api.notifyActionInfo(1009010202, "", "点击按钮-重新设置（体验）");

					// The policy request is skipped when offline, so no loading indicator is shown
					// in that case.
					if (!NetworkUtils.isConnected(getContext())) {
						showNetWorkErrorDialog();
						return;
					}

					// start() shows loading and returns the endpoint path, ansyJson parses the
					// body into PocilyAck, and finish() dismisses the progress indicator that
					// start() showed.
					Api.getPolicy(new BaseHttpPostHandler() {
						@Override
						public AckBase ansyJson(String content) {
							return JSONUtils.parser(content, PocilyAck.class);
						}

						@Override
						public void failure(int errorCode, int type) {
							showSingleBtnBGDialog(R.drawable.dialog_system, "服务数据未能获取，\n请再次尝试");
						}

						@Override
						public void finish() {
							dismissProgressLoading();
						}

						@Override
						public String start() {
							showLoading();
							return "app/getPocily";
						}

						@Override
						public void success(AckBase entity) {

							// Only status 200 does anything visible; other statuses just end with
							// the indicator dismissed. The cast is valid because ansyJson always
							// parses into PocilyAck.
							if (entity.getStatus() == 200) {
								if (((PocilyAck) entity).getData().isServiceNoNeedSet()) {
									showSingleBtnDialog("此手机无需做任何适配设置");
								} else {
									// Before the setup flow starts, the runtime filter is switched
									// off and the active mode is recorded; resume() turns the
									// filter back on when this screen returns.
									RuntimeService.setFliterFlag(false);
									MApplication.assignData("CURRENT_ACTIVE_MODE", "KEEP_ALIVE_MODE");
									getOperation().forward(StartSettingActivity.class);
								}
							}
						}
					});
				}
			});

			updateRulesExperienceLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Request code 1226. On a correct code it checks the network and then opens
					// the rule-editing page, the same route as 1226 in onActivityResult.
					new SafetyCodeDialog(MainInfoActivity.this, 1226,
							new SafetyCodeDialog.CallBack() {
						@Override
						public void loginParentMode() {
							Api.notifyActionInfo(1009010211, "", "点击按钮--修改规则（体验）");
							// 检查网络
							if (!NetworkUtils.isConnected(getContext())) {
								showNetWorkErrorDialog();
								return;
							}

							getOperation().addParameter("load web url",
									"https://www.service.example/mcs/hybrid/rules/index2.jsp");
							getOperation().forward(WebActivity.class);
						}
					}).show();
				}
			});
		}

		tempTimeImage = (ImageView) findViewById(R.id.iv_temp_time);
		tempButton1 = (Button) findViewById(R.id.btn_temp_1);
		tempButton2 = (Button) findViewById(R.id.btn_temp_2);
		tempButton3 = (Button) findViewById(R.id.btn_temp_3);
		tempCommitButton = (ImageButton) findViewById(R.id.btn_temp_commit);
		tempCommitLayout = (LinearLayout) findViewById(R.id.ll_temp_commit);
		// The options must exist before any option button is tapped; list indices 0, 1 and 2 hold
		// 15, 30 and 60.
		initTempOptions();
		tempTimeImage.setBackground(129 == serviceMode
				? getResources().getDrawable(R.drawable.iv_temp_time_manage)
				: getResources().getDrawable(R.drawable.iv_temp_time));
		// Each option button stores its list value and restyles all three so exactly one looks
		// selected; tapping the second sets selectedTempTime to 30.
		tempButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedTempTime = tempTimeOptions.get(0);
				tempButton1.setBackground(getResources().getDrawable(R.drawable.btn_temp_selected_xml));
				tempButton2.setBackground(getResources().getDrawable(R.drawable.btn_temp_normal_xml));
				tempButton3.setBackground(getResources().getDrawable(R.drawable.btn_temp_normal_xml));
				tempButton1.setTextColor(getResources().getColor(R.color.temp_time_selected));
				tempButton2.setTextColor(getResources().getColor(R.color.temp_time_normal));
				tempButton3.setTextColor(getResources().getColor(R.color.temp_time_normal));
			}
		});

		tempButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedTempTime = tempTimeOptions.get(1);
				tempButton1.setBackground(getResources().getDrawable(R.drawable.btn_temp_normal_xml));
				tempButton2.setBackground(getResources().getDrawable(R.drawable.btn_temp_selected_xml));
				tempButton3.setBackground(getResources().getDrawable(R.drawable.btn_temp_normal_xml));
				tempButton1.setTextColor(getResources().getColor(R.color.temp_time_normal));
				tempButton2.setTextColor(getResources().getColor(R.color.temp_time_selected));
				tempButton3.setTextColor(getResources().getColor(R.color.temp_time_normal));
			}
		});

		tempButton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedTempTime = tempTimeOptions.get(2);
				tempButton1.setBackground(getResources().getDrawable(R.drawable.btn_temp_normal_xml));
				tempButton2.setBackground(getResources().getDrawable(R.drawable.btn_temp_normal_xml));
				tempButton3.setBackground(getResources().getDrawable(R.drawable.btn_temp_selected_xml));
				tempButton1.setTextColor(getResources().getColor(R.color.temp_time_normal));
				tempButton2.setTextColor(getResources().getColor(R.color.temp_time_normal));
				tempButton3.setTextColor(getResources().getColor(R.color.temp_time_selected));
			}
		});

		// The started flag is re-read because activation may have finished after this screen was
		// built.
		tempCommitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!serviceStarted) {
					serviceStarted = PreferencesUtils.getBoolean(getContext(), "START_SERVICE_STATUS", false);
				}

				// 进入强制组件提示
				if (!serviceStarted) {
					showGuideDialog(4);
				} else {
					// 0 means no option chosen, which start() restores on every visit. The button
					// is disabled until applyTempTimeHandler's success or failure re-enables it,
					// so repeated taps cannot send duplicate requests.
					if (0 == selectedTempTime) {
						ToastUtils.showLong(mContext, "尚未选中时间段");
					} else {
						tempCommitButton.setEnabled(false);
						Api.applyTempTime(selectedTempTime, applyTempTimeHandler);
						Api.notifyActionInfo(1008010208, "申请临时开放时间：" + selectedTempTime,
								"点击按钮-发送(申请临时开放时间)-" + selectedTempTime);
					}
				}
			}
		});

		parentServiceCenterLayout = (LinearLayout) findViewById(R.id.ll_parent_serviceCenter);
		parentServiceCenterText = (TextView) findViewById(R.id.tv_parent_service_center);
		hideServiceCenterButton = (ImageButton) findViewById(R.id.btn_hide_parent_service_center);
		// Re-read with the same key and default, so it normally matches the value read at the top
		// of initView.
		serviceMode = PreferencesUtils.getInt(getContext(), "SERVICE_MODE", 17);

		// Mode 129 shows the service-center panel. Each of its four entries re-checks the started
		// flag, shows guide dialog type 6 when not started, and otherwise asks for a code 1227
		// safety check before opening the parent home.
		if (129 == serviceMode) {
			LinearLayout updateRuleLayout = (LinearLayout) findViewById(R.id.ll_update_rules);
			LinearLayout temporaryLayout = (LinearLayout) findViewById(R.id.ll_preservate_setting);
			LinearLayout uninstallLayout = (LinearLayout) findViewById(R.id.ll_uninstall_app);

			parentServiceCenterLayout.setVisibility(View.VISIBLE);
			parentServiceCenterText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (!serviceStarted) {
						serviceStarted = PreferencesUtils.getBoolean(getContext(), "START_SERVICE_STATUS", false);
					}

					// 进入强制组件提示
					if (!serviceStarted) {
						showGuideDialog(6);
					} else {
						SafetyCodeDialog safetyCodeDialog = new SafetyCodeDialog(MainInfoActivity.this,
								1227, new SafetyCodeDialog.CallBack() {
							@Override
							public void loginParentMode() {
								getOperation().forward(ParentHomeActivity.class);
							}
						});
						safetyCodeDialog.show();
					}
				}
			});

			updateRuleLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!serviceStarted) {
						serviceStarted = PreferencesUtils.getBoolean(getContext(), "START_SERVICE_STATUS", false);
					}

					// 进入强制组件提示
					if (!serviceStarted) {
						showGuideDialog(6);
					} else {
						SafetyCodeDialog safetyCodeDialog = new SafetyCodeDialog(MainInfoActivity.this,
								1227, new SafetyCodeDialog.CallBack() {
							@Override
							public void loginParentMode() {
								getOperation().forward(ParentHomeActivity.class);
							}
						});
						safetyCodeDialog.show();
					}
				}
			});

			temporaryLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!serviceStarted) {
						serviceStarted = PreferencesUtils.getBoolean(getContext(), "START_SERVICE_STATUS", false);
					}

					// 进入强制组件提示
					if (!serviceStarted) {
						showGuideDialog(6);
					} else {
						SafetyCodeDialog safetyCodeDialog = new SafetyCodeDialog(MainInfoActivity.this,
								1227, new SafetyCodeDialog.CallBack() {
							@Override
							public void loginParentMode() {
								getOperation().forward(ParentHomeActivity.class);
							}
						});
						safetyCodeDialog.show();
					}
				}
			});

			uninstallLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!serviceStarted) {
						serviceStarted = PreferencesUtils.getBoolean(getContext(), "START_SERVICE_STATUS", false);
					}
					// 进入强制组件提示
					if (!serviceStarted) {
						showGuideDialog(6);
					} else {
						SafetyCodeDialog safetyCodeDialog = new SafetyCodeDialog(MainInfoActivity.this,
								1227, new SafetyCodeDialog.CallBack() {
							@Override
							public void loginParentMode() {
								getOperation().forward(ParentHomeActivity.class);
							}
						});
						safetyCodeDialog.show();
					}
				}
			});

			// 隐藏服务中心
			hideServiceCenterButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					getOperation().addParameter("load web url",
							"https://www.service.example/mcs/hybrid/app/suggest_hiding_popup.jsp");
					getOperation().forward(WebBActivity.class);
				}
			});
		}
	}

	@Override
	public void doBusiness(Context mContext) {
		// Defaults to true, so the bind tip is shown after a temp-time request until that
		// preference is set false.
		showBindAlert = PreferencesUtils.getBoolean(getContext(), "SHOW_BIND_ALERT_TEMP_TIME", true);
		Api.notifyActionInfo(1008010101, "", "页面载入--学生模式主页");
		// 获取应用激活状态
		if (!serviceStarted) {
			serviceStarted = PreferencesUtils.getBoolean(getContext(), "START_SERVICE_STATUS", false);
		}

		// Until activation is done, this only offers to resume the interrupted flow and skips the
		// bind refresh and the last-user save.
		if (!serviceStarted) {
			showResumeGuideDialog();
			return;
		}

		// In mode 129, if the privacy-policy preference is false, it only logs the activation
		// state and returns, skipping the remaining steps.
		if (129 == MApplication.getInstance().getServiceMode()) {
			if (!PreferencesUtils.getBoolean(getContext(), "HUAWEI_PRIVACY_POLICY", false)) {
				L.d(TAG, "privacy policy is false");
				boolean activationSteps = PreferencesUtils.getBoolean(mContext, "activation finish", false);
				L.d(TAG, "activation step  is " + (activationSteps ? "finished" : "not finished"));
				return;
			}
		}

		// bindWeixin still holds the value read in start(), before the refresh below. The
		// suspension flag is cleared before the dialog is shown, so the dialog appears once per
		// flag.
		if (bindWeixin && PreferencesUtils.getBoolean(this, "isSuspensionService", false)) {
			PreferencesUtils.putBoolean(this, "isSuspensionService", false);
			new RuleLoseContolalDialog(getContext(), 1).show();
		}

		// 判断当前绑定状态
		bindWeixin = PreferencesUtils.getBoolean(getContext(), "IS_BIND_WEXIN_SERVICE", false);
		// Runs on a worker thread so the database write and event logging do not block the main
		// thread.
		saveLastUserInBackground();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false after its own handling; every other key returns super's result.
		boolean handled = super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Api.notifyActionInfo(1018010203, "", "点击按钮-手机返回键");
			handleBackPress();
			return false;
		}

		return handled;
	}

	/**
	 * Exit needs two presses within 2600 ms. With the last press at 10000, a press at 12000 (a gap
	 * of 2000) clears the activities and goes to the home screen, while a press at 13000 (a gap of
	 * 3000) shows the hint again and becomes the new reference time.
	 */
	private void handleBackPress() {
		long now = System.currentTimeMillis();
		if (now - lastBackPressTime > 2600L) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = now;
		} else {
			MApplication.getInstance().removeAll();
			AppUtils.startActivityToDesktop(getContext());
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Every activity result shows a safety-code dialog built with the stored PASSWORD value and
	 * code 1227. Its callback routes on the original request code: 1225 opens the day report, 1226
	 * opens the rule page after a network check, and anything else opens the parent home.
	 */
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);// 实现这个方法，向下传递
		String ucode = (String) MApplication.gainData("PASSWORD");
		SafetyCodeDialog safetyCodeDialog = new SafetyCodeDialog(MainInfoActivity.this, ucode, 1227,
				new SafetyCodeDialog.CallBack() {
			@Override
			public void loginParentMode() {
				if (1225 == requestCode) {
					Api.notifyActionInfo(1008010204, "", "点击按钮-查看报告");
					// 没激活时
					if (!serviceStarted) {
						showGuideDialog(2);
						return;
					}

					String url = "https://www.service.example/mcs/hybrid/logs/daylog2.jsp?bid=" + userId;
					getOperation().addParameter("load web url", url);
					getOperation().forward(UsageDayReportWebActivity.class);
				} else if (1226 == requestCode) {
					// 检查网络
					if (!NetworkUtils.isConnected(getContext())) {
						showNetWorkErrorDialog();
						return;
					}

					getOperation().addParameter("load web url",
							"https://www.service.example/mcs/hybrid/rules/index2.jsp");
					getOperation().forward(WebActivity.class);
				} else {
					getOperation().forward(ParentHomeActivity.class);
				}
			}
		});

		safetyCodeDialog.show();
	}

	/**
	 * 初始化时长选项
	 */
	private void initTempOptions() {
		tempTimeOptions = new ArrayList<>();
		tempTimeOptions.add(15);
		tempTimeOptions.add(30);
		tempTimeOptions.add(60);
	}

	@Override
	protected void start() {
		selectedTempTime = 0;
		L.d("btnTemp1=" + tempButton1);
		tempButton1.setBackground(getResources().getDrawable(R.drawable.btn_temp_normal_xml));
		tempButton2.setBackground(getResources().getDrawable(R.drawable.btn_temp_normal_xml));
		tempButton3.setBackground(getResources().getDrawable(R.drawable.btn_temp_normal_xml));
		tempButton1.setTextColor(getResources().getColor(R.color.temp_time_normal));
		tempButton2.setTextColor(getResources().getColor(R.color.temp_time_normal));
		tempButton3.setTextColor(getResources().getColor(R.color.temp_time_normal));

		bindWeixin = PreferencesUtils.getBoolean(getContext(), "IS_BIND_WEXIN_SERVICE", false);
	}

	@Override
	protected void stop() {
		dismissLoading();
	}

	@Override
	public void destroy() {
	}

	/**
	 * The type number is passed through unchanged; this class uses types 1, 2, 3, 4 and 6.
	 */
	private void showGuideDialog(int guideType) {
		new GuideActivateDialog(getContext(), guideType).show();
	}

	/**
	 * 展示继续之前的激活流程弹窗
	 */
	private void showResumeGuideDialog() {
		String currentPage = PreferencesUtils.getString(getContext(), "CURRENT_PAGE", "EXPER_HOME");
		View.OnClickListener cancelListener;
		View.OnClickListener confirmListener;

		switch (currentPage) {
			case "START_SETTING":
				int active_steps = PreferencesUtils.getInt(this, "active_steps", -1);
				if (active_steps < 0) {
					return;
				}
				Api.notifyActionInfo(1016010324, "", "弹窗显示-是否继续之前中断的激活学生模式流程？");
				cancelListener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MainInfoActivity.this.dismissLoading();
						Api.notifyActionInfo(1016010325, "", "弹窗显示-是否继续之前中断的激活学生模式流程？-否");
						// Choosing no resets active_steps to -1, so a later visit no longer offers
						// to resume from START_SETTING.
						PreferencesUtils.putInt(getContext(), "active_steps", -1);
					}
				};

				confirmListener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Api.notifyActionInfo(1016010326, "", "弹窗显示-是否继续之前中断的激活学生模式流程？-是");
						MainInfoActivity.this.dismissLoading();
						// 初始化状态
						MApplication.assignData("CURRENT_ACTIVE_MODE", "ACTIVATE_MODE");
						// When activation has finished or no step is recorded, the flow restarts
						// at the start-setting screen. Otherwise the setting list is refreshed,
						// and the string passed names the public requestDataCallback method below,
						// which picks the next screen.
						boolean finishFlag = PreferencesUtils.getBoolean(getContext(), "activation finish", false);
						// 进度是否处于激活之后
						int active_steps = PreferencesUtils.getInt(mContext, "active_steps", -999);

						if (finishFlag || active_steps < 0) {
							PreferencesUtils.putInt(mContext, "active_steps", -1);
							getOperation().forward(StartSettingActivity.class);
						} else {
							SettingItemList.requestData(getContext(), "requestDataCallback");
						}
					}
				};
				break;
			case "APP_RULES":
				Api.notifyActionInfo(1016010327, "", "弹窗显示-是否继续之前中断的激活学生模式流程？");
				cancelListener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MainInfoActivity.this.dismissLoading();
						Api.notifyActionInfo(1016010328, "", "弹窗显示-是否继续之前中断的激活学生模式流程？");

						PreferencesUtils.putInt(getContext(), "active_steps", -1);
					}
				};

				confirmListener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MainInfoActivity.this.dismissLoading();
						Api.notifyActionInfo(1016010329, "", "弹窗显示-是否继续之前中断的激活学生模式流程？");

						getOperation().addParameter("rules read only", false);
						getOperation().forward(UpdateChooseAppActivity.class);
					}
				};
				break;
			default:
				return;
		}

		showTwoBtnBGDialog("是否继续之前中断的\n激活学生模式流程？", "", "否", "是", cancelListener, confirmListener);
	}

	private final boolean disabled = false;

	/**
	 * 检查网络通达性
	 *
	 * @param entrance 网络检查完后跳转的代码入口
	 */
	private void checkNetworkAndDispatch(int entrance) {
		if (!NetworkUtils.isConnected(getContext())) {
			showNetWorkErrorDialog();
			return;
		}

		dispatchEntry(entrance);
	}

	/**
	 * 存储最后登录的账户信息,在子线程内处理
	 */
	private void saveLastUserInBackground() {
		Thread saveUserThread = new Thread(new Runnable() {
			@Override
			public void run() {
				String lastUser = MApplication.getInstance().getUserId_2();
				L.d("lastUser", "save lastUser == " + lastUser);
				boolean saveFlag = DataUtils.saveAvailableUserId(mContext, lastUser, false);
				if (saveFlag) {
					UserBAvailableId userId = new UserBAvailableId();
					userId.setUserId(lastUser);
					userId.setFlag(false);
					EventBus.getDefault().post(userId);
				}
				EventLogUtils.saveCurrentTimeEventLog(mContext, "BI", lastUser);
			}
		});
		saveUserThread.start();
	}

	/**
	 * 根据入口类型跳到相应的界面
	 *
	 * @param type 入口类型
	 */
	private void dispatchEntry(int type) {
		L.d(TAG, "generalJudgeData: type=" + type);
		switch (type) {
			case 1: // 进入家长模式
				SafetyCodeDialog safetyCodeDialog = new SafetyCodeDialog(this, 1227,
						new SafetyCodeDialog.CallBack() {
					@Override
					public void loginParentMode() {
						getOperation().forward(ParentHomeActivity.class);
					}
				});
				safetyCodeDialog.show();
				break;
			case 2: // 展示规则
				String urlWeb = "https://www.service.example/mcs/hybrid/rules/schedule2.html?userid=" + userId
						+ "&weprotecttype=child&nickname=" + nickname;

				getOperation().addParameter("load web url", urlWeb);
				getOperation().forward(ShowRulesChoiceActivity.class);
				break;
			case 3: // 展示报告
				String imeil = PreferencesUtils.getString(getContext(), "imei of phone");
				String daylogUrl = "https://www.service.example/mcs/hybrid/logs/daylog2.jsp?bid=" + userId + "&imei="
						+ imeil;
				getOperation().addParameter("load web url", daylogUrl);
				getOperation().forward(UsageDayReportWebActivity.class);
				break;
			case 4: // 自我提醒
				if (1 == ruleMode) {
					String logMessage = 1 == ruleMode ? "点击按钮-自我提醒-自控正常开启"
							: "点击按钮-自我提醒-尚未获得家长准许开启";

					Api.notifyActionInfo(1008010206, logMessage, logMessage);

					String url = "https://www.service.example/mcs/hybrid/rules/schedule2.jsp?" + "&" + "appID" + "=" + "mc"
							+ "&" + "weprotectid" + "=" + MApplication.getInstance().getAdmin().getWeProtectUserId();
					getOperation().addParameter("load web url", url);
					getOperation().forward(WebActivity.class);
				} else {
					showSingleBtnBGDialog(R.drawable.dialog_self_no_permission_bg, "尚未获得家长准许开启");
				}

				break;
			case 5: // 临时开放时间说明
				String urlTempTime = "https://www.service.example/mcs/activate_page/temporary_instructions.html";
				getOperation().addParameter("load web url", urlTempTime);
				getOperation().forward(WebActivity.class);
				break;
			case 6: // 申请临时可用时段
				if (0 == selectedTempTime) {
					// getLocationOnScreen fills the array with x then y, and the toast is drawn at
					// the commit button's position.
					int[] location = new int[2];
					tempCommitButton.getLocationOnScreen(location); // 记录该view的位置
					int x = location[0];
					int y = location[1];
					ToastUtils.showCustomToast(mContext, "尚未选中时间段", x, y);
				} else {
					tempCommitButton.setEnabled(false);
					Api.applyTempTime(selectedTempTime, applyTempTimeHandler);
					Api.notifyActionInfo(1008010208, "申请临时开放时间：" + selectedTempTime,
							"点击按钮-发送(申请临时开放时间)-" + selectedTempTime);
				}
				break;
		}
	}

	// 是否显示绑定微信提示
	private boolean showBindAlert = true;

	/**
	 * Shared by the commit button and dispatch case 6. Success and failure both dismiss loading
	 * and re-enable the commit button, so finish() has nothing left to do.
	 */
	private final BaseHttpPostHandler applyTempTimeHandler = new BaseHttpPostHandler() {

		@Override
		public AckBase ansyJson(String content) {
			return JSONUtils.parser(content, PocilyAck.class);
		}

		@Override
		public void failure(int errorCode, int type) {
			dismissLoading();
			tempCommitButton.setEnabled(true);
			showSingleBtnDialog(type);
		}

		@Override
		public void finish() {
		}

		@Override
		public String start() {
			showLoading();
			return "limit/applyTempTime";
		}

		@Override
		public void success(AckBase entity) {
			dismissLoading();
			tempCommitButton.setEnabled(true);
			String message = "申请失败，请稍后再试";
			// Statuses 200, 212 and 213 count as accepted. When the bind alert is still enabled,
			// the bind tip dialog replaces the success toast; any other status shows the failure
			// toast.
			if (entity.getStatus() == 200 || entity.getStatus() == 212 || entity.getStatus() == 213) {
				message = "提交申请成功";

				if (showBindAlert) {
					showBindAlert = PreferencesUtils.getBoolean(getContext(), "SHOW_BIND_ALERT_TEMP_TIME", true);
				}

				if (showBindAlert) {
					new WeixinBindTipDialog(getContext(), 1).show();
				} else {
					ToastUtils.showLong(mContext, message);
				}
				return;
			}

			ToastUtils.showLong(mContext, message);
		}
	};

	/**
	 * 刷新配置后回调方法
	 */
	public void requestDataCallback() {
		boolean finishFlag = PreferencesUtils.getBoolean(getContext(), "activation finish", false);
		// 进度是否处于激活之后
		int active_steps = PreferencesUtils.getInt(getContext(), "active_steps", -999);
		int size = SettingItemList.getDataLength();
		getOperation().forward(
				finishFlag || active_steps < size ? SettingGuideActivity.class : UpdateChooseAppActivity.class);
	}

	@Override
	public void resume() {
		RuntimeService.setFliterFlag(true);
		ruleMode = DataUpdate.getRuleMode(this, "" + userId);
		updateSelfRuleIcon(ruleMode);
		if (129 == MApplication.getInstance().getServiceMode()) {
			if (!hideServiceCenter) {
				hideServiceCenter = PreferencesUtils.getBoolean(mContext, "HIDE_SERVICE_CENTER", false);
			}
			if (hideServiceCenter) {
				if (parentServiceCenterLayout.getVisibility() == View.VISIBLE) {
					parentServiceCenterLayout.setVisibility(View.GONE);
					adminModeLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 1 shows the active icon and 0 or -1 the grey one; any other value leaves the current image
	 * unchanged.
	 */
	private void updateSelfRuleIcon(int controlOpen) {
		if (1 == controlOpen) {
			selfRuleImage.setImageResource(R.drawable.btn_img_self_rule);
		} else if (0 == controlOpen || -1 == controlOpen) {
			selfRuleImage.setImageResource(R.drawable.btn_img_self_rule_gray);
		}
	}
}
