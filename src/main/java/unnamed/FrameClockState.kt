package unnamed

import android.content.res.Configuration

/** The state of a window's frame clock: the configuration it was last started with. */
class FrameClockState {
    @JvmField
    var config: Configuration? = null
}

/** A copy that later changes to the original do not reach. */
fun copyConfig(config: Configuration): Configuration = Configuration(config)
