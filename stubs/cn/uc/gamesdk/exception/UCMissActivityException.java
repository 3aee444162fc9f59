// Stand-in for the sign-in and payment SDK in cn.uc.gamesdk (not served by any registry): the exception that it declares.
package cn.uc.gamesdk.exception;

public class UCMissActivityException extends Exception {
	public UCMissActivityException(String message) {
		super(message);
	}
}
