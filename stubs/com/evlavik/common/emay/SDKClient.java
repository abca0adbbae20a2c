package com.evlavik.common.emay;

/**
 * Stand-in for the SMS gateway's JAX-RPC port (the gateway cannot be had here). SDKService names it;
 * nothing calls a member of it. Messages are sent through the stand-in
 * com.evlavik.common.emay.demo.EmaySendsmsClient.
 */
public interface SDKClient {
}
