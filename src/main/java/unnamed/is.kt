package unnamed

import kotlin.coroutines.Continuation

/** The continuation type of the compiled bodies. */
typealias `is` = Continuation<Any?>
