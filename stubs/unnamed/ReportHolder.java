/* Stand-in for the static holder of androidx.lifecycle's ReportFragment that ActivityCreatedCallback reads. */
package unnamed;

public final class ReportHolder {
    public static int marker;
}
