package unnamed

import java.util.concurrent.atomic.AtomicReference

/** An owner whose source takes registrations. */
class RegistrationOwner {
    @JvmField
    val holder = Holder()

    /** The source and the registration that is live, if any. */
    class Holder {
        @JvmField
        val source = Source()

        // Null while no registration is live; it is atomic so that it can be swapped from any
        // thread.
        @JvmField
        val live = AtomicReference<LiveRegistration?>()
    }

    /** Counts its live registrations. */
    class Source {
        @JvmField
        var count = 0

        fun add() {
            count++
        }

        fun remove() {
            count--
        }
    }
}
