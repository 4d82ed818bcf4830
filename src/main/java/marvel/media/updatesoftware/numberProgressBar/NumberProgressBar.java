/*
 * Draws a horizontal progress bar in which the filled part ends where the percentage text begins,
 * and the unfilled part starts right after that text. setMax and setProgress only store a value
 * and call invalidate. onDraw then rebuilds the whole picture from max and progress on each pass,
 * using the view's padding and height.
 */
package marvel.media.updatesoftware.numberProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar: the reached part, the percentage as text, then the unreached part.
 */
public class NumberProgressBar extends View {
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults to 100, and setMax accepts only positive values, so the divisions by max in onDraw
     * never see zero.
     */
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachedPaint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        unreachedPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Values outside 0..max are ignored, and the bar keeps drawing the previous progress.
        if (progress >= 0 && progress <= max) {
            this.progress = progress;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percentage, truncated: progress 1 of max 3 gives 1*100/3 = 33, shown as "33%".
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float barHeight = getHeight() / 6f;
        float centerY = getHeight() / 2f;
        // The label width is taken out of the travel so that, at full progress, the label ends at
        // the right padding: with 200 px of width, a 40 px label and half progress, the filled
        // part ends 80 px past the left padding.
        float reachedEnd = getPaddingLeft() + (width - textWidth) * progress / max;
        canvas.drawRect(getPaddingLeft(), centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        // The baseline is moved by half of ascent plus descent so the text sits centred on
        // centerY, level with the bars.
        canvas.drawText(text, reachedEnd, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.drawRect(reachedEnd + textWidth, centerY - barHeight / 2, getPaddingLeft() + width,
                centerY + barHeight / 2, unreachedPaint);
    }
}
