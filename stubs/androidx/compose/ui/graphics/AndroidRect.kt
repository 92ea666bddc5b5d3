// Stand-in for the Android build of Compose UI graphics, which converts an IntRect to android.graphics.Rect.
@file:JvmName("AndroidRectStub")

package androidx.compose.ui.graphics

import androidx.compose.ui.unit.IntRect

fun IntRect.toAndroidRect(): android.graphics.Rect = android.graphics.Rect(left, top, right, bottom)
