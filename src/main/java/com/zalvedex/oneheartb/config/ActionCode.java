/*
 * Defines a flat table of ten-digit int codes, one for each screen entry, button press, prompt or
 * background outcome named in the doc comments. The codes are grouped under section markers such
 * as home page, registration, retrieve password, app sync, keep-alive, block page, anti-uninstall
 * and adaptation data. The class has no methods and no instance state, and every member is a
 * public static final int. Each is a compile-time constant, so the compiler copies its literal
 * into any class that reads it, and a changed value reaches only callers that are recompiled.
 * Codes in one section share their leading digits and mostly rise by one in the last digits, but
 * sections are declared out of numeric order and some runs are split across the file.
 */
package com.zalvedex.oneheartb.config;

/**
 * 日志管理-唯一代码
 */

public class ActionCode {
    //系统异常标记
    /**
     * 系统异常码
     */
    public static final int SYSTEM_ERROR = 1017010100;

    //首页
    /**
     * 首页异常码
     */
    public static final int LOAD_HOME_PAGE = 1001010101;
    /**
     * 首页-“无服务页”--体验
     */
    public static final int HOME_CLICK_EXPERIAN = 1001010201;
    /**
     * 首页-“无服务页”--激活
     */
    public static final int HOME_CLICK_ACTIVATE = 1001010202;
    /**
     * 进入无服务页
     */
    public static final int LOAD_NO_SUPPORT_SERVICE = 1001010301;
    /**
     * 无服务页-退出应用
     */
    public static final int NO_SUPPORT_SERVICE_EXIT_APP = 1001010302;
    /**
     * 无服务页-继续体验
     */
    public static final int NO_SUPPORT_SERVICE_CONTINUE = 1001010303;

    //注册登陆
    /**
     * 加载登录/注册页-手机号
     */
    public static final int LOAD_REGISTER1 = 1002010101;
    /**
     * 登录页-注册-返回
     */
    public static final int REGISTER_BACK1 = 1002010102;
    /**
     * 登录页-注册-提交(VCODE)
     */
    public static final int REGISTER_SUBMIT1 = 1002010105;
    /**
     * 获取验证码
     */
    public static final int OBTAIN_VCODE1 = 1002010103;
    /**
     * 进入登录/注册页
     */
    public static final int LOAD_REGISTER = 1002010314;
    /**
     * 登录页-注册-返回
     */
    public static final int REGISTER_BACK = 1002010313;
    /**
     * 注册-提交(有VCODE)
     */
    public static final int REGISTER_SUBMIT = 1002010312;
    /**
     * 注册-A账号依然存在，是否登录
     */
    public static final int REGISTER_A_LOGIN = 1002010310;
    /**
     * 注册-A账号重置密码
     */
    public static final int REGISTER_RESET_PASSW = 1002010308;
    /**
     * 注册-重置密码-点击“确认”
     */
    public static final int REGISTER_RESET_PASSW_UP = 1002010309;
    /**
     * 注册-直接登录
     */
    public static final int REGISTER_A_TO_LOGIN = 1002010321;
    /**
     * 注册-VCODE获取
     */
    public static final int REGISTER_A_VCODE = 1002010311;
    /**
     * 注册-验证码错误
     */
    public static final int REGISTER_A_VCODE_ERROR = 1002010316;
    /**
     * 注册-账号不合法
     */
    public static final int REGISTER_A_PHONE_UNVALID = 1002010315;
    /**
     * 注册-账号或密码为空
     */
    public static final int REGISTER_ACCOUNT_PASSWORD_EMPTY = 1002010305;
    /**
     * 注册-账号或者密码不符合规则
     */
    public static final int REGISTER_ACCOUNT_PASSWORD_ERROR = 1002010306;
    /***
     * 注册成功
     */
    public static final int REGISTER_A_LOGIN_SUCCESS = 1002010317;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_01 = 1002010701;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_02 = 1002010702;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_03 = 1002010703;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_04 = 1002010704;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_05 = 1002010705;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_06 = 1002010706;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_07 = 1002010707;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_08 = 1002010708;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_09 = 1002010709;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_10 = 1002010710;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_11 = 1002010711;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_12 = 1002010712;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_13 = 1002010713;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_14 = 1002010714;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_15 = 1002010715;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_16 = 1002010716;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_17 = 1002010717;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_18 = 1002010718;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_19 = 1002010719;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_20 = 1002010720;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_21 = 1002010721;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_22 = 1002010722;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_23 = 1002010723;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_24 = 1002010724;
    /**
     * locak-注册模块领取规则
     */
    public static final int REGISTER_25 = 1002010725;
    /**
     * 账号东为空
     */
    public static final int REGISTER_ACCOUNT_EMPTY = 1002010301;
    /**
     * 账号不符合规则
     */
    public static final int REGISTER_ACCOUNT_ERROR = 1002010302;
    /**
     * 密码为空
     */
    public static final int REGISTER_PASSWORD_EMPTY = 1002010303;
    /**
     * 密码不符合规则
     */
    public static final int REGISTER_PASSWORD_ERROR = 1002010304;
    /**
     * 注册-A,密码为空，账号不符合规则，是否重置密码
     */
    public static final int REGISTER_EXIST = 1002010307;
    /**
     * account,password,phone,vcode为null
     */
    public static final int REGISTER_ALERT01 = 1002010322;
    /**
     * 密码为空
     */
    public static final int REGISTER_ALERT02 = 1002010323;
    /**
     * 账号为空
     */
    public static final int REGISTER_ALERT03 = 1002010324;
    /**
     * 账号不符合规则
     */
    public static final int REGISTER_ALERT04 = 1002010325;
    /**
     * 验证码不能为空
     */
    public static final int REGISTER_ALERT05 = 1002010326;
    /**
     * 验证码不正确
     */
    public static final int REGISTER_ALERT06 = 1002010327;
    /**
     * 账号或者密码不正确
     */
    public static final int REGISTER_ALERT07 = 1002010328;
    /**
     * 账号或者密码为空
     */
    public static final int REGISTER_ALERT08 = 1002010329;
    /**
     * 账号已存在
     */
    public static final int REGISTER_ALERT09 = 1002010330;
    /**
     * 重置密码成功
     */
    public static final int REGISTER_ALERT10 = 1002010331;
    /**
     * 重置密码失败
     */
    public static final int REGISTER_ALERT11 = 1002010332;
    /**
     * 一键登录
     */
    public static final int REGISTER_ALERT12 = 1002010333;
    /**
     * 一键登录
     */
    public static final int REGISTER_ALERT13 = 1002010334;
    /**
     * 一键登录
     */
    public static final int REGISTER_ALERT14 = 1002010335;
    /**
     * 添加信息--验证码
     */
    public static final int REGISTER_ALERT15 = 1002010336;


    /**
     * 判断是否是手机号(是)
     */
    public static final int VCODE_VCODE = 1002020203;
    /**
     * 判断是否是手机号(不是)
     */
    public static final int VCODE_VCODE_EMPTY = 1002020301;
    /**
     * 判断是否是手机号(不是)
     */
    public static final int VCODE_VCODE_FORMAT_ERROR = 1002020302;
    /**
     * 进入获取验证码页
     */
    public static final int LOAD_VCODE = 1002020101;
    /**
     * 验证码页--重新发送验证码
     */
    public static final int VCODE_RE_SEND = 1002020202;
    /**
     * 验证码页--返回
     */
    public static final int VCODE_BACK = 1002020201;
    /**
     * 获取验证码，点击取消
     */
    public static final int BACK_ALERT4 = 1002010318;
    /**
     * 获取验证码，点击确认
     */
    public static final int BACK_ALERT_CONFIEM4 = 1002010319;
    /**
     * 获取验证码，点击取消
     */
    public static final int BACK_ALERT_CANCEL4 = 1002010320;

