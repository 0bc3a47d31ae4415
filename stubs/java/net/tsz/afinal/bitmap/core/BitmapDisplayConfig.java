/*
 * Small working replacement for the afinal library (not on any registry): the display settings
 * handed to a Displayer; the app reads none of them.
 */
package net.tsz.afinal.bitmap.core;

public class BitmapDisplayConfig {
}
