package app.log;

import java.io.File;
import java.text.DecimalFormat;

final public class FileUtils {
    /**
     * Returns the path unchanged if no file exists there. Otherwise it tries "name(1).ext" up to
     * "name(99).ext" and returns the first free one.
     */
    public static final String uniqueFileName(String aFilePath) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(aFilePath, "aFilePath");
        // 파일 객체를 생성한다.
        File lFile = new File(aFilePath);
        // 파일이 존재하는가?(중복이 있는가?)
        if (lFile.exists()) {
            // 중복이 있음. 괄호표시 번호를 붙여 반환한다.
            // 파일명을 확장자 앞까지만
            String lWithoutExtension = aFilePath;
            // 확장자를 갖는다.
            String lExtension = "";
            // 파일이름 값에 . 이 있는가?
            int i = aFilePath.indexOf(".", aFilePath.lastIndexOf(File.separatorChar) + 1);
            if (i != -1) {
                // 확장자 이전의 문자열만을 추출한다.
                lWithoutExtension = aFilePath.substring(0, i);
                // 확장자 문자열을 추출한다.
                lExtension = aFilePath.substring(i);
            }
            int lCount = 1;
            String lNewName;
            // 파일이 존재(중복)하지 않는 이름이 나올때까지(최대 99번) for 문을 수행하면서 파일명을 바꾼다.
            for (; ; ) {
                // 중복이 발생하면 새로운 이름을 만들어 본다.
                lNewName = lWithoutExtension + "(" + lCount + ")" + lExtension;
                // 새로운 이름으로 파일객체를 생성하여 중복을 검사한다. 이때 중복되지 않으면 존재하지 않아야 한다.
                lFile = new File(lNewName);
                // 새로운 유니크 이름(중복 파일이 없는 이름)인 경우.
                if (!lFile.exists()) {
                    // 중복이 없으므로 이 이름을 원본파일에 적용해야 한다.
                    return lNewName;
                }
                // After 99 taken names the loop stops and returns "name(99).ext", which already
                // exists, so callers may overwrite it.
                if (++lCount > 99) {
                    break;
                }
            }
            return lNewName;
        } else {
            return aFilePath;
        }
    }

    /**
     * Maps the text after the first dot of the file name to a type, case-insensitively. "x.tar.gz" gives "tar.gz",
     * which maps to OTHER_TYPE.
     */
    public static final FileType getFileType(String aFileName) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(aFileName, "aFileName");
        FileType result = FileType.UNKNOWN_TYPE;
        // 파일 이름이 . 을 가지고 있으며 확장자 형식인가?
        boolean lContainedDot = aFileName.length() > 0 && aFileName.contains(".");
        if (lContainedDot) {
            int i = aFileName.indexOf(".", aFileName.lastIndexOf(File.separatorChar) + 1);
            // 파일 확장자를 분리해 낸다.
            String lExtension = aFileName.substring(i + 1);
            // 모두 소문자로 변환한다.
            String lLowerExtension = lExtension.toLowerCase();
            FileType resultExtensionType = FileType.OTHER_TYPE;

            switch (lLowerExtension) {
                case "jpg":
                case "jpeg":
                case "png":
                case "gif":
                case "bmp": {
                    resultExtensionType = FileType.IMAGE_TYPE;
                    break;
                }
                case "htm":
                case "html": {
                    resultExtensionType = FileType.HTML_TYPE;
                    break;
                }
                case "mp3":
                case "mid":
                case "wav":
                case "amr": {
                    resultExtensionType = FileType.AUDIO_TYPE;
                    break;
                }
                case "3gp":
                case "mp4":
                case "mkv": {
                    resultExtensionType = FileType.VIDEO_TYPE;
                    break;
                }
                case "txt": {
                    resultExtensionType = FileType.TEXT_TYPE;
                    break;
                }
                case "pdf": {
                    resultExtensionType = FileType.PDF_TYPE;
                    break;
                }
                case "apk": {
                    resultExtensionType = FileType.APK_TYPE;
                    break;
                }
            }

            return resultExtensionType;
        }
        return result;
    }

    /**
     * Uses binary units, e.g. 1536 gives "1.5 KB" and 1073741824 gives "1 GB". Fractions have at
     * most 2 digits and are formatted with the default locale.
     */
    public static final String formatSize(long aSizeBytes) {

        double fileSize = aSizeBytes;
        String result;

        if (fileSize >= 1073741824) {
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            result = df.format(fileSize / 1073741824) + " GB";
        } else if (fileSize >= 1048576) {
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            result = df.format(fileSize / 1048576) + " MB";
        } else if (fileSize >= 1024) {
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            result = df.format(fileSize / 1024) + " KB";
        } else {
            // Values below 1024, including negatives, are printed as whole bytes.
            String format = "%d Bytes";
            result = String.format(format, aSizeBytes);
        }

        return result;
    }
}
