/*
 * Declares the remotely callable form of the component's MATLAB functions, each returning an
 * Object array and declaring RemoteException. Each method takes an output count and then its
 * inputs, except img_write, whose signature allows no outputs.
 */
package evnoLio;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/*
 * Remote interface to the component's MATLAB functions.
 */

public interface evnoLioRemote extends Poolable
{
    
  public Object[] bilateralFilter(int nargout, Object... rhs) throws RemoteException;
  
  public Object[] transcom(int nargout, Object... rhs) throws RemoteException;
  
  public Object[] img_write(Object... rhs) throws RemoteException;
  
  public Object[] img_show(int nargout, Object... rhs) throws RemoteException;
  
  public Object[] img_read(int nargout, Object... rhs) throws RemoteException;
  
  public Object[] aircom(int nargout, Object... rhs) throws RemoteException;
  
  /**
   * Of the signatures in evnoLio, only the evnoLio function's accepts varargin.
   */
  public Object[] evnoLio(int nargout, Object... rhs) throws RemoteException;
  
  public Object[] hjy_darkcom(int nargout, Object... rhs) throws RemoteException;
  
  public Object[] Polar_Jones(int nargout, Object... rhs) throws RemoteException;
  
  public void dispose() throws RemoteException;
}
