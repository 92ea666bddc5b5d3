// PLACEHOLDER for group D
package unnamed

class InputState
