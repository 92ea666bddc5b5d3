package unnamed

object fl1 {
    /** Runs block on target at priority; bit 1 of mask leaves priority at Default. */
    @JvmStatic
    fun d(target: t31, priority: vt0?, block: p70, completion: `is`, mask: Int): Any? {
        val p = if (mask and 2 != 0 || priority == null) vt0.Default else priority
        return target.f(p, block, completion)
    }
}
