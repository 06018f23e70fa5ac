// Stand-in for RxTool's com.tamsiree.rxkit.RxTextTool: builds styled text piece by piece.
package com.tamsiree.rxkit;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class RxTextTool {

    public static Builder getBuilder(CharSequence text) {
        return new Builder().append(text);
    }

    /** Each set* call styles the piece added by the latest append (or getBuilder). */
    public static class Builder {

        private final SpannableStringBuilder text = new SpannableStringBuilder();
        private int start;

        /** A null piece adds nothing. */
        public Builder append(CharSequence piece) {
            start = text.length();
            if (piece != null) text.append(piece);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        /** The TextView needs a LinkMovementMethod for taps to reach the span. */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            return span(clickSpan);
        }

        /** Text size relative to the view's, e.g. 1.2f. */
        public Builder setProportion(float proportion) {
            return span(new RelativeSizeSpan(proportion));
        }

        public Builder setBold() {
            return span(new StyleSpan(Typeface.BOLD));
        }

        public void into(TextView textView) {
            textView.setText(text);
        }

        private Builder span(Object what) {
            if (text.length() > start) {
                text.setSpan(what, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }
    }
}
