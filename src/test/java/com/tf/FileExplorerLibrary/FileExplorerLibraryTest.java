/*
 * Plain JUnit tests of the file explorer library against a temporary folder, covering listing with
 * sorting and substring filters, recursive copy, move and delete. make() writes each file's
 * relative path as its content, so a copy can be checked by reading back the path it came from.
 */
package com.tf.FileExplorerLibrary;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileExplorerLibraryTest {

	@Rule public TemporaryFolder temp = new TemporaryFolder();

	File make(String path) throws Exception {
		File file = new File(temp.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), path.getBytes());
		return file;
	}

	static List<String> names(List<File> files) {
		List<String> names = new ArrayList<String>();
		for (File file : files) { names.add(file.getName()); }
		return names;
	}

	@Test
	public void listCopyMoveAndDelete() throws Exception {
		File src = make("src/sub/deep.txt").getParentFile().getParentFile();
		make("src/top.txt");
		// Listing src gives its folder and its file, with sub before top.txt; the filter "top"
		// keeps only top.txt.
		assertEquals(Arrays.asList("sub", "top.txt"), names(Explorer.ListTheContentsOf(src.getPath(), true)));
		assertEquals(2, Explorer.ListTheContentsOf(src).size());
		assertEquals(Arrays.asList("top.txt"), names(Explorer.ListTheContentsOf(src.getPath(), "top", true)));

		File copy = new File(temp.getRoot(), "copy");
		// CopyFile copies a folder recursively, and deep.txt keeps its content.
		assertTrue(Manager.CopyFile(src.getPath(), copy.getPath()));
		assertEquals("src/sub/deep.txt", new String(Files.readAllBytes(new File(copy, "sub/deep.txt").toPath())));

		File moved = new File(temp.getRoot(), "moved.txt");
		// MoveFile leaves nothing behind at the source path.
		assertTrue(Manager.MoveFile(new File(copy, "top.txt").getPath(), moved.getPath()));
		assertFalse(new File(copy, "top.txt").exists());
		assertEquals("src/top.txt", new String(Files.readAllBytes(moved.toPath())));

		// Deleting the copy folder removes it with its contents and leaves src untouched.
		assertTrue(Manager.DeleteFile(copy.getPath()));
		assertFalse(copy.exists());
		assertTrue(src.exists());
	}

	@Test
	public void listingSortsFoldersFirstIgnoringCaseAndFiltersBySubstring() throws Exception {
		make("b.txt");
		make("Docs/x");
		make("a.txt");
		make("C.txt");
		make("apps/x");
		make("a.b");
		make("axb");
		// sortFiles puts folders first, then files by name ignoring case, so C.txt sorts after
		// b.txt.
		assertEquals(Arrays.asList("apps", "Docs", "a.b", "a.txt", "axb", "b.txt", "C.txt"),
				names(Common.sortFiles(Explorer.ListTheContentsOf(temp.getRoot()))));
		// The filter is a literal substring: "a.b" does not match axb, as a pattern with a
		// wildcard dot would.
		assertEquals(Arrays.asList("a.b"), names(Explorer.ListTheContentsOf(temp.getRoot(), "a.b", false)));
		assertEquals(Arrays.asList("apps", "a.b", "a.txt", "axb"), names(Explorer.ListTheContentsOf(temp.getRoot(), "a", false)));

		File missing = new File(temp.getRoot(), "missing");
		// A missing folder lists as empty rather than null.
		assertTrue(Explorer.ListTheContentsOf(missing, true).isEmpty());
		assertTrue(Explorer.ListTheContentsOf(missing, "a", true).isEmpty());
	}

	@Test
	public void moveWhoseCopyFailsLeavesTheSource() throws Exception {
		File source = make("keep.txt");
		// The copy fails because the target's parent folders do not exist, so MoveFile returns
		// false and keeps the source.
		assertFalse(Manager.MoveFile(source, new File(temp.getRoot(), "no/such/folder/keep.txt")));
		assertTrue(source.exists());
	}
}
