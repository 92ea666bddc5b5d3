package unnamed;

import androidx.compose.runtime.State;

/** Something that reads its value from a compose State. */
public interface FloatStateSource {
    /**
     * A raw State, so callers cast its value. Reading it in composition subscribes to its changes.
     */
    State getState();
}
