package telvifen.rrs.distribution.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * A SeekBar that draws a text label (e.g. the score) in its bottom padding, centred under the
 * thumb.
 */
public class NumberSeekBar extends SeekBar {
    private String mText = "";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param size in sp
     */
    public void setTextSize(int size) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * Padding in px; the bottom padding holds the label.
     */
    public void setMyPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setmText(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thumb is drawn shifted by the left padding less the thumb offset.
        float x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
        float y = getHeight() - getPaddingBottom() / 2f - (mPaint.ascent() + mPaint.descent()) / 2;
        canvas.drawText(mText, x, y, mPaint);
    }
}
