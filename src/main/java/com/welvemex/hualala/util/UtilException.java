/*
 * Unchecked wrapper that carries another exception as its cause.
 */
package com.welvemex.hualala.util;

public class UtilException extends RuntimeException{
	public UtilException(Throwable throwable){
		super(throwable);
	}
}
