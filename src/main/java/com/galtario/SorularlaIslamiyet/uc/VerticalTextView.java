package com.galtario.SorularlaIslamiyet.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows its text turned a quarter turn, read from bottom to top (the category tabs).
 */
public class VerticalTextView extends TextView {

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measured as a horizontal text, then width and height swap
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		getPaint().setColor(getCurrentTextColor());
		getPaint().drawableState = getDrawableState();
		canvas.save();
		canvas.translate(0, getHeight());
		canvas.rotate(-90);
		canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
		getLayout().draw(canvas);
		canvas.restore();
	}
}
