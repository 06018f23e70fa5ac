/*
 * Draws letter headers for a RecyclerView of contact rows that each carry an index tag. titleAt
 * decides, for an adapter position, whether that row starts a new tag. getItemOffsets opens a
 * header-high gap above exactly those rows, onDraw paints the header into that gap, and onDrawOver
 * paints the first visible row's tag at the very top, over the rows. All three read the same datas
 * list, which setDatas swaps, so that list has to follow the adapter's positions one for one.
 */
package com.talteto.tuicontact.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuicontact.bean.ContactItemBean;

import java.util.List;

/**
 * Letter headers in a contact list: a grey bar with the letter above the first row of each letter,
 * and the current letter's bar kept at the top while scrolling. The fixed rows at the top get none.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<ContactItemBean> datas;
    private final Paint bar = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converted from dp once in the constructor: at density 3.0 the header is 84 px and the text
     * inset 48 px, with the cast dropping any fraction.
     */
    private final int height;
    private final int padding;

    public SuspensionDecoration(Context context, List<ContactItemBean> datas) {
        this.datas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        height = (int) (28 * density);
        padding = (int) (16 * density);
        bar.setColor(0xFFF0F0F0);
        text.setColor(0xFF999999);
        // Uses scaledDensity rather than density, so the user's font-size setting scales the
        // header text but not the bar.
        text.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Returns this so calls can be chained; nothing here asks the list to lay out or redraw, so
     * the new data shows only on the next pass.
     */
    public SuspensionDecoration setDatas(List<ContactItemBean> datas) {
        this.datas = datas;
        return this;
    }

    /** The header above row position, or null. */
    public String titleAt(int position) {
        // Covers RecyclerView.NO_POSITION (-1), which getChildAdapterPosition gives for a view
        // being removed, as well as a list shorter than the adapter.
        if (datas == null || position < 0 || position >= datas.size() || datas.get(position).isTop()) {
            return null;
        }
        String tag = datas.get(position).getBaseIndexTag();
        // A header appears only where the tag differs from the row before: tags A, A, B at
        // positions 0 to 2 give headers at 0 and 2.
        if (tag == null || (position > 0 && tag.equals(datas.get(position - 1).getBaseIndexTag()))) {
            return null;
        }
        return tag;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The same test as onDraw, so a gap is reserved exactly where a header will be painted.
        outRect.set(0, titleAt(parent.getChildAdapterPosition(view)) != null ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = titleAt(parent.getChildAdapterPosition(child));
            if (title != null) {
                // Drawn in the reserved gap, whose top lies one header height above the child's
                // top.
                draw(c, parent, title, child.getTop() - height);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0 || datas == null) {
            return;
        }
        // Only the first attached child matters, since the pinned header shows its tag whether or
        // not that row starts a section.
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (position < 0 || position >= datas.size() || datas.get(position).isTop()) {
            return;
        }
        draw(c, parent, datas.get(position).getBaseIndexTag(), 0);
    }

    private void draw(Canvas c, RecyclerView parent, String title, int top) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, bar);
        // The baseline sits at 70% of the bar (58.8 px for an 84 px bar), and x is the fixed
        // inset, not the list's left padding.
        c.drawText(title, padding, top + height * 0.7f, text);
    }
}