    //登陆确认就进入老哥模式
    /**
     * 老哥模式-A模式登录，进入登录界面
     */
    public static final int ACCOUNT_GO_REGISTER = 1003010105;
    /**
     * 账号不存在
     */
    public static final int ACCOUNT_NOT_EXIST = 1003010104;
    /**
     * 账号为空
     */
    public static final int EMPTY_ACCOUNT = 1003010103;
    /**
     * 账号不符合规则
     */
    public static final int ACCOUNT_ERROR = 1002010104;
    /**
     * 进入找回密码页
     */
    public static final int LOAD_RETRIEVE_PASSWORD = 1003010101;
    /**
     * 找回密码-获取验证码
     */
    public static final int OBTAIN_VCODE = 1003010102;
    /**
     * 点击返回，弹出询问框
     */
    public static final int ACCOUNT_BACK = 1003010114;
    /**
     * 返回上个Activity
     */
    public static final int ACCOUNT_LOGIN_BACK = 1004010206;
    /**
     * 请输入账号
     */
    public static final int ACCOUNT_FORMAT = 1003010116;
    /**
     * 账号不符合规则
     */
    public static final int ACCOUNT_FORMAT_BACK = 1003010117;
    /**
     * 账号或密码为空
     */
    public static final int ACCOUNT_PASSW_FORMAT = 1003010115;
    /**
     * 进入到设置密码页
     */
    public static final int LOAD_RETRIEVE_SET_PASSW = 1003010110;
    /**
     * 设置密码
     */
    public static final int SET_PASSW = 1003010111;
    /**
     * 密码为空
     */
    public static final int PASSW_FORMAT_ERROR = 1003010112;
    /**
     * 返回上一个页面
     */
    public static final int SET_PASSWORD_BACK = 1003010113;
    /**
     * 发送短信
     */
    public static final int SEND_MSG = 1003010108;
    /**
     * 重新发送短信
     */
    public static final int RE_SEND_MSG = 1003010107;
    /**
     * 当前页点击返回
     */
    public static final int RETRIEVE_VCODE_BACK = 1003010109;
    /**
     * 重置密码-完整的验证码格式之后，获取验证码
     */
    public static final int RETRIEVE_PASSWORD_09 = 1003010709;

    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_01 = 1003010701;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_02 = 1003010702;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_03 = 1003010703;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_04 = 1003010704;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_05 = 1003010705;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_06 = 1003010706;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_07 = 1003010707;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_08 = 1003010708;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_10 = 1003010710;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_11 = 1003010711;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_12 = 1003010712;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_13 = 1003010713;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_14 = 1003010714;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_15 = 1003010715;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_16 = 1003010716;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_17 = 1003010717;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_18 = 1003010718;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_19 = 1003010719;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_20 = 1003010720;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_21 = 1003010721;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_22 = 1003010722;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_23 = 1003010723;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_24 = 1003010724;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_25 = 1003010725;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_26 = 1003010726;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_27 = 1003010727;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_28 = 1003010728;
    /**
     * locak-登录模块领取规则
     */
    public static final int RETRIEVE_PASSWORD_29 = 1003010729;
    /**
     * 进入手机找回密码
     */
    public static final int LOAD_RETRIEVE_PASSWORD_1 = 1003010118;
    /**
     * 点击操作——获取验证码
     */
    public static final int OBTAIN_VCODE_1 = 1003010120;
    /**
     * 重新获取验证码
     */
    public static final int RE_SEND_MSG_1 = 1003010119;
    /**
     * 发生验证码
     */
    public static final int SEND_MSG_1 = 1003010122;
    /**
     * 返回-验证码
     */
    public static final int RETRIEVE_VCODE_BACK_1 = 1003010123;
    /**
     * 进入获取验证码
     */
    public static final int LOAD_VCODE_RETRIEVE = 1003010106;
    /**
     * 进入获取验证码
     */
    public static final int LOAD_VCODE_RETRIEVE_1 = 1003010121;

    /**
     * 进入自动登录流程-AccountPreferences不为空&&accountPreferences.accounType=1(B)
     */
    public static final int LOAD_ACCOUNT_AND_USERB = 1004010102;
    /**
     * 自动登录B服务成功
     */
    public static final int LOAD_ACCOUNT_SUCCESS = 1004010130;
    /**
     * 自动登录B服务成功，提示语（找不到孩子账号，请让孩子在B端添加本设备）
     */
    public static final int LOAD_ACCOUNT_SUCCESS_TIP = 1004010120;
    /**
     * 自动登录B服务成功，退出应用
     */
    public static final int LOAD_ACCOUNT_SUCCESS_BTN = 1004010121;
    /**
     * 退出登录-是否开启服务？
     */
    public static final int OPEN_SERVICE_TIPS = 1004010101;
    /**
     * 是否开启服务-按钮
     */
    public static final int OPEN_SERVICE_TIPS_BUTTON = 1004010205;
    /**
     * 点返回，提示是否退出A模式
     */
    public static final int BACK_ALERT = 1004010122;
    /**
     * 点返回，直接退出A模式
     */
    public static final int BACK_ALERT_CONFIEM = 1004010123;
    /**
     * 点返回，不退出A模式
     */
    public static final int BACK_ALERT_CANCEL = 1004010124;
    /**
     * 不开启服务
     */
    public static final int BACK_ALERT_CONFIEM1 = 1004010126;
    /**
     * 不开启服务，退出提示框
     */
    public static final int BACK_ALERT_CANCEL2 = 1004010127;
    /**
     * 开启服务
     */
    public static final int BACK_ALERT_CONFIEM2 = 1004010128;
    /**
     * 开启服务，退出该页面
     **/
    public static final int BACK_ALERT_CANCEL3 = 1004010129;
    /**
     * 进入注册/登录页
     */
    public static final int LOAD_LOGIN = 1004010311;
    /**
     * 注册页，点击返回
     **/
    public static final int LOAD_LOGIN_BACK = 1004010313;
    /**
     * This constant has no doc comment, and its value does not belong to the 1004010311–1004010313
     * login-page run it is declared beside. Its last digits 203 fill the gap in the other
     * 10040102xx run: REGISTER is 201, RETRIEVE_PASSWORD 202, LOGIN 204, OPEN_SERVICE_TIPS_BUTTON
     * 205 and ACCOUNT_LOGIN_BACK 206. When adding a code nearby, pick the next number from the run
     * whose values fit, not from the lines around it, because declaration position says nothing
     * about the value block.
     */
    public static final int LOAD_A_LOGIN_ALLOW_BACK = 1004010203;
    /**
     * 进入注册/登录页
     */
    public static final int LOAD_LOGIN_REGISTER = 1004010312;
    /**
     * 点击账号/密码为空
     */
    public static final int ACCOUNT_TIP_ERROR1 = 1004010314;
    /**
     * 点击账号/密码不符合规则
     */
    public static final int ACCOUNT_TIP_ERROR2 = 1004010315;
    /**
     * 点击账号或者密码为空
     */
    public static final int ACCOUNT_TIP_ERROR3 = 1004010316;
    /**
     * 点击账号密码错误(500,506,507)
     */
    public static final int ACCOUNT_TIP_ERROR4 = 1004010317;
    /**
     * 点击账号或者密码为空/不符合规则
     */
    public static final int ACCOUNT_TIP_ERROR5 = 1004010318;
    /**
     * 点击密码内容存在空格
     */
    public static final int ACCOUNT_TIP_ERROR6 = 1004010319;
    /**
     * 点击账号已存在
     */
    public static final int ACCOUNT_TIP_ERROR7 = 1004010320;
    /**
     * 重置密码成功
     */
    public static final int ACCOUNT_TIP_ERROR8 = 1004010321;
    /**
     * 重置密码成功
     */
    public static final int ACCOUNT_TIP_ERROR9 = 1004010322;
    /**
     * This continues the ACCOUNT_TIP_ERROR run. ERROR1 is 1004010314 and each later suffix adds
     * one, so every value is 1004010313 plus its suffix; here that is 1004010313 + 10 =
     * 1004010323. ERROR10 through ERROR15 carry no doc comment, so this class does not say what
     * situation each one tags, unlike ERROR1 to ERROR9 above.
     */
    public static final int ACCOUNT_TIP_ERROR10 = 1004010323;
    /**
     * Worked value: 1004010313 + 11 = 1004010324. Keeping the suffix-to-value offset fixed lets a
     * reader derive one from the other. A new tip code should therefore be appended after ERROR15
     * rather than inserted and renumbered, because renumbering changes the value any caller
     * records under an existing name.
     */
    public static final int ACCOUNT_TIP_ERROR11 = 1004010324;
    /**
     * Worked value: 1004010313 + 12 = 1004010325. The whole tip run, 1004010314 to 1004010328,
     * sits directly above LOAD_LOGIN_REGISTER (1004010312) and LOAD_LOGIN_BACK (1004010313).
     * Together they form one contiguous block of 10040103xx login-page codes, even though those
     * two are declared earlier and in reverse numeric order.
     */
    public static final int ACCOUNT_TIP_ERROR12 = 1004010325;
    /**
     * Worked value: 1004010313 + 13 = 1004010326. Because these are compile-time constants they
     * can serve as case labels in a switch. If two constants used in the same switch ever shared a
     * value, compilation would fail with a duplicate case label, which gives an early check when
     * new codes are added.
     */
    public static final int ACCOUNT_TIP_ERROR13 = 1004010326;
    /**
     * Worked value: 1004010313 + 14 = 1004010327. Every code in the class is about 1.0 to 1.02
     * billion, inside int's maximum of 2147483647. A code with an extra digit, or one starting at
     * 22, would not fit an int literal and would be rejected at compile time rather than wrapping.
     */
    public static final int ACCOUNT_TIP_ERROR14 = 1004010327;
    /**
     * This is the last code of the tip run: 1004010313 + 15 = 1004010328. The next free value in
     * the run, 1004010329, is what an ERROR16 would take under the same offset rule.
     */
    public static final int ACCOUNT_TIP_ERROR15 = 1004010328;
    /**
     * 进入注册填写页，点击--尚未注册
     */
    public static final int ACCOUNT_REGISTER = 1004010125;
    /**
     * 登录，接口返回200
     */
    public static final int ACCOUNT_SUBMIT = 1004010114;
    /**
     * 登录-接口提示
     */
    public static final int ACCOUNT_TIP_API1 = 1004010115;
    /**
     * 登录-接口提示
     */
    public static final int ACCOUNT_TIP_API2 = 1004010116;
    /**
     * 登录-本地提示
     */
    public static final int ACCOUNT_TIP_LOCAL1 = 1004010117;
    /**
     * 登录-本地提示
     */
    public static final int ACCOUNT_TIP_LOCAL2 = 1004010118;
    /**
     * 登录-本地提示
     */
    public static final int ACCOUNT_TIP_LOCAL3 = 1004010119;
    /**
     * 进入忘记密码页
     */
    public static final int ACCOUNT_FORGET_PASSW = 1004010113;
    /**
     * 进入注册信息填写页面
     */
    public static final int LOAD_BIND_WEIXIN_BACK = 1004030201;
    /**
     * 绑定微信页，没有绑定微信弹框--依然没有
     */
    public static final int NOT_BINGING_WEIXIN = 1002030202;
    /**
     * 绑定微信页，没有绑定微信弹框-去找家长绑定
     */
    public static final int FIND_BINGING_WEIXIN = 1002030203;
    /**
     * 绑定微信页，绑定成功
     */
    public static final int LOGIN_SUCCESS = 1002030204;
    /**
     * 进入绑定微信
     */
    public static final int LOAD_BIND_WEIXIN = 1004030100;
    /**
     * 点击返回，弹出系统提示框
     */
    public static final int REGIST_LOGIN = 1002030201;
    /**
     * 进入注册转渡页，点击“知道了”
     */
    public static final int LOAD_REGIST_TRANSITION = 1002030100;
    /**
     * 找回密码成功
     */
    public static final int LOAD_REGIST_RETRI_PASSW_SUCCESS = 1002030101;
    /**
     * 系统提示框，点取消
     */
    public static final int LOAD_REGIST_SYSTEM_BACK = 1002030205;
    /**
     * 进入待绑微信
     */
    public static final int NOT_BINDING_WEIXIN = 1004010308;
    /**
     * 待绑微信-返回
     */
    public static final int NOT_BINDING_WEIXIN_BACK = 1004010309;
    /**
     * 待绑定微信，点击去微信页
     */
    public static final int NOT_BINDING_WEIXIN_CONFIRM = 1004010310;
    /**
     * 进入“绑定微信-引导”
     */
    public static final int ALERT_BIND_WEIXIN = 1004030202;
    /**
     * 绑定微信-引导，点击设置
     */
    public static final int ALERT_BIND_WEIXIN_SETTING = 1004030203;
    /**
     * 绑定微信-引导，点击稍后
     */
    public static final int ALERT_BIND_WEIXIN_FIND_BIND = 1004030204;
    /**
     * 提示框-数据为空
     */
    public static final int ALERT_DATA_EMPTY = 1004010301;
    /**
     * 提示框-数据错误
     */
    public static final int ALERT_DATA_ERROR = 1004010302;
    /**
     * 输入登录信息，接口返回成功，是否绑定微信
     */
    public static final int INTERFACE_LOGIN_SUCCESS = 1004010303;
    /**
     * 进行密码/账号错误提示
     */
    public static final int PSW_OR_ACCOUNT_ERROR = 1004010304;
    /**
     * 点击登录，提交信息
     */
    public static final int LOGIN = 1004010204;
    /**
     * 输入密码之后，按下忘记密码
     */
    public static final int RETRIEVE_PASSWORD = 1004010202;
    /**
     * 进入注册填写页，点击取消
     */
    public static final int REGISTER = 1004010201;
    /**
     * 账号未注册
     */
    public static final int ACCOUNT_NOT_REGISTER = 1004010305;

