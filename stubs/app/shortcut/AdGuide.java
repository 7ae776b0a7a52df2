// Stand-in for the outside ad service's guide: which ad sources get a close button and a slide-up hint.
package app.shortcut;

public class AdGuide {
    /** The source of the house ads that AdLoader shows. */
    static final String HOUSE = "house";

    public static boolean showsCloseButton(String source) {
        return HOUSE.equals(source);
    }

    public static boolean showsSlideUp(String source) {
        return HOUSE.equals(source);
    }
}
