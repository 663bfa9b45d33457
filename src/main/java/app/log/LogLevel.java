/*
 * Four log severities, declared from EXCEPTION down to INFO.
 */
package app.log;

public enum LogLevel {
    EXCEPTION, ERROR, WARNING, INFO
}
