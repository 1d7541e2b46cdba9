/*
 * Creates MWMCR runtime instances for this component from a fixed component name and id. When the
 * caller's options carry no CTF source, the class-loader source from the default options is filled
 * in first. The no-argument form passes the default options unchanged.
 */
package evnoLio;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

public class EvnoLioMCRFactory
{
    
    
    /** Component's uuid */
    private static final String sComponentId = "dehazeByPola_05BF327460A31D4B4F6C97D716BDDAEB";
    
    /** Component name */
    private static final String sComponentName = "evnoLio";
    
    
    /** Default component options */
    private static final MWComponentOptions sDefaultComponentOptions = 
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE, 
            new MWCtfClassLoaderSource(EvnoLioMCRFactory.class)
        );
    
    
    private EvnoLioMCRFactory()
    {
        // Never called.
    }
    
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException
    {
        // A missing source is set on a new options object built from the caller's options, not on
        // the caller's own object.
        if (null == componentOptions.getCtfSource()) {
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(
            componentOptions, 
            EvnoLioMCRFactory.class, 
            sComponentName, 
            sComponentId,
            new int[]{7,16,0}
        );
    }
    
    public static MWMCR newInstance() throws MWException
    {
        // The default options already hold a class-loader CTF source, so the null check in the
        // other overload never replaces it.
        return newInstance(sDefaultComponentOptions);
    }
}
