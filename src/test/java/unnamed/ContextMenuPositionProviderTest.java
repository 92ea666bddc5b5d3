package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.compose.ui.geometry.Rect;
import org.junit.Test;

public class ContextMenuPositionProviderTest {
    /**
     * Packs x into the high 32 bits and y into the low. The mask stops a negative y's sign bits
     * from spilling into x.
     */
    private static long packed(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    private static NodeCoordinator at(float x, float y) {
        return new NodeCoordinator(new LayoutNode(new CoordinatorState(null, null), false), packed(x, y));
    }

    private Object anchor;
    /**
     * The anchor state reads and writes the test's field, so each test sees what it set.
     */
    private final AnchorHolder holder = new AnchorHolder(new StateHolder() {
        public Object getValue() { return anchor; }
        public void setValue(Object value) { anchor = value; }
    });

    @Test
    public void opensAtTheOffsetFromThePlacedAnchor() {
        ContextMenuPositionProvider provider = new ContextMenuPositionProvider(holder, packed(1f, 1f));
        holder.anchor.setValue(at(10f, 20f));
        // The anchor's (1, 1) is (11, 21) in the root, (7, 16) in a popup placed at (4, 5).
        assertEquals(packed(7f, 16f), provider.calculatePosition(at(4f, 5f)));
        assertEquals(new Rect(7f, 16f, 7f, 16f), provider.getRect(at(4f, 5f)));
    }

    @Test
    public void failsBeforeTheAnchorIsPlaced() {
        ContextMenuPositionProvider provider = new ContextMenuPositionProvider(holder, 0L);
        // With no anchor placed there is nothing to measure from, so opening throws.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> provider.calculatePosition(at(0f, 0f)));
        assertEquals("Tried to open context menu before the anchor was placed.", e.getMessage());
    }
}
