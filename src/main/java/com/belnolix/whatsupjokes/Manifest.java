/*
 * Holds the name of the custom C2D_MESSAGE permission as a constant.
 */
package com.belnolix.whatsupjokes;

public final class Manifest
{
	public static final class permission
	{
		public static final java.lang.String C2D_MESSAGE = "belnolix.com.whatsupjokes.permission.C2D_MESSAGE";
	}
}
