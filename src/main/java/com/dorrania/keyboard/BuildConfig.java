package com.dorrania.keyboard;

/**
 * Skeleton for dynamic build config class
 */
final public class BuildConfig {
	public static final boolean DEBUG = true;
}
