/*
 * Stand-in for MATLAB Runtime's javabuilder.jar: the CTF archive as a resource beside a class.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

public class MWCtfClassLoaderSource implements MWCtfSource
{
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> c)
    {
        fClass = c;
    }

    public InputStream open(String componentName)
    {
        return fClass.getResourceAsStream(componentName + ".ctf");
    }
}
