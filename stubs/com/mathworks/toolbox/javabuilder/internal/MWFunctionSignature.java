/*
 * Stand-in for MATLAB Runtime's javabuilder.jar: a MATLAB function's name.
 */
package com.mathworks.toolbox.javabuilder.internal;

public class MWFunctionSignature
{
    public final String name;

    public MWFunctionSignature(int maxOutputs, boolean hasVarargout, String name, int maxInputs, boolean hasVarargin)
    {
        this.name = name;
    }
}
