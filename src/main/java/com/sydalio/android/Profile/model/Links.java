package com.sydalio.android.Profile.model;

/**
 * The user's web and social links of the About section, passed to AboutComponentUpdateListener.onLinkUpdate.
 */
public class Links {
}
