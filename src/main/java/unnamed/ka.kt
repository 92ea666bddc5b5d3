package unnamed

import java.util.concurrent.atomic.AtomicReference

/** An owner whose source takes registrations. */
class ka {
    @JvmField
    val f = Holder()

    /** The source and the registration that is live, if any. */
    class Holder {
        @JvmField
        val a = Source()

        @JvmField
        val b = AtomicReference<jo1?>()
    }

    /** Counts its live registrations. */
    class Source {
        @JvmField
        var count = 0

        fun b() {
            count++
        }

        fun c() {
            count--
        }
    }
}
