/*
 * Draws a TextStyle's text as a sticker sized by the measured text plus padding on every side. The
 * style can be swapped at any time, and it is read again on each measure and draw.
 */
package editing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belbenor.autobgchanger.photoeditor.Editor.Sticker;

/** A sticker that draws its TextStyle's text in its colour. */
public class TextSticker extends Sticker {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private TextStyle textStyle;
    private int alpha = 255;

    public TextSticker(Context context, TextStyle textStyle) {
        // scaledDensity follows the user's font-size setting, so both the text size (32 sp) and
        // the padding (8 sp) grow with it.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(32 * density);
        padding = (int) (8 * density);
        this.textStyle = textStyle;
    }

    public final TextStyle getTextStyle() {
        return textStyle;
    }

    public final void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }

    @Override
    public int getWidth() {
        // Measured from the current text on each call: text 100 px wide with 16 px padding gives
        // 132.
        return (int) paint.measureText(textStyle.text) + 2 * padding;
    }

    @Override
    public int getHeight() {
        // Depends only on the font metrics and not on the text, so an empty string still gets the
        // height of one line.
        return (int) (paint.descent() - paint.ascent()) + 2 * padding;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        paint.setColor(textStyle.textColor);
        // setColor also sets alpha from the colour, so the sticker's own alpha must be applied
        // after it to take effect.
        paint.setAlpha(alpha);
        // Ascent is negative, so a baseline at padding minus ascent puts the tops of the glyphs at
        // the top padding.
        canvas.drawText(textStyle.text, padding, padding - paint.ascent(), paint);
    }
}
