/*
 * Exercises FileUtils' name sorting, suffix renaming, folder creation, deletion and object saving
 * against a temporary folder that JUnit removes after each test.
 */
package com.library.utils.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** FileUtils' names, folders and saved objects, in a temporary folder. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sortIgnoresCaseAndRenameKeepsTheName() {
		// The order ignores case, so "C" comes after "b", although plain String order would put
		// uppercase first.
		assertArrayEquals(new String[] {"a", "b", "C"}, FileUtils.sort(new String[] {"b", "C", "a"}));
		// The suffix goes before the extension; with no extension, as on the next line, it is
		// appended at the end.
		assertEquals("/x/photo_1.jpg", FileUtils.renameFile("/x/photo.jpg", "_1"));
		assertEquals("/x/photo_1", FileUtils.renameFile("/x/photo", "_1"));
	}

	@Test
	public void createNewFileMakesParentsAndDeleteFileKeepsAnEmptyFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File(tmp.getRoot(), "a/b/c.txt");
		assertTrue(FileUtils.createNewFile(file.getPath()));
		assertTrue(file.isFile());

		File empty = tmp.newFolder("empty");
		// The one-argument deleteFile reports success but leaves the empty folder in place;
		// passing true removes the folder itself.
		assertTrue(FileUtils.deleteFile(empty));
		assertTrue(empty.isDirectory());
		assertTrue(FileUtils.deleteFile(empty, true));
		assertFalse(empty.exists());
	}

	@Test
	public void getSerializableFileClosesTheFile() throws Exception {
		String path = tmp.newFile("obj").getPath();
		assertTrue(FileUtils.saveSerializableFile("saved", path));
		assertEquals("saved", FileUtils.getSerializableFile(path));
		// /proc/self/fd lists this process's open file descriptors on Linux. If any of them
		// resolves to the saved file, then reading the file left it open.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(fd.getCanonicalPath().equals(new File(path).getCanonicalPath()));
		}
	}
}
