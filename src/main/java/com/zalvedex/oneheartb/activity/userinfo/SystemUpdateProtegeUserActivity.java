package com.zalvedex.oneheartb.activity.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.adapter.CommonAdapter;
import com.zalvedex.oneheartb.adapter.ViewHolder;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.UserBs;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.bean.ack.UserBsAck;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.service.UpdateAppService;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * B用户列表界面
 */
public class SystemUpdateProtegeUserActivity extends BaseActivity {

    /**
     * List of B users. Rows come from the local database; a server reply replaces them and saves
     * them locally.
     */
    @Bind(R.id.bt_return)
    ImageButton btReturn;
    @Bind(R.id.tv_empty_msg)
    TextView tvEmptyMsg;
    @Bind(R.id.title)
    ImageView bgView;
    @Bind(R.id.lv_list_user)
    ListView lvListUser;

    /**
     * The adapter holds this same list. It is always changed in place and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private List<UserBRule> userList = new ArrayList<>();

    private CommonAdapter<UserBRule> userAdapter;

    private Admin admin;
    private Context context = this;

    @OnClick(R.id.bt_return)
    public void btnReturn() {
        this.finish();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_system_update_protege_user;
    }

    @Override
    public void initView(View savedInstanceState) {
        bgView.setImageResource(R.drawable.title_user_manager);

        lvListUser.setAdapter(userAdapter = new CommonAdapter<UserBRule>(getContext(), userList,
                R.layout.user_listview_item) {

            @Override
            public void convert(ViewHolder holder, UserBRule rule, int position) {
                holder.setText(R.id.user_listview_item_tv_username, rule.getNickname());
            }
        });

        lvListUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The id goes both ways because the detail screen reads the global attribute and
                // its click handler reads the parameter.
                getOperation().addParameter("userId", ((UserBRule) userAdapter.getItem(position)).getUserId());
                getOperation().addGloableAttribute("userId", ((UserBRule) userAdapter.getItem(position)).getUserId());
                // 100 must match the case in onActivityResult for the reload after a deletion.
                getOperation().forwardForResult(SystemUpdateOneUserActivity.class, 100);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // 101 is returned only after a deletion. Here an empty database clears the visible
                // list, whereas initUserData leaves it as is.
                if (resultCode == 101) {
                    if (admin != null) {// admin in
                        List<UserBRule> tempList = DataUtils.queryAllUserB(getContext());
                        userList.clear();
                        if (!ListUtils.isEmpty(tempList)) {
                            userList.addAll(tempList);
                            L.i(TAG, "GET USER DATA FROM DATABASE");
                        }
                        userAdapter.notifyDataSetChanged();
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void resume() {
        // The admin is re-read on every resume. With no admin, nothing is loaded and the list
        // keeps its previous rows.
        admin = MApplication.getInstance().getAdmin();
        if (admin != null) {// admin in
            initUserData();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    // 联网获取所有用户B数据，并保存在数据库
    protected BaseHttpPostHandler userListHandler = new BaseHttpPostHandler() {
        @Override
        public String start() {
            showLoading();
            return null;
        }

        @Override
        public void finish() {
            dismissLoading();
        }

        @Override
        public void success(AckBase ack) {
            // The cast relies on ansyJson below returning UserBsAck.
            UserBsAck temp = (UserBsAck) ack;
            if (temp.getStatus() == 200) {
                // An empty server list keeps the old rows and only shows the no-user message.
                if (!ListUtils.isEmpty(((UserBs) temp.getData()).getUserList())) {
                    userList.clear();
                    userList.addAll(((UserBs) temp.getData()).getUserList());
                    userAdapter.notifyDataSetChanged();
                    tvEmptyMsg.setVisibility(View.GONE);

                    // 保存B用户数据
                    if (DataUtils.saveAllUserBRules(getContext(), ((UserBs) temp.getData()).getUserList())) {
                        L.i(TAG, " 所有B用户数据成功保存到数据库 ");
                        // The update service is started only after a successful save and only if
                        // no instance exists.
                        if (UpdateAppService.getService() == null) {
                            Intent intent = new Intent(mContext, UpdateAppService.class);
                            mContext.startService(intent);
                        }
                    } else {
                        L.i(TAG, " 所有B用户数据保存到数据库失败 ");
                    }

                } else {
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setText(R.string.no_user_b);
                }
                // Set on any 200 reply, whether or not the list was empty.
                PreferencesUtils.putBoolean(context, "update user B", true);

            } else {
                showSingleBtnDialog(temp.getMsg());
            }
        }

        @Override
        public void failure(int status, int resourceId) {
            showSingleBtnDialog(resourceId);
        }

        @Override
        public AckBase ansyJson(String context) {
            return JSONUtils.parser(context, UserBsAck.class);
        }
    };

    private void refreshUserList(List<UserBRule> localUserBList) {
        userList.clear();
        userList.addAll(localUserBList);
        userAdapter.notifyDataSetChanged();
        L.i(TAG, "GET USER DATA FROM DATABASE");

    }

    public void initUserData() {
        List<UserBRule> dbUserBList = DataUtils.queryAllUserB(getContext());
        // An empty or missing database result leaves the rows unchanged, and the empty message is
        // not touched.
        if (!ListUtils.isEmpty(dbUserBList)) {
            refreshUserList(dbUserBList);
        }

    }

}
