/*
 * Draws a vertical index of letters and maps touches on it to list scrolling. setSourceDatas keeps
 * the caller's list, tags each row, sorts the list in place, and with needRealIndex rebuilds the
 * letters from what the rows use. onDraw and onTouchEvent share one cell-height layout, so a touch
 * maps to the letter drawn under it. select does a linear search of the sorted list for the first
 * row with the tag and scrolls the layout manager there.
 */
package com.talteto.tuicontact.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicore.util.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The A-Z bar beside a contact list. setSourceDatas gives each row its pinyin and letter ("#" for
 * a name that does not start with a letter; "↑" for the fixed rows at the top) and sorts the list
 * in place by letter ("↑" first, "#" last), then pinyin. Touching a letter scrolls the list to its
 * first row and shows the letter in the hint view.
 */
public class IndexBar extends View {
    /**
     * Tag for top rows, ranked before "A".
     */
    public static final String TOP = "↑";
    /**
     * 26 letters, then "#", making 27 entries. A list index here is a tag's sort rank.
     */
    private static final List<String> ALL = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as every letter without "↑". Changed only by setSourceDatas when needRealIndex is
     * set.
     */
    private List<String> indexes = new ArrayList<>(ALL);
    private List<ContactItemBean> sourceDatas = new ArrayList<>();
    private boolean needRealIndex;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        // 11 scaled pixels, so the text follows the user's font size.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The letter a pinyin is listed under. */
    public static String tagOf(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        // For example, "zhang" gives "Z", "123" gives "#", and null or "" gives "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public IndexBar setPressedShowTextView(TextView view) {
        pressedShowTextView = view;
        return this;
    }

    /** True: the bar shows only the letters the list has. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        // Read by setSourceDatas, so this must be set before it to take effect.
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager manager) {
        layoutManager = manager;
        return this;
    }

    public IndexBar setSourceDatas(List<ContactItemBean> datas) {
        // Kept by reference and sorted in place, so an adapter showing this same list sees the new
        // order.
        sourceDatas = datas;
        for (ContactItemBean bean : datas) {
            if (bean.isTop()) {
                bean.setBaseIndexTag(TOP);
            } else if (bean.getBaseIndexTag() == null || bean.getBaseIndexTag().isEmpty()) {
                String pinyin = WordUtil.getSpells(bean.getDisplayName());
                bean.setBaseIndexPinyin(pinyin);
                bean.setBaseIndexTag(tagOf(pinyin));
            }
        }
        // Sorts by tag rank, then pinyin. Two top rows compare equal, and List.sort is stable, so
        // they keep their order. String.valueOf lets a null pinyin compare as text instead of
        // throwing.
        datas.sort((a, b) -> {
            int c = Integer.compare(rank(a.getBaseIndexTag()), rank(b.getBaseIndexTag()));
            if (c != 0 || a.isTop()) {
                return c;
            }
            return String.valueOf(a.getBaseIndexPinyin()).compareTo(String.valueOf(b.getBaseIndexPinyin()));
        });
        if (needRealIndex) {
            indexes = new ArrayList<>();
            for (ContactItemBean bean : datas) {
                // Letters in sorted row order, without repeats. For example, rows tagged ↑, A, A,
                // C give [↑, A, C].
                if (!indexes.contains(bean.getBaseIndexTag())) {
                    indexes.add(bean.getBaseIndexTag());
                }
            }
        }
        // The letter count may have changed, so the bar is laid out again.
        requestLayout();
        return this;
    }

    /** The letters the bar shows, top to bottom. */
    public List<String> getIndexes() {
        return indexes;
    }

    private static int rank(String tag) {
        if (TOP.equals(tag)) {
            return -1;
        }
        int i = ALL.indexOf(tag);
        // An unknown tag ranks 27, after "#".
        return i < 0 ? ALL.size() : i;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.isEmpty()) {
            return;
        }
        float cell = cellHeight();
        // Centres the letters vertically. With a height of 2000 px, 27 letters and density 3, cell
        // = min(74, 54) = 54, and top = (2000 - 1458) / 2 = 271.
        float top = (getHeight() - cell * indexes.size()) / 2;
        for (int i = 0; i < indexes.size(); i++) {
            // The baseline sits three quarters down each cell.
            canvas.drawText(indexes.get(i), getWidth() / 2f, top + cell * i + cell * 0.75f, paint);
        }
    }

    private float cellHeight() {
        // Capped at 18 dp per letter, so a tall bar keeps the letters close together. Math.max
        // avoids dividing by zero.
        return Math.min(getHeight() / (float) Math.max(indexes.size(), 1), 18 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) {
            return false;
        }
        // Lifting or cancelling hides the hint without scrolling.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (pressedShowTextView != null) {
                pressedShowTextView.setVisibility(GONE);
            }
            // Returning true keeps move events coming after the down event.
            return true;
        }
        float cell = cellHeight();
        float top = (getHeight() - cell * indexes.size()) / 2;
        // Clamped to a valid letter. With top 271 and cell 54, y = 400 gives 129 / 54 = 2, so the
        // third letter. A touch above or below the letters picks the first or last.
        int i = Math.max(0, Math.min(indexes.size() - 1, (int) ((event.getY() - top) / cell)));
        select(indexes.get(i));
        return true;
    }

    /** Scrolls the list to the first row listed under tag. */
    public void select(String tag) {
        // The hint shows even when no row has the tag.
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(VISIBLE);
            pressedShowTextView.setText(tag);
        }
        // The first match is where the letter starts because setSourceDatas sorted the list. With
        // no match, nothing scrolls.
        for (int p = 0; p < sourceDatas.size(); p++) {
            if (tag.equals(sourceDatas.get(p).getBaseIndexTag())) {
                if (layoutManager != null) {
                    // An offset of 0 puts the row at the top of the list.
                    layoutManager.scrollToPositionWithOffset(p, 0);
                }
                return;
            }
        }
    }
}
