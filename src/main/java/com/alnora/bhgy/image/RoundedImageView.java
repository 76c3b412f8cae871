/*
 * Clips the ImageView's normal drawing to a rounded rectangle that covers the whole view, with 12
 * dp corners.
 */
package com.alnora.bhgy.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a rounded rectangle.
 */
public class RoundedImageView extends ImageView {
    private final Path path = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts 12 dp to pixels on every draw; for example, density 2.0 gives a 24 px radius.
        float radius = 12 * getResources().getDisplayMetrics().density;
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        // save and restore keep the clip from affecting any later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
