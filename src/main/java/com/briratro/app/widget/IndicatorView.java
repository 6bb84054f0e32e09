/*
 * Draws a gray bar with one filled segment marking the current page, one of count equal slices of
 * the screen width. The segment stays null, so nothing is drawn over the background, until
 * onPageChange sets it and requests a redraw.
 */
package com.briratro.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.library.utils.app.DeviceUtils;
import com.briratro.app.R;

public class IndicatorView extends View {

    private Paint paint;
    private Rect rect;
    private int curScreenWidth;

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int selectinColor = getResources().getColor(R.color.blue_selected);

        paint = new Paint();
        paint.setColor(selectinColor);

        // Read once, so slices use the screen width and not this view's own width.
        curScreenWidth = DeviceUtils.getScreenWidth();

        setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (rect != null && paint != null) {
            canvas.drawRect(rect, paint);
        }
    }

    public void onPageChange(int count, int position) {
        // Integer division: width 1080, count 3, position 1 gives left 360 and right 720. A count
        // of 0 throws ArithmeticException.
        int left = position * (curScreenWidth / count);
        int rbX = left + (curScreenWidth / count);

        // Before layout the measured height is 0, giving a zero-height segment.
        rect = new Rect(left, 0, rbX, getMeasuredHeight());

        invalidate();
    }
}
