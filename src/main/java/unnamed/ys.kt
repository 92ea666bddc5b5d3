package unnamed

/** Scrolls its target scope by the request's amount. */
class ys(private val request: rn1, private val index: Int) : SuspendFunction2 {
    override fun invoke(value: Any?, completion: Any?): Any? = (value as t31).a(request.a)
}
