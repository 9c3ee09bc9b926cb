/*
 * On each draw, finds the nearest label row at or above the first visible child and asks the
 * callbacks for a header view only when that label changes, measuring it to the list's width. The
 * callbacks then refresh and place the header. This decoration draws nothing on the canvas and
 * only reports a vertical translation.
 */
package us.zoom.proguard;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the list's day header above the list: the label row of the day at the top is handed to
 * the callbacks to show, and the next day's label row, as it comes up, pushes the header up.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyCallbacks callbacks;
    private View headerView;
    /**
     * The label position that headerView was made for. It is NO_POSITION until the first header is
     * made.
     */
    private int headerPosition = RecyclerView.NO_POSITION;

    public StickyHeaderDecoration(StickyCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        View top = parent.getChildAt(0);
        int position = top == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(top);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Walks back from the top row to its label. For example, top row 12 with labels at 3 and
        // 10 gives 10.
        while (position >= 0 && !callbacks.isLabelPosition(position)) {
            position--;
        }
        if (position < 0) {
            return;
        }
        if (position != headerPosition || headerView == null) {
            headerView = callbacks.createStickyHeaderView(parent, position);
            headerPosition = position;
            // headerPosition is already set, but a null view makes the next draw ask for it again.
            if (headerView == null) {
                return;
            }
            // Exact list width and unbounded height, so the measured height is the header's
            // natural one.
            headerView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        callbacks.updateStickyHeader(headerView, position);
        int height = headerView.getMeasuredHeight();
        int translation = 0;
        // Only the first label row below the top one counts. When its top lies inside the header
        // (0 < top < height), the header shifts up by the overlap. For example, height 48 and top
        // 30 give -18.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && callbacks.isLabelPosition(childPosition)) {
                if (child.getTop() > 0 && child.getTop() < height) {
                    translation = child.getTop() - height;
                }
                break;
            }
        }
        // This is called on every draw, so a 0 puts the header back once the next label has moved
        // past it.
        callbacks.setHeaderTranslation(translation);
    }

    public interface StickyCallbacks {
        long getItemStartTime(int position);

        boolean isLabelPosition(int position);

        boolean isDatePickerVisible();

        void setHeaderTranslation(int translationY);

        View createStickyHeaderView(RecyclerView parent, int headerPosition);

        void updateStickyHeader(View headerView, int position);
    }
}
