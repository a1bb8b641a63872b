package belnolix.com.whatsupjokes.whatsupjokes.Constants;

/**
 * Values shared across screens for the whole process.
 */
public class Constants {

    /** Sub-category taps since the last interstitial; SubCategoryActivity shows one every third tap. */
    public static int count = 0;
}
