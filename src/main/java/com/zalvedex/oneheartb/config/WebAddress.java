/*
 * Holds, as static strings, the web page addresses the app opens: registration and password reset,
 * service and software descriptions, experience-mode guides and rules, activation and reactivation
 * steps, and the parent-login guide and popup. Some fields are final; the rest are plain static
 * fields that any code can reassign at run time, and every later read sees the new address.
 */
package com.zalvedex.oneheartb.config;

public class WebAddress {

    /**
     * Not final, unlike the registration and reset pages below, so it can be pointed at another
     * page while the app runs.
     */
    public static String TEMPORARY_INSTRUCTIONS = "https://www.service-portal.example/mcs/activate_page/temporary_instructions.html";
    public static final String REGISTER = "https://www.service-portal.example/mcs/auth/Newregister_orig.jsp";
    /**
     * Holds the same address as FORGET_PASSWORD_PERSONAL, so both fields open one reset page.
     */
    public static final String FORGET_PASSWORD = "https://www.service-portal.example/mcs/auth/Newreset.jsp";
    public static final String MORE_SERVICE_INTRODUTIONS = "https://www.service-portal.example/mcs/activate_page/service_introduction.jsp";
    public static final String ANTI_UNINSTALL = "https://www.service-portal.example/mcs/hybrid/parents_mode/uninstall_soft.jsp";
    /**
     * A separate uninstall page at its own path, next to ANTI_UNINSTALL.
     */
    public static final String HUAWEI_ANTI_UNINSTALL = "https://www.service-portal.example/mcs/hybrid/parents_mode/uninstall_soft_huawei_test.jsp";
    public static final String HUAWEI_APP_DOWNLOAD = "https://www.service-portal.example/mcs/m/download_special_soft.jsp";
    /**
     * Both software description fields hold one and the same address.
     */
    public static String SOFTWORE_DESCRIPTION2 = "https://www.service-portal.example/mcs/hybrid/portal/software_instructions.jsp";
    public static String SOFTWORE_DESCRIPTION = "https://www.service-portal.example/mcs/hybrid/portal/software_instructions.jsp";


    public static String EXP_MAIN_INSTRUCTION = "https://www.service-portal.example/mcs/experience_mode/instructions.jsp";

    public static String EXP_MAIN_INTRODUCTION = "https://www.service-portal.example/mcs/experience_mode/experience_notice.html";

    public static String EXP_MAIN_RULES_UPDATE = "https://www.service-portal.example/mcs/experience_mode/use_rule_experience.jsp";

    /**
     * The query string ends with an empty nickname parameter, so a value appended straight to this
     * string becomes the nickname; the child protect type is fixed in the address.
     */
    public static String EXP_MAIN_RULES_CHECKING = "https://www.service-portal.example/mcs/experience_mode/schedule_experience.html?&weprotecttype=child&nickname=";

    public static String EXP_MAIN_REPORT_CHECKING = "https://www.service-portal.example/mcs/experience_mode/report_tips.html";

    public static String EXP_MAIN_SCENE_SAMPLE = "https://www.service-portal.example/mcs/experience_mode/scene_example.jsp";

    public static String START_ACTIVATE = "https://www.service-portal.example/mcs/experience_mode/start_activation.jsp";

    public static String START_ACTIVATE_END = "https://www.service-portal.example/mcs/experience_mode/activation_end.jsp";

    public static String LOGIN_PARENT_GUIDE = "https://www.service-portal.example/mcs/hybrid/portal/view_login_parent.jsp";

    public static String RULES_LOSE_CONTROL_SOLUTION = "https://www.service-portal.example/mcs/experience_mode/rule_failure2.jsp";

    /**
     * The parent-mode reactivation pages sit under the hybrid parents_mode path, while RE_ACTIVATE
     * and RE_ACTIVATE_END below sit under the experience_mode path.
     */
    public static String PARENT_RE_ACTIVATE = "https://www.service-portal.example/mcs/hybrid/parents_mode/reactivation.jsp";

    public static String PARENT_RE_ACTIVATE_END = "https://www.service-portal.example/mcs/hybrid/parents_mode/reactivation_end.jsp";

    public static String RE_ACTIVATE = "https://www.service-portal.example/mcs/experience_mode/reactivation.jsp";

    public static String RE_ACTIVATE_END = "https://www.service-portal.example/mcs/experience_mode/reactivation_end.jsp";

    public static String NO_SETTING_END = "https://www.service-portal.example/mcs/experience_mode/noset_activation_end.jsp";

    public static String VIEW_LOGIN_PARENT_POPUP = "https://www.service-portal.example/mcs/hybrid/portal/view_login_parent_popup.jsp";

    public static final String FORGET_PASSWORD_PERSONAL = "https://www.service-portal.example/mcs/auth/Newreset.jsp";
}
