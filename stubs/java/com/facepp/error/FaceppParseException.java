// Stand-in for the Face++ SDK's com.facepp.error.FaceppParseException (not served by any registry).
package com.facepp.error;

public class FaceppParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public FaceppParseException(String message) {
		super(message);
	}
}
