package unnamed

/** Where the helper process is in its life. */
enum class LauncherState { IDLE, STARTING, RUNNING, DEAD }
