package unnamed

import java.io.File

/** An exported CA certificate: the file the user installs from. */
class CaExport(@JvmField val file: File)
