package com.welrinix.model;

/**
 * Plain holder for a store's front-page layout: fourteen string fields with getters only, filled
 * by name from the layout JSON's keys. A key absent from the JSON leaves its field null; the test
 * removes the background image by renaming its key. Colours are kept as text and parsed by the
 * caller.
 */
public class FrontPageJson {
    private String storeName;
    private String welcomeText;
    private String textColor;
    private String telephone;
    private String telephoneFormat;
    private String aboutText;
    private String aboutUrl;
    private String bottomBarText;
    private String bottomBarUrl;
    /**
     * The test's store layout gives the bottom bar background as "#C62828", and the test expects
     * that colour on the bar.
     */
    private String bottomBarBg;
    private String bottomBarColor;
    /**
     * When this is missing, the test expects backgroundColor ("#212121" in its layout) to fill the
     * page background instead.
     */
    private String backgroundImage;
    private String backgroundColor;
    private String banner;

    public String getStoreName() {
        return storeName;
    }

    public String getWelcomeText() {
        return welcomeText;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTelephoneFormat() {
        return telephoneFormat;
    }

    public String getAboutText() {
        return aboutText;
    }

    public String getAboutUrl() {
        return aboutUrl;
    }

    public String getBottomBarText() {
        return bottomBarText;
    }

    public String getBottomBarUrl() {
        return bottomBarUrl;
    }

    public String getBottomBarBg() {
        return bottomBarBg;
    }

    public String getBottomBarColor() {
        return bottomBarColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBanner() {
        return banner;
    }
}
