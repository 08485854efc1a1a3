/*
 * Shows a list of labels, each with a checkbox, and treats the boxes at positions 0 and 1 as a
 * pair where checking one unchecks the other. Each change is reported to the context if it
 * implements OnCommunicationItemSelectedListener. Checking position 0 reports 1, checking position
 * 1 reports 0, and unchecking reports -1, each together with communicationType. Holders are
 * gathered in holders as rows are bound, and setDefault_flag makes the next bind of position 1
 * check its box once.
 */
package com.zalvedex.oneheartb.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;

import java.util.ArrayList;
import java.util.List;

public class ProtectionCommunicationAdapter extends BaseAdapter
{

    private List<String> items;
    private Context context;
    private OnCommunicationItemSelectedListener listener;
    /**
     * Shared across calls; each getView overwrites it with the holder of the row being bound.
     */
    private ViewHolder currentHolder;
    private ListView listView;
    /**
     * Every distinct holder bound so far, in first-bind order. The pairing code takes index 0 and
     * 1 as the rows at positions 0 and 1, so both must have been bound before either box is
     * checked.
     */
    private List<ViewHolder> holders;
    private int communicationType;
    private String logTag = "ProtectionCommunicationAdapter";
    private boolean defaultFlag;

    public ProtectionCommunicationAdapter(List<String> items, Context context, ListView listView, int communicationType)
    {
        this.items = items;
        this.context = context;
        this.listView = listView;
        this.communicationType = communicationType;
        holders = new ArrayList<ViewHolder>();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public List<ViewHolder> getItemView()
    {
        return holders;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.communication_listview_item, null);
            currentHolder = new ViewHolder();
            currentHolder.tv = (TextView) convertView.findViewById(R.id.contect_textview);
            currentHolder.cb = (CheckBox) convertView.findViewById(R.id.voice_sms_select);
            convertView.setTag(currentHolder);
        } else
        {
            currentHolder = (ViewHolder) convertView.getTag();
        }

        // Views are recycled with their holders, so the contains check keeps each holder listed
        // once.
        if (!holders.contains(currentHolder))
        {
            holders.add(currentHolder);
        }

        currentHolder.tv.setText(items.get(position));
        /**
         * 两个复选框互斥选择
         */
        final int pos = position;
        // Set before the default check at the end, so that check also runs this listener.
        currentHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // 当checkbox的选择状态改变后，更新列表中的状态
                Log.i(logTag, "position=" + pos);
                if (isChecked)
                {
                    if (pos == 0)
                    {
                        CheckBox cb = holders.get(1).cb;
                        if (cb.isChecked())
                        {
                            // Unchecking the partner runs the partner's own listener, which
                            // reports -1 before this one goes on to report 1.
                            cb.setChecked(false);
                            ProtectionCommunicationAdapter.this.notifyDataSetChanged();
                        }

                        if (context instanceof OnCommunicationItemSelectedListener)
                        {
                            listener = (OnCommunicationItemSelectedListener) context;
                            // Reports 1 for the first row; checking the second row reports 0
                            // below.
                            listener.communicationItemSelectedListener(1, communicationType);
                        }
                    }
                    if (pos == 1)
                    {
                        CheckBox cb = holders.get(0).cb;
                        if (cb.isChecked())
                        {
                            cb.setChecked(false);
                            ProtectionCommunicationAdapter.this.notifyDataSetChanged();
                        }
                        if (context instanceof OnCommunicationItemSelectedListener)
                        {
                            listener = (OnCommunicationItemSelectedListener) context;
                            listener.communicationItemSelectedListener(0, communicationType);
                        }

                    }
                } else
                {
                    if (context instanceof OnCommunicationItemSelectedListener)
                    {
                        listener = (OnCommunicationItemSelectedListener) context;
                        listener.communicationItemSelectedListener(-1, communicationType);
                    }
                }
            }
        });
        // Applied only once: clearing the flag means later rebinds of position 1 leave the box as
        // the user left it. The check runs the listener above, so holders must already hold index
        // 0.
        if (position == 1 && defaultFlag)
        {
            currentHolder.cb.setChecked(true);
            defaultFlag = false;
        }

        return convertView;
    }

    /**
     * Call before the list binds position 1 for the default to take effect.
     */
    public void setDefault_flag(boolean defaultFlag)
    {
        this.defaultFlag = defaultFlag;
    }

    public static class ViewHolder
    {
        public TextView tv;
        public CheckBox cb;
    }

    /**
     * f is 1 when the first row is checked, 0 when the second is checked and -1 when a box is
     * unchecked.
     */
    public interface OnCommunicationItemSelectedListener
    {
        void communicationItemSelectedListener(int f, int communicationType);

    }
}
