/* Stand-in for webview_flutter_android's Pigeon enum SslErrorType. */
package unnamed;

public enum CertStatus {
    DATE_INVALID,
    EXPIRED,
    ID_MISMATCH,
    INVALID,
    NOT_YET_VALID,
    UNTRUSTED,
    UNKNOWN
}
