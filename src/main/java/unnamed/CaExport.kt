package unnamed

import android.content.Intent
import java.io.File

/** An exported CA certificate: the file the user installs from, and the system installer's intent. */
class CaExport(@JvmField val file: File, @JvmField val installIntent: Intent)
