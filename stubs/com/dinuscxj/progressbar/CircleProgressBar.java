// Stand-in for com.dinuscxj:circleprogressbar (not served here): a ring filled to its progress,
// out of 100.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    /**
     * The attributes go only to View here, so the ring's width and colours stay fixed, whereas the
     * library reads its own styled attributes for these.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.DKGRAY);
        canvas.drawOval(oval, paint);
        paint.setColor(Color.WHITE);
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
