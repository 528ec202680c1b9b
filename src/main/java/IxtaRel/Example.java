package IxtaRel;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;

/**
 * Example caller: straightens the quadrilateral of an image and prints its size.
 * Arguments: IN OUT TLx TLy TRx TRy BLx BLy BRx BRy [x1 y1 x2 y2 distance]
 */
public class Example {

    public static void main(String[] args)
    {
        nu.pattern.OpenCV.loadLocally(); // load OpenCV's native library before the first Mat
        double[] n = new double[args.length - 2];
        for (int i = 0; i < n.length; i++) {
            n[i] = Double.parseDouble(args[i + 2]);
        }
        Mat input = Imgcodecs.imread(args[0]);
        if (input.empty()) {
            throw new IllegalArgumentException("cannot read image " + args[0]);
        }
        TransformImage transformer = new TransformImage();
        Mat output = transformer.applyTransform(n[0], n[1], n[2], n[3], n[4], n[5], n[6], n[7], input);
        Imgcodecs.imwrite(args[1], output);
        System.out.println("pixels: " + output.width() + " x " + output.height());
        if (n.length >= 13) {
            double[] dimension = transformer.getDimensions(output, n[8], n[9], n[10], n[11], n[12]);
            System.out.println("real: " + dimension[0] + " x " + dimension[1]);
        }
    }
}
