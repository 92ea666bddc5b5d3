package unnamed

import kotlinx.coroutines.sync.Mutex

/** The lock that guards a TextClassifierHelper's classifier and cached result. */
class ClassificationLock : Mutex by Mutex()
