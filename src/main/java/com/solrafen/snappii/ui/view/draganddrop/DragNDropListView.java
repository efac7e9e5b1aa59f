/*
 * Turns a long press on a row into a drag: startDrag records the row and cancels the press, then
 * dispatchTouchEvent sends each move to the DragListener and, on release, tells the DragListener
 * the drag stopped and the DropListener the start and end positions. The from field is the only
 * drag-mode switch; while it holds a position, every touch event is consumed here instead of
 * reaching the rows or the list's scrolling.
 */
package com.solrafen.snappii.ui.view.draganddrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * List whose rows are reordered by dragging: a long press picks a row up, releasing it over another row drops it there.
 */
public class DragNDropListView extends ListView {

    private final GestureDetector detector;
    private DragListener dragListener;
    private DropListener dropListener;
    /**
     * Adapter position of the picked-up row, INVALID_POSITION when no drag is under way; reset on
     * every release or cancel.
     */
    private int from = INVALID_POSITION;
    private View dragged;

    public DragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag(e);
            }
        });
    }

    private void startDrag(MotionEvent e) {
        int position = pointToPosition((int) e.getX(), (int) e.getY());
        if (position == INVALID_POSITION) {
            return;
        }
        from = position;
        // Child views are indexed from the first visible row, so with row 10 on top a press on
        // position 12 gives child 2.
        dragged = getChildAt(position - getFirstVisiblePosition());
        // the row that got the press must not also see a click
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Goes to super directly because this class's dispatchTouchEvent, with from already set,
        // would take the cancel as the end of the drag.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        if (dragListener != null && dragged != null) {
            dragListener.onStartDrag(dragged);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (from == INVALID_POSITION) {
            detector.onTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && dragListener != null) {
            dragListener.onDrag(x, y, this);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int to = pointToPosition(x, y);
            if (dragListener != null && dragged != null) {
                dragListener.onStopDrag(dragged);
            }
            // A drop is reported only on a real release over a row; a cancel or a release off the
            // rows just ends the drag, and dropping on the starting row gives equal from and to.
            if (action == MotionEvent.ACTION_UP && to != INVALID_POSITION && dropListener != null) {
                dropListener.onDrop(from, to);
            }
            from = INVALID_POSITION;
            dragged = null;
        }
        return true;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    /** Rows are never removed by dragging, so the listener is not kept. */
    public void setRemoveListener(RemoveListener removeListener) {
    }
}
