package unnamed;

import androidx.compose.runtime.State;

/**
 * Float view over a state that must hold a Number.
 */
public final class FloatStateWrapper implements FloatStateSource {

    public final ValueState stateHolder;

    public FloatStateWrapper(ValueState stateHolder) {
        this.stateHolder = stateHolder;
    }

    public final float getFloatValue() {
        return ((Number) stateHolder.get()).floatValue();
    }

    @Override
    public final State getState() {
        return this.stateHolder;
    }

    /**
     * Wrappers are equal when they share an equal underlying state, matching hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof FloatStateWrapper)) {
            return false;
        }

        State otherState = ((FloatStateSource) obj).getState();
        return this.stateHolder.equals(otherState);
    }

    @Override
    public final int hashCode() {
        return this.stateHolder.hashCode();
    }
}
