/*
 * Runs small standalone programs and checks the files they write and the text they print.
 * MainTryHadoop sends each row to a named output picked by its value, several print-only programs
 * are compared by console text, and the last test builds a fixed tree under /home/user1, runs the
 * file-move and HDFS-copy programs there, and removes the tree only if the test made it.
 */
package com.zalroren.play;

import static com.zalroren.JobFiles.printed;
import static com.zalroren.JobFiles.read;
import static com.zalroren.JobFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;

import org.apache.hadoop.fs.FileUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayProgramsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void tryHadoopWritesEachKeyToTheOutputItsValueNames() throws Exception {
		File in = new File(tmp.getRoot(), "in"), out = new File(tmp.getRoot(), "out");
		write(new File(in, "rows"), "k1 agx", "k2 gu1 extra", "k3 ag2");

		MainTryHadoop.main(new String[] { out.toString(), in.toString() });

		// Only the line's second token is written as the value, so "extra" after gu1 is dropped.
		assertEquals(Arrays.asList("k1\tagx", "k3\tag2"), read(out, "ag_a-r-"));
		assertEquals(Arrays.asList("k2\tgu1"), read(out, "gu_a-r-"));

		write(new File(in, "rows"), "k9 zz");
		try {
			// A new output folder makes sure the failure comes from the job itself, since Hadoop
			// refuses an output folder that already exists.
			MainTryHadoop.main(new String[] { tmp.getRoot() + "/out2", in.toString() });
			fail("zz names no output");
		} catch (IOException e) {
			assertEquals("Job failed!", e.getMessage());
		}
	}

	@Test
	public void puneetProgramsPrintWhatTheirCommentsSay() throws Exception {
		// printed joins standard output and error, and these checks expect bare \n line ends from
		// println.
		assertTrue(printed(() -> PuneetCollections.main(null)).contains("[K1, K2, K3]\nalTry.size()=2\n"));
		assertEquals("-1\n0\n1\n", printed(() -> PuneetCompare.main(null)));
		assertEquals("K1\nAdded\nK1\n", printed(() -> PuneetHashMap.main(null)));
		assertTrue(printed(() -> PuneetHashSet.main(null)).endsWith("3. Jamie\nset2.contains(set1):true\nfalse\n"));
		assertEquals("0.6931472\n0.26506996\n", printed(() -> PuneetMath.main(null)));
		String strings = printed(() -> PuneetStrings.main(null));
		for (String line : new String[] { "a.substring(2, 7)=ttp:/\n", "i = 2, j=1, k=2, l=2\n",
				"t1=<<a \nt2=@en-us\nhi\nK1 K2 K3\nstrTok.countTokens()=5\n", "strTok.countTokens()=1\n5\n" })
			assertTrue(line, strings.contains(line));
	}

	@Test
	public void puneetFileAndHdfsMoveAndCopyUnderHomeUser1() throws Exception {
		File home = new File("/home/user1");
		// made records whether the test created /home/user1, so the finally block deletes it only
		// in that case.
		boolean made = !home.exists();
		String query = "/home/user1/WinD/sec-rdfabout/Queries/5-sample-query/";
		try {
			write(new File(query + "temp/evaluate-op-1/answer1"), "yes");
			write(new File(query + "temp/evaluate-op-1/other"), "no");
			new File(query + "output").mkdirs();
			// The program should move answer1 from evaluate-op-1 into output and leave other where
			// it is.
			PuneetFile.main(null);
			assertEquals(Arrays.asList("answer1"), Arrays.asList(new File(query + "output").list()));
			assertEquals(Arrays.asList("other"), Arrays.asList(new File(query + "temp/evaluate-op-1").list()));

			write(new File("/home/user1/temp/a"), "copied");
			// the site file is read from its disk path: its umask makes b private
			write(new File("/home/user1/WinD/sw/hadoop-1.0.0/conf/core-site.xml"), "<configuration>",
					"<property><name>fs.permissions.umask-mode</name><value>077</value></property>",
					"<property><name>fs.file.impl.disable.cache</name><value>true</value></property>",
					"</configuration>");
			// b is deleted first, so the checks below see a copy made by this run.
			new File("/home/user1/temp/b").delete();
			PuneetHDFS.main(null);
			assertEquals(Arrays.asList("copied"), Files.readAllLines(new File("/home/user1/temp/b").toPath()));
			assertTrue(new File("/home/user1/temp/a").exists());
			// rw------- is what the 077 umask leaves on a newly created file.
			assertEquals(PosixFilePermissions.fromString("rw-------"),
					Files.getPosixFilePermissions(new File("/home/user1/temp/b").toPath()));
		} finally {
			if (made)
				FileUtil.fullyDelete(home);
		}
		assertFalse(made && home.exists());
	}
}
