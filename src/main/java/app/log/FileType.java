/*
 * Categories that FileUtils.getFileType assigns from a file name's extension.
 */
package app.log;

public enum FileType {
    UNKNOWN_TYPE, IMAGE_TYPE, AUDIO_TYPE, VIDEO_TYPE, HTML_TYPE, TEXT_TYPE, PDF_TYPE, APK_TYPE, ALL_TYPE, OTHER_TYPE
}
