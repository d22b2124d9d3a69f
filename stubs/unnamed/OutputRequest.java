/* Stand-in for the camera plugin's image output request (whether it wants YUV). */
package unnamed;

public final class OutputRequest {
    public boolean wantsYuv;
}
