/*
 * Activates the device after collecting a four-character security code typed twice across eight
 * boxes, plus a nickname, grade and school. activate validates the input and, if the code is not
 * yet saved, sends it through Api.setSecurityCode. setScCodeHandler stores the device code and
 * launcher flags, writes the code into the shared admin record, marks securityCodeSaved and
 * uploads the user info through userRuleHandler. userRuleHandler saves the returned user rule,
 * publishes userId and forwards to the launcher-setup or activated screen. The eight boxes share
 * one watcher that advances focus, and the delete key walks focus back.
 */
package com.zalvedex.oneheartb.activity.active;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.SetScCodeAck;
import com.zalvedex.oneheartb.bean.ack.UserRuleAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.StringUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class UserSetInfoActivity extends BaseActivity {
	
	/**
	 * Starts empty and is sent with each upload; it takes the id from a successful upload reply.
	 */
	private String userId = "";
	private String school = "";
	/**
	 * Holds the confirmed code from activate until setScCodeHandler copies it into the admin
	 * record.
	 */
	private String securityCode = "";
	/**
	 * Set only after the admin update succeeds; once true, activate skips the security-code
	 * request and only repeats the user-info upload.
	 */
	private boolean securityCodeSaved;
	/**
	 * Index last chosen in the grade dialog and used as its preselected item; 0 is the blank
	 * entry.
	 */
	private int gradeIndex;
	private List<String> gradeItems;
	
	/**
	 * Launcher flags from the security-code reply, where 1 leads to launcher setup and 2 to the
	 * activated screen; both stay 0 if the reply carries no data.
	 */
	private int supportLauncher;
	private int preferLauncher;
	
	@Bind(R.id.sv_main) ScrollView svMain;
	@Bind(R.id.et_1) EditText et1;
	@Bind(R.id.et_2) EditText et2;
	@Bind(R.id.et_3) EditText et3;
	@Bind(R.id.et_4) EditText et4;
	@Bind(R.id.et_5) EditText et5;
	@Bind(R.id.et_6) EditText et6;
	@Bind(R.id.et_7) EditText et7;
	@Bind(R.id.et_8) EditText et8;
	@Bind(R.id.et_nickname) EditText etNickname;
	@Bind(R.id.et_grade) EditText etGrade;
	@Bind(R.id.et_school) EditText etSchool;
	@Bind(R.id.btn_commit) ImageButton btnCommit;
	@Bind(R.id.bt_return) ImageButton btReturn;
	@Bind(R.id.title) ImageView bgView;

	
	// 提交新用户信息
	protected BaseHttpPostHandler userRuleHandler = new BaseHttpPostHandler() {
		
		// Handles the user-info upload. On status 200 the database save and navigation run on a
		// new thread and the method returns before the message dialog; other statuses hide the
		// loading view and show the server message.
		@Override
		public void success(AckBase result) {
			// The cast holds because ansyJson parses this reply as UserRuleAck.
			final UserRuleAck rua = (UserRuleAck) result;
			if(rua.getStatus() == 200) {
				// 成功请求
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// 保存到数据库
						if(rua.getData() == null) {
							// A 200 reply without data only hides the loading view, so the user
							// stays on this screen.
							dismissLoading();
							return;
						}
						
						// userId and navigation follow only a successful local save; a failed save
						// logs and hides the loading view without leaving the screen.
						if(DataUtils.saveNewUserBRules(getContext(), (UserBRule) rua.getData())) {
							dismissLoading();
							userId = ((UserBRule) rua.getData()).getUserId();
							
							// Published globally before navigating. The next screen follows
							// preferLauncher when it is 1 or 2, otherwise supportLauncher,
							// otherwise the activated screen; e.g. prefer 0 and support 1 gives
							// launcher setup. The preference key records whether launcher mode was
							// chosen.
							getOperation().addGloableAttribute("userId", userId);
							
							// 跳转主页
							if(preferLauncher == 1) {
								getOperation().forward(UserSetLauncherActivity.class);
								PreferencesUtils.putBoolean(mContext, "current mode is launcher", true);
							}else if(preferLauncher == 2) {
								getOperation().forward(UserDeviceActivatedActivity.class);
								PreferencesUtils.putBoolean(mContext, "current mode is launcher", false);
							}else {
								// preferLauncher 未指定时按 supportLauncher 处理
								if(supportLauncher == 1) {
									getOperation().forward(UserSetLauncherActivity.class);
									PreferencesUtils.putBoolean(mContext, "current mode is launcher", true);
								}else if(supportLauncher == 2) {
									getOperation().forward(UserDeviceActivatedActivity.class);
									PreferencesUtils.putBoolean(mContext, "current mode is launcher", false);
								}else {
									// 其余情况按非Launcher模式处理
									getOperation().forward(UserDeviceActivatedActivity.class);
									PreferencesUtils.putBoolean(mContext, "current mode is launcher", false);
								}
							}
							
							L.d(TAG, "新建用户提交成功, userId == " + userId);
						}else {
							// 保存失败
							L.i(TAG, "新建B用户保存失败");
							dismissLoading();
						}
					}
				}).start();

				// 通知激活动作
				Api.notifyActionInfo("1015","提交安全码和新用户",handler_nothing);
				// The action notice above is sent at once, alongside the save thread and whatever
				// its outcome; returning here skips the message dialog the other statuses fall
				// through to.
				return;
			}else if(rua.getStatus() == 103) {
				// 失败返回
				dismissLoading();

			}else {
				dismissLoading();
				L.i(TAG, rua.getStatus() + " : " + rua.getMsg());
			}
			
			showSingleBtnDialog(rua.getMsg());
		}
		
		@Override
		public AckBase ansyJson(String json) {
			return JSONUtils.parser(json, UserRuleAck.class);
		}

		@Override
		public void failure(int position, int err_msg_id) {
			L.i(TAG, "提交新用户数据出错");
			dismissLoading();
			showSingleBtnDialog(err_msg_id);
		}

		// Re-enables the commit button that activate disabled before sending.
		@Override
		public void finish() {
			btnCommit.setEnabled(true);
		}

		@Override
		public String start() {
			showLoading();
			return null;
		}
	};
	
	// 提交安全码
	protected BaseHttpPostHandler setScCodeHandler = new BaseHttpPostHandler() {
		
		// Handles the security-code reply and, on success, chains the user-info upload.
		@Override
		public void success(AckBase result) {
			// 返回200时保存设备信息，更新管理员信息并提交新用户信息
			SetScCodeAck ab = (SetScCodeAck) result;
			L.d("DeviceCode", "ab == " + ab);
			
			// A reply that failed to parse goes to failure(), so this check never stops one.
			if(ab == null) return;
			
			if(ab.getStatus() == 200) {
				// A 200 reply without data leaves the stored device code and launcher flags as
				// they were, and both fields keep their current values.
				if(ab.getData() != null) {
					// 保存设备码和Launcher状态
					String deviceCode = ab.getData().getDeviceCode();
					
					supportLauncher = ab.getData().getSupportLauncher(); 
					preferLauncher = ab.getData().getPerferLauncher();
					
					PreferencesUtils.putString(mContext, "device code", deviceCode);
					PreferencesUtils.putInt(mContext, "support_launcher", supportLauncher);
					PreferencesUtils.putInt(mContext, "prefer_launcher", preferLauncher);
				}

				
				// 更新admin
				String sc = securityCode;
				// The admin comes from the global attribute store, not from MApplication.getAdmin
				// as in activate, and is written back so later readers see the new code.
				Admin admin = (Admin) getOperation().getGloableAttribute("admin");
				admin.setSecurityCode(sc);
				getOperation().addGloableAttribute("admin", admin);
				
				// If the database update fails the loading view is hidden, securityCodeSaved stays
				// false and the next tap sends the code again.
				if(DataUtils.updateAdmin(getContext(), admin)) {
					// 提交新用户信息
					securityCodeSaved = true;
					
					L.d(TAG, "提交家长安全码成功, 家长Id == " + admin.getWeProtectUserId());
					
					// Nickname and grade are read from the fields now, so what is sent is their
					// content when the reply arrives; school is the value captured in activate.
					String nickName = etNickname.getText().toString();
					
					// 获取年级
					String grade = etGrade.getText().toString().trim();
					
					// 新用户提交
					Api.uploadNewProtageUserInfo(null, admin.getWeProtectUserId(), nickName, 
							school, grade, userId, userRuleHandler);
				}else {
					dismissLoading();
				}
			}else {
				// 失败
				showSingleBtnDialog(ab.getMsg() + "\n抱歉，此设备无法正常使用", new View.OnClickListener() {
					
					// The single button closes the activity, so any non-200 status ends this
					// screen.
					@Override
					public void onClick(View v) {
						// 退出命令
						getContext().finish();
					}
				});
			}
		}
		
		@Override
		public AckBase ansyJson(String json) {
			return JSONUtils.parser(json, SetScCodeAck.class);
		}

		@Override
		public void failure(int position, int err_msg_id) {
			dismissLoading();
			showSingleBtnDialog(err_msg_id);
		}

		@Override
		public void finish() {
			btnCommit.setEnabled(true);
		}

		@Override
		public String start() {
			// Nothing is shown here because activate already showed the loading view before
			// sending this request.
			return null;
		}
	};
	private TextWatcher codeTextWatcher;
	
	
	@Override
	public int bindLayout() {
		return R.layout.activity_user_set_info;
	}

	@Override
	public void destroy() {

	}

	@Override
	public void doBusiness(Context mContex) {

	}

	@Override
	public void initView(View view) {
		bgView.setImageResource(R.drawable.title_set_user_info);
		initGradeData();
		// Runs after the views are bound; it also gives the first code box focus.
		initCodeWatchers();
	}

	@Override
	public void resume() {

	}
	
	private void initGradeData() {
		gradeItems = new ArrayList<String>();
		fillGradeItems();
	}
	
	/**
	 * Index 0 is the blank entry from resources, which chooseGrade treats as clearing the field;
	 * the rest are literal grade labels.
	 */
	private void fillGradeItems() {
		gradeItems.add(getResources().getString(R.string.grade_spinner_new));
		gradeItems.add("学龄前儿童");
		gradeItems.add("一年级");
		gradeItems.add("二年级");
		gradeItems.add("三年级");
		gradeItems.add("四年级");
		gradeItems.add("五年级");
		gradeItems.add("六年级");
		gradeItems.add("初一");
		gradeItems.add("初二");
		gradeItems.add("初三");
		gradeItems.add("高一");
		gradeItems.add("高二");
		gradeItems.add("高三");
		gradeItems.add("其它");
		
		gradeIndex = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and replaced by a confirm dialog; confirming calls removeAll on
		// the application, cancelling only hides the loading view.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showTwoBtnDialog(R.string.dialog_give_up_active_cn, null, null, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismissLoading();
					getMApplication().removeAll();
				}
			}, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismissLoading();
				}
			});
			return true;
		}else if(event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
			// Delete clears the focused code box and moves focus one box back; e.g. with et6
			// focused, et6 is emptied and et5 gains focus. With et1 focused it is only cleared.
			if(et8.isFocused()) {
				et8.setText(null);
				et7.requestFocus();
			}else if(et7.isFocused()) {
				et7.setText(null);
				et6.requestFocus();
			}else if(et6.isFocused()) {
				et6.setText(null);
				et5.requestFocus();
			}else if(et5.isFocused()) {
				et5.setText(null);
				et4.requestFocus();
			}else if(et4.isFocused()) {
				et4.setText(null);
				et3.requestFocus();
			}else if(et3.isFocused()) {
				et3.setText(null);
				et2.requestFocus();
			}else if(et2.isFocused()) {
				et2.setText(null);
				et1.requestFocus();
			}else if(et1.isFocused()) {
				et1.setText(null);
			}
		}
		
		// Delete and every other key except back still reach the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void start() {

	}

	@Override
	protected void stop() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@OnClick(R.id.btn_commit)
	public void activate() {
		// 判断提交信息
		// 1. 判断安全码格式是否正确，两次密码是否相同
		// 2. 判断昵称和学校信息是否符合规范
		String inputName = etNickname.getText().toString();	// 昵称
		// Boxes 1 to 4 form the first entry and 5 to 8 the confirmation; the length rule below
		// checks the joined string, not each box.
		String sc1 = et1.getText().toString() + et2.getText().toString() + et3.getText().toString() + et4.getText().toString();
		String sc2 = et5.getText().toString() + et6.getText().toString() + et7.getText().toString() + et8.getText().toString();
		
		school = etSchool.getText().toString(); // 学校
		
		// Checks run in order and only the first failure is reported; e.g. "ab12" against "ab13"
		// stops at the mismatch before the character or length rules. Zero means every check
		// passed.
		int warnRes = 0;
		if(TextUtils.isEmpty(sc1)) {
			warnRes = R.string.sccode1_empty;
		}else if(TextUtils.isEmpty(sc2)) {
			warnRes = R.string.sccode2_empty;
		}else if(!sc1.equals(sc2)) {
			warnRes = R.string.sccode_not_match;
		}else if(!StringUtils.isLetterOrNumber(sc1) || !StringUtils.isLetterOrNumber(sc2)) {
			warnRes = R.string.sccode_char_not_legal;
		}else if(sc1.length() != 4 || sc2.length() != 4) {
			warnRes = R.string.sccode_length_not_legal;
		}else if(StringUtils.isBlank(inputName)) {
			warnRes = R.string.no_nickname_new;
		}else if(inputName.length() > 20) {
			warnRes = R.string.nickname_cannot_exceed;
		}else if(StringUtils.containsEmoji(inputName)) {
			warnRes = R.string.emoji_not_permitted;
		}else if(school != null && school.length() > 30){
			warnRes = R.string.school_cannot_exceed_30;
		}
		
		if(warnRes != 0) {
			showSingleBtnDialog(warnRes);
			return;
		}
		
		// 无错误，提交为b用户
		if(NetworkUtils.isConnected(mContext)) {
			// Disabled before any request so another tap cannot start a second one; each handler's
			// finish enables it again.
			btnCommit.setEnabled(false);
			showLoading();
			
			Admin admin = MApplication.getInstance().getAdmin();
			// With no admin loaded nothing is sent and the screen returns to its idle state.
			if(admin == null) {
				btnCommit.setEnabled(true);
				dismissLoading();
				return;
			}
			
			// After an earlier tap saved the code, only the user-info upload is repeated.
			if(securityCodeSaved) {
				String protageName = etNickname.getText().toString();
				// 获取年级
				String grade = etGrade.getText().toString().trim();
				Api.uploadNewProtageUserInfo(null, admin.getWeProtectUserId(),
						protageName, school, grade, userId, 
						userRuleHandler);
			}else {
				
				// The device id sent is the stored phone IMEI preference, a hyphen, then
				// ANDROID_ID.
				String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
				imei = PreferencesUtils.getString(MApplication.getInstance(), "imei of phone") + "-" + imei;
				
				// 提交安全码
				// 参数1：管理员id，参数2：安全码，3：设备号
				securityCode = sc2;
				// The confirmation entry is sent and kept, and it equals sc1 once validation has
				// passed.
				Api.setSecurityCode(admin.getWeProtectUserId(), securityCode, imei, setScCodeHandler);
			}
			
		}else {
			// Offline, only a toast is shown and the button stays enabled.
			ToastUtils.show(this, R.string.connect_error);
			return;
		}
		
		
	}
	
	
	/**
	 * Offers the same confirm dialog as the back key.
	 */
	@OnClick(R.id.bt_return)
	public void back() {
		showTwoBtnDialog(R.string.dialog_give_up_active_cn, null, null, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissLoading();
				getMApplication().removeAll();
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissLoading();
			}
		});
	}
	
	/**
	 * Opens a single-choice list preselected at gradeIndex.
	 */
	@OnClick(R.id.et_grade)
	public void chooseGrade() {
		new AlertDialog.Builder(mContext)					
		.setTitle("请选择学生年级")
		.setIcon(R.drawable.user_b_new)
		.setSingleChoiceItems(gradeItems.toArray(new String[gradeItems.size()]), gradeIndex,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Choosing the blank entry clears the field but leaves gradeIndex
						// unchanged; e.g. after picking index 8 and then the blank entry, the
						// dialog reopens with index 8 checked.
						if(which == 0) {
							// 为空
							etGrade.setText("");
						}else {
							gradeIndex = which;
							etGrade.setText(gradeItems.get(which));
						}
						
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();
	
	}
	
	// 安全码输入框监听器集合
	private void initCodeWatchers() {
		
		codeTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Only a box reaching exactly one character moves focus, and the first focused box
				// in et1 to et8 order decides the target; clearing a box to empty moves nothing.
				if(s.toString().length() == 1) {
					// 限制输入一个字符，移动光标到下一个输入框
					if(et1.isFocused()) {
						et2.requestFocus();
					}else if(et2.isFocused()) {
						et3.requestFocus();
					}else if(et3.isFocused()) {
						et4.requestFocus();
					}else if(et4.isFocused()) {
						et5.requestFocus();
					}else if(et5.isFocused()) {
						et6.requestFocus();
					}else if(et6.isFocused()) {
						et7.requestFocus();
					}else if(et7.isFocused()) {
						et8.requestFocus();
					}else if(et8.isFocused()) {
						// 最后一位后，移动焦点到输入框，滚动到最底部
						etNickname.requestFocus();
						
						// After the last box, focus goes to the nickname and the scroll view
						// scrolls to a y offset equal to its own height to bring the lower fields
						// into view.
						svMain.scrollTo(0,svMain.getHeight());
					}
				}
			}
		};
		
		// One watcher serves all eight boxes; it finds the source box by focus, not by the
		// Editable it receives.
		et1.addTextChangedListener(codeTextWatcher);
		et2.addTextChangedListener(codeTextWatcher);
		et3.addTextChangedListener(codeTextWatcher);
		et4.addTextChangedListener(codeTextWatcher);
		et5.addTextChangedListener(codeTextWatcher);
		et6.addTextChangedListener(codeTextWatcher);
		et7.addTextChangedListener(codeTextWatcher);
		et8.addTextChangedListener(codeTextWatcher);
		
		// 设置第一个输入框为焦点
		et1.requestFocus();
	}
	
}
