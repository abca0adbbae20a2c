/*
 * Declares a JAX-RPC service that yields an SDKClient port, either at its default address or at a
 * given URL.
 */
package com.evlavik.common.emay;

import javax.xml.rpc.ServiceException;

public interface SDKService extends javax.xml.rpc.Service {
    public String getSDKServiceAddress();

    public SDKClient getSDKService() throws ServiceException;

    public SDKClient getSDKService(java.net.URL portAddress) throws ServiceException;
}
