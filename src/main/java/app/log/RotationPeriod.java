/*
 * How Logger names log files: by day, month, year, or one log.txt.
 */
package app.log;

public enum RotationPeriod {
    DAILY, MONTHLY, YEARLY, ALL_ONE
}
