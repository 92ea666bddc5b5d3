package unnamed

/** An export input wrapped as the source of an export. */
class ExportSource(val input: ExportInput)