    /**
     * 注册提示框-返回
     */
    public static final int ALERT_REGISTER_BACK = 1004010306;
    /**
     * 注册提示框-跳过
     */
    public static final int ALERT_REGISTER_SKIP = 1004010307;

    /**
     * 切换普通模式弹框
     */
    public static final int EXP_DIALOG_CHANGE_NOR = 1004020100;
    /**
     * 切换普通模式弹框-返回
     */
    public static final int EXP_DIALOG_CHANGE_NOR_BACK = 1004020101;
    /**
     * 切换普通模式弹框-下一步
     */
    public static final int EXP_DIALOG_CHANGE_NOR_NEXT = 1004020102;

    //学生模块
    /**
     * 进入“设置页面”-“首次进入引导页”
     */
    public static final int LOAD_SETTING = 1007020101;
    /**
     * 进入“教育局请求地址”领取失败
     */
    public static final int SETTING_DATA_EMPTY = 1007010301;
    /**
     * 进入“首次进入引导页”-进入“设置页面”
     */
    public static final int SETTING_NEXT_SETTING = 1007020201;
    /**
     * 进入“设置页面”-“应用规则”
     */
    public static final int LOAD_APP_RULE = 1007060100;
    /**
     * 进入“B账号登陆页”-“首次进入引导页”-登陆/注册
     */
    public static final int LOAD_B = 1008010101;

    //appId管理
    /**
     * 注册appId,editor刷新本地信息
     */
    public static final int API_INIT_USER_INFO = 1017030124;
    /**
     * 登陆A模式，editor刷新数据，页面跳转到首页
     */
    public static final int API_SAVE_UI_INFO = 1017030123;
    /**
     * 点击退出登录，editor刷新数据，页面跳转到首页
     */
    public static final int API_CLEAR_DATA = 1017030122;
    /**
     * 创建数据交互类出现异常
     */
    public static final int API_INIT_OPERATION_EXPECTION = 1017030125;
    /**
     * sp首次启动
     */
    public static final int APP_FIRST_LAUNCHER = 1017030101;
    /**
     * sp第N次启动
     */
    public static final int APP_LAUNCHER = 1017030102;
    /**
     * sp卸载
     */
    public static final int APP_LAUNCHER_UNINSTALL = 1017030121;
    /**
     * 手机返回键
     */
    public static final int PHONE_BACK = 1017030103;
    /**
     * 远程配置未施行成功
     */
    public static final int RULE_OBTAIN_LIST = 1017030151;
    /**
     * 网站跳转
     */
    public static final int WEB_JUMP_APP_PAGE = 1017030120;
    /**
     * 注册id
     */
    public static final int PUSH_REGISTRATION_ID = 1017030104;
    /**
     * 开始清除本地Sp数据
     */
    public static final int START_CLEAR_USER_DATA = 1017030106;
    /**
     * 清除结果
     */
    public static final int START_CLEAR_USER_DATA_RESULT = 1017030107;
    /**
     * 清除结果
     */
    public static final int END_CLEAR_USER_DATA_SERVICE = 1017030108;
    /**
     * This is the fourth step of the clear-user-data run. START_CLEAR_USER_DATA is 1017030106,
     * START_CLEAR_USER_DATA_RESULT 1017030107, END_CLEAR_USER_DATA_SERVICE 1017030108, this local
     * end step 1017030109, and END_CLEAR_USER_DATA 1017030110. Sorting logged codes by value
     * therefore gives the same order as these declarations. Like the next line, it has no doc
     * comment of its own.
     */
    public static final int END_CLEAR_USER_DATA_LOCAL = 1017030109;
    /**
     * This closes the clear-data run at 1017030110. The very next value, 1017030111, is already
     * taken by SYNC_USER_UPDATE_INNER_SUCCESS further down, so a further clear-data step cannot
     * take the next number. It would need a value from another free slot in the 10170301xx block.
     */
    public static final int END_CLEAR_USER_DATA = 1017030110;
    /**
     * 各个sp的相关版本号
     */
    public static final int UI_VERSION_INFO = 1017030105;
    /**
     * 数据解析异常
     */
    public static final int DATA_PRASE_EXCEPTION = 1017020101;
    /**
     * data为空
     */
    public static final int DATA_PRASE_EMPTY = 1017020102;
    /**
     * http请求失败，如连接失败
     */
    public static final int HTTP_REQUEST_FAILURE = 1017020103;
    /**
     * http请求返回参数
     */
    public static final int HTTP_TAKE_TIME = 1017020104;

    /**
     * http请求返回码不等于200
     */
    public static final int HTTP_HTTPCODE_NOT_OK = 1017020105;
    /**
     * 接口请求警告
     */
    public static final int INTERFACE_REQ_WARING = 1017020201;
    /**
     * 接口请求耗时
     */
    public static final int INTERFACE_TAKE_TIME = 1017020202;
    //应用分类
    /**
     * 同步本地应用到服务器端
     */
    public static final int SYNC_LOCAL_APP_RULE = 1017030117;
    /**
     * 同步本地应用到服务器端-异常
     */
    public static final int SYNC_LOCAL_APP_RULE_ERROR = 1017030118;
    /**
     * 同步本地应用到服务器端-成功
     */
    public static final int SYNC_LOCAL_APP_RULE_SUCCESS = 1017030119;
    /**
     * 安装
     */
    public static final int SYNC_APP_INSTLL = 1017030112;
    /**
     * 卸载
     */
    public static final int SYNC_APP_UNINSTLL = 1017030113;
    /**
     * 更新
     */
    public static final int SYNC_APP_UPDATE = 1017030114;
    /**
     * 保存成功
     */
    public static final int SYNC_APP_SAVE_SUCCESS = 1017030115;
    /**
     * 保存失败
     */
    public static final int SYNC_APP_SAVE_FAILED = 1017030116;

