/*
 * Centers the left drawable and the text as one block by forcing left gravity and shifting the
 * canvas in onDraw.
 */
package com.briratro.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * Draws its left compound drawable and its text together in the middle of the button. The text is
 * always laid out from the left, and onDraw shifts drawable and text by half the free width.
 */
public class DrawableCenterButton extends Button {

    public DrawableCenterButton(Context context) {
        super(context);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setGravity(int gravity) {
        // The horizontal part of the gravity is replaced by LEFT and the vertical bits are kept;
        // CENTER becomes LEFT with CENTER_VERTICAL.
        super.setGravity(Gravity.LEFT | (gravity & Gravity.VERTICAL_GRAVITY_MASK));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        float bodyWidth = getPaint().measureText(getText().toString());
        if (left != null) {
            bodyWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
        canvas.save();
        // Example: a button 240 wide with padding 20 on each side, text 100 wide, a drawable 24
        // wide and padding 8 leaves 200 - 132 = 68 free, so everything moves right by 34. max
        // stops text wider than the space from moving left.
        canvas.translate(Math.max(0, free / 2), 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
