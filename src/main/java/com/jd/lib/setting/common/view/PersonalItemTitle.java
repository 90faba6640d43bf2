/*
 * Settings row view that inflates a fixed layout into itself and sets up an icon, title, secondary
 * message, arrow, new-item badge and top and bottom divider lines from XML attributes. The
 * constructor reads every attribute once and applies it. The public setters then let code change
 * the title and message, toggle the badge and reveal dividers later. In the layout editor the
 * constructor stops right after inflation, so the child view fields stay null there.
 */
package com.jd.lib.setting.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.setting.R;

/*
   我的页面自定义组件<br/>
   提供 标题(图标、文字)、次级标题、箭头
* */
public class PersonalItemTitle extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private ImageView newIconView;
    private ImageView arrowView;
    /**
     * 顶部分割线
     */
    private View topLineView;
    /**
     * 底部分割线
     */
    private View bottomLineView;

    /**
     * Attribute values captured at construction, where -1 marks a resource attribute that was not
     * set; later setter calls do not update them.
     */
    int iconResId;
    int titleResId;
    int messageResId;
    boolean arrowVisible;
    int messageColorResId;
    boolean topLineVisible;
    boolean bottomLineVisible;

    public PersonalItemTitle(Context context) {
        this(context, null);
    }

    public PersonalItemTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the inflated views directly under this RelativeLayout, so the
        // lookups below find them as descendants.
        LayoutInflater.from(context).inflate(R.layout.personal_view_item_title, this, true);
        if (isInEditMode()) {
            return;
        }
        iconView = this.findViewById(R.id.personal_item_icon);
        titleView = this.findViewById(R.id.personal_item_title);
        messageView = this.findViewById(R.id.personal_item_more_msg);
        newIconView = this.findViewById(R.id.personal_item_new_icon);
        arrowView = this.findViewById(R.id.personal_item_arrow);
        topLineView = this.findViewById(R.id.personal_item_top_line);
        bottomLineView = this.findViewById(R.id.personal_item_bottom_line);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonalItemTitle);

        iconResId = a.getResourceId(R.styleable.PersonalItemTitle_personalTitleIcon, -1);
        titleResId = a.getResourceId(R.styleable.PersonalItemTitle_personalTitle, -1);
        messageResId = a.getResourceId(R.styleable.PersonalItemTitle_personalMessage, -1);
        // Defaults: the arrow shows unless disabled, while both divider lines stay hidden unless
        // enabled.
        arrowVisible = a.getBoolean(R.styleable.PersonalItemTitle_personalArrowVisible, true);
        messageColorResId = a.getResourceId(R.styleable.PersonalItemTitle_personalMessageTextColor, -1);
        topLineVisible = a.getBoolean(R.styleable.PersonalItemTitle_personalTopLineVisible, false);
        bottomLineVisible = a.getBoolean(R.styleable.PersonalItemTitle_personalBottomVisible, false);

        // Without an icon attribute the icon is GONE, so it takes no space in the row.
        if (iconResId != -1) {
            iconView.setImageResource(iconResId);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if (titleResId != -1) {
            titleView.setText(titleResId);
        }
        // The message is only made visible here; when no message attribute is set, the view keeps
        // whatever visibility the layout gave it.
        if (messageResId != -1) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(messageResId);
        }
        if (messageColorResId != -1) {
            // The attribute holds a color resource id, which is resolved to a color value here.
            messageView.setTextColor(getResources().getColor(messageColorResId));
        }
        if (arrowVisible) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space reserved in the layout.
            arrowView.setVisibility(View.INVISIBLE);
        }
        if (topLineVisible) {
            topLineView.setVisibility(View.VISIBLE);
        } else {
            topLineView.setVisibility(View.GONE);
        }
        if (bottomLineVisible) {
            bottomLineView.setVisibility(View.VISIBLE);
        } else {
            bottomLineView.setVisibility(View.GONE);
        }
        // Returns the TypedArray to the framework; all values were already read above, so it is
        // not touched afterwards.
        a.recycle();
    }

    public final void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public final void setMessage(CharSequence title) {
        // A null or empty message is ignored, so this can neither hide nor clear a message already
        // shown.
        if (!TextUtils.isEmpty(title)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(title);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public final void setNewIconVisibility(int visibility) {
        newIconView.setVisibility(visibility);
    }

    public final boolean isNewIconVisible() {
        return newIconView.getVisibility() == View.VISIBLE;
    }

    /**
     * Dividers can only be turned on after construction; there is no matching method to hide them.
     */
    public final void showTopLine() {
        topLineView.setVisibility(View.VISIBLE);
    }

    public final void showBottomLine() {
        bottomLineView.setVisibility(View.VISIBLE);
    }
}
