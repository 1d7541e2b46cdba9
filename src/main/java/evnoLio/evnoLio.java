package evnoLio;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Java interface to the MATLAB functions of the evnoLio component.
 */
public class evnoLio extends MWComponentInstance<evnoLio>
{
    
    
    /**
     * Tracks all instances of this class to allow their disposal on
     * calls to disposeAllInstances().
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();
    
    
    /*
     * Signatures of the component's MATLAB functions
     */
    private static final MWFunctionSignature sAircomSignature =
        new MWFunctionSignature(/* max outputs = */   3,
                                /* has varargout = */ false,
                                /* function name = */ "aircom",
                                /* max inputs = */    2,
                                /* has varargin = */  false);
    private static final MWFunctionSignature sBilateralFilterSignature =
        new MWFunctionSignature(/* max outputs = */   1,
                                /* has varargout = */ false,
                                /* function name = */ "bilateralFilter",
                                /* max inputs = */    9,
                                /* has varargin = */  false);
    /**
     * The only signature with varargin: evnoLio takes one named input and then any number more, so
     * calls with 1 or 3 inputs both match it.
     */
    private static final MWFunctionSignature sEvnoLioSignature =
        new MWFunctionSignature(/* max outputs = */   3,
                                /* has varargout = */ false,
                                /* function name = */ "evnoLio",
                                /* max inputs = */    1,
                                /* has varargin = */  true);
    private static final MWFunctionSignature sHjy_darkcomSignature =
        new MWFunctionSignature(/* max outputs = */   1,
                                /* has varargout = */ false,
                                /* function name = */ "hjy_darkcom",
                                /* max inputs = */    2,
                                /* has varargin = */  false);
    private static final MWFunctionSignature sImg_readSignature =
        new MWFunctionSignature(/* max outputs = */   1,
                                /* has varargout = */ false,
                                /* function name = */ "img_read",
                                /* max inputs = */    1,
                                /* has varargin = */  false);
    private static final MWFunctionSignature sImg_showSignature =
        new MWFunctionSignature(/* max outputs = */   1,
                                /* has varargout = */ false,
                                /* function name = */ "img_show",
                                /* max inputs = */    1,
                                /* has varargin = */  false);
    /**
     * With no outputs, img_write gets only the overload without nargout, and its lhs is always
     * empty.
     */
    private static final MWFunctionSignature sImg_writeSignature =
        new MWFunctionSignature(/* max outputs = */   0,
                                /* has varargout = */ false,
                                /* function name = */ "img_write",
                                /* max inputs = */    5,
                                /* has varargin = */  false);
    private static final MWFunctionSignature sPolar_JonesSignature =
        new MWFunctionSignature(/* max outputs = */   1,
                                /* has varargout = */ false,
                                /* function name = */ "Polar_Jones",
                                /* max inputs = */    5,
                                /* has varargin = */  false);
    private static final MWFunctionSignature sTranscomSignature =
        new MWFunctionSignature(/* max outputs = */   1,
                                /* has varargout = */ false,
                                /* function name = */ "transcom",
                                /* max inputs = */    2,
                                /* has varargin = */  false);
    
    
    /**
     * Constructs a new instance of the <code>evnoLio</code> class.
     */
    private evnoLio(MWMCR mcr) throws MWException
    {
        // If super(mcr) throws, the instance is never added to sInstances.
        super(mcr);
        // add this to sInstances
        synchronized(evnoLio.class) {
            sInstances.add(this);
        }
    }
    
    
    /**
     * Constructs a new instance of the <code>evnoLio</code> class. This 
     * instance will use all default MWComponentOptions settings.
     * @see MWComponentOptions
     */
    public evnoLio() throws MWException
    {
        // Takes EvnoLioMCRFactory's default options, so the CTF location is whatever the factory
        // chooses.
        this(EvnoLioMCRFactory.newInstance());
    }
    
    
    /**
     * The same folder is both where the CTF archive is read from and where it is extracted to. So
     * pathToCTF must already hold the archive, and extraction writes its files beside it.
     */
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        MWComponentOptions options = new MWComponentOptions(
                                            new MWCtfExtractLocation(path),
                                            new MWCtfDirectorySource(path) );
        return options;
    }
    
    
    /**
     * Constructs a new instance of the <code>evnoLio</code> class. Use
     * this constructor to specify the folder (path) in which to cache the 
     * component's CTF archive.
     * @param pathToCTF The folder in which to cache the component's CTF archive
     */
    public evnoLio(String pathToCTF) throws MWException
    {
        this(EvnoLioMCRFactory.newInstance(getPathToComponentOptions(pathToCTF)));
    }
    
    
    /**
     * Constructs a new instance of the <code>evnoLio</code> class.  Use
     * this constructor to override the default component options.
     * @param options Default options from MCRFactory merged with user-set
     *                options
     */
    public evnoLio(MWComponentOptions options) throws MWException
    {
        this(EvnoLioMCRFactory.newInstance(options));
    }
    
    
    /**
     * Frees native resources associated with this object
     */
    @Override
    public void dispose()
    {
        // The finally removes the instance from sInstances even if super.dispose() throws, so
        // disposeAllInstances never retries it.
        try {
            super.dispose();
        } finally {
            synchronized(evnoLio.class) {
                sInstances.remove(this);
            }
        }
    }
    
    
    /**
     * Runs the <code>aircom</code> MATLAB function as the component's main
     * entry point.
     * @param args Arguments to pass to the function.
     */
    public static void main(String[] args) {
        // Starts a runtime of its own, not an evnoLio instance, so it is not tracked in
        // sInstances. The command-line strings reach aircom as text.
        try {
            MWMCR mcr = EvnoLioMCRFactory.newInstance();
            mcr.runMain( sAircomSignature, args);
            mcr.dispose();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    

    /**
     * Disposes of all instances of <code>evnoLio</code> created in this JVM.
     */
    public static void disposeAllInstances()
    {
        // Iterates a copy because each dispose() removes itself from sInstances while the loop
        // runs. The lock is reentrant, so dispose's own synchronized block does not wait here.
        synchronized(evnoLio.class) {
            for (Disposable d : new HashSet<Disposable>(sInstances)) {
                d.dispose();
            }
            sInstances.clear();
        }
    }
    
    
    /**
     * The caller sizes lhs: its size is the number of outputs requested, and the outputs are set
     * into it, so it must support set.
     */
    public void aircom(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sAircomSignature);
    }
    
        
    /**
     * Arrays.asList is a fixed-size view that writes through, so the outputs land in the caller's
     * lhs array. A null array throws NullPointerException here.
     */
    public void aircom(Object lhs[], Object rhs[]) throws MWException
    {
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sAircomSignature);
    }

    
    /**
     * Provides the standard interface for calling the <code>aircom</code> 
     * MATLAB function with 2 input arguments.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length nargout containing the function outputs.
     */
    public Object[] aircom(int nargout, Object... rhs) throws MWException
    {
        // nargout fixes the length of the returned array. Zero asks for no outputs and gives back
        // an empty array.
        Object lhs[] = new Object[nargout];
        // Only this overload passes rhs through getRhsCompat; the List and array overloads hand
        // rhs over as given.
        fMCR.invoke(Arrays.asList(lhs), 
                              MWMCR.getRhsCompat(rhs, sAircomSignature), 
                              sAircomSignature);
        return lhs;
    }
    
    
    public void bilateralFilter(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sBilateralFilterSignature);
    }
    
        
    public void bilateralFilter(Object lhs[], Object rhs[]) throws MWException
    {
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sBilateralFilterSignature);
    }

    
    /**
     * Provides the standard interface for calling the <code>bilateralFilter</code> 
     * MATLAB function with 9 input arguments.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length nargout containing the function outputs.
     */
    public Object[] bilateralFilter(int nargout, Object... rhs) throws MWException
    {
        Object lhs[] = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs), 
                              MWMCR.getRhsCompat(rhs, sBilateralFilterSignature), 
                              sBilateralFilterSignature);
        return lhs;
    }
    
    
    /**
     * This is a method, not a constructor, because it has a return type. It shares the class name
     * only because the MATLAB function does.
     */
    public void evnoLio(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sEvnoLioSignature);
    }
    
        
    public void evnoLio(Object lhs[], Object rhs[]) throws MWException
    {
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sEvnoLioSignature);
    }

    
    /**
     * Provides the standard interface for calling the <code>evnoLio</code> 
     * MATLAB function.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length nargout containing the function outputs.
     */
    public Object[] evnoLio(int nargout, Object... rhs) throws MWException
    {
        Object lhs[] = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs), 
                              MWMCR.getRhsCompat(rhs, sEvnoLioSignature), 
                              sEvnoLioSignature);
        return lhs;
    }
    
    
    public void hjy_darkcom(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sHjy_darkcomSignature);
    }
    
        
    public void hjy_darkcom(Object lhs[], Object rhs[]) throws MWException
    {
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sHjy_darkcomSignature);
    }

    
    /**
     * Provides the standard interface for calling the <code>hjy_darkcom</code> 
     * MATLAB function with 2 input arguments.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length nargout containing the function outputs.
     */
    public Object[] hjy_darkcom(int nargout, Object... rhs) throws MWException
    {
        Object lhs[] = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs), 
                              MWMCR.getRhsCompat(rhs, sHjy_darkcomSignature), 
                              sHjy_darkcomSignature);
        return lhs;
    }
    
    
    public void img_read(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sImg_readSignature);
    }
    
        
    public void img_read(Object lhs[], Object rhs[]) throws MWException
    {
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sImg_readSignature);
    }

    
    /**
     * Provides the standard interface for calling the <code>img_read</code> 
     * MATLAB function with 1 input argument.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length nargout containing the function outputs.
     */
    public Object[] img_read(int nargout, Object... rhs) throws MWException
    {
        Object lhs[] = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs), 
                              MWMCR.getRhsCompat(rhs, sImg_readSignature), 
                              sImg_readSignature);
        return lhs;
    }
    
    
    public void img_show(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sImg_showSignature);
    }
    
        
    public void img_show(Object lhs[], Object rhs[]) throws MWException
    {
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sImg_showSignature);
    }

    
    /**
     * Provides the standard interface for calling the <code>img_show</code> 
     * MATLAB function with 1 input argument.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length nargout containing the function outputs.
     */
    public Object[] img_show(int nargout, Object... rhs) throws MWException
    {
        // A lone array-of-arrays argument such as double[][][] would itself be taken as the
        // varargs array, so a single image must be cast to Object.
        Object lhs[] = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs), 
                              MWMCR.getRhsCompat(rhs, sImg_showSignature), 
                              sImg_showSignature);
        return lhs;
    }
    
    
    public void img_write(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sImg_writeSignature);
    }
    
        
    public void img_write(Object lhs[], Object rhs[]) throws MWException
    {
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sImg_writeSignature);
    }

    
    /**
     * Provides the standard interface for calling the <code>img_write</code> 
     * MATLAB function with 5 input arguments.
     *
     * @param rhs The inputs to the MATLAB function.
     * @return Empty array, as the function has no outputs.
     */
    public Object[] img_write(Object... rhs) throws MWException
    {
        // No outputs are requested, so the result is always a new empty array.
        Object lhs[] = new Object[0];
        fMCR.invoke(Arrays.asList(lhs), 
                              MWMCR.getRhsCompat(rhs, sImg_writeSignature), 
                              sImg_writeSignature);
        return lhs;
    }
    
    
    public void Polar_Jones(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sPolar_JonesSignature);
    }
    
        
    public void Polar_Jones(Object lhs[], Object rhs[]) throws MWException
    {
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sPolar_JonesSignature);
    }

    
    /**
     * Provides the standard interface for calling the <code>Polar_Jones</code> 
     * MATLAB function with 5 input arguments.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length nargout containing the function outputs.
     */
    public Object[] Polar_Jones(int nargout, Object... rhs) throws MWException
    {
        Object lhs[] = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs), 
                              MWMCR.getRhsCompat(rhs, sPolar_JonesSignature), 
                              sPolar_JonesSignature);
        return lhs;
    }
    
    
    public void transcom(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sTranscomSignature);
    }
    
        
    public void transcom(Object lhs[], Object rhs[]) throws MWException
    {
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sTranscomSignature);
    }

    
    /**
     * Provides the standard interface for calling the <code>transcom</code> 
     * MATLAB function with 2 input arguments.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length nargout containing the function outputs.
     */
    public Object[] transcom(int nargout, Object... rhs) throws MWException
    {
        Object lhs[] = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs), 
                              MWMCR.getRhsCompat(rhs, sTranscomSignature), 
                              sTranscomSignature);
        return lhs;
    }
    
    
    
    
}
