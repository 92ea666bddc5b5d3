// PLACEHOLDER for group D
package unnamed

class FlingVelocity(val packedValue: Long)
