package unnamed;

/** Told when its layout is measured. */
public interface MeasureCallback {
    void onMeasure(MeasureScope measureScope);
}
