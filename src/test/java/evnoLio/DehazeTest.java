/*
 * Tests the dehazing component's MATLAB functions through one evnoLio instance, built before the
 * first test and disposed after the last. Test images come from image(), which fills an h×w×3
 * array from a Pixel callback, and from hazy(), a seeded 40×40 scene whose bright patch the tests
 * expect back as the airlight. Each step is checked alone against hand-computed values: dark
 * channel, airlight and its position, transmission, bilateral filter and Polar_Jones recovery.
 * Then the whole evnoLio pipeline is run, along with its check on the filter option and the
 * command-line main.
 */
package evnoLio;

import com.mathworks.toolbox.javabuilder.MWException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Random;

import static org.junit.Assert.*;

public class DehazeTest
{
    /**
     * Built once in start() and used by every test; stop() disposes it after the last one.
     */
    static evnoLio component;

    /**
     * Gives the value at row i, column j and channel k, where 0 is red, 1 green and 2 blue, the
     * order mainPrintsTheAirlight packs them in.
     */
    interface Pixel
    {
        double at(int i, int j, int k);
    }

    static double[][][] image(int h, int w, Pixel pixel)
    {
        double[][][] img = new double[h][w][3];
        for (int n = 0; n < h * w * 3; n++) {
            // n walks the array with the channel fastest, then the column, then the row: for w =
            // 40, n = 125 gives row 1, column 1, channel 2. The callback is called in this order,
            // which fixes which random number hazy() gives to which pixel.
            img[n / w / 3][n / 3 % w][n % 3] = pixel.at(n / w / 3, n / 3 % w, n % 3);
        }
        return img;
    }

    /** Dark random colours 0..150 with a bright patch at rows 5..14, cols 20..29 */
    static double[][][] hazy()
    {
        // Each call makes a new generator seeded with 1, so every call returns the same image and
        // a test can rebuild the clear scene by calling it again.
        Random random = new Random(1);
        return image(40, 40, (i, j, k) -> i >= 5 && i < 15 && j >= 20 && j < 30 ? 230 - 10 * k : random.nextInt(151));
    }

    @BeforeClass
    public static void start() throws MWException
    {
        component = new evnoLio();
    }

    @AfterClass
    public static void stop()
    {
        component.dispose();
    }

