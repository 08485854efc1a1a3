/*
 * Lets a guardian view and edit a user's weekly time rules, grouped by weekday in an
 * ExpandableListView. Every rule entry lives in childData, keyed by day 1 to 7, and each entry
 * carries a type string: "0" sleep, "1" limit or "2" school, per the code's own comments. initView
 * fills the days and builds the adapter, doBusiness asks the server for the saved week, and
 * loadLimitHandler merges the reply into childData and keeps a deep-copied snapshot. Child screens
 * opened from getTimeView return edits through onActivityResult, which patches childData and
 * refreshes the adapter. Confirm sends the week only when it differs from the snapshot, and the
 * back key and return button share handleExit.
 */
package com.zalvedex.oneheartb.activity.rules;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.active.UserWebInitFinishActivity;
import com.zalvedex.oneheartb.activity.common.WebActivity;
import com.zalvedex.oneheartb.adapter.LimitationTimeAdapter;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.TimeList;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.WholeWeekTimeLimit;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.CheckRulesResultAck;
import com.zalvedex.oneheartb.bean.ack.GetUserRulesAck;
import com.zalvedex.oneheartb.bean.ack.WholeWeekTimeLimitAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import com.json.serializer.JsonSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 界面设置限制时间
 */
public class ProtectionRulesScheduleSettingtimeActivity extends BaseActivity
{

    public static final String USER_INSPECTOR = "inspector";
    /**
     * 限制时间列表
     */
    private List<WholeWeekTimeLimit> originalLimits;
    @Bind(R.id.bt_return)//返回按钮
            ImageButton btReturn;
    @Bind(R.id.elv__setting_time)//显示限时
            ExpandableListView elvSettiongTime;
    @Bind(R.id.btn_confirm)
    ImageButton btnConfirm;
    @Bind(R.id.title)
    ImageView bgView;
    @Bind(R.id.btn_rules_description)
    ImageButton btnRulesDescription;
    /**
     * key为周一到周日，代表星期，  value为周一到周日的对应的名字
     */
    private LinkedHashMap<String, String> weekNames;

    /**
     * ExpandableListView的数据加载器
     */
    private LimitationTimeAdapter limitAdapter;
    /**
     * ExpandableListView中的内容,子元素
     */
    private LinkedHashMap<Integer, List<TimeList>> childData = new LinkedHashMap<>();
    /**
     * 用户Id
     */
    private String userId;
    /**
     * Passed to the adapter and to every child screen under "deviceName".
     */
    private String deviceName;

    /**
     * Copied from the application's Admin in initData and left null when there is no admin; sent
     * with getLimitTime and forwarded to the web-init screen.
     */
    private String weProtectUserId;
    private String weProtectUserType;
    /**
     * true : 规则应用者只能够选择去设置儿童规则
     * false: 规则应用者能够选择去设置儿童和成人规则
     */
    private boolean hideTempRule;
    /**
     * Nickname of the stored rule whose userId matches; it is formatted into the success dialog
     * and passed to child screens under "nikename".
     */
    private String nickname;
    /**
     * Read from an intent extra. It hides the confirm button and the per-day edit controls, and
     * makes handleExit close the screen without asking.
     */
    private boolean readOnly;
    private UserBRule userRule;
    /**
     * Read from an intent extra. After a save or an unchanged confirm, and after a confirmed exit,
     * it sends the user to UserWebInitFinishActivity instead of finishing. It also makes the
     * description button play a GIF.
     */
    private boolean isActivating;

    /**
     * 应用规则 到用户端
     */
    protected BaseHttpPostHandler saveRulesHandler = new BaseHttpPostHandler()
    {
        @Override
        public AckBase ansyJson(String json)
        {
            // The reply is parsed as GetUserRulesAck, the type that success casts it back to.
            return JSONUtils.parser(json, GetUserRulesAck.class);
        }

        @Override
        public void failure(int statusCode, int messageResId)
        {
            // On a transport failure only the resource message is shown; the confirm button is
            // re-enabled in finish.
            showSingleBtnDialog(messageResId);
        }

        @Override
        public void finish()
        {
            // Re-enables the confirm button that saveRules disables before sending, so another
            // submit is possible once this request ends.
            btnConfirm.setEnabled(true);
        }

        @Override
        public String start()
        {
            // The loading indicator shown here is dismissed in success; start returns null.
            showLoading();
            return null;
        }

        @Override
        public void success(AckBase ack)
        {
            dismissLoading();
            GetUserRulesAck ra = (GetUserRulesAck) ack;
            if(ra == null) return;
            // Status 200 means the rules were applied. When activating, the user goes back to the
            // web-init screen; otherwise a toast is shown and the screen closes.
            if(ra.getStatus() == 200)
            {
                if(isActivating) //如果用户正在激活，回到 gif 界面
                {
                    goToWebInit();
                    return;
                }
                ToastUtils.show(mContext, "更新成功");
                getContext().finish();
            }
            else if(ra.getStatus() == 104)
            {
                // Status 104 shows the expiry text over its own dialog background, and any other
                // status shows the server's message.
                String expire = getResources().getString(R.string.expire);
                showSingleBtnBGDialog(R.drawable.dialog_expire_bg, expire);
            }
            else
            {
                showSingleBtnDialog(ra.getMsg());
            }
        }
    };

