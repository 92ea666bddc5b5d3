package unnamed

/** A registration with a source; end() ends it once. */
class LiveRegistration(private val holder: RegistrationOwner.Holder, private val source: RegistrationOwner.Source) {
    fun end() {
        if (holder.live.compareAndSet(this, null)) {
            source.remove()
        }
    }
}
