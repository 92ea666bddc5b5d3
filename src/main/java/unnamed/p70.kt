// PLACEHOLDER for group G
package unnamed

interface p70 {
    fun h(a: Any?, b: Any?): Any?
}
