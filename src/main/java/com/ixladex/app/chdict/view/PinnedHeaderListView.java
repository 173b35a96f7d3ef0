/*
 * Draws a copy of the current section's header over the top of the list. On each scroll it asks
 * the adapter which section the first visible row belongs to, then gets that header view, passing
 * the previous one for reuse. It measures and lays out the header itself, since the header is
 * never added as a child. It then works out how far the next header pushes it up, and dispatchDraw
 * paints it after the children so it sits above them.
 */
package com.ixladex.app.chdict.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView over a SectionedBaseAdapter that keeps the header of the top section pinned while
 * its rows scroll; the next header pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    private View mCurrentHeader;
    private float mHeaderOffset;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself through super to receive scroll events. A later setOnScrollListener
        // call replaces this listener, and the header stops updating.
        super.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        SectionedBaseAdapter adapter = (SectionedBaseAdapter) getAdapter();
        // With no rows on screen or no sections there is nothing to pin. A null header makes
        // dispatchDraw skip drawing it.
        if (adapter == null || visibleItemCount == 0 || adapter.getSectionCount() == 0) {
            mCurrentHeader = null;
            return;
        }
        int section = adapter.getSectionForPosition(firstVisibleItem);
        mCurrentHeader = adapter.getSectionHeaderView(section, mCurrentHeader, this);
        if (mCurrentHeader.getLayoutParams() == null) {
            mCurrentHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        // The width is fixed to the list's inner width, and the height is left to the header's own
        // content.
        mCurrentHeader.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mCurrentHeader.layout(0, 0, mCurrentHeader.getMeasuredWidth(), mCurrentHeader.getMeasuredHeight());

        mHeaderOffset = 0;
        // The loop starts at 1 because row 0 belongs to the pinned section. The first header found
        // below it is the next section's.
        for (int i = 1; i < visibleItemCount; i++) {
            if (adapter.isSectionHeader(firstVisibleItem + i)) {
                float top = getChildAt(i).getTop();
                if (top < mCurrentHeader.getMeasuredHeight()) {
                    // Example: a 40 px header with the next header's row top at 25 px gives an
                    // offset of -15. The pinned header is then drawn 15 px higher and meets the
                    // next one edge to edge.
                    mHeaderOffset = top - mCurrentHeader.getMeasuredHeight();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentHeader != null) {
            int saveCount = canvas.save();
            // The header was laid out at the origin, so the translation places it inside the left
            // padding and shifts it up by the offset.
            canvas.translate(getPaddingLeft(), mHeaderOffset);
            mCurrentHeader.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}
