package com.torvavan.chezhen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * Input checks for plate numbers, mobile numbers and resident ID numbers.
 */
public class Regularutils {

    /**
     * A plate number without its province character: one letter for the issuing city, then five
     * letters or digits. Letters may be typed in lower case.
     */
    private static final Pattern PLATE = Pattern.compile("^[A-Za-z][A-Za-z0-9]{5}$");

    /**
     * An 11-digit mainland mobile number.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 18-character resident ID: 6-digit area code, 8-digit birth date, 3-digit sequence number and
     * a check character (digit or X).
     */
    private static final Pattern PERSON_ID = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

    /**
     * These are the weights for the first 17 digits. The check character is ID_CHECK_CODES[sum %
     * 11], e.g. remainder 0 gives '1' and remainder 2 gives 'X'.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True when the text is a plate number after the province character, e.g. "A12345".
     */
    public static boolean check(String plate) {
        return plate != null && PLATE.matcher(plate).matches();
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * True when the text is an 18-character resident ID number with a real birth date and the
     * right check character (ISO 7064 MOD 11-2).
     */
    public static boolean personIdValidation(String id) {
        if (id == null || !PERSON_ID.matcher(id).matches()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient, so a day the pattern allows but the calendar lacks, like 19990230, is
        // rejected instead of rolled into March.
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The pattern ensures the first 17 characters are digits, so charAt minus '0' is
            // always 0 to 9.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }
}
