/* Stand-in for androidx.camera's image output format (ImageFormat constants DEFAULT and YUV). */
package unnamed;

public enum FrameFormat {
    DEFAULT,
    YUV
}