    /**
     * 得到规则应用状态的查询结果
     */
    protected BaseHttpPostHandler checkRulesHandler = new BaseHttpPostHandler()
    {
        @Override
        public AckBase ansyJson(String json)
        {
            // This handler shows no loading in start, so failure and finish have nothing to
            // dismiss.
            return JSONUtils.parser(json, CheckRulesResultAck.class);
        }

        @Override
        public void failure(int statusCode, int messageResId)
        {
            ToastUtils.showLong(getContext(), "查询不成功！");
        }

        @Override
        public void finish()
        {
        }

        @Override
        public String start()
        {
            return null;
        }

        @Override
        public void success(AckBase ack)
        {
            CheckRulesResultAck racr = (CheckRulesResultAck) ack;
            if(racr == null) return;
            // A 200 status only logs here. Both a 200 and any other status except 104 go on to the
            // data check below.
            if(racr.getStatus() == 200)
            {
                L.d("lwc", "the check result is back!");
            }
            if(racr.getStatus() == 104)
            {
                ToastUtils.showLong(getContext(), "查询结果返回错误！");
                return;
            }
            // Missing data ends silently. A ruleState of "success" opens the ok dialog, "waiting"
            // opens the wait dialog, and any other value does nothing.
            if(racr.getData() == null) return;
            String ruleState = racr.getData().getRuleState();
            if(ruleState.equals("success"))
            {
                L.d("lwc", "the rule is working now!");
                showRulesOkDialog();
            }
            else if(ruleState.equals("waiting"))
            {
                L.d("lwc", "the rule is still in sending, please waiting...");
                showWaitDialog();
            }
        }
    };
    /**
     * 得到子元素数据
     */
    protected BaseHttpPostHandler loadLimitHandler = new BaseHttpPostHandler()
    {
        @Override
        public AckBase ansyJson(String json)
        {
            // Unlike the other two handlers, this reply goes through the gson parser.
            return JSONUtils.gsonParser(json, WholeWeekTimeLimitAck.class);
        }

        @Override
        public void failure(int statusCode, int messageResId)
        {
            showSingleBtnDialog(messageResId);
        }

        @Override
        public void finish()
        {
        }

        @Override
        public String start()
        {
            showLoading();
            return null;
        }

        @Override
        public void success(AckBase ack)
        {
            dismissLoading();
            WholeWeekTimeLimitAck limitAck = (WholeWeekTimeLimitAck) ack;
            if(limitAck == null) return;
            if(limitAck.getStatus() == 200)
            {
                List<WholeWeekTimeLimit> limitDatas = limitAck.getData();
                L.d("TAG", "limitDatas == " + limitDatas);
                // The snapshot is taken before the empty check, so an empty or missing list still
                // becomes the baseline that saveRules compares against. For example, an empty
                // server list gives an empty snapshot, which never equals the seven entries
                // saveRules builds. The deep copy keeps the snapshot apart from TimeList objects
                // that onActivityResult later edits in place with setStartTime and setEndTime.
                originalLimits = (List<WholeWeekTimeLimit>) deepCopy(limitDatas);

                if(ListUtils.isEmpty(limitDatas)) return;
                L.d("TAG", "" + limitDatas.size());
                for(int i = 0; i < limitDatas.size(); i++)
                {
                    // Each day gets a fresh ArrayList, so later edits to childData's lists do not
                    // touch the server list, and a null time list becomes an empty one. Putting a
                    // value under a key that fillEmptyDays already created keeps that key's place
                    // in the LinkedHashMap, so days 1 to 7 stay in order.
                    List<TimeList> timeLists = new ArrayList<>();
                    if(limitDatas.get(i).getTimeList() != null)
                    {
                        timeLists.addAll(limitDatas.get(i).getTimeList());
                    }
                    childData.put(limitDatas.get(i).getDay(), timeLists);
                }
                L.d("lwc", "chidData=" + childData.toString());
                // This line needs limitAdapter, which is only created in initView, to exist
                // already.
                limitAdapter.shuaxin(childData);
            }
            else
            {
                L.d("TAG", "limitDatas == " + limitAck.getStatus());
            }
        }
    };

