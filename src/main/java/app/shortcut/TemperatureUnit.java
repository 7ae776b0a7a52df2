/*
 * Turns Celsius values into the locale's display unit and symbol, choosing Fahrenheit only for the
 * listed country codes.
 */
package app.shortcut;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Temperatures in the display unit: Fahrenheit where the locale's country uses it, else Celsius.
 */
public class TemperatureUnit {
    private static final List<String> FAHRENHEIT_COUNTRIES = Arrays.asList("US", "BS", "BZ", "KY", "PW", "LR", "MM");

    private static boolean fahrenheit() {
        return FAHRENHEIT_COUNTRIES.contains(Locale.getDefault().getCountry());
    }

    public static int convert(double celsius) {
        // Fahrenheit is Celsius times 9/5 plus 32, rounded: 30.0 gives 86 and 36.6 gives 98.
        return (int) Math.round(fahrenheit() ? celsius * 9 / 5 + 32 : celsius);
    }

    public static String getSymbol() {
        return fahrenheit() ? "°F" : "°C";
    }

    public static String format(double celsius) {
        return convert(celsius) + getSymbol();
    }
}
