/*
 * Serialises any object to a JSON string, using a new default Gson on each call.
 */
package com.mx.talbetia.lord.common.util;

import com.google.gson.Gson;

public class JsonHelper {
	public static String toJson(Object object) {
		return new Gson().toJson(object);
	}
}
