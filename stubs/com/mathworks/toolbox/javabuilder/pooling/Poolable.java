/*
 * Stand-in for MATLAB Runtime's javabuilder.jar: a component's remote interface.
 */
package com.mathworks.toolbox.javabuilder.pooling;

public interface Poolable extends java.rmi.Remote
{
}
