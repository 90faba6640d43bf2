/*
 * Draws a bar of fixed height under each row of a list except the last. getItemOffsets reserves
 * that height below a row and onDraw paints the bar in the reserved space. Both decide with the
 * same hasLineBelow test, so the space and the bar always agree.
 */
package com.jd.lib.setting.presenter.adapter;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.setting.R;

/**
 * A thin line between two rows of the country list (none under the last row).
 */
public class CountryListDivider extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFE5E5E5;

    private final int height;
    private final Paint paint = new Paint();

    public CountryListDivider(Resources resources) {
        // A pixel height taken from a dimension resource, used both for the offset and for the
        // bar.
        height = resources.getDimensionPixelSize(R.dimen.country_list_item_decoration_height);
        paint.setColor(DIVIDER_COLOR);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLineBelow(view, parent, state) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLineBelow(child, parent, state)) {
                // Adding translationY keeps the bar attached under a row while that row is
                // animated.
                float top = child.getBottom() + child.getTranslationY();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            }
        }
    }

    private boolean hasLineBelow(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Uses the adapter position against the state's item count; a row without a position gets
        // no line. With 5 items, rows 0 to 3 get a line and row 4 does not.
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }
}