    /**
     * 远程配置推送内容不被允许自动安装
     */
    public static final int FILTER_SWITCH1 = 1017030126;
    /**
     * 远程推送无包名
     */
    public static final int FILTER_SWITCH4 = 1017030127;
    /**
     * 应用为系统应用
     */
    public static final int FILTER_SWITCH4_1 = 1017030128;
    /**
     * api返回错误
     */
    public static final int FILTER_SWITCH5 = 1017030129;
    /**
     * 未禁止
     */
    public static final int FILTER_SWITCH6 = 1017030136;
    /**
     * 未禁止
     */
    public static final int FILTER_SWITCH6_1 = 1017030148;
    /**
     * 在服务期内
     */
    public static final int FILTER_SWITCH7 = 1017030130;
    /**
     * 在服务期内
     */
    public static final int FILTER_SWITCH7_1 = 1017030144;
    /**
     * 跑遍所有应用，不符合的有黑名单（非法，系统应用，res为null，不在合适同步年龄，已存在系统当中）
     */
    public static final int FILTER_SWITCH8 = 1017030131;
    /**
     * 跑遍所有应用，不符合的有黑名单（非法，系统应用，res为null，不在合适同步年龄，已存在系统当中）
     */
    public static final int FILTER_SWITCH9 = 1017030132;
    /**
     * 非法应用：
     */
    public static final int FILTER_SWITCH10 = 1017030133;
    /**
     * 非法应用：null
     */
    public static final int FILTER_SWITCH10_1 = 1017030134;
    /**
     * 非法应用：null
     */
    public static final int FILTER_SWITCH10_2 = 1017030145;
    /**
     * 不符合同步的年龄
     */
    public static final int FILTER_SWITCH11 = 1017030135;
    /**
     * 不存在本地
     */
    public static final int RULE_PREVENT1 = 1017030137;
    /**
     * 存在本地相关信息，新增包名
     */
    public static final int RULE_PREVENT2 = 1017030138;
    /**
     * 存在本地相关信息，新增包名
     */
    public static final int RULE_PREVENT2_1 = 1017030155;
    /**
     * 存在本地包名，规则没变
     */
    public static final int RULE_PREVENT4 = 1017030139;
    /**
     * 存在本地包名，规则变化
     */
    public static final int RULE_PREVENT5 = 1017030140;
    /**
     * 存在本地包名，规则变化
     */
    public static final int RULE_PREVENT5_1 = 1017030141;
    /**
     * 存在本地包名，规则变化
     */
    public static final int RULE_PREVENT5_2 = 1017030152;
    /**
     * 存在本地包名，规则变化
     */
    public static final int RULE_PREVENT5_3 = 1017030153;
    /**
     * 存在本地包名，规则变化
     */
    public static final int RULE_PREVENT5_4 = 1017030154;
    /**
     * 本地包名存在，游客模式，家长模式
     */
    public static final int RULE_PREVENT6 = 1017030142;
    /**
     * 本地包名存在，游客模式，家长模式
     */
    public static final int RULE_PREVENT6_1 = 1017030146;
    /**
     * 其他处理方式
     */
    public static final int RULE_PREVENT7 = 1017030143;
    /**
     * 本地包名存在，一分钟后数据不匹配
     */
    public static final int RULE_PREVENT8 = 1017030147;
    /**
     * 本地包名存在，一分钟后数据不匹配
     */
    public static final int RULE_PREVENT8_1 = 1017030156;


    /**
     * 开始同步用户可下载的app
     */
    public static final int SYNC_APP_INIT = 1017040102;
    /**
     * 用户自己同步用户可下载的app
     */
    public static final int SYNC_APP_INIT_USER = 1017040101;
    /**
     * 同步数据，Api返回
     */
    public static final int SYNC_USER_APP_START = 1017040103;
    /**
     * 同步本地数据数量
     */
    public static final int SYNC_USER_APP_ORIGINAL_NUM = 1017040104;
    /**
     * 同步用户显示的应用数量
     */
    public static final int SYNC_NET_APP_ORIGINAL_NUM = 1017040110;
    /**
     * 同步数量
     */
    public static final int SYNC_USER_APP_NUM = 1017040105;
    /**
     * 数据更新
     */
    public static final int SYNC_USER_APP_SAVE_DATA = 1017040106;
    /**
     * pakcageName匹配
     */
    public static final int SYNC_USER_APP_APP = 1017040107;
    /**
     * 同步结束
     */
    public static final int SYNC_USER_APP_COMPLETE = 1017040108;
    /**
     * app结束
     */
    public static final int SYNC_USER_UPDATE_INNER_SUCCESS = 1017030111;
    /**
     * 开始同步
     */
    public static final int SYNC_NET_APP_START = 1017040109;
    /**
     * 拉取网络Api，获取返回数据
     */
    public static final int SYNC_NET_APP_NUM = 1017040120;
    /**
     * pakcageName匹配
     */
    public static final int SYNC_USER_UPDATE_INNER_SUCCESS1 = 1017040111;
    /**
     * 同步数据异常
     */
    public static final int SYNC_USER_UPDATE_INNER_FAILED = 1017040112;
    /**
     * 用户显示结果
     */
    public static final int SERVICE_OBTAIN = 1017040201;
    /**
     * 服务数量
     */
    public static final int SERVICE_AMOUNT = 1017040114;
    /**
     * 拉取网络Api，后台调取本地同步数据，传入数据
     */
    public static final int SYNC_SERVICE_MSG01 = 1017030160;
    /**
     * 根据包名生成AppInfo对象异常
     */
    public static final int SYNC_SERVICE_MSG02 = 1017030161;
    /**
     * 获取不到应用签名信息
     */
    public static final int SYNC_SERVICE_MSG03 = 1017030162;
    /**
     * 获取到的应用root信息为null
     */
    public static final int SYNC_SERVICE_MSG04 = 1017030163;
    /**
     * 检查本地规则，mPackageRule为null
     */
    public static final int SYNC_SERVICE_MSG05 = 1017030164;
    /***
     * 准备同步数据
     */
    public static final int SYNC_SERVICE_MSG06 = 1017030165;
    /***
     * 该应用是系统应用
     */
    public static final int SYNC_SERVICE_MSG07 = 1017030166;
    /***
     * 过滤清单更新后，需要在本地服务数据库中移除该应用
     */
    public static final int SYNC_SERVICE_MSG08 = 1017030167;
    /***
     * 不符合同步规则，app不进行同步
     */
    public static final int SYNC_SERVICE_MSG09 = 1017030168;
    /***
     * 应用规则为禁止下载
     */
    public static final int SYNC_SERVICE_MSG10 = 1017030169;
    /***
     * 规则管家管理，常规规则时间为空
     */
    public static final int SYNC_SERVICE_MSG11 = 1017030170;
    /***
     * rule在工作时间为空，不用看
     */
    public static final int SYNC_SERVICE_MSG12 = 1017030171;
    /***
     * rule在工作时间为空，表示设置规则，看下非工作时间
     */
    public static final int SYNC_SERVICE_MSG13 = 1017030172;
    /***
     * rule在非工作时间为空，表示没有设置规则
     */
    public static final int SYNC_SERVICE_MSG14 = 1017030173;
    /***
     * 更新或者是卸载规则
     */
    public static final int SYNC_SERVICE_MSG15 = 1017030174;
    /***
     * 当前不在工作时间，或者非工作日
     */
    public static final int SYNC_SERVICE_MSG16 = 1017030175;

    /**
     * 拉取信息器错误
     */
    public static final int MENU_FILTER_STATUS = 1017030157;
    /**
     * 捕获包名异常
     */
    public static final int OBTAIN_NO_PACKAGE_INFO = 1017030158;
    /**
     * 连接推送异常
     */
    public static final int CONNECTION_PUSH_ERROR = 1017030159;
    /**
     * 极光透传+自动安装关闭+下载服务2或者3或者4
     */
    public static final int JIGUANG_REVEIED = 1017030176;
    /**
     * 极光能收到推送,下载完毕未安装
     */
    public static final int SERVICE_MODE = 1017040202;
    /**
     * 服务模式-重试
     */
    public static final int SERVICE_MODE_TRY_AGAIN = 1017040302;
    /**
     * 服务模式-不支持
     */
    public static final int SERVICE_MODE_NO_SUPPORT = 1017040301;
    /**
     * 异常情况
     */
    public static final int INTERFACE_RES_ERROR = 1017040113;


