/*
 * A checked exception, with an optional message, thrown when report data is rejected.
 */
package com.dorvilin.cyjx.market.exception;

public final class ReporterException extends Exception{
	public ReporterException() {
		super();
	}
	public ReporterException(String msg) {
		super(msg);
	}
}
