/*
 * Date helpers: formatting milliseconds with a given format, and the day of the week counted from
 * Monday (1) to Sunday (7).
 */
package info.privenix.dilidili.util;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static String millisToString(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * 星期一为1，星期日为7
     */
    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }
}