    //extra
    /**
     * extra的相关信息:弹框
     */
    public static final int EXP_CHANGE_B = 1016010203;
    /**
     * extra的相关信息:说明
     */
    public static final int EXP_DESCRIBETION = 1016010202;
    /**
     * extra的相关信息:激活
     */
    public static final int EXP_ACTIVATE = 1016010201;
    /**
     * extra的相关信息:规则
     */
    public static final int EXP_FIND_RULE = 1016010204;
    /**
     * extra的相关信息:举报
     */
    public static final int EXP_FIND_REPORT = 1016010205;
    /**
     * extra的相关信息:保活
     */
    public static final int EXP_KEEP_ALIVE = 1016010206;
    /**
     * extra的相关信息:更新规则
     */
    public static final int EXP_UPDATE_RULE = 1016010207;
    /**
     * extra的相关信息:客服
     */
    public static final int EXP_CUSTOME_SERVICE = 1016010208;
    /**
     * extra的相关信息:服务信息
     */
    public static final int EXP_SERVICE_MSG = 1016010209;
    /**
     * extra的相关信息:B模式介绍
     */
    public static final int EXP_B_MODE_DESCRIPTION = 1016010210;
    /**
     * extra的相关信息:A模式介绍
     */
    public static final int EXP_A_MODE_DESCRIPTION = 1016010211;
    /**
     * extra的相关信息:退出模式
     */
    public static final int EXP_EXIT_MODE = 1016010214;
    /**
     * 分享
     */
    public static final int EXP_SHARE = 1016010212;
    /**
     * A模式使用场景说明
     */
    public static final int EXP_SCENARIO_DESCRIPTION = 1016010213;
    /**
     * 更换用户，该B模式下转A模式
     */
    public static final int EXP_CHANGE_USER_B = 1016010215;
    /**
     * 更换注册
     */
    public static final int EXP_CHANGE_REGISTER = 1016010216;
    /**
     * 使用说明
     */
    public static final int EXP_USE_DESCRIPTION = 1016010217;
    /**
     * 使用说明
     */
    public static final int EXP_USE_DESCRIPTION1 = 1016010218;
    //切换B模式
    /**
     * 展示B模式相关内容
     */
    public static final int SWITCH_B_MODE_ALERT = 1016010301;
    /**
     * 进入设置页
     */
    public static final int SWITCH_B_MODE_SETTING = 1016010302;
    /**
     * 点击取消
     */
    public static final int SWITCH_B_MODE_CANCEL = 1016010303;
    /**
     * 展示服务不支持的弹框
     */
    public static final int SERVICE_NOT_SUPPORT = 1016010304;
    /**
     * 点击服务不支持情况下，点击取消
     */
    public static final int SERVICE_NOT_SUPPORT_BACK = 1016010305;
    /**
     * 没有配置服务
     */
    public static final int SERVICE_NO_CONFIG = 1016010306;
    /**
     * 没有配置服务,点击取消
     */
    public static final int SERVICE_NO_CONFIG_BACK = 1016010307;
    /**
     * 退出当前切换到B模式
     */
    public static final int SWITCH_B_MODE_ACTIVATE = 1016010308;
    /**
     * 展示B模式没有工作相关内容
     */
    public static final int RULES_NO_WORK_SHOW = 1016010309;
    /**
     * 退出当前切换到B模式,激活APP
     */
    public static final int RULES_NO_WORK_REACTIVATE = 1016010310;
    /**
     * B模式不工作-原因说明
     */
    public static final int RULES_NO_WORK_REASON = 1016010311;
    /**
     * B模式不工作-点击稍后
     */
    public static final int RULES_NO_WORK_CANCEL = 1016010312;
    /**
     * 退出当前切换到B模式,退出应用
     */
    public static final int EXIT_PARENT_MODE = 1016010313;
    /**
     * 退出家长模式-退出应用
     */
    public static final int EXIT_PARENT_MODE_EXIT = 1016010314;
    /**
     * 退出家长模式-取消
     */
    public static final int EXIT_PARENT_MODE_BACK = 1016010315;
    /**
     * 美化弹框
     */
    public static final int POLICY_ALERT = 1016010316;
    /**
     * 美化弹框-说明
     */
    public static final int POLICY_ALERT_DESCRIPTION = 1016010317;
    /**
     * 美化弹框-确认
     */
    public static final int POLICY_ALERT_CONFIRM = 1016010318;
    /**
     * 美化弹框-取消
     */
    public static final int POLICY_ALERT_CANCEL = 1016010319;
    /**
     * share弹框
     */
    public static final int SHARE_INFO = 1016010320;
    /**
     * 关闭
     */
    public static final int SHARE_INFO_BACK = 1016010323;
    /**
     * 分享好友
     */
    public static final int SHARE_INFO_FRIDENS = 1016010321;
    /**
     * 分享微信好友
     */
    public static final int SHARE_INFO_WEIXIN = 1016010322;
    /**
     * 返回
     */
    public static final int EXIT_ABORT_INFO = 1016010324;
    /**
     * 工作时段
     */
    public static final int EXIT_ABORT_INFO1 = 1016010325;
    /**
     * 备用机
     */
    public static final int EXIT_ABORT_INFO2 = 1016010326;
    /**
     * 退出免打扰
     */
    public static final int EXIT_ABORT_INFO3 = 1016010327;
    /**
     * 触发请求保活
     */
    public static final int EXIT_ABORT_INFO4 = 1016010328;
    /**
     * 完成保活最大请求
     */
    public static final int EXIT_ABORT_INFO5 = 1016010329;
    /**
     * 其余退出状况
     */
    public static final int EXIT_ABORT_INFO6 = 1016010330;
    /**
     * 应用规则模块显示
     */
    public static final int EXIT_ABORT_INFO7 = 1016010331;
    /**
     * onstop当中的content退出状况
     */
    public static final int EXIT_ABORT_INFO8 = 1016010332;

    //同步设备管家-无障碍服务
    /**
     * 引导开启usageState
     */
    public static final int ACTION_REOPEN_USAGE_STATS = 1015041056;
    /**
     * 用户点击取消开启usageState
     */
    public static final int ACTION_USAGE_STATS_CANCELED = 1015041055;
    /**
     * 引导开启设备管理器
     */
    public static final int ACTION_REOPEN_DEVICE_MANAGE = 1015041054;
    /**
     * 用户点击取消开启设备管理器
     */
    public static final int ACTION_DEVICE_MANAGE_CANCELED = 1015041053;
    /**
     * 引导开启无障碍
     */
    public static final int ACTION_REOPEN_ASSISTANT = 1015041058;
    /**
     * 用户点击取消开启无障碍
     */
    public static final int ACTION_ASSISTANT_CANCELED = 1015041057;
    /**
     * 系统时间更改
     */
    public static final int ACTION_TIME_CHANGED = 1015041059;
    /**
     * 正常模式，重启工作时间
     */
    public static final int ACTION_RESET_TIME = 1015041060;
    /**
     * 家长模式，系统时间更改，重新请求网络时间
     */
    public static final int ACTION_TIME_CHANGED_PARENT_MODE = 1015041061;
    /**
     * 开启usageState成功
     */
    public static final int OPEN_USAGE_SUCCESS = 1015060101;
    /**
     * 开启无障碍成功
     */
    public static final int OPEN_ACCESSBITY_SUCCESS = 1015060201;
    /**
     * 开启设备管理器成功
     */
    public static final int OPEN_DEVICE_MANAGER_SUCCESS = 1015060301;

    /**
     * 开机广播接受开启保活功能
     */
    public static final int LOAD_SINGAL_SETTING1 = 1015041062;
    /**
     * 安装广播接受开启保活功能
     */
    public static final int LOAD_SINGAL_SETTING2 = 1015041063;
    /**
     * 卸载广播接受开启保活功能
     */
    public static final int LOAD_SINGAL_SETTING3 = 1015041064;
    /**
     * 开启执行广播开启保活功能
     */
    public static final int LOAD_SINGAL_SETTING4 = 1015041065;
    /**
     * 系统广播接受开启保活功能
     */
    public static final int LOAD_SINGAL_SETTING5 = 1015041066;
    /**
     * Google推送广播接受开启保活功能
     */
    public static final int LOAD_SINGAL_SETTING6 = 1015041067;
    //进入应用
    /**
     * 进入设备应用
     */
    public static final int LOAD_CHANGR_PAGE = 1007070105;
    //关闭应用
    /**
     * 无工作时间APP关闭重新激活
     */
    public static final int RECEVIED_TIME_RULES = 1015040105;
    /**
     * broadCast,保活模块接受到开启保活功能的信息
     */
    public static final int RECEIVED_APPLICATION_SORT = 1015040104;
    /**
     * 接受到自我提醒的广播
     */
    public static final int RECEVICE_SELF_REMIND = 1015040103;
    /**
     * 接受到开启短暂权限的广播
     */
    public static final int RECEVICE_TEMP_OPEN = 1015040101;

    //拦截页
    /**
     * 展示拦截页
     */
    public static final int BLOCK_SHOW = 1015020101;
    /**
     * 拦截页-限制弹框
     */
    public static final int BLOCK_LIMIT_ALERT = 1015020201;
    /**
     * 拦截页-限制弹框-返回
     */
    public static final int BLOCK_LIMIT_ALERT_BACK = 1015020202;
    /**
     * 拦截页-等待弹框
     */
    public static final int BLOCK_WAIT_ALERT = 1015020301;
    /**
     * 拦截页-休息弹框
     */
    public static final int BLOCK_SLEEP_ALERT = 1015020401;
    /**
     * 拦截页-拒绝弹框
     */
    public static final int BLOCK_REFUSE_ALERT = 1015020501;
    /**
     * 拦截页-点击申请
     */
    public static final int BLOCK_CLICK_APPLY = 1015020502;
    /**
     * 拦截页-方式弹框
     */
    public static final int BLOCK_WAY_ALERT = 1015020601;
    /**
     * 拦截页-点击返回
     */
    public static final int BLOCK_CLICK_BACK = 1015030101;
    /**
     * 拦截页-等待
     */
    public static final int BLOCK_WAIT = 1015030200;

    //返回
    /**
     * 弹框返回
     */
    public static final int ALERT_BACK = 1018010201;
    /**
     * 页面返回
     */
    public static final int PAGE_BACK = 1018010202;
    /**
     * 系统返回
     */
    public static final int SYSTEM_BACK = 1018010203;

    //启动保活进程
    /**
     * 开启保活进程成功
     */
    public static final int SET_KEEP_ALIVE_PROCESS = 1007010203;
    /**
     * 开启保活进程成功
     */
    public static final int SET_ACTIVATE_PROCESS = 1007010202;
    /**
     * 开启保活进程成功
     */
    public static final int SET_CHANGE_PROCESS = 1007010201;
    /**
     * 开启体验保活进程成功
     */
    public static final int KEEP_ALIVE_PROCESS = 1007010103;
    /**
     * 开启体验保活进程成功
     */
    public static final int KEEP_ALIVE_PROCESS_1 = 1007010107;

