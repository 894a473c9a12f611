/*
 * TextView that, on its first draw, sets its line count to how many whole lines fit in its
 * measured height, then draws normally.
 */
package com.brinoza.business.city.view.projectshareutils.source;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class ProjectShareTextView extends TextView {

	/**
	 * Public, so other code can reset it to false to make the next draw fit the lines again.
	 */
	public boolean linesFitted;

	public ProjectShareTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linesFitted = false;
	}

	// Shows as many lines as fit into the measured height.
	public final void fitLinesToHeight() {
		// Integer division drops partial lines: a 100-pixel height with 30-pixel lines gives 3,
		// and a height below one line gives 0.
		setLines(getMeasuredHeight() / getLineHeight());
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Fitting only once keeps later draws from calling setLines again, since that call asks
		// for a fresh layout.
		if (!linesFitted) {
			fitLinesToHeight();
			linesFitted = true;
		}
		super.onDraw(canvas);
	}
}
