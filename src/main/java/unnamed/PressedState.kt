package unnamed

/** Whether any press is still held. */
class PressedState : ObservableState(false)