    /**
     * 激活模式
     */
    public static final int ACTIVATE_PROCESS = 1007010102;
    /**
     * 激活模式
     */
    public static final int CHANGE_PROCESS = 1007010101;
    //首次启动设置
    /**
     * 跳转到首次
     */
    public static final int FIRST_ACTIVITY_SERVICE_OPEN = 1007020301;
    /**
     * 激活
     */
    public static final int FIRST_ACTIVITY_SERVICE_OPEN1 = 1007020302;
    /**
     * 稍后设置
     */
    public static final int FIRST_ACTIVITY_SERVICE_OPEN2 = 1007020303;
    /**
     * 立即设置
     */
    public static final int FIRST_ACTIVITY_SERVICE_RESETTING = 1007020304;
    /**
     * 更换模式
     */
    public static final int FIRST_ACTIVITY_SERVICE_RESETTING1 = 1007020305;
    /**
     * 取消
     */
    public static final int FIRST_ACTIVITY_SERVICE_RESETTING2 = 1007020306;
    /**
     * 取消
     */
    public static final int FIRST_ACTIVITY_BACK = 1007020307;
    /**
     * 确认
     */
    public static final int FIRST_ACTIVITY_BACK1 = 1007020308;
    /**
     * 取消
     */
    public static final int FIRST_ACTIVITY_BACK2 = 1007020309;
    /**
     * 返回
     */
    public static final int FIRST_ACTIVITY_SERVICE_OPEN3 = 1007020310;
    /**
     * 用户自动激活，数据为null
     */
    public static final int FIRST_ACTIVITY_SERVICE_OPEN4 = 1007020311;
    /**
     * 用户请求之后
     */
    public static final int FIRST_ACTIVITY_SERVICE_OPEN5 = 1007020312;
    /**
     * 当模式切换时，在弹框中点击取消
     */
    public static final int FIRST_ACTIVITY_SERVICE_RESETTING3 = 1007020313;
    /**
     * 当模式切换时，弹框点击取消之后
     */
    public static final int FIRST_ACTIVITY_SERVICE_RESETTING4 = 1007020314;
    /**
     * A模式激活
     */
    public static final int FIRST_ACTIVITY_SERVICE_RESETTING5 = 1007020315;
    /**
     * 点击说明
     */
    public static final int FIRST_ACTIVITY_SERVICE_TIPS = 1007020316;
    /**
     * 点击说明取消
     */
    public static final int FIRST_ACTIVITY_SERVICE_TIPS1 = 1007020317;
    /**
     * 点击说明返回
     */
    public static final int FIRST_ACTIVITY_SERVICE_TIPS2 = 1007020318;
    /**
     * 激活模式(点击说明弹框）
     */
    public static final int FIRST_ACTIVITY_SERVICE_TIPS3 = 1007020319;
    /**
     * 点击说明关闭本身
     */
    public static final int FIRST_ACTIVITY_SERVICE_TIPS4 = 1007020320;
    //启动保活进程-体验
    /**
     * 开启体验模式真正激活服务操作
     */
    public static final int EXP_ACTIVE_PROCESS = 1007010104;
    /**
     * 开启体验保活进程
     */
    public static final int EXP_KEEP_ALIVE_PROCESS = 1007010105;
    /**
     * 开启体验保活进程
     */
    public static final int EXP_KEEP_ALIVE_PROCESS_1 = 1007010106;
    /**
     * 开启体验模式真正激活服务操作
     */
    public static final int SET_EXP_ACTIVE_PROCESS = 1007010204;
    /**
     * 开启体验模式真正激活服务操作
     */
    public static final int SET_EXP_KEEP_ALIVE_PROCESS = 1007010205;
    /**
     * 点击体验激活，但是设备配置信息返回的数据为null
     */
    public static final int EXP_EXCEPTION_ACTIVASTE = 1007010401;

    //进入应用规则
    /**
     * 进入应用规则弹框
     */
    public static final int APPLICATION_RULE = 1007060201;
    //应用规则-弹框
    /**
     * 点击说明，查看详细说明
     */
    public static final int APPLICATION_RULE_FIND_HELP = 1007060301;
    /**
     * 点击说明，查看详细说明-按钮
     */
    public static final int BTN_APPLICATION_RULE_FIND_HELP = 1007060304;
    /**
     * B模式弹框
     */
    public static final int APPLICATION_RULE_SETTING_HELP = 1007060302;
    /**
     * B模式弹框-按钮
     */
    public static final int BTN_APPLICATION_RULE_SETTING_HELP = 1007060305;
    /**
     * 没有绑定微信，跳转到微信页面
     */
    public static final int APPLICATION_RULE_NO_BIND = 1007060303;
    /**
     * 没有绑定微信，跳转到微信页面-按钮
     */
    public static final int BTN_APPLICATION_RULE_NO_BIND = 1007060306;
    //权限设置
    public static final int SETTING_PERMISSON01 = 1007060101;
    /**
     * SETTING_PERMISSON01 to SETTING_PERMISSON24 have no per-code description, only the section
     * marker above them. Each value is 1007060100 plus the name's suffix, so 02 gives 1007060102.
     * The base 1007060100 is itself LOAD_APP_RULE, declared much earlier, which is why the run
     * begins at suffix 01 rather than 00.
     */
    public static final int SETTING_PERMISSON02 = 1007060102;
    /**
     * Worked value: 1007060100 + 3 = 1007060103. The two-digit zero-padded suffix matches the
     * value's last two digits only while the run stays below 100 entries. Suffix 99 would still
     * fit at 1007060199, but suffix 101 would equal APPLICATION_RULE at 1007060201.
     */
    public static final int SETTING_PERMISSON03 = 1007060103;
    /**
     * Worked value: 1007060100 + 4 = 1007060104. Unlike many other runs in this class, this one is
     * declared in the same order as its values, so a reader can find a code by counting down from
     * SETTING_PERMISSON01.
     */
    public static final int SETTING_PERMISSON04 = 1007060104;
    /**
     * Worked value: 1007060100 + 5 = 1007060105. Being public and static, the field is read as
     * ActionCode.SETTING_PERMISSON05 without any instance. Being final, no code can reassign it at
     * run time.
     */
    public static final int SETTING_PERMISSON05 = 1007060105;
    /**
     * Worked value: 1007060100 + 6 = 1007060106. Since the literal is copied into each caller when
     * that caller compiles, changing this number here while leaving other compiled classes
     * untouched would leave them still using 1007060106.
     */
    public static final int SETTING_PERMISSON06 = 1007060106;
    /**
     * Worked value: 1007060100 + 7 = 1007060107. Inserting a new permission code between two
     * existing ones would break the suffix-equals-last-digits rule for every later entry. New
     * codes belong after SETTING_PERMISSON24.
     */
    public static final int SETTING_PERMISSON07 = 1007060107;
    /**
     * Worked value: 1007060100 + 8 = 1007060108. The eight leading digits, 10070601, are shared
     * with LOAD_APP_RULE, whose doc comment names the settings page's app-rule entry. That places
     * these permission codes in the same value block as that entry.
     */
    public static final int SETTING_PERMISSON08 = 1007060108;
    public static final int SETTING_PERMISSON09 = 1007060109;
    /**
     * Worked value: 1007060100 + 10 = 1007060110. From here on the suffix needs no padding.
     * Because every suffix in the run is written with two digits, sorting the names as text still
     * matches sorting the values as numbers.
     */
    public static final int SETTING_PERMISSON10 = 1007060110;
    public static final int SETTING_PERMISSON11 = 1007060111;
    /**
     * Worked value: 1007060100 + 12 = 1007060112. This is the midpoint of the 24-code run
     * 1007060101 to 1007060124. Usable as a switch case label for the same reason as any other
     * compile-time int constant here.
     */
    public static final int SETTING_PERMISSON12 = 1007060112;
    public static final int SETTING_PERMISSON13 = 1007060113;
    /**
     * Worked value: 1007060100 + 14 = 1007060114. The rule-dialog codes 1007060301 to 1007060306
     * and APPLICATION_RULE at 1007060201 lie in higher hundreds of the same block, so this run and
     * those never overlap at its present length.
     */
    public static final int SETTING_PERMISSON14 = 1007060114;
    public static final int SETTING_PERMISSON15 = 1007060115;
    /**
     * Worked value: 1007060100 + 16 = 1007060116. As with every constant in this class, the doc
     * comments beside the codes are the only record here of what each value tags, and these
     * permission codes have none.
     */
    public static final int SETTING_PERMISSON16 = 1007060116;
    public static final int SETTING_PERMISSON17 = 1007060117;
    /**
     * Worked value: 1007060100 + 18 = 1007060118. Any log or report that reads the raw number back
     * can map it to this name only by this fixed offset or by looking it up in this class, so the
     * offset must stay stable.
     */
    public static final int SETTING_PERMISSON18 = 1007060118;
    public static final int SETTING_PERMISSON19 = 1007060119;
    /**
     * Worked value: 1007060100 + 20 = 1007060120. The value is an ordinary int, so it can be
     * stored, compared or sent wherever an int is accepted without conversion.
     */
    public static final int SETTING_PERMISSON20 = 1007060120;
    public static final int SETTING_PERMISSON21 = 1007060121;
    /**
     * Worked value: 1007060100 + 22 = 1007060122. Two codes remain after this one before the run
     * ends.
     */
    public static final int SETTING_PERMISSON22 = 1007060122;
    public static final int SETTING_PERMISSON23 = 1007060123;
    /**
     * This is the last permission code: 1007060100 + 24 = 1007060124. The next free value in the
     * run is 1007060125, and values up to 1007060199 stay clear of the 10070602xx and 10070603xx
     * rule codes.
     */
    public static final int SETTING_PERMISSON24 = 1007060124;
    //进入应用定制
    /**
     * 进入设备应用
     */
    public static final int LOAD_KEEPALIVE_PAGE = 1007070103;
    /**
     * 进入应体验设备应用
     */
    public static final int LOAD_EXP_KEEPALIVE_PAGE = 1007070104;
    //进入启动介绍
    /**
     * 进入启动介绍
     */
    public static final int LOAD_ACTIVATE_PAGE = 1007070101;
    /**
     * 进入体验启动介绍
     */
    public static final int LOAD_EXP_ACTIVATE_PAGE = 1007070102;
    //激活设置
    /**
     * 激活点设置
     */
    public static final int ACTIVATE_CLICK_SETTING = 1007070201;
    /**
     * A模式情况下激活开机启动
     */
    public static final int KEEPALIVE_A_MODE = 1007070202;
    /**
     * B模式情况下激活开机启动
     */
    public static final int KEEPALIVE_B_MODE = 1007070203;
    /**
     * 进入开机启动设置
     */
    public static final int CHANGR_START_SETTING = 1007070204;
    /**
     * 进入体验开机启动设置
     */
    public static final int EXP_START_SETTING = 1007070205;
    /**
     * 点击设置
     */
    public static final int EXP_KEEPALIVE_SETTING = 1007070206;
    /**
     * 点击已设置
     */
    public static final int EXP_NO_NEED_SETTING = 1007070207;
    //激活启动设置，进入下一页
    /**
     * 激活启动设置，进入下一页
     */
    public static final int LOAD_NEXT_SETTING = 1007030101;
    /**
     * 点击下一步
     */
    public static final int NEXT_SETTING = 1007030201;
    /**
     * 点击上一步,进入首次应用开机启动设置
     */
    public static final int NEXT_SETTING_BACK = 1007030203;
    /**
     * 点击下一步，进入设置页
     */
    public static final int SETTING_NEXT = 1010010201;
    /**
     * 无可体验内容
     */
    public static final int UVALID_SETTING = 1010020901;


