/*
 * Suspend helpers for text: one measures a layout and hands it to the holder's processing step;
 * the other classifies a selected range of text in the classifier's context and, if the result
 * still applies, moves the selection to the classified range.
 */
package unnamed

internal suspend fun LayoutScope.layoutTextCoroutine(
    structHolder: StructHolder,
    layoutOwner: TextLayoutOwner,
    layoutDirection: LayoutInput,
    constraints: Long,
    placeholderStyles: StyleProvider
) {
    // The measured result is stored on the holder before process runs.
    structHolder.layoutResult = TextLayoutOwner.measureLayout(layoutOwner, layoutDirection, constraints)
    val state = LayoutStateCallback(layoutOwner, structHolder, placeholderStyles, this)
    val layoutStruct = LayoutAction(layoutOwner, structHolder, layoutDirection, 3)
    structHolder.process(state, layoutStruct)
}

internal suspend fun TextClassifierHelper.classifyAndUpdateCoroutine(
    text: String,
    key: Long,
    previousRange: TextRangeUtil?,
    offsetMapper: OffsetMapper,
    selectionController: SelectionController
) {
    // Empty text or a collapsed range leaves nothing to classify.
    if (text.length == 0 || TextRangeUtil.isCollapsed(key)) return
    val result = ClassificationTask(text, key, this, null)


    val classificationResult =
        CoroutineBuilders.runInContext(this.classifierContext, ContextTask(this, result, null, 9)) as TextRangeUtil?

    if (classificationResult == null) return

    // The start comes from the high 32 bits and the end from the low 32 bits; e.g. a result with
    // start 3 and end 8 is mapped offset by offset and then packed again.
    val classificationRange = CoreUtils.packInts(
        offsetMapper.mapOffset((classificationResult.packedValue shr 32).toInt()),
        offsetMapper.mapOffset((classificationResult.packedValue and 0xFFFFFFFFL).toInt())
    )

    // The update is skipped when the range is unchanged, or when the controller's text or offset
    // mapper changed while classification ran, because the range would no longer match that text.
    if (!TextRangeUtil.equalsRange(classificationRange, previousRange) &&
        selectionController.currentState().value.text == text &&
        offsetMapper === selectionController.offsetMapper
    ) {
        selectionController.onValueChange.accept(
            SelectionController.copyWithSelection(selectionController.currentState().value, classificationRange)
        )
        selectionController.classifiedRange = TextRangeUtil(classificationRange)
    }
}
