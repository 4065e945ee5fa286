/*
 * Holds one screen's request parameters. The single setter replaces all four at once, so each call
 * overwrites every earlier value.
 */
package com.mx.talbetia.lord.common.util;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Keeps the parameters of a screen's last network request.
 */
public class UnNetWork {
	private ViewGroup layout;
	private int id;
	private ArrayList<?> list;
	private int type;

	public void setNetWorkParameter(ViewGroup layout, int id, ArrayList<?> list, int type) {
		this.layout = layout;
		this.id = id;
		this.list = list;
		this.type = type;
	}
}
