/*
 * Stand-in for MATLAB Runtime's javabuilder.jar: an error of the runtime or of a MATLAB function.
 */
package com.mathworks.toolbox.javabuilder;

public class MWException extends Exception
{
    public MWException(String message)
    {
        super(message);
    }
}