    /**
     * This constant has no doc comment and is declared among the settings-flow codes, but its
     * leading digits 10190101 match the DECOMMISSING run, 1019010101 to 1019010141, at the end of
     * the class. Its last digits 199 sit well above DECOMMISSING41, leaving 1019010142 to
     * 1019010198 free for that run. A new decommission code therefore cannot reach this value by
     * simple counting for another 57 steps.
     */
    public static final int SERVCIE_MODE_ANDROID_VERSION_UNSUPPORT = 1019010199;

    //进入保活进程中间过度视图
    /**
     * 进入保活进程中间过度视图
     */
    public static final int LOAD_ANTIINTERRUPTE_PAGE = 1007050101;
    /**
     * 进入体验模式保持第二页
     */
    public static final int ANTIINTERRUPTE_CLICK_CONTINUE = 1007050102;
    /**
     * 返回
     */
    public static final int ANTIINTERRUPTE_CLICK_BACK = 1007050201;

    //进入保活进程
    /**
     * 进入保活进程页面
     */
    public static final int LOAD_GIF = 1007040101;
    //进入设备信息（老哥）
    /**
     * 进入手机信息页
     */
    public static final int LOAD_B_INFO = 1007090100;
    /**
     * 进入手机信息页-提交
     */
    public static final int B_LOGIN_COMMIT = 1007090201;
    /**
     * 进入手机信息页-隐私协议
     */
    public static final int PRIVACY = 1007090202;
    /**
     * 输入手机信息页-账号为空
     */
    public static final int B_ACCOUNT_EMPTY = 1007090301;
    /**
     * 输入手机信息页-学校不存在
     */
    public static final int B_ACCOUNT_FORMAT_ERROR = 1007090303;
    /**
     * 输入手机信息-账号不符合规则
     */
    public static final int B_ACCOUNT_FORMAT = 1007090304;
    /**
     * 输入信息-学校不符合规则
     */
    public static final int B_SCHOOL_FORMAT = 1007090305;
    /**
     * 包含无效输入
     */
    public static final int CONTAINS_EMOJI = 1007090302;
    //进入老哥模式
    /**
     * 进入老哥模式
     */
    public static final int LOAD_PARENT_PAGE = 1009010101;
    /*
    老哥模式-功能介绍
     */
    /**
     * 进入老哥模式-功能介绍
     */
    public static final int PARENT_SERVICE_SETTING = 1009010201;
    /**
     * 进入老哥模式-仅孩子端是否可以被关闭
     */
    public static final int PARENT_KEEPALIVE = 1009010202;
    /**
     * 进入老哥模式-防卸载
     */
    public static final int PARENT_ANTIUNLOAD = 1009010203;
    /**
     * 进入老哥模式-应用规则&&设置
     */
    public static final int LOAD_SERVICE_SETTING = 1009010105;
    /**
     * 进入老哥模式-应用规则
     */
    public static final int SERVICE_SETTING_RULES = 1009010106;
    /**
     * 进入老哥模式-隐私设置
     */
    public static final int SERVICE_SETTING_PRIVACY = 1009010107;
    /**
     * 返回当前界面
     */
    public static final int SERVICE_SETTING_BACK = 1009010108;
    /**
     * 服务设置-锁定
     */
    public static final int SERVICE_SETTING_LOCAK = 1012010301;
    /**
     * 进入远程规则设置页面
     */
    public static final int LOAD_RULES_SERVICE = 1009010301;
    /**
     * 进入远程规则设置页面-“激活设备”
     */
    public static final int RULES_SERVICE_OPEN = 1009010302;
    /**
     * 进入远程规则设置页面-“保持现状”
     */
    public static final int RULES_SERVICE_CLOSR = 1009010303;
    /**
     * B模式-规则弹框
     */
    public static final int B_MAIN_RULES_ALERT = 1008010301;
    /**
     * 绑定微信
     */
    public static final int B_MAIN_BIND_WEIXIN = 1008010215;
    /**
     * B模式-黑名单时间规则
     */
    public static final int B_MAIN_TIME_RULE = 1008010302;
    /**
     * B模式-发送黑名单
     */
    public static final int B_MAIN_APP_RULE = 1008010303;
    /**
     * B模式-登录提示框
     */
    public static final int B_MAIN_LOGIN_ALERT = 1008010304;
    /**
     * B模式-取消提示框(或者密码错误)
     */
    public static final int B_MAIN_LOGIN_PASSW_DISMISS = 1008010305;
    /**
     * B模式-保存密码
     */
    public static final int B_MAIN_SAVE_PASSW = 1008010306;
    /**
     * B模式-不保存密码
     */
    public static final int B_MAIN_LOGIN_CANCEL = 1008010307;
    /**
     * B模式-保存密码提交
     */
    public static final int B_MAIN_LOGIN_SUBMIT = 1008010308;
    /**
     * 老哥模式-规则
     */
    public static final int ALERT_LOASE_CONTRAL = 1008010311;
    /**
     * 老哥模式-规则-点击返回
     */
    public static final int ALERT_LOASE_CONTRAL_BACK = 1008010312;
    /**
     * 绑定微信-引导
     */
    public static final int ALERT_BIND_WEIXIN1 = 1008010309;
    /**
     * 绑定微信-引导-设置
     */
    public static final int ALERT_BIND_WEIXIN_SETTING1 = 1008010310;
    /**
     * 绑定微信-引导
     */
    public static final int ALERT_BIND_WEIXIN2 = 1008010313;
    /**
     * 绑定微信-引导-设置
     */
    public static final int ALERT_BIND_WEIXIN_SETTING2 = 1008010314;
    /**
     * 绑定微信-引导-设置
     */
    public static final int ALERT_BIND_WEIXIN_SETTING4 = 1008010315;
    /**
     * 绑定微信-引导-设置
     */
    public static final int ALERT_BIND_WEIXIN_SETTING3 = 1008010316;
    /**
     * 绑定微信-引导
     */
    public static final int ALERT_BIND_WEIXIN3 = 1008010317;
    /**
     * B模式-登录信息为空
     */
    public static final int B_MAIN_LOGIN_INFO_EMPTY = 1008010402;
    /**
     * B模式-登录信息错误
     */
    public static final int B_MAIN_LOGIN_INFO_ERROR = 1008010403;
    /**
     * B模式-登录成功
     */
    public static final int B_MAIN_LOGIN_SUCCESS = 1008010401;
    /**
     * B模式-开机启动空指针
     */
    public static final int SKIP_ERROR_BY_ID = 1007031003;

    /**
     * B模式-按钮规则
     */
    public static final int B_MAIN_RULES = 1008010203;
    /**
     * B模式-按钮记录
     */
    public static final int B_MAIN_RECORDS = 1008010204;
    /**
     * B模式-按钮服务设置
     */
    public static final int B_MAIN_SERVICE_SETTING = 1008010205;
    /**
     * B模式-按钮服务设置
     */
    public static final int B_MAIN_REMINDS = 1008010206;
    /**
     * B模式-重置密码
     */
    public static final int B_MAIN_RESET_PASSWORD = 1008010207;
    /**
     * B模式-临时用户
     */
    public static final int B_MAIN_TEMP_USER = 1008010208;


