/*
 * Tests drive TransformImage on synthetic single-channel images, with OpenCV's native library
 * loaded once before any test. They expect a warped white quadrilateral to fill the output, the
 * output size to take the longer of each pair of opposite edges truncated to whole pixels, and
 * getDimensions to scale image size by a reference distance.
 */
package IxtaRel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

class TransformImageTest {

    private final TransformImage transformer = new TransformImage();

    @BeforeAll
    static void loadOpenCV()
    {
        nu.pattern.OpenCV.loadLocally();
    }

    @Test
    void applyTransformStraightensQuadrilateral()
    {
        Mat input = Mat.zeros(300, 400, CvType.CV_8UC1);
        MatOfPoint quad = new MatOfPoint(new Point(60, 40), new Point(330, 60), new Point(350, 270), new Point(40, 250));
        Imgproc.fillConvexPoly(input, quad, new Scalar(255));
        Mat output = transformer.applyTransform(60, 40, 330, 60, 40, 250, 350, 270, input);
        assertEquals(310, output.width()); // bottom 310.6 beats top 270.7
        assertEquals(210, output.height()); // both sides 210.95
        // Pairs are row, column: the last indices of a 210 by 310 output, plus its centre.
        int[][] corners = {{0, 0}, {0, 309}, {209, 0}, {209, 309}, {105, 155}};
        for (int[] c : corners) {
            assertTrue(output.get(c[0], c[1])[0] > 128, "white at " + c[0] + "," + c[1]);
        }
    }

    @Test
    void sizeTakesLongerOfOppositeEdgesTruncated()
    {
        Mat input = Mat.zeros(200, 400, CvType.CV_8UC1);
        // top 300.0, bottom 310.4; left 123.69, right 121.59
        Mat output = transformer.applyTransform(30, 0, 330, 0, 0, 120, 310.4, 120, input);
        assertEquals(310, output.width());
        assertEquals(123, output.height());
    }

    @Test
    void getDimensionsScalesByReferenceDistance()
    {
        Mat image = Mat.zeros(300, 400, CvType.CV_8UC1);
        // The reference points lie 100 pixels apart (a 60-80-100 triangle), so 50 units per 100
        // pixels turns 400 by 300 into 200 by 150.
        assertArrayEquals(new double[] {200, 150}, transformer.getDimensions(image, 10, 20, 70, 100, 50), 1e-9);
        // Identical points give a zero pixel distance; the expected result is infinity, not an
        // exception.
        double[] coincident = transformer.getDimensions(image, 5, 5, 5, 5, 50);
        assertEquals(Double.POSITIVE_INFINITY, coincident[0]);
        assertEquals(Double.POSITIVE_INFINITY, coincident[1]);
    }
}
