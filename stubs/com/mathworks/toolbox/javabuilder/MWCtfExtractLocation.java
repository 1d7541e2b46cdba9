/*
 * Stand-in for MATLAB Runtime's javabuilder.jar: the folder the CTF archive is extracted to.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class MWCtfExtractLocation
{
    /** A new temporary folder for each runtime */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fPath;

    public MWCtfExtractLocation(String path)
    {
        fPath = path;
    }

    public File getFolder() throws IOException
    {
        return fPath == null ? Files.createTempDirectory("mcrCache").toFile() : new File(fPath);
    }
}
