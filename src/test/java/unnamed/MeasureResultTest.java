package unnamed;

import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class MeasureResultTest {
    /**
     * Records the callback each placement went through.
     */
    private final List<Object> placedWith = new ArrayList<>();
    private final PlaceCallback own = scope -> {};
    private final PlaceCallback after = scope -> {};

    private Object place(boolean optIn, AfterPlaceInfo info) {
        CoordinatorState state = new CoordinatorState(own, info);
        LayoutNode node = new LayoutNode(state, optIn);
        new NodeCoordinator(node, 0L);
        new MeasureResult(4, 3, null, null, node, state, placedWith::add).placeChildren();
        // Each call places once, so the first entry is that placement's callback.
        return placedWith.remove(0);
    }

    @Test
    public void placesThroughAfterPlaceOnlyWhenOptedInAndPresent() {
        // The after-place callback is used only when the node opts in and the info is present.
        // Otherwise the node's own callback is used.
        assertSame(after, place(true, new AfterPlaceInfo(after)));
        assertSame(own, place(true, null));
        assertSame(own, place(false, new AfterPlaceInfo(after)));
    }
}
