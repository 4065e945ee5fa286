package com.mx.talbetia.lord.constant;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.Map;

/**
 * App-wide data that the other screens fill.
 */
public class Database {
	/** The category tree: each entry has "id", "name" and "children", a list of entries. */
	public static ArrayList<LinkedHashTreeMap<String, ArrayList<LinkedHashTreeMap<String, Object>>>> TYPE_LIST;
	/** The logged-in user ("token" among its keys), or null when nobody is logged in. */
	public static Map<String, String> USER_MAP;
}