    @Test
    public void mainPrintsTheAirlight() throws Exception
    {
        double[][][] img = hazy();
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int n = 0; n < 1600; n++) {
            double[] c = img[n / 40][n % 40];
            // The casts bind before the shifts, and every value lies in 0..230, so each channel
            // fits in its own byte.
            image.setRGB(n % 40, n / 40, (int) c[0] << 16 | (int) c[1] << 8 | (int) c[2]);
        }
        File png = File.createTempFile("hazy", ".png");
        ImageIO.write(image, "png", png);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Whatever the component prints goes to System.out and is captured here; the finally block
        // puts the real stream back even if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            evnoLio.main(new String[] {png.getPath(), "3"});
        } finally {
            System.setOut(out);
        }
        // Expects a display of ans followed by the bright patch's colour, with any whitespace in
        // between.
        assertTrue(printed.toString(), printed.toString().matches("(?s)ans =\\s+230\\s+220\\s+210\\s+"));
    }

    @Test
    public void darkChannelIsTheWindowedMinimum() throws MWException
    {
        // Every value is 100 except green 5 at row 0, column 4. The expected dark channel is
        // therefore 5 within two rows and two columns of that pixel, clipped at the top edge: row
        // 2, column 6 gives 5, and row 3 gives 100.
        double[][][] img = image(6, 8, (i, j, k) -> i == 0 && j == 4 && k == 1 ? 5 : 100);
        double[][] dark = (double[][]) component.hjy_darkcom(1, img, 2)[0];
        for (int n = 0; n < 48; n++) {
            assertEquals(n / 8 <= 2 && Math.abs(n % 8 - 4) <= 2 ? 5 : 100, dark[n / 8][n % 8], 0);
        }
    }

    @Test
    public void airlightIsTheBrightHazyPatch() throws MWException
    {
        // Three outputs: the airlight as a 1×3 row, then a row and a column counted from 1 that
        // must fall inside the bright patch, so zero-based rows 5..14 become 6..15 and columns
        // 20..29 become 21..30.
        Object[] air = component.aircom(3, hazy(), 3);
        assertArrayEquals(new double[] {230, 220, 210}, ((double[][]) air[0])[0], 0);
        assertTrue((Double) air[1] >= 6 && (Double) air[1] <= 15);
        assertTrue((Double) air[2] >= 21 && (Double) air[2] <= 30);
    }

    @Test
    public void transmission() throws MWException
    {
        double[][] t = (double[][]) component.transcom(1, new double[][] {{0, 50}, {100, 200}},
                                                      new double[][] {{100, 200, 150}})[0];
        // The expected values follow t = 1 − 0.95·dark/200, where 200 is the airlight's largest
        // value: dark 50 gives 1 − 0.95/4, and dark 200 gives 0.05.
        assertArrayEquals(new double[] {1, 1 - 0.95 / 4}, t[0], 1e-12);
        assertArrayEquals(new double[] {1 - 0.95 / 2, 0.05}, t[1], 1e-12);
    }

    @Test
    public void bilateralFilterSmoothsNoiseAndKeepsTheStep() throws MWException
    {
        Random random = new Random(2);
        double[][] data = new double[20][20];
        for (int n = 0; n < 400; n++) {
            // The left half sits at 0.2 and the right half at 0.8, each with Gaussian noise of
            // standard deviation 0.05; the mean absolute noise is about 0.04 per value, so the
            // noise totals near 16.
            data[n / 20][n % 20] = (n % 20 < 10 ? 0.2 : 0.8) + 0.05 * random.nextGaussian();
        }
        double[][] out = (double[][]) component.bilateralFilter(1, data, new double[0][0], 0, 1, 2, 0.1, 2, 0.1, 2)[0];
        double noise = 0, left = 0;
        for (int n = 0; n < 400; n++) {
            double level = n % 20 < 10 ? 0.2 : 0.8;
            noise += Math.abs(data[n / 20][n % 20] - level);
            left += Math.abs(out[n / 20][n % 20] - level);
        }
        // The filtered image must be three times closer to the clean step than the noisy one;
        // smoothing across the step between columns 9 and 10 would add error there.
        assertTrue(left + " " + noise, left < noise / 3);
    }

    @Test
    public void polarJonesGivesBackTheClearImage() throws MWException
    {
        double[][][] clear = hazy();
        double[][] t = new double[40][40];
        for (double[] row : t) {
            // Transmission rises along each row from 0.3 at column 0 to 0.885 at column 39, and is
            // the same in every row.
            java.util.Arrays.setAll(row, j -> 0.3 + 0.015 * j);
        }
        double[] air = {220, 210, 200};
        double[][][] img = image(40, 40, (i, j, k) ->
            clear[i][j][k] * t[i][j] + air[k] * (1 - t[i][j]) * (0.7 + 0.6 * Math.pow(Math.cos(0.4), 2)));
        double[][][] J = (double[][][]) component.Polar_Jones(1, img, new double[][] {air}, t, 0.3, 0.4)[0];
        for (int n = 0; n < 1600; n++) {
            assertArrayEquals(clear[n / 40][n % 40], J[n / 40][n % 40], 1e-9);
        }
    }

    @Test
    public void evnoLioRemovesTheHaze() throws MWException
    {
        double[][][] clear = hazy();
        // Rows 0..19 are a flat 200; below them the clear scene is halved and raised by 100.
        double[][][] img = image(40, 40, (i, j, k) -> i < 20 ? 200 : clear[i][j][k] * 0.5 + 100);
        // Runs once with defaults and once with 0.04 and "none" as extra arguments; args is passed
        // as the varargs array itself.
        for (Object[] args : new Object[][] {{img}, {img, 0.04, "none"}}) {
            double[][][] free = (double[][][]) component.evnoLio(3, args)[1];
            double hazeError = 0, freeError = 0;
            // n covers rows 28..39 with all 40 columns and 3 channels, 120 values per row, well
            // below the flat band.
            for (int n = 28 * 120; n < 40 * 120; n++) {
                hazeError += Math.abs(img[n / 120][n / 3 % 40][n % 3] - clear[n / 120][n / 3 % 40][n % 3]);
                freeError += Math.abs(free[n / 120][n / 3 % 40][n % 3] - clear[n / 120][n / 3 % 40][n % 3]);
            }
            assertTrue(freeError + " " + hazeError, freeError < hazeError / 2);
        }
        // "median" must be refused, with an error message that names the rejected value.
        MWException e = assertThrows(MWException.class, () -> component.evnoLio(3, img, 0.04, "median"));
        assertTrue(e.getMessage(), e.getMessage().contains("median"));
    }
}
