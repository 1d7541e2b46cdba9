/*
 * Stand-in for MATLAB Runtime's javabuilder.jar: a component's runtime. It
 * runs the component's MATLAB functions in one GNU Octave process
 * (octave-cli), inputs and outputs crossing in files in Octave's text format.
 */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class MWMCR
{
    private static final String ERROR = "<<mcr error>>";
    private static final String DONE = "<<mcr done>>";

    private final Process fOctave;
    private final PrintWriter fCommands;
    private final BufferedReader fOutput;
    private final File fInputs = File.createTempFile("rhs", ".txt");
    private final File fOutputs = File.createTempFile("lhs", ".txt");

    private MWMCR(File folder) throws IOException, MWException
    {
        // Each runtime starts its own octave-cli process and runs the functions there, unlike
        // MATLAB Runtime, which runs compiled MATLAB code itself without GNU Octave.
        fOctave = new ProcessBuilder("octave-cli", "--quiet", "--no-init-file")
            .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        fCommands = new PrintWriter(new OutputStreamWriter(fOctave.getOutputStream(), UTF_8), true);
        fOutput = new BufferedReader(new InputStreamReader(fOctave.getInputStream(), UTF_8));
        eval("addpath('" + folder + "');");
    }

    /**
     * Extracts the component's CTF archive and starts its Octave process.
     */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> component,
                                    String name, String id, int[] version) throws MWException
    {
        try {
            File folder = options.getExtractLocation().getFolder();
            try (ZipInputStream ctf = new ZipInputStream(options.getCtfSource().open(name))) {
                for (ZipEntry e; (e = ctf.getNextEntry()) != null; ) {
                    Files.copy(ctf, new File(folder, e.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return new MWMCR(folder);
        } catch (IOException e) {
            throw new MWException(e.toString());
        }
    }

    public static List getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    /**
     * Calls the function with nargout = lhs.size() and sets its outputs into lhs.
     */
    public synchronized void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException
    {
        String names = "";
        for (int i = 1; i <= lhs.size(); i++) {
            names += (i > 1 ? "," : "") + "o" + i;
        }
        try {
            if (lhs.isEmpty()) {
                call(signature, rhs, "", ";");
                return;
            }
            call(signature, rhs, "[" + names + "] = ",
                 "; save('-text', '" + fOutputs + "', '" + names.replace(",", "', '") + "');");
            Iterator<String> lines = Files.readAllLines(fOutputs.toPath(), UTF_8).iterator();
            int k = 0;
            while (lines.hasNext()) {
                String line = lines.next();
                if (line.startsWith("# name: o")) {
                    k = Integer.parseInt(line.substring(9)) - 1;
                } else if (line.startsWith("# type: ")) {
                    lhs.set(k, read(line.substring(8), lines));
                }
            }
        } catch (IOException e) {
            throw new MWException(e.toString());
        }
    }

    /**
     * Calls the function with the arguments as text and shows its answer.
     */
    public synchronized void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        try {
            call(signature, Arrays.asList(args), "", "");
        } catch (IOException e) {
            throw new MWException(e.toString());
        }
    }

    /**
     * Ends the Octave process.
     */
    public void dispose()
    {
        fOctave.destroyForcibly();
        try {
            fOctave.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        fInputs.delete();
        fOutputs.delete();
    }

    private void call(MWFunctionSignature signature, List rhs, String before, String after)
        throws IOException, MWException
    {
        StringBuilder text = new StringBuilder();
        String args = "";
        for (int i = 1; i <= rhs.size(); i++) {
            args += (i > 1 ? "," : "") + "a" + i;
            text.append("# name: a").append(i).append('\n');
            write(rhs.get(i - 1), text);
        }
        Files.write(fInputs.toPath(), text.toString().getBytes(UTF_8));
        eval("load('" + fInputs + "'); " + before + signature.name + "(" + args + ")" + after);
    }

    private static void write(Object value, StringBuilder text)
    {
        if (value instanceof String) {
            text.append("# type: string\n# elements: 1\n# length: ")
                .append(((String) value).getBytes(UTF_8).length).append('\n').append(value).append('\n');
        } else if (value instanceof Number) {
            text.append("# type: scalar\n").append(((Number) value).doubleValue()).append('\n');
        } else {
            Object[] rows = (Object[]) value;
            int r = rows.length, c = r == 0 ? 0 : java.lang.reflect.Array.getLength(rows[0]);
            int p = value instanceof double[][][] && r * c > 0 ? ((double[][][]) value)[0][0].length : 1;
            text.append("# type: matrix\n# ndims: 3\n ").append(r).append(' ').append(c).append(' ').append(p).append('\n');
            for (int k = 0; k < p; k++) {
                for (int j = 0; j < c; j++) {
                    for (int i = 0; i < r; i++) {
                        text.append(value instanceof double[][] ? ((double[][]) value)[i][j]
                                                             : ((double[][][]) value)[i][j][k]).append('\n');
                    }
                }
            }
        }
    }

    private static Object read(String type, Iterator<String> lines)
    {
        if (type.endsWith("string")) {
            lines.next();
            lines.next();
            return lines.next();
        }
        if (!type.endsWith("matrix")) {
            return numbers(lines, 1)[0];
        }
        String size = lines.next();
        if (size.startsWith("# rows: ")) {
            int r = Integer.parseInt(size.substring(8)), c = Integer.parseInt(lines.next().substring(11));
            double[] v = numbers(lines, r * c);
            double[][] m = new double[r][c];
            for (int i = 0; i < r; i++) {
                System.arraycopy(v, i * c, m[i], 0, c);
            }
            return m;
        }
        double[] d = numbers(lines, 3);
        int r = (int) d[0], c = (int) d[1], p = (int) d[2];
        double[] v = numbers(lines, r * c * p);
        double[][][] m = new double[r][c][p];
        for (int i = 0; i < v.length; i++) {
            m[i % r][i / r % c][i / (r * c)] = v[i];
        }
        return m;
    }

    private static double[] numbers(Iterator<String> lines, int n)
    {
        double[] v = new double[n];
        for (int i = 0; i < n; ) {
            for (String s : lines.next().trim().split("\\s+")) {
                if (!s.isEmpty()) {
                    v[i++] = Double.parseDouble(s.replace("Inf", "Infinity"));
                }
            }
        }
        return v;
    }

    /**
     * Runs a command in Octave; what it prints goes to System.out, its error
     * becomes an MWException with Octave's message.
     */
    private void eval(String command) throws IOException, MWException
    {
        fCommands.println("try, " + command + "\ncatch err, disp(['" + ERROR + "' err.message]), end, "
                          + "disp('" + DONE + "'), fflush(stdout);");
        StringBuilder error = null;
        for (String line; !DONE.equals(line = fOutput.readLine()); ) {
            if (line == null) {
                throw new MWException("octave-cli has ended");
            } else if (error != null) {
                error.append('\n').append(line);
            } else if (line.startsWith(ERROR)) {
                error = new StringBuilder(line.substring(ERROR.length()));
            } else {
                System.out.println(line);
            }
        }
        if (error != null) {
            throw new MWException(error.toString());
        }
    }
}
