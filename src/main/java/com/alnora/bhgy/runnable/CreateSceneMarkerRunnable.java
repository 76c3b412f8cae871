/*
 * Reuses the marker job for scenes. It draws a badge with the spot count onto the 64-pixel icon
 * and broadcasts its own action, so its extra key is "CreateSceneMarkerRunnableActionId".
 */
package com.alnora.bhgy.runnable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Turns a scene's thumbnail into its marker icon file with its spot count on it.
 */
public class CreateSceneMarkerRunnable extends CreateGoodSpotMarkerRunnable {
    private final int spotNum;

    public CreateSceneMarkerRunnable(int tourId, String thumbPath, String iconPath, int spotNum) {
        super(tourId, thumbPath, iconPath);
        this.spotNum = spotNum;
    }

    @Override
    protected void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0xc6, 0x28, 0x28));
        // A circle centered at (48, 16) with radius 14 spans x 34–62 and y 2–30, which places it
        // in the top-right corner of the 64-pixel icon.
        canvas.drawCircle(48, 16, 14, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(18);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline at y 22 is 6 px below the circle's center at 16, which lowers the 18 px
        // text toward the middle of the badge.
        canvas.drawText(String.valueOf(spotNum), 48, 22, paint);
    }

    @Override
    protected String action() {
        return "CreateSceneMarkerRunnableAction";
    }
}
