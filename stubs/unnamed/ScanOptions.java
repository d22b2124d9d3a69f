/* Stand-in for com.google.mlkit.vision.barcode.BarcodeScannerOptions. */
package unnamed;

public final class ScanOptions {
}
