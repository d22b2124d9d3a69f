/* Stand-in for the mobile_scanner plugin's holder of the selected barcode formats. */
package unnamed;

public final class SelectionHolder {
    public Object selection;
}
