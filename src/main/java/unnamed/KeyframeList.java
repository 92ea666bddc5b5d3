package unnamed;

import java.util.TreeMap;

/** Keyframes by their time in milliseconds, in time order; a later one at the same time replaces. */
public final class KeyframeList extends TreeMap<Integer, Keyframe> {
    public void add(int timeMillis, Keyframe keyframe) {
        put(timeMillis, keyframe);
    }
}
