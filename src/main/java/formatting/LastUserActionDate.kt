package formatting

import android.content.res.Resources
import java.text.DateFormat
import java.util.Date

/**
 * The day of a video's last change, written the short way of the user's first locale.
 */
fun lastUserActionDate(date: Date, resources: Resources): String =
    DateFormat.getDateInstance(DateFormat.MEDIUM, resources.configuration.locales[0]).format(date)
