/*
 * Describes one settings entry point: either a component (packageName plus startActivity) or an
 * action string. It also holds an ordered list of Page steps and a current step index. addPage
 * builds the list fluently. startTask launches the entry from the application context as a new
 * task, preferring a non-blank action over the component. Launch failures are caught, logged and
 * shown as a short Toast.
 */
package com.zalvedex.oneheartb.bean;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Setting {

    String title;//配置项名称
    String packageName;
    String startActivity;
    String action;
    List<Page> pageList;//权限配置步骤
    /**
     * Index of the step in progress. setCurrentPage stores any int without checking it against the
     * size of pageList.
     */
    Integer currentPage=0;//当前步骤

    public Setting() {
    }

    /**
     * Creates the list on first use and returns this, so calls chain. For example, new
     * Setting().addPage(a).addPage(b) leaves pageList as [a, b].
     */
    public Setting addPage(Page page) {
        if (pageList == null) {
            pageList = new ArrayList<>();
        }
        pageList.add(page);
        return this;
    }

    public String getAction() {
        return action;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Never returns null. An unset list is replaced by a new empty one that is kept in the field,
     * so pages added to the returned list stay with this Setting.
     */
    public List<Page> getPageList() {
        if (pageList == null) {
            pageList = new ArrayList<>();
        }
        return pageList;
    }

    public String getStartActivity() {
        return startActivity;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Stores the given list as is; null is accepted, and a later getPageList call replaces it with
     * an empty list.
     */
    public void setPageList(List<Page> pageList) {
        this.pageList = pageList;
    }

    public void setStartActivity(String startActivity) {
        this.startActivity = startActivity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void startTask() {
        // Because this is the application context rather than an Activity, FLAG_ACTIVITY_NEW_TASK
        // below is required by Android to start an activity.
        Context ctx= MApplication.getInstance();
        try {
            Intent intent;
            // A null, empty or whitespace-only action, such as "  ", falls back to the explicit
            // component. Any other value becomes the intent action, and packageName and
            // startActivity are not used to target it.
            if (action == null || action.isEmpty() || action.trim().length() <= 0) {
                intent = new Intent();
                Log.i("OHLOG","启动"+title+", 入口页面= "+packageName +"/"+startActivity);
                ToastUtils.show(ctx,"激活"+title+"，入口页面= "+packageName +"/"+startActivity);
                // ComponentName throws on a null package or class name, and the catch below
                // reports that as a failed launch. startActivity must be the full class name the
                // target app declares.
                intent.setComponent(new ComponentName(packageName,startActivity));
            } else {
                intent = new Intent(action);
                Log.i("OHLOG","启动"+title+",设置指令= "+action);
                ToastUtils.show(ctx,"激活"+title+"，入口指令= "+action);
            }
            // setFlags replaces any earlier flags, so it must come before the addFlags calls.
            // Together the flags start the target in a fresh task, cleared of earlier activities,
            // and keep it out of the back history.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            ctx.startActivity(intent);
        } catch (Exception e) {
            // Any launch failure ends here, such as no matching activity or a refused start. The
            // method still returns normally, so callers cannot tell success from failure.
            e.printStackTrace();
            Log.i("OHLOG", "激活" + title + "("+packageName + "/" + startActivity + ")失败！,error="+e);
            Toast.makeText(ctx, "激活" + packageName + "/" + startActivity + "失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String toString() {
        return "Setting{" +
                "title='" + title + '\'' +
                ", packageName='" + packageName + '\'' +
                ", startActivity='" + startActivity + '\'' +
                ", action='" + action + '\'' +
                ", pageList=" + pageList +
                ", currentPage=" + currentPage +
                '}';
    }
}
