/*
 * Layout that, during its first draw on a hardware-accelerated canvas, records that canvas's
 * maximum bitmap width and height in BitmapLimits. The constructors enable drawing so onDraw runs;
 * onDraw then turns drawing off again, so later frames skip it.
 */
package com.mivorio.dev700274.app905899;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout
{
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated())
		{
			BitmapLimits.maxWidth = canvas.getMaximumBitmapWidth();
			BitmapLimits.maxHeight = canvas.getMaximumBitmapHeight();
		}
		setWillNotDraw(true);
	}
}
