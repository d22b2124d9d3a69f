package unnamed;

/** Type of EggOverlayService.sPickListener; nothing sets or calls that field. */
public interface EggListener {
}
