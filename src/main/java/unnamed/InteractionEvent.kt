package unnamed

import androidx.compose.foundation.interaction.Interaction

/** An interaction with a component (press, drag, hover, focus). */
typealias InteractionEvent = Interaction

/** A press at a packed position. */
class PressInteractionEvent(val pressPosition: Long) : Interaction

class DragInteractionEvent : Interaction

class HoverInteractionEvent : Interaction

class FocusInteractionEvent : Interaction
