package com.oblevel.carkeyunlocker;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
