/*
 * Holds the permission name string as a constant for code to reference.
 */
package proapp.coolermaster;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "memory.cooler.cpu.master.fast.cleanner.permission.C2D_MESSAGE";
	}
}
