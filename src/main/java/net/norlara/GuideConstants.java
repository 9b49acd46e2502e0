package net.norlara;

/**
 * The brand whose settings the guide opens, and the extras that carry this app's package there.
 */
public class GuideConstants {
    public static final String SUPPORTED_BRAND = "Xiaomi";
    public static final String SUPPORTED_SUB_BRAND = "Redmi";
    public static final String EXTRA_PACKAGE = "package";
    public static final String EXTRA_PKG_NAME = "extra_pkgname";
    public static final String EXTRA_APP_PACKAGE = "app_package";
}
