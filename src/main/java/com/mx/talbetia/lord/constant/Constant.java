/*
 * Mutable statics that are read when a request is made, so a new SERVER_URL applies to tasks
 * started afterwards.
 */
package com.mx.talbetia.lord.constant;

public class Constant {
	/** The logged-in user's id. */
	public static String UID = "";
	/** The shop server's address: the stand-in of stubs/ on this machine unless set otherwise. */
	public static String SERVER_URL = "http://localhost:8090/";
}
