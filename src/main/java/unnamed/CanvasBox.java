package unnamed;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/**
 * A box with no content that draws through its modifier. Java calls the composable Spacer in its
 * compiled form (modifier, composer, changed flags).
 */
public final class CanvasBox {
    /**
     * Static calls only.
     */
    private CanvasBox() {}

    /**
     * changed goes through as it is, since it carries the caller's flags.
     */
    public static void draw(Modifier modifier, Composer composer, int changed) {
        SpacerKt.Spacer(modifier, composer, changed);
    }
}