    //绑定健康的微信
    /**
     * B模式-按钮绑定微信
     */
    public static final int BIND_WEIXIN = 1005010101;
    /**
     * 弹框-设置-退出
     */
    public static final int B_MAIN_TEMP_USER_DESCRIPTION = 1008010201;
    /**
     * B模式-临时用户-点击提交
     */
    public static final int CHOOSE_USER_GRAGE = 1005010307;
    /**
     * B模式-临时用户-点击取消
     */
    public static final int CHOOSE_USER_GRADE_CANCEL = 1005010308;
    /**
     * B模式-临时用户-点击-重新选择
     */
    public static final int CHOOSE_USER_GRADE_SHOW = 1005010309;


    /**
     * The four BTN_BIND_WEIXIN codes carry no doc comments and take 1005010201 to 1005010204 in
     * declaration order. They sit between BIND_WEIXIN at 1005010101 and the CHOOSE_USER codes at
     * 1005010307 to 1005010309, so the 10050102xx hundred holds only these button codes.
     */
    public static final int BTN_BIND_WEIXIN_BACK = 1005010201;
    /**
     * Worked value: next after BACK, 1005010201 + 1 = 1005010202. The name's spelling is part of
     * the public field name, so any caller refers to it exactly as written.
     */
    public static final int BTN_BIND_WEIXIN_REGREASH = 1005010202;
    /**
     * Worked value: 1005010203. Read together with ALERT_BIND_WEIXIN_FIND_BIND (1004030204), which
     * has a similar name but lives in the 10040302xx login-side block, so the two never share a
     * value.
     */
    public static final int BTN_BIND_WEIXIN_FIND_BIND = 1005010203;
    /**
     * This is the last of the button run at 1005010204. The next free value there is 1005010205;
     * 1005010301 to 1005010306 are also unused in this class, below the CHOOSE_USER codes.
     */
    public static final int BTN_BIND_WEIXIN_ACTIVATE = 1005010204;

    //扩展功能
    /**
     * 进入扩展功能
     */
    public static final int LOAD_EXPERI = 1016010100;
    //自定义设置
    /**
     * 进入自定义设置
     */
    public static final int MORE_SETTING_CONNECT_PARENT = 1009010208;
    /**
     * 进入规则介绍
     */
    public static final int MORE_BIND_WEIXIN = 1009010215;
    /**
     * B模式-规则说明
     */
    public static final int MORE_SETTING_RULE = 1009010211;
    /**
     * 进入开启A模式
     */
    public static final int MORE_SETTING_OPEN_A_MODE = 1009010204;
    /**
     * 开启A模式。点击确定
     */
    public static final int MORE_SETTING_OPEN_A_CONFIRM = 1009010206;
    /**
     * 开启A模式。点击取消
     */
    public static final int MORE_SETTING_OPEN_A_CANCEL = 1009010205;
    /**
     * 进入规则埋点
     */
    public static final int MORE_SETTING_SEE_INFO = 1009010207;
    /**
     * 进入B模式-同步规则设置
     */
    public static final int MORE_RULE_SYNC = 1009010213;
    /**
     * 进入B模式-打开老哥模式
     */
    public static final int MORE_OPEN_PARENT = 1009010214;
    /**
     * 进入B模式-设置，系统弹框
     */
    public static final int MORE_SETTING_SEE_UNINSTALL = 1009010209;
    /**
     * 进入A模式，该情况下在主界面开启A模式
     */
    public static final int MORE_SETTING_OPEN_A = 1009010216;
    //adaption
    /**
     * 兼容性测评
     */
    public static final int MORE_SETTING_ADAPTATION_EVLAUTION = 1009010210;
    /**
     * B模式-设置-老哥模式启用时-打开A模式
     */
    public static final int PARENT_OPEN_B_MODE = 1009010212;
    /**
     * 进入卸载页
     */
    public static final int LOAD_GEEK_UNINSTALL = 1013010101;
    /**
     * 进入卸载提示
     */
    public static final int LOAD_GEEK_UNINSTALL_TIP = 1013010102;
    /**
     * B模式-点击卸载
     */
    public static final int GEEK_UNINSTALL_BACK = 1013010201;
    /**
     * B模式-点击卸载-系统弹框
     */
    public static final int GEEK_UNINSTALL_BACK1 = 1013010203;
    /**
     * B模式-点击卸载-点击确认
     */
    public static final int GEEK_UNINSTALL_BACK2 = 1013010204;
    /**
     * B模式-点击卸载点击取消
     */
    public static final int GEEK_UNINSTALL_CONFIRM = 1013010202;
    /**
     * B模式-点击卸载点击返回
     */
    public static final int GEEK_UNINSTALL_TIP_BACK = 1013010205;
    //防卸载
    /**
     * 进入防卸载
     */
    public static final int LOAD_ANTIUNLOAD_PAGE = 1011010101;
    /**
     * 点击返回
     */
    public static final int ANTIUNLOAD_CLICK_BACK = 1011010201;
    /**
     * 点击情调
     */
    public static final int ANTIUNLOAD_CLICK_CHANGE_SERVE = 1011010203;
    /**
     * 点击界面提示信息
     */
    public static final int LOAD_ANTI_UNLOAD_TIP = 1011010102;
    /**
     * 点击信息取消
     */
    public static final int LOAD_ANTI_UNLOAD_TIP_BACK = 1011010103;
    /**
     * 点击信息知道了
     */
    public static final int LOAD_ANTI_UNLOAD_TIP_BACK1 = 1011010104;
    /**
     * 防卸载初始状态
     */
    public static final int ANTIUNLOAD_INTERFACE_02 = 1011010402;

    /**
     * Open and close get two separate codes, 1011010204 here and 1011010205 next, rather than one
     * code with a flag. They continue the 10110102xx click run after ANTIUNLOAD_CLICK_BACK (201)
     * and ANTIUNLOAD_CLICK_CHANGE_SERVE (203); no constant in this class takes 1011010202. Neither
     * has a doc comment.
     */
    public static final int ANTIUNLOAD_OPEN = 1011010204;
    /**
     * This is the close counterpart to ANTIUNLOAD_OPEN at 1011010204 + 1 = 1011010205. The switch
     * and dialog actions that follow, ANTIUNLOAD_CLICK_ON_OFF and the alert open, close and cancel
     * codes, use the separate 10110103xx run, 1011010301 to 1011010304.
     */
    public static final int ANTIUNLOAD_CLOSE = 1011010205;
    /**
     * 防卸载开关
     */
    public static final int ANTIUNLOAD_CLICK_ON_OFF = 1011010301;
    /**
     * 防卸载弹框打开
     */
    public static final int ANTIUNLOAD_ALERT_CLICK_OPEN = 1011010302;
    /**
     * 防卸载弹框关闭
     */
    public static final int ANTIUNLOAD_ALERT_CLICK_CLOSE = 1011010303;
    /**
     * 防卸载弹框关闭状态，点击取消
     */
    public static final int ANTIUNLOAD_ALERT_CLICK_CANCEL = 1011010304;

    //B模式-设置-解决方案
    /**
     * 地图
     */
    public static final int LOAD_RESEE_SKETMAP = 1007080101;
    /**
     * 器械和设置-返回
     */
    public static final int RESEE_SKETMAP_BACK = 1007080201;
    /**
     * 地图-返回
     */
    public static final int RESEE_SKETMAP_CONTINUE = 1007080202;

    //decomission
    /**
     * 未请求
     */
    public static final int DECOMMISSING01 = 1019010101;
    /**
     * 未请求到解决方案数据
     */
    public static final int DECOMMISSING02 = 1019010102;
    /**
     * 方案数据为null
     */
    public static final int DECOMMISSING03 = 1019010103;
    /**
     * 存在本地版本（adaptionVersion）&&远程版本为null
     */
    public static final int DECOMMISSING04 = 1019010104;
    /**
     * 不存在本地版本（adaptionVersion）&&远程版本为null
     */
    public static final int DECOMMISSING05 = 1019010105;
    /**
     * 存在本地和远程版本后数据相关控制
     */
    public static final int DECOMMISSING06 = 1019010106;
    /**
     * 控制-不操作
     */
    public static final int DECOMMISSING07 = 1019010107;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING08 = 1019010108;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING09 = 1019010109;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING10 = 1019010110;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING11 = 1019010111;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING12 = 1019010112;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING13 = 1019010113;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING14 = 1019010114;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING15 = 1019010115;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING16 = 1019010116;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING17 = 1019010117;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING18 = 1019010118;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING19 = 1019010119;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING20 = 1019010120;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING21 = 1019010121;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING22 = 1019010122;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING23 = 1019010123;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING24 = 1019010124;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING25 = 1019010125;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING26 = 1019010126;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING27 = 1019010127;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING28 = 1019010128;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING29 = 1019010129;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING30 = 1019010130;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING31 = 1019010131;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING32 = 1019010132;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING33 = 1019010133;
    /**
     * 控制-更新
     */
    public static final int DECOMMISSING34 = 1019010134;
    /**
     * 更新本地版本
     */
    public static final int DECOMMISSING41 = 1019010141;

}
