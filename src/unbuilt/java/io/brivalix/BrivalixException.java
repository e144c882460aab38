/*
 * Unchecked exception carrying only a message, so throwers need no throws clause.
 */
package io.brivalix;

class BrivalixException extends RuntimeException {
	
	public BrivalixException(String message) {
		super(message);
	}
		


}
