package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass

/** The pass of a pointer event that a handler waits in (Initial, Main, Final). */
typealias AwaitDirection = PointerEventPass

/** The same pass under the name that MultiStepCoroutine uses. */
typealias EventPass = PointerEventPass
