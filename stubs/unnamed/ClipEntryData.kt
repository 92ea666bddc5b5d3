// Stand-in for the Android build of Compose UI, whose ClipEntry wraps the platform's ClipData.
@file:JvmName("ClipEntryDataStub")

package unnamed

import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry

val ClipEntry.clipData: ClipData
    get() = nativeClipEntry as ClipData
