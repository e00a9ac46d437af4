package core.common.sales.palette;

/**
 * Overrides for the onboarding slides' colours, texts and images. A null field keeps the bundled
 * resource.
 */
public class NueSlidesPalette {
    public Integer statusBarColor;
    public Integer backgroundColor;
    public Integer buttonColor;
    public Integer buttonTextColor;
    public Integer secondaryTextColor;
    public Integer dotsStrokeColor;
    public Integer titleColor;
    public Integer subTitleColor;
    public Integer infoTextColor;
    public String buttonText;
    public String slide1ImageUrl;
    public String slide1Title;
    public String slide1Text;
    public String slide2ImageUrl;
    public String slide2Title;
    public String slide2Text;
    public String slide3ImageUrl;
    public String slide3Title;
    public String slide3Text;
}
