/*
 * Stores and edits locally cached rule and account records through static helpers, one per record
 * kind, most of which build a fresh BaseDaoImpl for their bean class on every call. Most setters
 * either upsert or edit. An upsert reads the whole table, then updates the row whose userId
 * matches or saves the input as a new row. An edit loads the first matching row, copies chosen
 * fields onto it and updates it. Success usually means the DAO reported the expected row count. A
 * SQLException is printed and becomes false, or -1 for the int getters. The admin helpers also
 * touch the Admin held by MApplication, and the two synchronized methods share the class lock.
 */
package com.zalvedex.oneheartb.push.handler;

import android.content.Context;
import android.text.TextUtils;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.AppInstallNotice;
import com.zalvedex.oneheartb.bean.ChangeName;
import com.zalvedex.oneheartb.bean.Disconnect;
import com.zalvedex.oneheartb.bean.DisconnectBean;
import com.zalvedex.oneheartb.bean.StopSoftwareService;
import com.zalvedex.oneheartb.bean.UserA;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBChangeName;
import com.zalvedex.oneheartb.bean.UserBLimitMode;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.UserBRuleMode;
import com.zalvedex.oneheartb.bean.UserBTempTime;
import com.zalvedex.oneheartb.db.dao.BaseDao;
import com.zalvedex.oneheartb.db.dao.BaseDaoImpl;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class DataUpdate {

	/**
	 * Scans every stored rule-mode row for one whose userId equals the argument and returns its
	 * mode. Null rows are skipped. The result is -1 when the table is empty, nothing matches or
	 * the query throws.
	 */
	public static int getRuleMode(Context context, String userId) {
		BaseDao userBRuleModeDao = new BaseDaoImpl<UserBRuleMode, String>(
				context, UserBRuleMode.class);

		try {
			List<UserBRuleMode> userBRuleModes = userBRuleModeDao.queryAll();

			if (!ListUtils.isEmpty(userBRuleModes)) {
				for (int i = 0; i < userBRuleModes.size(); i++) {
					UserBRuleMode userBRuleMode = userBRuleModes.get(i);

					if (userBRuleMode != null
							&& userBRuleMode.getUserId().equals(userId)) {
						return userBRuleMode.getRuleMode();
					}
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return -1;
	}
	
	/**
	 * Upserts the temp-time row for the input's userId. With an empty table it saves the input.
	 * Otherwise the first row with the same userId gets the new temp time and end date. If the
	 * loop reaches the last row without a match, the input is saved as a new row. Example: stored
	 * users a and b, input c; i=0 misses, i=1 misses and is the last index, so c is saved.
	 */
	public static boolean setUserBTempTime(Context context,
			UserBTempTime userBTempTime) {
		BaseDao userBTempTimeDao = new BaseDaoImpl<UserBTempTime, String>(
				context, UserBTempTime.class);

		try {
			List<UserBTempTime> userBTempTimes = userBTempTimeDao.queryAll();
			if (ListUtils.isEmpty(userBTempTimes)) {

				// This first save succeeds on any positive count, while the later branches demand
				// exactly 1.
				int affectRowCount = userBTempTimeDao.save(userBTempTime);
				L.d("DataSave", "influence result count: " + affectRowCount);

				if (affectRowCount > 0) {
					return true;
				}

			} else {

				for (int i = 0; i < userBTempTimes.size(); i++) {
					UserBTempTime userBTempTime2 = userBTempTimes.get(i);

					if (userBTempTime2.getUserId().equals(
							userBTempTime.getUserId())) {
						
						userBTempTime2.setTempTime(userBTempTime.getTempTime());
						userBTempTime2.setEndDateMillis(userBTempTime.getEndDateMillis());
						
						// Only the matched row is written back; its other fields keep their stored
						// values.
						if (1 == userBTempTimeDao.update(userBTempTime2)) {
							return true;
						} else {
							return false;
						}

					} else {
						if (i == (userBTempTimes.size() - 1)) {
							return 1 == userBTempTimeDao.save(userBTempTime);
						}
						continue;
					}
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns the first stored temp-time row, whatever its userId, or null when the table is empty
	 * or the query fails. The loop body returns on its first pass.
	 */
	public static UserBTempTime getUserBTempTime(Context context) {
		BaseDao userBTempTimeDao = new BaseDaoImpl<UserBTempTime, String>(
				context, UserBTempTime.class);

		try {
			List<UserBTempTime> userBTempTimes = userBTempTimeDao.queryAll();
			if (!ListUtils.isEmpty(userBTempTimes)) {

				for (int i = 0; i < userBTempTimes.size(); i++) {
					UserBTempTime userBTempTime = userBTempTimes.get(i);
					return userBTempTime;
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Overwrites only the temp time of the first stored row, leaving its end date and userId
	 * alone. An empty table counts as success with nothing written, so callers cannot tell it from
	 * a real update.
	 */
	public static boolean updateUserBTempTime(Context context, int tempTime) {
		BaseDao userBTempTimeDao = new BaseDaoImpl<UserBTempTime, String>(
				context, UserBTempTime.class);

		try {
			List<UserBTempTime> userBTempTimes = userBTempTimeDao.queryAll();
			if (ListUtils.isEmpty(userBTempTimes)) {
				return true;
			}
			UserBTempTime userBTempTime = userBTempTimes.get(0);
			userBTempTime.setTempTime(tempTime);

			if (1 == userBTempTimeDao.update(userBTempTime)) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Same upsert as setUserBTempTime, keyed on userId, but only the rule mode is copied into a
	 * matched row. Returns true only when the save or update reports one row.
	 */
	public static boolean setRuleMode(Context context,
			UserBRuleMode userBRuleMode) {
		BaseDao userBRuleModeDao = new BaseDaoImpl<UserBRuleMode, String>(
				context, UserBRuleMode.class);

		try {
			List<UserBRuleMode> userBRuleModes = userBRuleModeDao.queryAll();
			if (ListUtils.isEmpty(userBRuleModes)) {

				if (1 == userBRuleModeDao.save(userBRuleMode)) {
					return true;
				} else {
					return false;
				}

			} else {

				for (int i = 0; i < userBRuleModes.size(); i++) {
					UserBRuleMode userBRuleMode2 = userBRuleModes.get(i);

					if (userBRuleMode2.getUserId().equals(
							userBRuleMode.getUserId())) {
						userBRuleMode2.setRuleMode(userBRuleMode.getRuleMode());

						if (1 == userBRuleModeDao.update(userBRuleMode2)) {
							return true;
						} else {
							return false;
						}

					} else {
						if (i == (userBRuleModes.size() - 1)) {
							if (1 == userBRuleModeDao.save(userBRuleMode)) {
								return true;
							} else {
								return false;
							}
						}
						continue;
					}
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Reads the limit mode of the first stored row without looking at userId, even though
	 * setLimitMode keys its rows by userId. A result of -1 means an empty table, a null first row
	 * or a query error.
	 */
	public static int getLimitMode(Context context) {
		BaseDao userBLimitModeDao = new BaseDaoImpl<UserBLimitMode, String>(
				context, UserBLimitMode.class);

		try {
			List<UserBLimitMode> userBLimitModes = userBLimitModeDao.queryAll();

			if (!ListUtils.isEmpty(userBLimitModes)) {

				UserBLimitMode userBLimitMode = userBLimitModes.get(0);
				if (userBLimitMode == null) {
					return -1;
				} else {
					return userBLimitMode.getLimitMode();
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return -1;
	}
	
	/**
	 * Upsert keyed on userId like setRuleMode. A matching row gets the new limit mode, no match by
	 * the last index saves the input, and an empty table saves it directly.
	 */
	public static boolean setLimitMode(Context context,
			UserBLimitMode userBLimitMode) {
		BaseDao userBLimitModeDao = new BaseDaoImpl<UserBLimitMode, String>(
				context, UserBLimitMode.class);

		try {
			List<UserBLimitMode> userBLimitModes = userBLimitModeDao.queryAll();
			if (ListUtils.isEmpty(userBLimitModes)) {

				if (1 == userBLimitModeDao.save(userBLimitMode)) {
					return true;
				} else {
					return false;
				}

			} else {

				for (int i = 0; i < userBLimitModes.size(); i++) {
					UserBLimitMode userBLimitMode2 = userBLimitModes.get(i);

					if (userBLimitMode2.getUserId().equals(
							userBLimitMode.getUserId())) {
						userBLimitMode2.setLimitMode(userBLimitMode
								.getLimitMode());

						if (1 == userBLimitModeDao.update(userBLimitMode2)) {
							return true;
						} else {
							return false;
						}

					} else {
						if (i == (userBLimitModes.size() - 1)) {
							if (1 == userBLimitModeDao.save(userBLimitMode)) {
								return true;
							} else {
								return false;
							}
						}
						continue;
					}
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 重启服务
	 */
	public static boolean reStartService(Context context) {

		// Clears every UserBAvailableId row and then stores one placeholder row whose flag is
		// false. Afterwards the table holds a single marker with no usable user id.
		BaseDao userBAvailableIdDao = new BaseDaoImpl<UserBAvailableId, String>(
				context, UserBAvailableId.class);

		try {
			List<UserBAvailableId> userBAvailableIds = userBAvailableIdDao
					.queryAll();
			if (ListUtils.isEmpty(userBAvailableIds)) {

			} else {

				// The delete must report exactly 1 to continue; any other count returns false
				// before the marker is saved. An empty table skips straight to saving.
				int delete = userBAvailableIdDao.delete(userBAvailableIds);
				if (1 == delete) {// 什么也没有干，只是再次保存了一个新的，作为标记
					
				}else{
					return false;
				}
			}
			
			UserBAvailableId userBAvailableId = new UserBAvailableId();
			userBAvailableId.setUserId("have not userId to use");
			userBAvailableId.setFlag(false);
			if (1 == userBAvailableIdDao.save(userBAvailableId)) {
				return true;
			} else {
				return false;
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Copies username and password from the argument into the first stored Admin and updates it.
	 * An empty table or a null first row returns true without writing. Only the SQLException path
	 * reaches the log line and false.
	 */
	public static boolean updateAdminInfo(Context context, Admin admin2) {
		BaseDao adminDao = new BaseDaoImpl<Admin, String>(context, Admin.class);

		try {
			List<Admin> admins = adminDao.queryAll();
			if (ListUtils.isEmpty(admins)) {
				return true;
			}
			Admin admin = admins.get(0);
			if (admin == null) {
				return true;
			}
			admin.setUsername(admin2.getUsername());
			admin.setPassword(admin2.getPassword());

			if (1 == adminDao.update(admin)) {
				return true;
			} else {
				return false;
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		L.d("DataSave", "updateAdminInfo由于异常返回失败");
		return false;
	}

	/**
	 * 更新Admin安全码,同时更新内存中的Admin
	 * 
	 * @param context
	 * @param userA
	 * @return
	 */
	public static boolean updateAminScCode(Context context, UserA userA) {
		// Looks up the Admin rows whose weProtectUserId column equals the UserA's admin id. No
		// match returns true and also leaves the in-memory Admin untouched.
		BaseDao adminDao = new BaseDaoImpl<Admin, String>(context, Admin.class);

		try {
			List<Admin> admins = adminDao.query(
					new String[] { "weProtectUserId" },
					new String[] { userA.getAdminId() });
			if (ListUtils.isEmpty(admins)) {
				return true;
			}


			// The cached Admin from MApplication gets the new code before the database write, so
			// it keeps the new value even if the update below fails.
			Admin admin = MApplication.getInstance().getAdmin();
			if (admin != null) {
				admin.setSecurityCode(userA.getScCode());
			}
			// Only the first matching row is written, even if the query returned several.
			Admin admin1 = admins.get(0);
			admin1.setSecurityCode(userA.getScCode());
			if (1 == adminDao.update(admin1)) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * admin更新自身状态
	 * 
	 * @param context
	 * @param admin2
	 * @return
	 */
	public static boolean updateAdminStatus(Context context, Admin admin2) {
		// Updates the first stored Admin. When the argument or its status is null, the stored
		// status is left as it is, but the update is still issued and its count decides the
		// result.
		BaseDao adminDao = new BaseDaoImpl<Admin, String>(context, Admin.class);

		try {
			List<Admin> admins = adminDao.queryAll();
			if (ListUtils.isEmpty(admins)) {
				return true;
			}
			Admin admin = admins.get(0);
			if (admin2 == null || admin2.getAdminStatus() == null) {
				L.d("DataSave", "admin.getAdminStatus() = "
						+ null);
			} else {

				L.d("DataSave", "admin.getAdminStatus() = "
						+ admin2.getAdminStatus());
				admin.setAdminStatus(admin2.getAdminStatus());
			}
			if (1 == adminDao.update(admin)) {
				return true;
			} else {
				return false;
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * B更改规则的联系保护
	 * 
	 * @param context
	 * @param userBRule
	 * @return
	 */
	public static boolean updateUserBContactProtect(Context context,
			UserBRule userBRule) {
		// Finds the rule rows for the input's userId and copies the contact, voice and sms
		// statuses onto the first one. No stored rule returns true with nothing written.
		BaseDao userBRuleDao = new BaseDaoImpl<UserBRule, String>(context,
				UserBRule.class);

		try {
			List<UserBRule> userBRules = userBRuleDao.query(
					new String[] { "userId" }, new String[] { userBRule
							.getUserId() });
			if (ListUtils.isEmpty(userBRules)) {
				return true;
			}
			UserBRule userBRule2 = userBRules.get(0);

			userBRule2.setContactStatus(userBRule.getContactStatus());
			userBRule2.setVoiceStatus(userBRule.getVoiceStatus());
			userBRule2.setSmsStatus(userBRule.getSmsStatus());
			if (1 == userBRuleDao.update(userBRule2)) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * B更改规则的应用保护
	 * 
	 * @param context
	 * @param userBApp
	 * @return
	 */
	public static boolean updateUserBAppRule(Context context, UserBApp userBApp) {
		// Delegates entirely to DataUtils.saveUserBApps and returns its result unchanged.
		return DataUtils.saveUserBApps(context, userBApp);
	}

	/**
	 * B更改规则的视力保护
	 * 
	 * @param context
	 * @param userBRule
	 * @return
	 */
	public static boolean updateUserBViewProtect(Context context,
			UserBRule userBRule) {
		// Same lookup as the contact-protection update, but copies the view-protection status with
		// its every-time and rest-time values. Other rule fields keep their stored values.
		BaseDao userBRuleDao = new BaseDaoImpl<UserBRule, String>(context,
				UserBRule.class);

		try {
			List<UserBRule> userBRules = userBRuleDao.query(
					new String[] { "userId" }, new String[] { userBRule
							.getUserId() });
			if (ListUtils.isEmpty(userBRules)) {
				return true;
			}
			UserBRule userBRule2 = userBRules.get(0);
			userBRule2.setVpStatus(userBRule.getVpStatus());
			userBRule2.setEveryTime(userBRule.getEveryTime());
			userBRule2.setRestTime(userBRule.getRestTime());

			if (1 == userBRuleDao.update(userBRule2)) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * B更改规则的安全码
	 * 
	 * @param context
	 * @param userBRule
	 * @return
	 */
	public static boolean updateUserBScCode(Context context, UserBRule userBRule) {
		// Replaces only the security code of the first rule row for the input's userId. A missing
		// rule counts as success.
		BaseDao userBRuleDao = new BaseDaoImpl<UserBRule, String>(context,
				UserBRule.class);

		try {
			List<UserBRule> userBRules = userBRuleDao.query(
					new String[] { "userId" }, new String[] { userBRule
							.getUserId() });
			if (ListUtils.isEmpty(userBRules)) {
				return true;
			}
			UserBRule userBRule2 = userBRules.get(0);
			userBRule2.setScCode(userBRule.getScCode());

			if (1 == userBRuleDao.update(userBRule2)) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * B更改审查人名字
	 * 
	 * @param context
	 * @param userBChangeName
	 * @return
	 */
	public static boolean changeUserBName(Context context,
			UserBChangeName userBChangeName) {
		// Unlike the rule edits above, an empty table or a userId with no matching rule returns
		// false here. The first match gets the new nickname and is updated.
		BaseDao userBRuleDao = new BaseDaoImpl<UserBRule, String>(context,
				UserBRule.class);

		try {
			List<UserBRule> userBRules = userBRuleDao.queryAll();
			if (ListUtils.isEmpty(userBRules)) {
				return false;
			}
			for (UserBRule userBRule : userBRules) {
				if (userBRule.getUserId().equals(userBChangeName.getUserId())) {
					userBRule.setNickname(userBChangeName.getNickname());
					if (1 == userBRuleDao.update(userBRule)) {
						return true;
					} else {
						return false;
					}
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * admin更改自己名字
	 * 
	 * @param context
	 * @param changeName
	 * @return
	 */
	public static boolean changeAdminName(Context context,
			ChangeName changeName) {
		// The first stored Admin gets the new nickname and is handed to MApplication.assignData
		// under the key "admin" before the update, so that hand-off happens even when the write
		// then fails. An empty table returns false.
		BaseDao adminDao = new BaseDaoImpl<Admin, String>(context, Admin.class);

		try {
			List<Admin> admins = adminDao.queryAll();
			if (!ListUtils.isEmpty(admins)) {
				Admin admin = admins.get(0);
				admin.setNickname(changeName.getNickname());
				MApplication.assignData("admin", admin);
				if (1 == adminDao.update(admin)) {
					return true;
				} else {
					return false;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * B更改规则的在线APP安装提醒
	 * 
	 * @param context
	 * @param appInstallNotice
	 * @return
	 */
	public static boolean updateUserBAppInstallNotice(Context context,
			AppInstallNotice appInstallNotice) {
		// Upsert by userId. With no stored notice, the input is saved as is. Otherwise the install
		// status and both notify statuses are copied onto the first stored notice, which is then
		// updated.
		BaseDao appInstallNoticeDao = new BaseDaoImpl<AppInstallNotice, String>(
				context, AppInstallNotice.class);

		try {
			List<AppInstallNotice> appInstallNotices = appInstallNoticeDao
					.query(new String[] { "userId" },
							new String[] { appInstallNotice.getUserId() });
			if (ListUtils.isEmpty(appInstallNotices)) {
				if (1 == appInstallNoticeDao.save(appInstallNotice)) {
					return true;
				} else {
					return false;
				}
			}
			AppInstallNotice _appInstallNotice = appInstallNotices.get(0);

			_appInstallNotice.setInstallStatus(appInstallNotice
					.getInstallStatus());
			_appInstallNotice.setNotiAdminStatus(appInstallNotice
					.getNotiAdminStatus());
			_appInstallNotice.setNotiInspectorStatus(appInstallNotice
					.getNotiInspectorStatus());

			if (1 == appInstallNoticeDao.update(_appInstallNotice)) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * B修改限制时间规则
	 * 
	 * @param context
	 * @param userBLimitTime
	 * @return
	 */
	public static synchronized boolean changeUserBLimitTime(Context context,
			UserBLimitTime userBLimitTime) {
		// Applies one limit-time change whose kind is chosen by updType: "add", "update" or
		// "delete". Any other value falls through to false. It is synchronized on the class and
		// shares that lock with deleteUserBLimitTimeLocal.
		BaseDao userBLimitTimeDao = new BaseDaoImpl<UserBLimitTime, String>(
				context, UserBLimitTime.class);
		BaseDao userBRuleDao = new BaseDaoImpl<UserBRule, String>(context,
				UserBRule.class);

		try {

			// Nothing is read or written in that case.
			if (TextUtils.isEmpty(userBLimitTime.getTimeId())) {// 传过来的时间朝是空的
				return true;
			}

			/* 进入时间限制规则表的前提 */
			List<UserBRule> userBRules = userBRuleDao.queryAll();
			// With no rules at all there is nothing to attach the time to, so the call ends as
			// success.
			if (ListUtils.isEmpty(userBRules)) {// 空的
				return true;
			}
			/* 进入时间限制规则表的前提 */

			UserBRule userBRule = null;
			// Finds the rule for the same userId, marks its limit status "1" in memory and links
			// it to the incoming time. The rule row itself is only written in the add path and in
			// the save branch of the update path.
			for (UserBRule userBRule2 : userBRules) {
				if (userBRule2.getUserId().equals(userBLimitTime.getUserId())) {

					userBRule = userBRule2;
					userBRule.setLimitStatus("1");
					userBLimitTime.setUserRule(userBRule);// 为foreign建关系

					break;
				}
			}

			if (userBLimitTime.getUpdType().equals("add")) {

				if (userBRule == null) {// 没有对应的规则
					return true;
				}

				// Both writes must report one row. Because && short-circuits, a failed save skips
				// the rule update.
				if (1 == userBLimitTimeDao.save(userBLimitTime)
						&& 1 == userBRuleDao.update(userBRule)) {
					return true;
				} else {
					return false;
				}

			} else if (userBLimitTime.getUpdType().equals("update")) {

				/* 进入规则改变的前提 */
				List<UserBLimitTime> userBLimitTimes2 = userBLimitTimeDao.query(
						new String[] { "timeId" },
						new Object[] { userBLimitTime.getTimeId() });

				if (ListUtils.isEmpty(userBLimitTimes2)) {// 本地没有该时间规则时直接保存

					// As in the add path, the new time is saved and the rule's changed status is
					// persisted with it.
					if (1 == userBLimitTimeDao.save(userBLimitTime)
							&& 1 == userBRuleDao.update(userBRule)) {
						return true;
					} else {
						return false;
					}

				}
				/* 进入规则改变的前提 */

				UserBLimitTime limitTime = userBLimitTimes2.get(0);

				// An existing time keeps its other fields; only start and end times are replaced,
				// and the rule row is not written on this path.
				limitTime.setStartTime(userBLimitTime.getStartTime());
				limitTime.setEndTime(userBLimitTime.getEndTime());

				if (1 == userBLimitTimeDao.update(limitTime)) {
					return true;
				} else {
					return false;
				}

			} else if (userBLimitTime.getUpdType().equals("delete")) {
				/* 进入规则改变的前提 */
				List<UserBLimitTime> userBLimitTimes2 = userBLimitTimeDao.query(
						new String[] { "timeId" },
						new Object[] { userBLimitTime.getTimeId() });

				L.d("DataSave", "list.size()  = "
						+ userBLimitTimes2.size());

				// No stored row with this timeId counts as success. The delete that follows
				// removes rows by timeId and succeeds only when exactly one row goes.
				if (userBLimitTimes2 == null || userBLimitTimes2.size() == 0) {
					return true;
				}

				for (UserBLimitTime u : userBLimitTimes2) {
					L.d("DataSave", "u =    " + u.toString());
				}

				/* 进入规则改变的前提 */

				if (1 == userBLimitTimeDao.delete(new String[] { "timeId" },
						new Object[] { userBLimitTime.getTimeId() })) {
					return true;
				} else {
					return false;
				}

			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 删除所有停止软件服务的标记
	 * 
	 * @param context
	 * @return
	 */
	public static boolean deleteSoftwareFlag(Context context) {
		// Removes every StopSoftwareService row in one call. Success means the reported delete
		// count equals the number of rows read, and an empty table is already success.
		BaseDao stopSoftwareServiceDao = new BaseDaoImpl<StopSoftwareService, String>(
				context, StopSoftwareService.class);

		try {
			List<StopSoftwareService> stopSoftwareServices = stopSoftwareServiceDao
					.queryAll();
			if (ListUtils.isEmpty(stopSoftwareServices)) {
				return true;
			}

			int deleteCounts = stopSoftwareServiceDao
					.delete(stopSoftwareServices);

			if (deleteCounts == stopSoftwareServices.size()) {
				return true;
			} else {
				return false;
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * 删除userId对应的断开连接记录
	 * @param context
	 * @param userBAvailableUserId
	 * @return
	 */
	public static boolean deleteDisconnectBean(Context context, String userBAvailableUserId) {
		// Walks all disconnect records and deletes the first whose userId equals the argument,
		// returning whether exactly one row was removed. Reaching the last record without a match
		// returns true, while an empty table skips the loop and returns false.
		BaseDao disconnectBeanDao = new BaseDaoImpl<DisconnectBean, String>(
				context, DisconnectBean.class);

		try {
			List<DisconnectBean> disconnectBeans = disconnectBeanDao
					.queryAll();
			for(int i=0; i < disconnectBeans.size(); i++){
				DisconnectBean disconnectBean = disconnectBeans.get(i);
				// The argument is the receiver of equals, so it must not be null.
				if(userBAvailableUserId.equals(disconnectBean.getUserId())){
					if(1 == disconnectBeanDao.delete(disconnectBean)){
						return true;
					}
					return false;
				}else{
					if(i == (disconnectBeans.size()-1)){
						return true;
					}
					continue;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 保存断开连接记录
	 * 
	 * @param context
	 * @param disconnect
	 * @return
	 */
	public static boolean saveDisconnectBean(Context context,
			Disconnect disconnect) {
		// Wraps the disconnect's userId in a new DisconnectBean and saves it. No lookup for an
		// existing record with that userId is made first.
		BaseDao disconnectBeanDao = new BaseDaoImpl<DisconnectBean, String>(
				context, DisconnectBean.class);

		try {	
			if (1 == disconnectBeanDao.save(new DisconnectBean(disconnect
					.getUserId()))) {
				return true;
			} else {
				return false;
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 删除本地所有和userId有关联的limitRules
	 * 
	 * @param context
	 * @param userId
	 * @return
	 */
	public static synchronized boolean deleteUserBLimitTimeLocal(
			Context context, String userId) {
		// Deletes all limit-time rows whose userId column matches in one batch. The result is true
		// when none exist or when the delete count equals the list size. Example: three rows read
		// and three deleted gives true, while two deleted gives false. Synchronized on the class
		// like changeUserBLimitTime, so a bulk delete cannot run in the middle of a limit-time
		// change.
		BaseDao userBLimitTimeDao = new BaseDaoImpl<UserBLimitTime, String>(
				context, UserBLimitTime.class);
		try {
			List<UserBLimitTime> userBLimitTimes = userBLimitTimeDao.query(
					new String[] { "userId" }, new Object[] { userId });

			if (userBLimitTimes == null || userBLimitTimes.size() == 0) {
				return true;
			}

			L.d("timerules", "delete list.size()  = "
					+ userBLimitTimes.size() + "delete list = "
					+ userBLimitTimes);

			int deleteCount = userBLimitTimeDao.delete(userBLimitTimes);

			if (deleteCount == userBLimitTimes.size()) {
				L.d("timerules", "delete success");
				return true;
			} else {
				L.d("timerules", "delete failure");
				return false;
			}

		} catch (SQLException e) {
			e.printStackTrace();
			L.d("timerules", "SQLException e");
		}
		return false;
	}

}
