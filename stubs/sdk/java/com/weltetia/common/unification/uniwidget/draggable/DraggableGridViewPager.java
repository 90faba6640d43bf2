/*
 * Stand-in for the SDK's draggable picture grid
 * (com.weltetia.common.unification.uniwidget.draggable.DraggableGridViewPager): shows the
 * adapter's views in square cells, COLUMNS to a row, with the grid gap between them, as many rows
 * as DragViewController sets (one page; there is no paging). A tap on a cell goes to the item
 * click listener. A long press on a cell goes to the item long-click listener (true from it means
 * it handled the press) and then drags the cell: the cell is drawn under the finger, and dropping
 * it over another cell calls the rearrange listener with the two positions. Unless isLastMove(true)
 * was set, the last cell is neither dragged nor a place to drop.
 */
package com.weltetia.common.unification.uniwidget.draggable;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * The view intercepts every touch, so taps and long presses go through cellAt, which maps a point
 * to a child index and gives NONE for gaps. A long-press timer starts on each down on a cell and
 * is cancelled once the finger moves past the touch slop. While a drag is under way, dispatchDraw
 * paints the dragged cell a second time, centred on the finger. On release, dropAt clamps the
 * landing spot to the last index a cell may be dropped on.
 */
public class DraggableGridViewPager extends ViewGroup {
    static final int COLUMNS = 4;
    private static final int NONE = -1;

    public interface OnRearrangeListener {
        void onRearrange(int oldIndex, int newIndex);
    }

    private Adapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;
    private OnRearrangeListener onRearrangeListener;
    private int gridGap;
    private int rows = 1;
    private boolean lastMove;
    private final int touchSlop;
    private int downIndex = NONE;
    private int dragIndex = NONE;
    private boolean moved;
    private float downX, downY, touchX, touchY;
    private final Runnable longPress = this::startDrag;

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setGridGap(int gap) {
        gridGap = gap;
        requestLayout();
    }

    void setRows(int count) {
        rows = Math.max(1, count);
        requestLayout();
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = newAdapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        rebuild();
    }

    /** Whether the last cell may be dragged and dropped onto. */
    public void isLastMove(boolean movable) {
        lastMove = movable;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        onRearrangeListener = listener;
    }

    private void rebuild() {
        removeCallbacks(longPress);
        downIndex = NONE;
        dragIndex = NONE;
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    private int cellSize() {
        return Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * gridGap) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * gridGap) / COLUMNS);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows * cell + (rows - 1) * gridGap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize();
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gridGap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gridGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    /** The cell under the point, or NONE (a gap, or no cell there). */
    private int cellAt(float x, float y) {
        int step = cellSize() + gridGap;
        if (step <= 0 || x < getPaddingLeft() || y < getPaddingTop()) return NONE;
        int column = (int) ((x - getPaddingLeft()) / step);
        int row = (int) ((y - getPaddingTop()) / step);
        boolean inCell = (x - getPaddingLeft()) % step < cellSize() && (y - getPaddingTop()) % step < cellSize();
        int index = row * COLUMNS + column;
        return column < COLUMNS && inCell && index < getChildCount() ? index : NONE;
    }

    /** The cell nearest the point where a dragged cell may land. */
    private int dropAt(float x, float y) {
        int step = Math.max(1, cellSize() + gridGap);
        int column = Math.min(COLUMNS - 1, Math.max(0, (int) ((x - getPaddingLeft()) / step)));
        int row = Math.max(0, (int) ((y - getPaddingTop()) / step));
        int last = getChildCount() - (lastMove ? 1 : 2);
        return Math.max(0, Math.min(last, row * COLUMNS + column));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // the cells take no touches of their own
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downIndex = cellAt(touchX, touchY);
                if (downIndex == NONE) return false;
                downX = touchX;
                downY = touchY;
                moved = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex != NONE) {
                    invalidate();
                } else if (Math.hypot(touchX - downX, touchY - downY) > touchSlop) {
                    moved = true;
                    removeCallbacks(longPress);
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (dragIndex != NONE) {
                    drop(dropAt(touchX, touchY));
                } else if (!moved && downIndex != NONE && onItemClickListener != null) {
                    int position = downIndex;
                    onItemClickListener.onItemClick(null, getChildAt(position), position, adapter.getItemId(position));
                }
                downIndex = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (dragIndex != NONE) drop(dragIndex);
                downIndex = NONE;
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        int index = downIndex;
        if (index == NONE || (!lastMove && index == getChildCount() - 1)) return;
        View cell = getChildAt(index);
        if (onItemLongClickListener != null
                && onItemLongClickListener.onItemLongClick(null, cell, index, adapter.getItemId(index))) {
            return;
        }
        dragIndex = index;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        invalidate();
    }

    private void drop(int target) {
        int from = dragIndex;
        dragIndex = NONE;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
        View cell = getChildAt(from);
        if (cell != null) cell.setVisibility(VISIBLE);
        invalidate();
        if (target != from && onRearrangeListener != null) onRearrangeListener.onRearrange(from, target);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View cell = dragIndex == NONE ? null : getChildAt(dragIndex);
        if (cell != null) {
            canvas.save();
            canvas.translate(touchX - cell.getWidth() / 2f, touchY - cell.getHeight() / 2f);
            cell.draw(canvas);
            canvas.restore();
        }
    }
}
