/*
 * Drives an expandable weekly list in which each entry of week is a group, and each group has
 * exactly one child panel showing that day's time rules. The day lists in childData hold TimeList
 * entries typed "0", "1" and "2". Type "0" fills the sleep text, "2" fills the school text, and
 * "1" entries go into a nested ListView with per-row delete buttons. getChildView finds a day's
 * list by the key's position in the map, while getChild, getGroupView and the delete button look
 * it up by the key groupPosition + 1. After filling the panel, getChildView hands it to the
 * subclass through getTimeView, and shuaxin swaps in new data and redraws.
 */
package com.zalvedex.oneheartb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.rules.ProtectionRulesScheduleSettingtimeActivity;
import com.zalvedex.oneheartb.bean.TimeList;
import com.zalvedex.oneheartb.utils.DrawableConstants;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class LimitationTimeAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * Group labels in insertion order; getGroup indexes them by copying the values into a list, so
     * group order is the map's iteration order.
     */
    private LinkedHashMap<String, String> week = new LinkedHashMap<>();
    private List<LinkedHashMap<Integer, List<TimeList>>> childDatas = new ArrayList<>();
    /**
     * Day lists keyed by Integer. Keys 1..n must line up with groups 0..n-1 in iteration order,
     * because the code mixes lookup by position with lookup by groupPosition + 1.
     */
    private LinkedHashMap<Integer, List<TimeList>> childData = new LinkedHashMap<>();
    /**
     * These are fields rather than locals, so each getChildView call overwrites them. slepptime is
     * the list later passed to getTimeView.
     */
    List<TimeList> schooltime;
    List<TimeList> slepptime;
    List<TimeList> limitationtime;
    /**
     * Holds the single entry being deleted. It is filled and cleared within one click, so
     * removeAll drops only that entry and any list element equal to it.
     */
    private ArrayList<TimeList> timeLists;
    private String nickName;
    private String deviceName;
    private Context context;
    private String userId;
    private String timeId;
    /**
     * Adapter of the nested limitation list most recently built; every type "1" entry or empty day
     * replaces it.
     */
    private CommonAdapter arrayAdapter;
    private String weProtectUserType;

    public LimitationTimeAdapter(Context context, LinkedHashMap<String, String> week, LinkedHashMap<Integer, List<TimeList>> childData, String nickName, String deviceName, String userId, String weProtectUserType) {
        inflater = LayoutInflater.from(context);
        this.weProtectUserType = weProtectUserType;
        this.context = context;
        this.week = week;
        this.childData = childData;
        this.nickName = nickName;
        this.deviceName = deviceName;
        this.userId = userId;
        // The context must be a ProtectionRulesScheduleSettingtimeActivity, or this cast throws
        // ClassCastException.
        activity = (ProtectionRulesScheduleSettingtimeActivity) context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole day list under key groupPosition + 1, not one entry; childPosition
        // plays no part because each group has one child.
        return childData.get(groupPosition + 1);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Clears the sleep and limitation lists left by the group drawn before, so they cannot
        // carry into this one; an already empty list is left as it is.
        if (!ListUtils.isEmpty(slepptime)) {
            slepptime = null;
        }
        if (!ListUtils.isEmpty(limitationtime)) {
            limitationtime = null;
        }
        // Entries store times as four digits, so "2130" is parsed with HHmm and shown as "21:30".
        final SimpleDateFormat sft = new SimpleDateFormat("HHmm");
        final SimpleDateFormat sfte = new SimpleDateFormat("HH:mm");
        final GregorianCalendar ca = new GregorianCalendar();
        // A new panel is inflated on every call and convertView is not reused, so the text views
        // and nested list always start empty.
        convertView = inflater.inflate(R.layout.time_child_item, null);
        TextView tv_sleep_time = (TextView) convertView
                .findViewById(R.id.tv_sleep_time);
        TextView tv_school_time = (TextView) convertView
                .findViewById(R.id.tv_school_time);
        final ListView lv_limitation = (ListView) convertView.findViewById(R.id.lv_limitation);
        int num_temp = 0;
        List<TimeList> lists = new ArrayList<TimeList>();

        // Picks the day list by position in key order, not by key value: for groupPosition 2 it
        // steps over two keys and copies the third key's list. If the map has fewer keys, lists
        // stays empty.
        for (Integer num : childData.keySet()) {
            if (num_temp == groupPosition) {
                lists.addAll(childData.get(num));
                L.d("test1", "num_temp = " + num_temp + "    lists.size() = " + lists.size());
                break;
            }
            num_temp++;
        }
        L.d("test2", "num_temp = " + num_temp + "    groupPosition = " + groupPosition);
        L.d("lists_tostring=", lists.toString());

        // The nested adapter is built over this same list object, so it sees every type "1" entry
        // added up to the end of the loop.
        List<TimeList> lists_temp = new ArrayList<TimeList>();//存放限制时间

        // Both the "0" and "2" branches write these, so they end up holding the times of whichever
        // of those entries came last, and that pair goes to getTimeView.
        String startsleep = null;
        String endsleep = null;
        if (!ListUtils.isEmpty(lists)) {
            // Each flag stays true until an entry of its type is seen, and the steps after the
            // loop check them.
            boolean flag_sleep = true;//标识后台是否有睡眠时间的返回
            boolean flag_limitation = true;//标识后台是否有限制时间的返回
            limitationtime = new ArrayList<>();
            for (int i = 0; i < lists.size(); i++) {
                String type = lists.get(i).getType();
                if ("0".equals(type)) {
                    // A fresh one-item list is made for each sleep entry, so after the loop
                    // slepptime holds only the last one.
                    slepptime = new ArrayList<TimeList>();
                    slepptime.add(lists.get(i));
                    startsleep = slepptime.get(0).getStartTime();
                    endsleep = slepptime.get(0).getEndTime();
                    try {
                        String startsleeptime;
                        // "2130" parses to 21:30, and the pattern HH:mm turns it into "21:30". A
                        // value that fails to parse leaves the sleep text unchanged and only
                        // prints the stack trace.
                        ca.setTime(sft.parse(slepptime.get(0).getStartTime()));
                        if (ca.get(GregorianCalendar.AM_PM) == 0) {
                            startsleeptime = sfte.format(sft.parse(slepptime.get(0).getStartTime()));
                        } else {
                            startsleeptime = sfte.format(sft.parse(slepptime.get(0).getStartTime()));
                        }
                        String endsleeptime;
                        ca.setTime(sft.parse(slepptime.get(0).getEndTime()));
                        if (ca.get(GregorianCalendar.AM_PM) == 0) {
                            endsleeptime = sfte.format(sft.parse(slepptime.get(0).getEndTime()));
                        } else {
                            endsleeptime = sfte.format(sft.parse(slepptime.get(0).getEndTime()));
                        }
                        tv_sleep_time.setText(startsleeptime + " ~ " + endsleeptime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    flag_sleep = false;

                } else if ("1".equals(type)) {
                    // Each type "1" entry builds a new nested adapter over the same growing list,
                    // so the last one set shows them all. For example, three limitation entries
                    // create three adapters and the ListView keeps the third.
                    lists_temp.add(lists.get(i));
                    L.d("limitationtime.size", lists_temp.size() + "");
                    timeLists = new ArrayList<TimeList>();
                    // Captured for the delete click, where the row position indexes this same
                    // list.
                    final List<TimeList> limitationtimes = lists_temp;
                    arrayAdapter = new CommonAdapter<TimeList>(context, lists_temp,
                            R.layout.time_child_item_two) {
                        @Override
                        public void convert(final com.zalvedex.oneheartb.adapter.ViewHolder helper, TimeList item, final int position) {
                            L.d("lists.getstarttime", item.getStartTime());
                            ImageButton btn_delete_time = (ImageButton) helper.getView(R.id.btn_delete_time);
                            // When the "rules read only" preference is true, the delete button is
                            // hidden and no click listener is attached.
                            boolean isReadOnlyRules = PreferencesUtils.getBoolean(mContext, "rules read only", false);
                            if (isReadOnlyRules) {
                                btn_delete_time.setVisibility(View.GONE);
                            } else {
                                btn_delete_time.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        L.i("ASDF", position + "");
                                        L.i("ASDF", childData.get(groupPosition + 1).size() + "");
                                        L.i("ASDF", limitationtimes.size() + "");
                                        //这里只能单个删除
                                        timeLists.add(limitationtimes.get(position));
                                        L.d("ASDF", " childData.get(groupPosition + 1) : " + childData.get(groupPosition + 1));
                                        L.d("ASDF", " remove : " + timeLists.toString());
                                        //限制时间
                                        childData.get(groupPosition + 1).removeAll(timeLists);
                                        timeLists.clear();
                                        LimitationTimeAdapter.this.notifyDataSetChanged();
                                    }
                                });
                            }
                            // Same four-digit to "HH:mm" conversion as for sleep time; a parse
                            // failure leaves the row's time text as the layout had it.
                            try {
                                ca.setTime(sft.parse(item.getStartTime()));
                                ca.setTime(sft.parse(item.getStartTime()));
                                String startlimitationtime = null;
                                if (ca.get(GregorianCalendar.AM_PM) == 0) {
                                    startlimitationtime = sfte.format(sft.parse(item.getStartTime()));
                                } else {
                                    startlimitationtime = sfte.format(sft.parse(item.getStartTime()));
                                }
                                ca.setTime(sft.parse(item.getEndTime()));
                                String endlimitationtime = null;
                                if (ca.get(GregorianCalendar.AM_PM) == 0) {
                                    endlimitationtime = sfte.format(sft.parse(item.getEndTime()));
                                } else {
                                    endlimitationtime = sfte.format(sft.parse(item.getEndTime()));
                                }
                                helper.setText(R.id.tv_limitation_time, startlimitationtime + " ~ " + endlimitationtime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    lv_limitation.setAdapter(arrayAdapter);
                    flag_limitation = false;
                } else if ("2".equals(type)) {
                    // The school entry also overwrites startsleep and endsleep, so a "2" entry
                    // later in the list than the "0" entry decides what getTimeView receives.
                    schooltime = new ArrayList<>();
                    schooltime.add(lists.get(i));
                    startsleep = schooltime.get(0).getStartTime();
                    endsleep = schooltime.get(0).getEndTime();
                    String startschooltime;
                    String endchooltime;
                    try {
                        ca.setTime(sft.parse(schooltime.get(0).getStartTime()));
                        if (ca.get(GregorianCalendar.AM_PM) == 0) {
                            // startsleep and endsleep were just set from this school entry, so the
                            // text built here shows the school times.
                            startschooltime = sfte.format(sft.parse(startsleep));
                        } else {
                            startschooltime = sfte.format(sft.parse(startsleep));
                        }
                        ca.setTime(sft.parse(schooltime.get(0).getEndTime()));
                        if (ca.get(GregorianCalendar.AM_PM) == 0) {
                            endchooltime = sfte.format(sft.parse(endsleep));
                        } else {
                            endchooltime = sfte.format(sft.parse(endsleep));
                        }
                        tv_school_time.setText(startschooltime + " ~ " + endchooltime);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            }
            if (flag_sleep && !ListUtils.isEmpty(slepptime)) {
                slepptime.remove(0);
            }
            // A day with entries but none of type "1" gets an adapter over a new empty list, so
            // the nested ListView shows no rows.
            if (flag_limitation) {
                arrayAdapter = new CommonAdapter<TimeList>(context, new ArrayList<TimeList>(),
                        R.layout.time_child_item_two) {
                    @Override
                    public void convert(final com.zalvedex.oneheartb.adapter.ViewHolder helper, TimeList item, final int position) {
                        L.d("lists.getstarttime", item.getStartTime());
                         ImageButton btn_delete_time = (ImageButton) helper.getView(R.id.btn_delete_time);
                         btn_delete_time.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                L.i("ASDFfff","2");
                                notifyDataSetChanged();


                            }
                        });
                        try {
                            ca.setTime(sft.parse(item.getStartTime()));
                            ca.setTime(sft.parse(item.getStartTime()));
                            String startlimitationtime = null;
                            if (ca.get(GregorianCalendar.AM_PM) == 0) {
                                startlimitationtime = sfte.format(sft.parse(item.getStartTime()));
                            } else {
                                startlimitationtime = sfte.format(sft.parse(item.getStartTime()));
                            }
                            ca.setTime(sft.parse(item.getEndTime()));
                            String endlimitationtime = null;
                            if (ca.get(GregorianCalendar.AM_PM) == 0) {
                                endlimitationtime = sfte.format(sft.parse(item.getEndTime()));
                            } else {
                                endlimitationtime = sfte.format(sft.parse(item.getEndTime()));
                            }
                            helper.setText(R.id.tv_limitation_time, startlimitationtime + " ~ " + endlimitationtime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                };
                lv_limitation.setAdapter(arrayAdapter);
            }
        } else {
            // The panel was inflated in this call, and no adapter has been set on its ListView
            // yet. Both times then reach getTimeView as null.
            CommonAdapter adapter = (CommonAdapter) lv_limitation.getAdapter();
            if (adapter != null) {
                adapter.setDatas(new ArrayList<TimeList>());
            }
            startsleep = null;
            endsleep = null;
        }
        // Called only after the nested adapter is in place, so whatever it measures sees this
        // day's rows.
        Utility.setListViewHeightBasedOnChildren(lv_limitation);
        // The subclass gets the finished panel, the last sleep or school start and end (null when
        // absent), and the sleep list, which may be null or hold one entry.
        getTimeView(convertView, groupPosition, startsleep, endsleep, slepptime);
        return convertView;
    }

    /**
     * Subclasses complete the child panel. startsleep, endsleep and timeLists can each be null
     * when the day lacks matching entries.
     */
    protected abstract void getTimeView(View convertView, int groupPosition, String startsleep, String endsleep, List<TimeList> timeLists);

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every day has exactly one child, the panel from getChildView, however many entries its
        // list holds.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Copies the values into a new list on each call; a position at or past week.size() throws
        // IndexOutOfBoundsException.
        return new ArrayList<>(week.values()).get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return week.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.time_parent_item, null);
        }
        ImageView changman = (ImageView) convertView
                .findViewById(R.id.list_item_image);
        ImageView btn_expand = (ImageView) convertView
                .findViewById(R.id.btn_expand);
        if (isExpanded) {
            btn_expand.setImageResource(R.drawable.time_expanded);
        } else {
            btn_expand.setImageResource(R.drawable.time_closed);
        }
        // The icon arrays are indexed by group, so they need at least week.size() entries. The
        // data behind the choice is found by key groupPosition + 1.
        if (ListUtils.isEmpty(childData.get(groupPosition + 1))) {
            changman.setImageResource(DrawableConstants.ITEMS_EMPTY[groupPosition]);
        } else {
            changman.setImageResource(DrawableConstants.ITEMS_EXIST[groupPosition]);
        }
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    ProtectionRulesScheduleSettingtimeActivity activity;

    /**
     * Replaces the whole map rather than merging it. The scratch fields are rebuilt the next time
     * getChildView runs.
     */
    public void shuaxin(LinkedHashMap<Integer, List<TimeList>> mDatas) {
        this.childData = mDatas;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvSleepTime;
        TextView tvSettingSleep;
        TextView tvDeleteSleep;
        ListView lvLimitation;
        TextView tvSettingLimtation;

    }

}
