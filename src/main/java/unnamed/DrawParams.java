package unnamed;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * Mutable draw parameters. Equality and hash follow the current field values, so mutating an
 * instance used as a map key breaks lookups.
 */
public final class DrawParams {

    public Density density;
    public LayoutDirection layoutDirection;
    public Canvas canvas;
    public long size;

    public DrawParams() {
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DrawParams)) return false;
        DrawParams params = (DrawParams) other;
        if (!ObjectUtil.equal(this.density, params.density)) return false;
        if (this.layoutDirection != params.layoutDirection) return false;
        if (!ObjectUtil.equal(this.canvas, params.canvas)) return false;
        if (!SizeUtil.equal(this.size, params.size)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Requires density, layoutDirection and canvas to be non-null; a null field throws
        // NullPointerException.
        int densityHash = this.density.hashCode();
        int directionHash = this.layoutDirection.hashCode();
        int canvasHash = this.canvas.hashCode();
        int sizeHash = Long.hashCode(this.size);
        // Standard 31-multiplier fold, consistent with the fields compared in equals.
        return ((densityHash * 31 + directionHash) * 31 + canvasHash) * 31 + sizeHash;
    }

    @Override
    public final String toString() {
        String formatted = SizeUtil.format(size);
        return "DrawParams(density="
                + density
                + ", layoutDirection="
                + layoutDirection
                + ", canvas="
                + canvas
                + ", size="
                + formatted
                + ")";
    }
}
