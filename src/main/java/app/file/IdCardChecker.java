package app.file;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident id-card number: 18 characters, the first 17 digits, a real birth date at
 * positions 7-14, and the check character that ISO 7064 MOD 11-2 gives for the first 17 digits.
 * validate answers VALID for a good number, or says what is wrong.
 */
public final class IdCardChecker {
    public static final String VALID = "该身份证有效！";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    private IdCardChecker() {
    }

    public static String validate(String idNumber) {
        if (idNumber == null || idNumber.isEmpty()) {
            return "身份证号码不能为空！";
        }
        String number = idNumber.toUpperCase(Locale.ROOT);
        if (number.length() != 18) {
            return "身份证号码长度应该为18位。";
        }
        String body = number.substring(0, 17);
        if (!body.matches("\\d{17}")) {
            return "身份证号码除最后一位外，都应为数字。";
        }
        if (!isBirthDate(body.substring(6, 14))) {
            return "身份证生日无效。";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        if (number.charAt(17) != CHECK_CHARS.charAt(sum % 11)) {
            return "身份证无效，不是合法的身份证号码。";
        }
        return VALID;
    }

    private static boolean isBirthDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date birth = format.parse(yyyyMMdd);
            return birth.getTime() <= System.currentTimeMillis() && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
