/*
 * Stand-in for the SDK's helper of the draggable grid
 * (com.weltetia.common.unification.uniwidget.draggable.DragViewController): makes the grid as tall
 * as the rows that the given number of cells fill.
 */
package com.weltetia.common.unification.uniwidget.draggable;

public final class DragViewController {
    private DragViewController() {
    }

    public static void setDragViewHeight(DraggableGridViewPager view, int count) {
        if (view != null) view.setRows((count + DraggableGridViewPager.COLUMNS - 1) / DraggableGridViewPager.COLUMNS);
    }
}
