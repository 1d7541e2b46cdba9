/*
 * Stand-in for MATLAB Runtime's javabuilder.jar: where a component's CTF archive comes from.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

public interface MWCtfSource
{
    /** Opens the archive <code>componentName.ctf</code> */
    InputStream open(String componentName) throws IOException;
}
