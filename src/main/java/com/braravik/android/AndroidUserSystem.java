package com.braravik.android;

/**
 * Constructed by AndroidBaseActivity.onCreate; this build has no user system behind it.
 */
public class AndroidUserSystem {
}
