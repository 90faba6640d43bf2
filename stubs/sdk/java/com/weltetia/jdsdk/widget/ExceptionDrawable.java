/*
 * Stand-in for the SDK's placeholder picture (com.weltetia.jdsdk.widget.ExceptionDrawable): a
 * light grey area with the given text in its middle.
 */
package com.weltetia.jdsdk.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ExceptionDrawable extends Drawable {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExceptionDrawable(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        canvas.drawRect(bounds, paint);
        paint.setColor(Color.rgb(0x99, 0x99, 0x99));
        paint.setTextSize(Math.max(12f, bounds.height() / 5f));
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
