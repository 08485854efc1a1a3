/*
 * Shows a dialog listing, in a horizontal row, the icon and name of each app whose package name is
 * passed in, with a button that closes it. onCreate inflates the layout, then initViews looks up
 * each package through AppInfoGetHelper, feeds the results to ConflictAppAdapter, and wires the
 * button. The dialog can be cancelled with Back but not by touching outside it.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.bean.DeviceAppList;
import com.zalvedex.oneheartb.utils.AppInfoGetHelper;

import java.util.ArrayList;
import java.util.List;

public class ConflictAppsDialog extends Dialog {
    private RecyclerView recyclerView;
    ConflictAppAdapter adapter;
    private Button dismissButton;
    private final BaseActivity activity;
    /**
     * Read when initViews builds the rows; the list is kept by reference, not copied.
     */
    private final List<String> packageNames;

    public ConflictAppsDialog(Context context, List<String> packageNames) {
        super(context, R.style.CodeDialog);
        activity = (BaseActivity) context;
        this.packageNames = packageNames;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_conflict_apps);
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        dismissButton = (Button) findViewById(R.id.btn_dismiss);
        ArrayList<DeviceAppList> deviceAppLists = new ArrayList<>();
        for (int i = 0; i < packageNames.size(); i++) {
            Log.e("ceshi","initView: "+packageNames);
            // One entry per package name, in the same order; each entry is whatever
            // getAppInfoByPackageName returns, and the adapter reads its name and drawable when
            // binding.
            deviceAppLists.add(AppInfoGetHelper.getAppInfoByPackageName(activity, packageNames.get(i), true));
        }
        adapter = new ConflictAppAdapter(activity,deviceAppLists);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size lets RecyclerView skip re-measuring itself when adapter content changes; the
        // list is built once here.
        recyclerView.setHasFixedSize(true);
        dismismssListener();
    }

    /**
     * Binds each DeviceAppList to one row, so the row count equals the number of package names
     * passed to the dialog.
     */
    public class ConflictAppAdapter extends RecyclerView.Adapter<ConflictAppHolder> {
        private final List<DeviceAppList> apps;
        private final LayoutInflater inflater;

        public ConflictAppAdapter(Context context, List<DeviceAppList> apps) {
            this.apps = apps;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        @Override
        public void onBindViewHolder(ConflictAppHolder holder, final int position) {
            holder.appName.setText(apps.get(position).getAppName());
            // The icon is set as the view's background, not as its image source.
            holder.appIcon.setBackground(apps.get(position).getDrawable());
        }

        @Override
        public ConflictAppHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = inflater.inflate(R.layout.item_conflict_app_list, parent, false);
            ConflictAppHolder holder = new ConflictAppHolder(view);
            return holder;
        }
    }

    /**
     * Holds the icon and name views of one inflated row so binding does not look them up again.
     */
    class ConflictAppHolder extends RecyclerView.ViewHolder {
        private final ImageView appIcon;
        private final TextView appName;
        private ConflictAppHolder(View itemView) {
            super(itemView);
            appIcon = (ImageView) itemView.findViewById(R.id.iv_app);
            appName = (TextView) itemView.findViewById(R.id.tv_app_name);
        }
    }

    /**
     * Dismiss only closes the dialog; no result is reported back to the caller.
     */
    private void dismismssListener() {
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
