/*
 * Starts a text input session through the owner of an attached node, unless the node's layout
 * locals hold a value for defaultScope, in which case Errors.intercepted() is returned; an
 * unattached node fails.
 */
package unnamed

val defaultScope = ClassifierTag(TextEquality)

suspend fun establishTextInputSession(inputNode: TextInputNode, session: SuspendTask): Nothing {
  when {
    inputNode.node.isAttached -> {
      val owner = NodeLookup.ownerOf(inputNode)
      val locals = NodeLookup.layoutNodeOf(inputNode).locals as LocalValues
      return when {
        LocalLookup.valueOf(locals, defaultScope) == null -> owner.startInputSession(session)
        else -> Errors.intercepted()
      }
    }
  }
  Checks.fail("establishTextInputSession called from an unattached node")
}

suspend fun InputOwner.startInputSession(block: suspend (Any?) -> Any?): Nothing {
  this.runInputSession(block)
}
