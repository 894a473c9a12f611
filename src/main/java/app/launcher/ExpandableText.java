/*
 * Wires a TextView to a second view that switches it between a fixed line limit and no limit,
 * showing that switch only when the text is cut off; also holds a character classifier.
 */
package app.launcher;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

/**
 * expand text
 */
public class ExpandableText {

    public static void setupExpandToggle(final TextView target,
                                         final TextView switcher,
                                         final int maxLines,
                                         final int expandText,
                                         final int collapseText) {
        // Posted so the check runs after the target has been laid out; with no layout yet, the
        // switcher's visibility is left as it was.
        target.post(() -> {
            Layout layout = target.getLayout();
            if (null == layout) {
                return;
            }

            int lineCount = layout.getLineCount();
            // Visible only when the last line is ellipsized, which needs ellipsizing to be turned
            // on for the target.
            switcher.setVisibility(lineCount > 0
                    && layout.getEllipsisCount(lineCount - 1) > 0 ? View.VISIBLE : View.GONE);
        });
        switcher.setOnClickListener(v -> {
            // The branch depends on the target's current limit, so if the target starts at a
            // different limit, the first tap collapses it instead of expanding it. The two text
            // arguments are string resource ids.
            if (target.getMaxLines() == maxLines) {
                target.setMaxLines(Integer.MAX_VALUE);
                switcher.setText(expandText);
            } else {
                target.setMaxLines(maxLines);
                switcher.setText(collapseText);
            }
        });
    }

    public static boolean isXmlChar(char c) {
        // True for control characters other than NUL, tab, LF and CR, and for any char above
        // U+D7FF; for example U+0001 gives true, and 'A' or a tab gives false.
        return c != 0 && c != '\t' && c != '\n' && c != '\r' && (c < ' ' || c > '\uD7FF');
    }
}
