/*
 * Checks two path helpers: uniqueFileName keeps a free path and otherwise numbers the name before
 * its extension, and getFileType sorts a path into a FileType by its file name's extension.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

/** The names that attachments are copied under, and the types that choose how they open. */
public class FileUtilsTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void uniqueFileNameNumbersTakenNames() throws Exception
	{
		File dir = folder.newFolder("food");
		String path = dir.getPath() + "/photo.jpg";
		assertEquals(path, FileUtils.uniqueFileName(path));
		new File(path).createNewFile();
		// With photo.jpg taken, the count goes in before the dot, giving photo(1).jpg; once that
		// exists too, the result is photo(2).jpg.
		assertEquals(dir.getPath() + "/photo(1).jpg", FileUtils.uniqueFileName(path));
		new File(dir, "photo(1).jpg").createNewFile();
		assertEquals(dir.getPath() + "/photo(2).jpg", FileUtils.uniqueFileName(path));

		// The folder name has dots, so these checks show that only the file name's dot counts, not
		// a dot earlier in the path.
		File dotted = folder.newFolder("com.alritix.android.foodrecorder");
		new File(dotted, "photo.jpg").createNewFile();
		assertEquals(dotted.getPath() + "/photo(1).jpg", FileUtils.uniqueFileName(dotted.getPath() + "/photo.jpg"));
		assertEquals(FileType.IMAGE_TYPE, FileUtils.getFileType(dotted.getPath() + "/photo.jpg"));
	}

	@Test
	public void fileTypeIsTakenAfterTheFirstDot()
	{
		assertEquals(FileType.IMAGE_TYPE, FileUtils.getFileType("/sdcard/FoodRecorder/a.JPG"));
		assertEquals(FileType.VIDEO_TYPE, FileUtils.getFileType("clip.mp4"));
		// Taken from the first dot, the extension is "tar.gz", which is neither an image nor a
		// video.
		assertEquals(FileType.OTHER_TYPE, FileUtils.getFileType("x.tar.gz"));
		// A name with no dot at all gives UNKNOWN rather than OTHER.
		assertEquals(FileType.UNKNOWN_TYPE, FileUtils.getFileType("README"));
	}
}
