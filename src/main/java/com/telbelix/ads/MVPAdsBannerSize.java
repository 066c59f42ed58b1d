/*
 * Four banner size constants, each naming its width and height, such as 320x50.
 */
package com.telbelix.ads;

public enum MVPAdsBannerSize{
	Banner_320x50,
	Banner_300x250,
	Banner_728x90,
	Banner_468x60
}