    //添加这个 深拷贝方法用来把 一个对象的值传给另一个对象，并且不是引用
    private Object deepCopy(Object src)
    {
        // The copy round-trips the object through Java serialization, so every object in the graph
        // must be Serializable. On an IOException or a ClassNotFoundException it prints the stack
        // trace and returns null; a null input serializes as null and also comes back as null.
        Object o = null;
        try
        {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(src);
            // Closing the output stream flushes the serializer's buffered block data, so
            // toByteArray below holds the whole object.
            objOut.close();

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream objIn = new ObjectInputStream(byteIn);
            o = objIn.readObject();
            objIn.close();
        }
        catch(IOException | ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Called from initView before the adapter is built. It creates day keys 1 to 7 first, so they
     * sit in order at the front of childData. It then builds weekday names in insertion order MON
     * to SUN and reads the ids and flags that the rest of the screen uses.
     */
    private void initData()
    {
        //填充数据
        fillEmptyDays();
        //初始化数据-这里需要按照星期排序
        weekNames = new LinkedHashMap<>();
        weekNames.put("MON", "周一");
        weekNames.put("TUE", "周二");
        weekNames.put("WED", "周三");
        weekNames.put("THU", "周四");
        weekNames.put("FRI", "周五");
        weekNames.put("SAT", "周六");
        weekNames.put("SUN", "周日");
        L.d("TTTTT", weekNames.toString());

        // When the application has no Admin, both ids stay null and are later sent as null.
        Admin admin = MApplication.getInstance().getAdmin();
        if(admin != null)
        {
            weProtectUserId = admin.getWeProtectUserId();
            weProtectUserType = admin.getWeProtectUserType();
        }
        // userId comes from the operation parameters. The boolean flags default to false when the
        // intent lacks them.
        userId = (String) getOperation().getParameters("userId");
        readOnly = getIntent().getBooleanExtra("rules read only", false);
        hideTempRule = getIntent().getBooleanExtra("hide temp rule", false);
        isActivating = getIntent().getBooleanExtra("it is activing", false);

        List<UserBRule> userBRules = DataUtils.queryAllUserB(mContext);
        if(!ListUtils.isEmpty(userBRules))
        {
            // The loop does not stop at a match, so when several stored rules share this userId,
            // the last one sets userRule and nickname.
            for(UserBRule u : userBRules)
            {
                if(u == null) continue;
                if(userId.equals(u.getUserId()))
                {
                    userRule = u;
                    nickname = u.getNickname();
                }
            }
        }
    }

    /**
     * 根据类型删除该 类型的时间
     */
    private void removeTimeByType(int groupPosition, String type)
    {
        // Group positions start at 0 and day keys at 1, so group 0 reads key 1. Only the first
        // entry of the given type is removed, and the adapter is refreshed. The break also stops
        // the index from running over the shifted list. When nothing matches, no refresh happens.
        for(int i = 0; i < childData.get(groupPosition + 1).size(); i++)
        {
            L.d("pppppp", childData.get(groupPosition + 1).size() + "*****" + groupPosition + "******" + childData.get(groupPosition + 1).toString());
            if(childData.get(groupPosition + 1).get(i).getType().equals(type))
            {
                childData.get(groupPosition + 1).remove(i);
                limitAdapter.shuaxin(childData);
                break;
            }
        }
    }

    /**
     * 根据每天的设置是否为空，如果为空，就填充空数据
     */
    private void fillEmptyDays()
    {
        // Adds an empty list for each key 1 to 7 that is missing or maps to null, and leaves
        // existing lists alone. Because childData starts empty, the first call inserts keys in the
        // order 1 to 7.
        for(int i = 1; i <= 7; i++)
        {
            if(!childData.containsKey(i) || childData.get(i) == null)
            {
                List<TimeList> timeLists = new ArrayList<>();
                childData.put(i, timeLists);
            }
        }
    }

    /**
     * 点击规则说明
     */
    private void showExplain()
    {
        // The help page opens in WebActivity only when a network is connected, and the click is
        // reported through Api.notifyActionInfo with handler_nothing; offline, only a toast is
        // shown.
        if(NetworkUtils.isConnected(mContext))
        {
            getOperation().addParameter("load web url", "https://www.rules-help.example/mcs/auth/explain_sche.jsp");
            getOperation().forward(WebActivity.class);
            Api.notifyActionInfo("10223", "点时间规则说明", handler_nothing); //cmd:10223 点时间规则说明
        }
        else
        {
            ToastUtils.show(mContext, R.string.connect_error);
        }
    }

    /**
     * 处理退出逻辑的代码
     */
    private void handleExit()
    {
        // In read-only mode nothing could have changed, so the screen closes with no dialog.
        if(readOnly)
        {
            finish();
        }
        else
        {
            // The first listener confirms leaving: it goes to the web-init screen when activating,
            // otherwise it finishes. The second listener only dismisses and keeps the user here.
            showTwoBtnBGDialog(R.drawable.dialog_giveup_rules_bg, R.string.dialog_give_up_app_rule, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismissLoading();
                    if(isActivating) // 如果是正在激活时返回按钮，则 跳转到 gif
                    {
                        goToWebInit();
                    }
                    else // 否则 表示 用户设置应用规则 返回按钮的 正常用法，则退出当前界面
                    {
                        finish();
                    }
                }
            }, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * 回到 gif 界面
     */
    private void goToWebInit()
    {
        // Parameters must be added to getOperation before forward so the next screen receives
        // them; this activity is not finished here.
        getOperation().addParameter("weProtectUserId", weProtectUserId);
        getOperation().addParameter("weProtectUserType", weProtectUserType);
        getOperation().addParameter("userId", userId);
        getOperation().addParameter("nikename", nickname);
        getOperation().forward(UserWebInitFinishActivity.class);
    }

    /**
     * 提交规则，即请求服务器上应用规则
     */
    private void saveRules()
    {
        // Builds one WholeWeekTimeLimit per childData key in map order, normally days 1 to 7. Each
        // one shares childData's own list for that day instead of copying it.
        List<WholeWeekTimeLimit> wholeWeekTimeLimits = new ArrayList<WholeWeekTimeLimit>();
        Set<Integer> set = childData.keySet();
        for(Integer i : set)
        {
            WholeWeekTimeLimit wholeWeekTimeLimit = new WholeWeekTimeLimit();
            wholeWeekTimeLimit.setDay(i);
            wholeWeekTimeLimit.setTimeList(childData.get(i));
            wholeWeekTimeLimits.add(wholeWeekTimeLimit);
        }
        L.d("time", "compared limitDatatimes : " + wholeWeekTimeLimits);
        L.d("time", "original originalDatas : " + originalLimits);
        // The reported command is picked by isActivating, and the report text carries whether the
        // week is unchanged.
        String cmd=isActivating?"10226":"10";
        Api.notifyActionInfo(null,userId,cmd, "提交时间规则未变化：" + wholeWeekTimeLimits.equals(originalLimits), handler_nothing);
        // List.equals compares size, order and each element's equals. The check therefore matches
        // only when the snapshot holds the same days in the same order with equal entries. An
        // unchanged week skips the request and leaves the same way a successful save does.
        if(wholeWeekTimeLimits.equals(originalLimits))
        {
            if(isActivating)
            {
                goToWebInit();
            }
            else
            {
                finish();
            }
            return;
        }
        // The whole week, including empty days, is serialized as the JSON body of the request.
        String limitDatatimes = JsonSerializer.toJson(wholeWeekTimeLimits);
        L.d("time", limitDatatimes);
        if(NetworkUtils.isConnected(mContext))
        {
            // The button stays disabled until saveRulesHandler.finish, which blocks a second
            // submit while the request is in flight. Offline, the button stays enabled and only a
            // toast is shown.
            btnConfirm.setEnabled(false);
            // hideTempRule sends the rule type "child"; otherwise the type is "administrator".
            String type = hideTempRule ? "child" : "administrator";
            Api.limitTime(userId, type, limitDatatimes, saveRulesHandler); //cmd:10 通知用户端应用时间限制规则
        }
        else
        {
            ToastUtils.showShort(mContext, R.string.alarm_no_connection);
        }
    }

    private void loadLimitTime()
    {
        //管理端从服务器上得到子元素的数据
        Api.getLimitTime(userId, weProtectUserId, loadLimitHandler);
    }

    private void showWaitDialog()
    {
        String waitDes = getResources().getString(R.string.rules_wait_description);
        // Both result dialogs have a single button that closes this screen; checkRulesHandler
        // opens them from the rule state.
        showSingleBtnBGDialog(R.drawable.dialog_rules_wait_bg, waitDes, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissLoading();
                getContext().finish();
            }
        });
    }

    private void showRulesOkDialog()
    {
        // The nickname is inserted into the time_rules_ok string; a null nickname is formatted as
        // the text "null".
        String title = String.format(getResources().getString(R.string.time_rules_ok), nickname);
        showSingleBtnDialog(title, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissLoading();
                getContext().finish();
            }
        });
    }

    @Override
    public int bindLayout()
    {
        return R.layout.activity_show_time_rules;
    }

    @Override
    public void destroy()
    {
    }

    @Override
    public void doBusiness(Context mContext)
    {
        L.d("id....", "" + weProtectUserId);
        // The week is loaded from the server here rather than in initView.
        loadLimitTime();
    }

    @Override
    protected void start()
    {
    }

    @Override
    protected void stop()
    {
    }

    @Override
    public void initView(View view)
    {
        // initData must run first, because the adapter below takes weekNames, childData, nickname
        // and userId from it.
        initData();
        bgView.setImageResource(R.drawable.bg_time_rules2);

        // 是否正在激活，根据 是否正在激活，来显示不同的 界面显示的内容
        if(readOnly)
        {
            btnConfirm.setVisibility(View.GONE);
        }
        else
        {
            if(hideTempRule)
            {
            }
            else
            {
            }
        }

        if(isActivating)
        {
            // While activating, Glide plays the description drawable as a GIF with its source data
            // cached on disk; otherwise a static image is used.
            Glide.with(mContext).load(Integer.valueOf(R.drawable.img_rules_description)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(btnRulesDescription);
        }
        else
        {
            btnRulesDescription.setImageResource(R.drawable.btn_rules_description);
        }
        // The adapter gets childData itself, the same map that later edits change and then pass to
        // shuaxin.
        limitAdapter = new LimitationTimeAdapter(getContext(), weekNames, childData, deviceName, nickname, userId, weProtectUserType)
        {
            @Override
            protected void getTimeView(View groupView, final int groupPosition, String weekDays, String limitaTime, final List<TimeList> limitaTimeTemp)
            {

                // 复制本周限时时间
                TextView btnCopyTime = (TextView) groupView.findViewById(R.id.tv_copy_time);
                // 复制本周睡眠时间
                TextView btnCopySleepTime = (TextView) groupView.findViewById(R.id.tv_copy_sleep_time);
                // 复制本周在校时间
                TextView btnCopySchoolTime = (TextView) groupView.findViewById(R.id.tv_copy_school_time);


                // 获取本天的数据
                List<TimeList> dayData = childData.get(groupPosition + 1);
                // The day's entries are split by type into new lists. The click listeners below
                // capture these lists, so a click uses the entries as they were when this group
                // view was bound.
                final List<TimeList> limitaTimeLists = new ArrayList<>();
                final List<TimeList> sleepTimeLists = new ArrayList<>();
                final List<TimeList> schoolTimeLists = new ArrayList<>();
                if(dayData != null)
                    for(TimeList tl : dayData)
                    {
                        if("1".equals(tl.getType()))// 获取本天的数据中的限时时间集合数据
                        {
                            limitaTimeLists.add(tl);
                        }
                        else if("0".equals(tl.getType()))// 获取本天的数据中的睡眠时间集合数据
                        {
                            sleepTimeLists.add(tl);
                        }
                        else if("2".equals(tl.getType()))// 获取本天的数据中的在校时间集合数据
                        {
                            schoolTimeLists.add(tl);
                        }
                    }

                // 如果本天的限时时间不为空，则显示这个文本
                if(!ListUtils.isEmpty(limitaTimeLists))
                {
                    // The copy-limit link shows only when the day has limit entries, and it passes
                    // all of them to the copy screen.
                    btnCopyTime.setVisibility(View.VISIBLE);
                    btnCopyTime.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            getOperation().addParameter("nikename", nickname);
                            getOperation().addParameter("deviceName", deviceName);
                            getOperation().addParameter("userId", userId);
                            getOperation().addParameter("groupPosition", groupPosition);
                            getOperation().addParameter("limita_time_list", (ArrayList) limitaTimeLists);
                            //跳转到复制限时时间的界面
                            getOperation().forwardForResult(ProtectionRulesScheduleSettingCopyLimitActivity.class, 2);
                        }
                    });
                }
                else
                {
                    btnCopyTime.setVisibility(View.GONE);
                }
                // 如果本天的睡眠时间不为空，则显示这个文本
                if(!ListUtils.isEmpty(sleepTimeLists))
                {
                    btnCopySleepTime.setVisibility(View.VISIBLE);
                    btnCopySleepTime.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The link is hidden when there are no sleep entries, so only a count
                            // of two or more reaches this toast; exactly one entry opens the copy
                            // screen.
                            if(sleepTimeLists.size() != 1)
                            {
                                ToastUtils.show(mContext, "睡眠时间段不唯一");
                            }
                            else
                            {
                                TimeList sleepTimeList = sleepTimeLists.get(0);
                                if(sleepTimeList != null)
                                {
                                    getOperation().addParameter("nikename", nickname);
                                    getOperation().addParameter("deviceName", deviceName);
                                    getOperation().addParameter("userId", userId);
                                    getOperation().addParameter("groupPosition", groupPosition);
                                    getOperation().addParameter("sleepStartTmine", sleepTimeList.getStartTime());
                                    getOperation().addParameter("sleepEndTmine", sleepTimeList.getEndTime());
                                    getOperation().addParameter("the type to set time", "0");
                                    // The time type is stored both as an operation parameter and
                                    // in preferences: "0" here for sleep, "2" in the school branch
                                    // below.
                                    PreferencesUtils.putString(mContext, "the type to set time", "0");
                                    // 获取睡眠时间段的数据
                                    getOperation().forwardForResult(ProtectionRulesScheduleSettingCopySleepingActivity.class, 2);
                                }
                            }
                        }
                    });
                }
                else
                {
                    btnCopySleepTime.setVisibility(View.GONE);
                }
                // 如果本天的在校时间不为空，则显示这个文本
                if(!ListUtils.isEmpty(schoolTimeLists))
                {
                    btnCopySchoolTime.setVisibility(View.VISIBLE);
                    btnCopySchoolTime.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // School copying follows the same rule as sleep: exactly one entry is
                            // needed, and it opens the same copy screen with type "2".
                            if(schoolTimeLists.size() != 1)
                            {
                                ToastUtils.show(mContext, "在校时间段不唯一");
                            }
                            else
                            {
                                TimeList timeList = schoolTimeLists.get(0);
                                if(timeList != null)
                                {
                                    getOperation().addParameter("nikename", nickname);
                                    getOperation().addParameter("deviceName", deviceName);
                                    getOperation().addParameter("userId", userId);
                                    getOperation().addParameter("groupPosition", groupPosition);
                                    getOperation().addParameter("sleepStartTmine", timeList.getStartTime());
                                    getOperation().addParameter("sleepEndTmine", timeList.getEndTime());
                                    getOperation().addParameter("the type to set time", "2");
                                    PreferencesUtils.putString(mContext, "the type to set time", "2");
                                    // 获取在校时间段的数据
                                    getOperation().forwardForResult(ProtectionRulesScheduleSettingCopySleepingActivity.class, 2);
                                }
                            }
                        }
                    });
                }
                else
                {
                    btnCopySchoolTime.setVisibility(View.GONE);
                }


                TextView textSetSchool = (TextView) groupView.findViewById(R.id.tv_setting_school);
                ImageButton btnSchoolDelete = (ImageButton) groupView.findViewById(R.id.btn_school_delete);
                LinearLayout linearSchoolLimitTime = (LinearLayout) groupView.findViewById(R.id.ll_setting_school);

                TextView textLimitTime = (TextView) groupView.findViewById(R.id.tv_setting_limtation);
                LinearLayout linearLimitTime = (LinearLayout) groupView.findViewById(R.id.ll_setting_limtation);

                TextView textSleepTime = (TextView) groupView.findViewById(R.id.tv_setting_sleep);
                ImageButton btnSleepTimeDelete = (ImageButton) groupView.findViewById(R.id.btn_slepp_delete);
                LinearLayout linearSleepTime = (LinearLayout) groupView.findViewById(R.id.ll_setting);// 睡眠时间那行

                // Read-only mode hides the edit rows and delete buttons; the copy links above keep
                // their own visibility rules.
                if(readOnly)// 只读时隐藏编辑控件
                {
                    linearLimitTime.setVisibility(View.GONE);
                    btnSleepTimeDelete.setVisibility(View.GONE);
                    btnSchoolDelete.setVisibility(View.GONE);
                    linearSleepTime.setVisibility(View.GONE);
                    linearSchoolLimitTime.setVisibility(View.GONE);
                }
                else
                {
                    //睡眠时间段
                    if(ListUtils.isEmpty(sleepTimeLists))
                    {
                        // Each delete button shows only when its type has entries, and it removes
                        // the first entry of that type through removeTimeByType.
                        btnSleepTimeDelete.setVisibility(View.GONE);
                    }
                    else
                    {
                        btnSleepTimeDelete.setVisibility(View.VISIBLE);
                        btnSleepTimeDelete.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                removeTimeByType(groupPosition, "0");
                            }
                        });
                    }
                    //在校时间段
                    if(ListUtils.isEmpty(schoolTimeLists))
                    {
                        btnSchoolDelete.setVisibility(View.GONE);
                    }
                    else
                    {
                        btnSchoolDelete.setVisibility(View.VISIBLE);
                        btnSchoolDelete.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                removeTimeByType(groupPosition, "2");
                            }
                        });
                    }

                    // 点击睡眠时间按钮
                    textSleepTime.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Sleep editing opens with type "0". The request codes passed to
                            // forwardForResult here (1, 4 and 2) are not used by onActivityResult,
                            // which branches only on the result code.
                            getOperation().addParameter("nikename", nickname);
                            getOperation().addParameter("deviceName", deviceName);
                            getOperation().addParameter("userId", userId);
                            getOperation().addParameter("groupPosition", groupPosition);
                            getOperation().addParameter("the type to set time", "0");
                            getOperation().forwardForResult(ProtectionRulesScheduleSettingSleepingActivity.class, 1);
                        }
                    });

                    // 点击限时按钮
                    textLimitTime.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            getOperation().addParameter("nikename", nickname);
                            getOperation().addParameter("deviceName", deviceName);
                            getOperation().addParameter("groupPosition", groupPosition);
                            // The limit screen gets no userId, unlike the sleep and school
                            // screens.
                            getOperation().forwardForResult(ProtectionRulesScheduleSettingAddLimitaActivity.class, 4);
                        }
                    });

                    // 点击在校时间按钮
                    textSetSchool.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            getOperation().addParameter("nikename", nickname);
                            getOperation().addParameter("deviceName", deviceName);
                            getOperation().addParameter("userId", userId);
                            getOperation().addParameter("groupPosition", groupPosition);
                            getOperation().addParameter("the type to set time", "2");
                            getOperation().forwardForResult(ProtectionRulesScheduleSettingSleepingActivity.class, 2);
                        }

                    });
                }
            }
        };
        elvSettiongTime.setAdapter(limitAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Each result code handles one kind of returned edit; the shared refresh at the end runs
        // only for codes that change childData.
        super.onActivityResult(requestCode, resultCode, data);
        L.d("timerules", "onActivityResult -> resultCode == " + resultCode);
        // Codes 1 and 11 fill these two locals. limitaTimes becomes the day's whole list when that
        // day has no entries yet.
        TimeList timeList = new TimeList();
        List<TimeList> limitaTimes = new ArrayList<TimeList>();

        /**
         * 设置时间返回码为1的才是，主界面添加睡眠时间段
         * */
        if(resultCode == 1)
        {
            // 获取数据
            timeList = data.getParcelableExtra("sleep_time");
            L.d("timerules", "onActivityResult -> get timeLists == " + timeList);
            limitaTimes.add(timeList);

            // When the day has entries, the first "0" entry is replaced, or the new one is
            // appended after the last entry. For example, day 3 holding [type "1", type "2"]
            // gives: j=0 is neither "0" nor last, j=1 is not "0" but is last, so the sleep entry
            // is appended.
            if(!ListUtils.isEmpty(childData.get(Integer.valueOf(timeList.getDay()))))
            {

                Set<Integer> set = childData.keySet();
                for(Integer i : set)
                {
                    if(i.intValue() != Integer.valueOf(timeList.getDay()).intValue()) continue;
                    List<TimeList> timeLists = childData.get(i);

                    for(int j = 0; j < timeLists.size(); j++)
                    {
                        if(timeLists.get(j).getType().equals("0"))
                        {
                            timeLists.set(j, timeList);
                            break;
                        }
                        else if(j == timeLists.size() - 1)
                        {
                            timeLists.add(timeList);
                            break;
                        }
                    }
                    break;
                }
            }
            else
            {
                childData.put(Integer.valueOf(timeList.getDay()), limitaTimes);
            }
        }
        /**
         * 设置时间返回码为2的才是，复制本周的睡眠时间段
         * */
        else if(resultCode == 2)
        {

            //这个列表是复制过来的睡眠时间段的列表
            List<TimeList> timeLists = data.getParcelableArrayListExtra("sleep_time_list");
            // Copied sleep times come back as a list whose entries each carry their own day.
            L.d("复制睡眠时间", timeLists.toString());

            for(TimeList t : timeLists)
            {
                // Once fillEmptyDays has run, keys 1 to 7 exist, so this branch is reached only
                // for other day values; it stores the first returned entry for that day.
                if(!childData.containsKey(Integer.valueOf(t.getDay())))
                {
                    for(TimeList tt : timeLists)
                    {
                        if(tt.getDay().equals(t.getDay()))
                        {
                            List<TimeList> timeListTemp = new ArrayList<>();
                            timeListTemp.add(tt);
                            childData.put(Integer.valueOf(t.getDay()), timeListTemp);
                            break;
                        }
                    }
                }
                else
                {
                    // For a day with entries, the first "0" entry gets the copied start and end
                    // times in place; with no "0" entry, the copied entry is appended.
                    if(!ListUtils.isEmpty(childData.get(Integer.valueOf(t.getDay()))))
                    {
                        Set<Integer> set = childData.keySet();
                        for(Integer i : set)
                        {
                            if(i.intValue() != Integer.valueOf(t.getDay()).intValue()) continue;
                            List<TimeList> timeLists1 = childData.get(i);

                            for(int j = 0; j < timeLists1.size(); j++)
                            {
                                if(timeLists1.get(j).getType().equals("0"))
                                {
                                    timeLists1.get(j).setStartTime(t.getStartTime());
                                    timeLists1.get(j).setEndTime(t.getEndTime());
                                    break;
                                }
                                else if(j == timeLists1.size() - 1)
                                {
                                    timeLists1.add(t);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    else
                    {
                        // A day whose list is empty gets a new list holding the first returned
                        // entry for that day.
                        List<TimeList> timeListTemp = new ArrayList<>();
                        for(TimeList tt : timeLists)
                        {
                            if(tt.getDay().equals(t.getDay()))
                            {
                                timeListTemp.add(tt);
                                childData.put(Integer.valueOf(t.getDay()), timeListTemp);
                                break;
                            }
                        }
                    }
                }
            }
        }

        /**
         * 设置时间返回码为3的才是，复制本周的限时时间段
         * */
        else if(resultCode == 3)
        {
            // The returned groupPosition string is parsed and compared directly with the day keys.
            ArrayList<TimeList> timeLists = data.getParcelableArrayListExtra("limita_time_list");
            String groupPosition = data.getStringExtra("groupPosition");

            Set<Integer> set = childData.keySet();
            for(Integer i : set)
            {
                if(i.intValue() != Integer.valueOf(groupPosition).intValue()) continue;
                List<TimeList> timeLists1 = childData.get(i);
                List<TimeList> temTimeList = new ArrayList<>();
                // Limit entries are gathered first and removed with removeAll, so no entry is
                // skipped by removing during the indexed loop. The returned list then replaces the
                // day's limits.
                for(int j = 0; j < timeLists1.size(); j++)
                {
                    if(timeLists1.get(j).getType().equals("1"))
                    {
                        temTimeList.add(timeLists1.get(j));
                    }
                }
                timeLists1.removeAll(temTimeList);
                temTimeList.clear();
                timeLists1.addAll(timeLists);

                break;
            }
        }

        /**
         * 设置时间返回码为4，是 添加限时时间
         * */
        else if(resultCode == 4)
        {
            // Adds one limit entry to the matching day unless an identical one is already there.
            TimeList data1 = data.getParcelableExtra("limita_time");
            String groupPosition = data.getStringExtra("groupPosition");

            Set<Integer> set = childData.keySet();
            for(Integer i : set)
            {
                if(i.intValue() != Integer.valueOf(groupPosition).intValue()) continue;
                List<TimeList> timeLists1 = childData.get(i);

                if(timeLists1 == null)
                {
                    timeLists1 = new ArrayList<>();
                    timeLists1.add(data1);
                }
                else if(timeLists1.size() == 0)
                {
                    timeLists1.add(data1);
                }
                else if(timeLists1.size() > 0)
                {
                    // 遍历到最后一项仍无相同时间段时才添加
                    Iterator<TimeList> iterator = timeLists1.iterator();
                    // The iterator stops at an entry equal in day, type, start and end (a toast is
                    // shown and nothing is added), or at the last entry, where the new one is
                    // appended. For example, with [A, B] and a new C: A differs and has a next
                    // entry, B differs and has none, so C is appended. Breaking right after the
                    // add keeps the iterator from being used on the changed list.
                    while(iterator.hasNext())
                    {
                        TimeList t = iterator.next();
                        if(t.getDay().equals(data1.getDay())
                                && t.getType().equals(data1.getType())
                                && t.getStartTime().equals(data1.getStartTime())
                                && t.getEndTime().equals(data1.getEndTime()))
                        {
                            ToastUtils.show(mContext, "此时间段已经存在，无需重复添加", Toast.LENGTH_SHORT);
                            break;
                        }
                        else if(!iterator.hasNext())
                        {
                            timeLists1.add(data1);
                            break;
                        }
                    }

                }
                L.d("ASDF", "list is " + childData.get(Integer.valueOf(groupPosition)));
                break;
            }
        }

        /**
         * 设置时间返回码为5的才是，复制本周的限制时间段
         * */
        else if(resultCode == 5)
        {
            //得到限时时间列表
            List<TimeList> limtaTimeList = data.getParcelableArrayListExtra("limita_time_list");
            // For every day key, the returned entries for that day replace its type "1" entries.
            // For example, returned days 2 and 4 lose their old limits and gain the new ones,
            // while the other days add an empty list and stay the same.
            L.d("lwc", "返回的受限时间列表为" + limtaTimeList.toString());
            Set<Integer> keySet = childData.keySet();
            //遍历子元素数组
            for(Integer t : keySet)
            {
                //得到子元素中的数据
                List<TimeList> timeLists = childData.get(t);
                String day;
                List<TimeList> timeListsTem = new ArrayList<>();
                //遍历受限时间列表
                for(TimeList timeList1 : limtaTimeList)
                {
                    day = timeList1.getDay();
                    //判断子元素中的天和是否复制得到的天相同
                    if(t.intValue() != Integer.valueOf(day).intValue())
                    {
                        continue;
                    }
                    else
                    {
                        List<TimeList> temTimeList = new ArrayList<>();
                        for(TimeList temp : timeLists)
                        {
                            if(temp.getType().equals("1"))
                            {
                                temTimeList.add(temp);
                            }
                        }
                        // The removal repeats for each matching returned entry, but after the
                        // first pass nothing of type "1" is left to remove.
                        timeLists.removeAll(temTimeList);
                        temTimeList.clear();
                        timeListsTem.add(timeList1);
                    }
                }
                timeLists.addAll(timeListsTem);
            }
        }

        else if(6 == resultCode)
        {
            // Code 6 closes this screen and skips the refresh.
            getContext().finish();
            return;
        }
        // 添加或修改在校时间
        else if(resultCode == 11)
        {
            // 获取子项传递到这里的数据
            timeList = data.getParcelableExtra("school_time");
            // Mirrors code 1 for the school entry: it reads the "school_time" extra and replaces
            // the first "2" entry or appends the new one.
            limitaTimes.add(timeList);
            if(!ListUtils.isEmpty(childData.get(Integer.valueOf(timeList.getDay()))))
            {

                Set<Integer> set = childData.keySet();
                for(Integer i : set)
                {
                    if(i.intValue() != Integer.valueOf(timeList.getDay()).intValue()) continue;
                    List<TimeList> timeLists2 = childData.get(i);

                    for(int j = 0; j < timeLists2.size(); j++)
                    {
                        if(timeLists2.get(j).getType().equals("2"))
                        {
                            timeLists2.set(j, timeList);
                            break;
                        }
                        else if(j == timeLists2.size() - 1)
                        {
                            timeLists2.add(timeList);
                            break;
                        }
                    }
                    break;
                }
            }
            else
            {
                childData.put(Integer.valueOf(timeList.getDay()), limitaTimes);
            }
        }
        // 复制在校时间
        else if(resultCode == 22)
        {
            //这个列表是复制过来的在校时间段的列表
            List<TimeList> timeLists = data.getParcelableArrayListExtra("school_time_list");
            // Mirrors code 2 for school times: it reads "school_time_list" and updates type "2"
            // entries.
            L.d(TAG, "复制在校时间: " + timeLists.toString());

            for(TimeList t : timeLists)
            {
                if(!childData.containsKey(Integer.valueOf(t.getDay())))
                {
                    for(TimeList tt : timeLists)
                    {
                        if(tt.getDay().equals(t.getDay()))
                        {
                            List<TimeList> timeListTemp = new ArrayList<>();
                            timeListTemp.add(tt);
                            childData.put(Integer.valueOf(t.getDay()), timeListTemp);
                            break;
                        }
                    }
                }
                else
                {
                    if(!ListUtils.isEmpty(childData.get(Integer.valueOf(t.getDay()))))
                    {
                        Set<Integer> set = childData.keySet();
                        for(Integer i : set)
                        {
                            if(i.intValue() != Integer.valueOf(t.getDay()).intValue()) continue;
                            List<TimeList> timeLists1 = childData.get(i);

                            // The size is read once, which still holds because the loop breaks
                            // right after the add.
                            for(int j = 0, size = timeLists1.size(); j < size; j++)
                            {
                                if(timeLists1.get(j).getType().equals("2"))
                                {
                                    timeLists1.get(j).setStartTime(t.getStartTime());
                                    timeLists1.get(j).setEndTime(t.getEndTime());
                                    break;
                                }
                                else if(j == timeLists1.size() - 1)
                                {
                                    timeLists1.add(t);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    else
                    {
                        List<TimeList> timeListTemp = new ArrayList<>();
                        for(TimeList tt : timeLists)
                        {
                            if(tt.getDay().equals(t.getDay()))
                            {
                                timeListTemp.add(tt);
                                childData.put(Integer.valueOf(t.getDay()), timeListTemp);
                                break;
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Any other code, including Activity.RESULT_OK (-1) and RESULT_CANCELED (0), returns
            // without refreshing.
            return;
        }

        // One refresh covers every branch that changed childData.
        limitAdapter.shuaxin(childData);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back runs the same exit logic as the return button. The back key event is consumed here
        // and not passed to the superclass.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void resume()
    {
        // resume only logs; childData is kept across pauses because it is held in this field.
        L.d("timerules", "resume childData is " + childData);

    }


    /**
     * The generated ViewBinder also sends these three ids here through its debounced listeners,
     * and the switch dispatches on the view id.
     */
    @OnClick({R.id.bt_return, R.id.btn_confirm, R.id.btn_rules_description})
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.bt_return://返回按钮
                handleExit();
                break;
            case R.id.btn_confirm:
                saveRules();
                break;
            case R.id.btn_rules_description:
                showExplain();
                break;
        }
    }

}
