package unnamed

import java.util.Locale

/** The locales that text classification should prefer, most wanted first. */
class LocaleHints(@JvmField val locales: List<Entry>) : Collection<LocaleHints.Entry> by locales {

    class Entry(@JvmField val locale: Locale)
}
