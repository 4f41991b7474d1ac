/*
 * Two global integer flags, both 0 at start, shared through static fields.
 */
package com.drabenia;

public class Constants {

	public static int cameraFlag = 0;
	public static int autographFlag = 0;
}
