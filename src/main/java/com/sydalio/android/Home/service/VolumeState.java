package com.sydalio.android.Home.service;

/**
 * Sound state of the feed's video player.
 */
public enum VolumeState {
    ON, OFF
}
