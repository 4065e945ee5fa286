/*
 * Lets a task report, on the main thread, whether its answer was read or not.
 */
package com.mx.talbetia.lord.interfaces;

public interface TaskCallback {
	void onSucceed();

	void onFailed();
}
