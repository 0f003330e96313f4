/*
 * Reports errors that the program catches and goes on after.
 */
package gui;

/**
 * Error reporting.
 */
public final class Errors {

	/*
	 * Prevents generation of an instance.
	 */
	private Errors() {
	}

	/**
	 * Report an error on the error stream.
	 * @param pException The error.
	 */
	public static void reportError(Exception pException) {
		pException.printStackTrace();
	}
}
