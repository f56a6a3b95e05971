/*
 * Holds one static PhotoSelectActivity reference, shared process-wide through the class.
 */
package com.app.hope.image;

class Global
{
	public static PhotoSelectActivity mPhotoSelectActivity;
}
