package unnamed

/** The bytes of something to export, under a name. */
class ExportInput(val name: String, val bytes: ByteArray)
