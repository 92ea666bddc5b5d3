package unnamed

/** A registration with a source; a() ends it once. */
class jo1(private val holder: ka.Holder, private val source: ka.Source) {
    fun a() {
        if (holder.b.compareAndSet(this, null)) {
            source.c()
        }
    }
}
