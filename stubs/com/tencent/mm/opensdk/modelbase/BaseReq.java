package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat Open SDK's BaseReq (the SDK cannot be had here).
 */
public abstract class BaseReq {
}
