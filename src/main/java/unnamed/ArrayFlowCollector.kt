package unnamed

suspend fun YieldScope.yieldInLinkOrder(collection: LinkedCollection, cursor: LinkedCursor) {
  val links = collection.storage.links
  var index = collection.storage.head
  // Follow the chain of links; the next index is stored in bits 31..61 of each link.
  while (index != Int.MAX_VALUE) {
    // Read the next index before yielding, so the walk continues from this link even if the
    // consumer changes storage meanwhile.
    val next = ((links[index] shr 31) and 0x7fffffffL).toInt()
    cursor.currentIndex = index
    yieldValue(collection.storage.values[index])
    index = next
  }
}
