/*
 * Stand-in for MATLAB Runtime's javabuilder.jar: serves a component through
 * its remote interface over Java RMI.
 */
package com.mathworks.toolbox.javabuilder.remoting;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RemoteProxy
{
    /**
     * A proxy of remoteInterface, exported for RMI, that calls impl's method of
     * the same name and parameter types. Outputs are Java values already, so
     * there is nothing for marshalOutputs to do.
     */
    public static Remote newProxyFor(final Object impl, Class<? extends Remote> remoteInterface,
                                     boolean marshalOutputs) throws RemoteException
    {
        Remote proxy = (Remote) Proxy.newProxyInstance(
            remoteInterface.getClassLoader(), new Class<?>[] {remoteInterface}, (self, method, args) -> {
                try {
                    return impl.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(impl, args);
                } catch (InvocationTargetException e) {
                    throw new RemoteException(e.getCause().getMessage(), e.getCause());
                }
            });
        UnicastRemoteObject.exportObject(proxy, 0);
        return proxy;
    }
}
