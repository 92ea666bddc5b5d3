package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Applies a fixed letter spacing given in the same units as the text size.
 */
public final class LetterSpacingSpan extends MetricAffectingSpan {

    public final float letterSpacing;

    public LetterSpacingSpan(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Draw and measure apply the same spacing, so measured width matches what is drawn.
        apply(textPaint);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        apply(textPaint);
    }

    private void apply(TextPaint textPaint) {
        float textSize = textPaint.getTextSize();
        float textScaleX = textPaint.getTextScaleX();

        // Paint letter spacing is in ems, so the value is divided by the effective size. For
        // example, 2 at size 16 and scaleX 1 gives 0.125.
        float scaledSize = textSize * textScaleX;
        // A zero size would divide by zero, so the paint is left unchanged.
        if (scaledSize == 0.0f) {
            return;
        }

        float spacing = letterSpacing / scaledSize;
        textPaint.setLetterSpacing(spacing);
    }
}
