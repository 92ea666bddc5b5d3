/*
 * Runs pointer gesture steps: one awaits a down and hands it to gesture detection, one follows a
 * single press from down to up or cancel, and one delegates to TapGestures.detectPresses.
 */
package unnamed

suspend fun PointerScope.runFirstStep(node: GestureNode, state: GestureState, startCallback: GestureStartCallback, stopCallback: GestureStopCallback, listener: GestureListener) {
  val down = TapGestures.awaitDown(this, false, EventPass.Initial)
  GestureDetection.detectGesture(this, down, node, state, startCallback, stopCallback, listener)
}

suspend fun PointerScope.runSecondStep(scope: LaunchScope, onPress: PressListener, onTap: TapHandler, pressScope: PressScope) {
  val job = Launcher.launchDefault(scope, null, PressStartTask(pressScope, null, 0), 1)
  val down = TapGestures.awaitDownDefault(this, 3)
  down.consume()

  // The press block is launched only when onPress is not the NoPressGesture sentinel.
  if (onPress != TapGestures.NoPressGesture)
    TapGestures.launchAfter(scope, job, LaunchedBlock(onPress, pressScope, down, null, 20))
  val up = TapGestures.awaitUpOrCancel(this, EventPass.Main)
  // Null means no up arrived, so the press ends with flag 0 and onTap is not called.
  if (up == null) {
    TapGestures.launchAfter(scope, job, PressEndTask(pressScope, null, 0))
  } else {
    up.consume()
    TapGestures.launchAfter(scope, job, PressEndTask(pressScope, null, 1))
    onTap.handle(Position(up.position))
  }
}

suspend fun PointerScope.runThirdStep(scope: LaunchScope, pressScope: PressScope, startHandler: ValueHandler, pressHandler: PressGestureHandler, endHandler: ValueHandler) {
  TapGestures.detectPresses(this, scope, pressScope, startHandler, pressHandler, endHandler)
}
