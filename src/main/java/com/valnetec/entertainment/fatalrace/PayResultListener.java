/*
 * Callback that reports a payment's outcome as one of three result codes.
 */
package com.valnetec.entertainment.fatalrace;

public interface PayResultListener {
	public static final int RESULT_SUCCEED = 0;
	public static final int RESULT_CANCELED = 1;
	public static final int RESULT_FAILED = 2;
	
	public void	onPayResult(int result);
}
