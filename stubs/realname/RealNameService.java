/*
 * Stand-in for the real-name certification service (China's game anti-addiction check): its entry dialog takes a name
 * and a resident ID number, checks the number's form (17 digits and a check character), its ISO 7064 mod 11-2 check
 * character and birth date, and answers ADULT (18 or older today), MINOR or REJECTED.
 */
package realname;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public final class RealNameService {

    public enum Answer { ADULT, MINOR, REJECTED }

    public interface Listener {
        void onAnswer(Answer answer);
    }

    public static void certify(Activity activity, Listener listener) {
        EditText name = new EditText(activity);
        name.setHint("Name");
        EditText idNumber = new EditText(activity);
        idNumber.setHint("ID number");
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(name);
        form.addView(idNumber);
        new AlertDialog.Builder(activity).setTitle("Real-name certification").setView(form).setCancelable(false)
                .setPositiveButton("Submit", (dialog, which) -> listener.onAnswer(
                        check(name.getText().toString().trim(), idNumber.getText().toString().trim().toUpperCase())))
                .show();
    }

    private static Answer check(String name, String id) {
        if (name.isEmpty() || !id.matches("\\d{17}[\\dX]")) {
            return Answer.REJECTED;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return Answer.REJECTED;
        }
        LocalDate birth;
        try {
            birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return Answer.REJECTED;
        }
        LocalDate today = LocalDate.now();
        if (birth.isAfter(today)) {
            return Answer.REJECTED;
        }
        return birth.plusYears(18).isAfter(today) ? Answer.MINOR : Answer.ADULT;
    }
}
