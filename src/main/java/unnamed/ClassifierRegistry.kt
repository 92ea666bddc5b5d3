package unnamed

import android.os.LocaleList

/** The device's side of classification: the locales that the user has chosen. */
class ClassifierRegistry private constructor() {

    fun currentLocales(): LocaleHints {
        val list = LocaleList.getDefault()
        // Locales keep the user's order. An empty default list gives empty hints.
        return LocaleHints(List(list.size()) { LocaleHints.Entry(list.get(it)) })
    }

    companion object {
        @JvmField
        val instance = ClassifierRegistry()
    }
}
