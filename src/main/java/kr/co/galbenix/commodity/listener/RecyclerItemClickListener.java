/*
 * Passes every touch that reaches a RecyclerView, before the rows get it, to a GestureDetector. It
 * reports a completed tap or a long press on the row under the finger to one OnItemClickListener.
 * Taps are reported from onInterceptTouchEvent when the detector says a tap ended, and long
 * presses come later from the detector's own callback. Interception is always refused, so
 * scrolling and the rows' own clicks still work.
 */
package kr.co.galbenix.commodity.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a row into onItemClick and a long press into onItemLongClick, each with the
 * row's view and adapter position. Touches go on to the rows as well.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener
{
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public OnItemClickListener m_listener;
    public GestureDetector m_gesture_detector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener)
    {
        m_listener = listener;
        m_gesture_detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                // Returning true makes the detector's onTouchEvent report true on the up event
                // that ends a tap, which is the signal onInterceptTouchEvent waits for.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e)
            {
                // e is the down event that started the press, so the row reported is the one first
                // touched.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (child != null && m_listener != null)
                {
                    m_listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e)
    {
        View child = view.findChildViewUnder(e.getX(), e.getY());

        // The && chain stops early, so the detector only sees events that land on a row while a
        // listener is set.
        if (child != null && m_listener != null && m_gesture_detector.onTouchEvent(e))
        {
            m_listener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Returning false never claims the gesture, so RecyclerView never routes events to
        // onTouchEvent below.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e)
    {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {
    }
}
