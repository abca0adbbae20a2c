package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's OverlayOptions (the SDK cannot be had here).
 */
public abstract class OverlayOptions {
}
