// PLACEHOLDER for group C
package unnamed

/** The scope that a layout is measured in (FrameListener only passes it on). */
interface MeasureScope
