/*
 * Exposes a colour int that TypeAdapter uses for the text of the marked row.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * The app's home screen, which is not part of this project; only its title bar colour is kept
 * here, for the other screens to draw their title bar with.
 */
public class HomeActivity {
	public static int TITLE_COLOR = 0xFFE4393C;
}
