/*
 * Round-trips a small image through the component's file functions: it reads a PNG, writes a BMP
 * under imgclear and shows the image in a figure. Each result is compared with pixels(), which
 * unpacks a BufferedImage into a row, column, channel array of 0..255 values. A final check
 * confirms that disposing the component ends one child process.
 */
package evnoLio;

import com.mathworks.toolbox.javabuilder.MWException;
import org.junit.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;

import static org.junit.Assert.*;

public class ImageFilesTest
{
    static double[][][] pixels(BufferedImage image)
    {
        // getRGB takes the column first, then the row; shifting by 16, 8 and 0 picks out red,
        // green and blue.
        return DehazeTest.image(image.getHeight(), image.getWidth(), (i, j, k) -> image.getRGB(j, i) >> (16 - 8 * k) & 255);
    }

    @Test
    public void readsWritesAndShowsImages() throws Exception
    {
        BufferedImage image = new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 20; i++) {
            // The colour i·0x0a0b0c never carries between bytes: for i = 19 the channels are 190,
            // 209 and 228.
            image.setRGB(i % 5, i / 5, i * 0x0a0b0c);
        }
        File png = File.createTempFile("img", ".png");
        ImageIO.write(image, "png", png);
        evnoLio component = new evnoLio();
        try {
            double[][][] img = (double[][][]) component.img_read(1, png.getPath())[0];
            assertArrayEquals(pixels(image), img);

            File bmp = new File("imgclear/200_7_0.04_bilateral.bmp");
            // Deleted first so that a file left over from an earlier run cannot pass the check.
            bmp.delete();
            // The test expects the file name to be the four strings joined by underscores.
            component.img_write(img, "200", "7", "0.04", "bilateral");
            assertArrayEquals(img, pixels(ImageIO.read(bmp)));

            Double figure = (Double) component.img_show(1, (Object) img)[0];
            // Each call to show returns a figure number one higher than the call before.
            assertEquals(figure + 1, (Double) component.img_show(1, (Object) img)[0], 0);

            MWException e = assertThrows(MWException.class, () -> component.img_read(1, "missing.png"));
            assertTrue(e.getMessage(), e.getMessage().contains("missing.png"));
        } finally {
            // The count is taken before and after dispose, and the component's runtime must
            // account for exactly one child process.
            long octaves = ProcessHandle.current().children().count();
            component.dispose();
            assertEquals(octaves - 1, ProcessHandle.current().children().count());
        }
    }
}
