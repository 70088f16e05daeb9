package pricing;

/**
 * Money text for display: the rupee sign before the amount, which callers pass already as text.
 */
public final class PriceFormatter {

    public static String format(String amount) {
        return "\u20B9" + amount;
    }

    public static String formatPrice(String amount) {
        return format(amount);
    }

    /** The saving on mrp as a whole percentage, e.g. mrp "1000", price "750" -> "25% off". */
    public static String percentOff(String mrp, String price) {
        double full = Double.parseDouble(mrp);
        if (full <= 0) return "0% off";
        return Math.round((full - Double.parseDouble(price)) * 100 / full) + "% off";
    }
}
