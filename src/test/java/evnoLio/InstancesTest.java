/*
 * Checks that a component can be built in three ways from a CTF archive copied into a folder, and
 * that disposeAllInstances ends all of their processes. Also checks that a component served over
 * Java RMI gives the same transcom result as a local call and reports errors as RemoteException.
 */
package evnoLio;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.remoting.RemoteProxy;
import org.junit.Test;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import static org.junit.Assert.*;

public class InstancesTest
{
    /**
     * These are the same dark channel and airlight as in DehazeTest.transmission; entry [1][1] is
     * 1 − 0.95·200/200 = 0.05.
     */
    static final Object[] DARK_AND_AIRLIGHT = {new double[][] {{0, 50}, {100, 200}}, new double[][] {{100, 200, 150}}};

    @Test
    public void componentsFromACtfFolder() throws Exception
    {
        File folder = Files.createTempDirectory("ctf").toFile();
        Files.copy(EvnoLioMCRFactory.class.getResourceAsStream("evnoLio.ctf"), new File(folder, "evnoLio.ctf").toPath());
        MWCtfExtractLocation location = new MWCtfExtractLocation(folder.getPath());
        // The three components are built from the folder path, from options naming the folder as
        // the CTF source, and from options with a null source.
        for (evnoLio component : new evnoLio[] {
                 new evnoLio(folder.getPath()),
                 new evnoLio(new MWComponentOptions(location, new MWCtfDirectorySource(folder.getPath()))),
                 new evnoLio(new MWComponentOptions(location, null))}) {
            assertEquals(0.05, ((double[][]) component.transcom(1, DARK_AND_AIRLIGHT)[0])[1][1], 1e-12);
        }
        // transcom.m exists only if the archive was unpacked into the extract folder.
        assertTrue(new File(folder, "transcom.m").exists());
        long octaves = ProcessHandle.current().children().count();
        evnoLio.disposeAllInstances();
        // Each of the three components holds one child process, so three must end.
        assertEquals(octaves - 3, ProcessHandle.current().children().count());
    }

    @Test
    public void remoteCalls() throws Exception
    {
        // RMI puts this host name into exported stubs, so the lookup and every call stay on the
        // loopback address.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        int port;
        // Opening and closing a socket on port 0 gives a port that is free at that moment, which
        // the registry then uses.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        evnoLio component = new evnoLio();
        // The proxy forwards each evnoLioRemote call to the local component's method with the same
        // name and parameter types.
        LocateRegistry.createRegistry(port).bind("evnoLio", RemoteProxy.newProxyFor(component, evnoLioRemote.class, true));
        Registry registry = LocateRegistry.getRegistry("127.0.0.1", port);
        evnoLioRemote remote = (evnoLioRemote) registry.lookup("evnoLio");
        assertArrayEquals((double[][]) component.transcom(1, DARK_AND_AIRLIGHT)[0],
                          (double[][]) remote.transcom(1, DARK_AND_AIRLIGHT)[0]);
        // A failing remote call arrives as a RemoteException carrying the underlying message,
        // which here includes the missing file name.
        RemoteException e = assertThrows(RemoteException.class, () -> remote.img_read(1, "missing.png"));
        assertTrue(e.getMessage(), e.getMessage().contains("missing.png"));
        // Disposes the component through the proxy, which ends its process.
        remote.dispose();
    }
}
