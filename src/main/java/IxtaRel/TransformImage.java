package IxtaRel;

import java.util.ArrayList;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.utils.Converters;

/**
 * This class provides methods to apply perspective transform to input image, and to calculate image's dimensions.
 *
 */
public class TransformImage {

     /*
* Apply transform to input image using co-ordinates of its four corners
* */
    public Mat applyTransform(double TopLeftX, double TopLeftY, double TopRightX, double TopRightY, double BottomLeftX, double BottomLeftY, double BottomRightX, double BottomRightY, Mat input)
    {
        Point imageTopLeft = new Point(TopLeftX,TopLeftY);  // co-ordinate of top-left corner in original image
        Point imageTopRight = new Point(TopRightX,TopRightY);  // co-ordinate of top-right corner in original image
        Point imageBottomLeft = new Point(BottomLeftX,BottomLeftY);  // co-ordinate of bottom-left corner in original image
        Point imageBottomRight = new Point(BottomRightX,BottomRightY);  // co-ordinate of bottom-right corner in original image

        ArrayList<Point> imageCoordinates = new ArrayList<>();  // creating list of corner points
        imageCoordinates.add(imageTopLeft);
        imageCoordinates.add(imageTopRight);
        imageCoordinates.add(imageBottomLeft);
        imageCoordinates.add(imageBottomRight);
        MatOfPoint mattressContour = new MatOfPoint();
        mattressContour.fromList(imageCoordinates);

        // Each side takes the longer of its two opposite edges, truncated to int. Example: top
        // 300.0 and bottom 310.4 give 310.
        int width = getWidth(TopLeftX, TopLeftY, TopRightX, TopRightY, BottomLeftX, BottomLeftY, BottomRightX, BottomRightY); // get image width
        int height = getHeight(TopLeftX, TopLeftY, TopRightX, TopRightY, BottomLeftX, BottomLeftY, BottomRightX, BottomRightY); // get image height

        // Order must match imageCoordinates (TL, TR, BL, BR), because getPerspectiveTransform
        // pairs the points by index.
        ArrayList<Point> realCoordinates = new ArrayList<>(); // creating list of transformation points
        realCoordinates.add(new Point(0, 0));
        // The last pixel index is size minus one, so a width of 310 maps corners to x = 0 and 309.
        realCoordinates.add(new Point(width - 1, 0));
        realCoordinates.add(new Point(0, height - 1));
        realCoordinates.add(new Point(width - 1, height - 1));

        // Point2f mats hold the float points that getPerspectiveTransform expects.
        Mat imageCoord = Converters.vector_Point2f_to_Mat(imageCoordinates);
        Mat realCoord = Converters.vector_Point2f_to_Mat(realCoordinates);

        Mat transform = Imgproc.getPerspectiveTransform(imageCoord, realCoord);  // gets transform matrix
        Mat output = new Mat(); // holds transformed image
        Imgproc.warpPerspective(input, output, transform, new Size(width,height));
        return output; // returns transformed image
    }

    private int getHeight(double TopLeftX, double TopLeftY, double TopRightX, double TopRightY, double BottomLeftX, double BottomLeftY, double BottomRightX, double BottomRightY) {
        return (int)Math.max(Math.sqrt((BottomLeftX-TopLeftX)*(BottomLeftX-TopLeftX)+(BottomLeftY-TopLeftY)*(BottomLeftY-TopLeftY)),Math.sqrt((BottomRightX-TopRightX)*(BottomRightX-TopRightX)+(BottomRightY-TopRightY)*(BottomRightY-TopRightY)));
    }

    private int getWidth(double TopLeftX, double TopLeftY, double TopRightX, double TopRightY, double BottomLeftX, double BottomLeftY, double BottomRightX, double BottomRightY) {
        return (int)Math.max(Math.sqrt((TopRightX-TopLeftX)*(TopRightX-TopLeftX)+(TopRightY-TopLeftY)*(TopRightY-TopLeftY)),Math.sqrt((BottomRightX-BottomLeftX)*(BottomRightX-BottomLeftX)+(BottomRightY-BottomLeftY)*(BottomRightY-BottomLeftY)));
    }
  
    /*
     * Get dimensions of input image, scaled by the known distance between two points
     * */
    public double[] getDimensions(Mat transformedMat, double x1, double y1, double x2, double y2, double distance) {
        double[] dimension = new double[2];
        double numberOfPixels = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        // Scale is real units per pixel along the reference segment, applied to both sides.
        // Example: points 100 px apart with distance 50 give a width of 400 px × 50 / 100 = 200.
        // Coincident points make numberOfPixels zero, so the result is Infinity or NaN, not an
        // exception.
        dimension[0] = distance * transformedMat.width() / numberOfPixels;
        dimension[1] = distance * transformedMat.height() / numberOfPixels;
        return dimension;  // return dimensions
    }

}
