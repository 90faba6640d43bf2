/*
 * Base adapter for an expandable list of HomeConfig groups, where each group's showItem list holds
 * child entries and only children flagged visible are shown. Counting and lookup both skip null
 * and hidden children, so child positions index the visible subset. getChildView gets a ViewHolder
 * for the child layout and passes the entry to the subclass's bindChildView. Group headers are
 * TextViews used as spacers, with the first collapsed to zero height. Static helpers let
 * subclasses set text, visibility and a preference-backed checked state through the holder.
 */
package com.jd.lib.setting.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jd.lib.setting.core.R;
import com.jd.lib.setting.core.common.PreferenceHelper;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHomeConfigAdapter extends BaseExpandableListAdapter {
    protected Context appContext;
    public BaseActivity activity;

    /**
     * Scratch list reused by getChild and rebuilt on every call, so its contents reflect only the
     * most recent group looked up.
     */
    private List<HomeConfig> visibleChildren = new ArrayList<>();
    private List<HomeConfig> groups;
    public final static String TAG = BaseHomeConfigAdapter.class.getSimpleName();

    protected int itemLayoutId;

    /**
     * Never changed in this class, so the first group header always gets height 0.
     */
    private boolean firstGroupBlank = true;


    public BaseHomeConfigAdapter(BaseActivity activity, List<HomeConfig> groups, int itemLayoutId) {
        this.groups = groups;
        this.activity = activity;
        // The application context is used for row inflation and resources, while the activity is
        // used to inflate group headers.
        this.appContext = activity.getApplicationContext();
        this.itemLayoutId = itemLayoutId;
    }



    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when there are no groups, the group is out of range, the group has no
        // children, or childPosition is past the visible children.
        if (groups == null || groups.size() <= 0) {
            return null;
        } else {
            if (groupPosition >= groups.size()) {
                return null;
            }
            HomeConfig group = groups.get(groupPosition);
            if (visibleChildren == null || group.showItem == null
                    || group.showItem.size() <= 0) {
                return null;
            } else {
                // Filters the group's children on each call; for example showItem [A visible,
                // null, B hidden, C visible] yields [A, C], so childPosition 1 returns C.
                visibleChildren.clear();
                for (HomeConfig child : group.showItem) {
                    if (child == null) {
                        continue;
                    }
                    if (child.visible) {
                        visibleChildren.add(child);
                    }
                }
                if (childPosition >= visibleChildren.size()) {
                    return null;
                }
                return visibleChildren.get(childPosition);
            }
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are positions within a group and repeat across groups, consistent with hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        Object item = getChild(groupPosition, childPosition);
        ViewHolder holder = ViewHolder.obtain(appContext, convertView, parent, itemLayoutId, childPosition);
        // The holder is null when a recycled view carries no ViewHolder tag, and then no view is
        // returned.
        if (holder == null) {
            return null;
        }
        // A missing child returns the row without calling bindChildView.
        if (item == null) {
            return holder.getRootView();
        } else {
            HomeConfig sub = item instanceof HomeConfig ? (HomeConfig) item : null;
            bindChildView(holder, sub, childPosition);
            return holder.getRootView();
        }
    }

    public abstract void bindChildView(ViewHolder holder, HomeConfig item, int position);

    /**
     * Accepts any string Color.parseColor understands, such as "#FF0000"; a malformed or null
     * value leaves the current color unchanged instead of throwing.
     */
    public static void setTextColorFromString(String color, TextView textView) {
        try {
            textView.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the same non-null visible children that getChild filters, so counts and positions
        // agree; the [A, null, B hidden, C] group gives 2.
        int length = 0;
        if (groups == null || groups.size() <= 0) {
            length = 0;
        } else {
            HomeConfig group = groups.get(groupPosition);
            if (group.showItem != null) {

                for (HomeConfig sub : group.showItem) {
                    if (sub == null) {
                        continue;
                    }
                    if (sub.visible) {
                        length++;
                    }
                }
            }
        }
        return length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groups == null || groups.size() <= 0) {
            return null;
        } else {
            return groups.get(groupPosition);
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // Height is set on every call, so a reused header view gets the height of its new group.
        if (view == null) {
            view = ImageUtil.inflate(activity, R.layout.personal_view_item_group, null);
        }
        // Only the first group's header collapses to 0 px; every other header gets the dimen_10
        // dimension in pixels, truncated by the int cast, so 10.5 becomes 10.
        if (firstGroupBlank && groupPosition == 0) {
            if (view instanceof TextView) {
                ((TextView) view).setHeight(0);
            }
        } else {
            float dimen = appContext.getResources().getDimension(R.dimen.dimen_10);
            if (view instanceof TextView) {
                ((TextView) view).setHeight((int) dimen);
            }
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts clicks.
        return true;
    }

    protected static void setItemText(ViewHolder holder, int id, String text) {
        // A null text skips the update and the view keeps its previous text, while an empty string
        // clears it.
        if (text == null || holder == null) {
            return;
        }
        TextView view = holder.getView(id);
        view.setText(text);
    }

    protected static void setVisible(ViewHolder holder, int id, boolean visible) {
        if (holder == null) {
            return;
        }
        holder.setViewVisible(id, visible);
    }

    protected static void setCheckedFromPreference(ViewHolder holder, int id, String key) {
        // The checked state is the boolean preference stored under key, false when absent; the
        // target view must implement Checkable.
        if (holder == null || TextUtils.isEmpty(key)) {
            return;
        }
        holder.setChecked(id, PreferenceHelper.getBooleanFromPreference(key, false));
    }
}
