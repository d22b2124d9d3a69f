/* Stand-in for WriteType.Companion (the Kotlin companion of the bundled library enum). */
package unnamed;

public final class WriteTypeCompanion {
}
