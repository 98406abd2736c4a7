/*
 * Tests MainGetSubSet end to end on local files and its traversal reducers alone. A small triple
 * file, a scoring file and a Start marker feed a depth-two run whose sorted part files are
 * compared; a helper feeds strings to one reducer and records each write as key, tab, value.
 */
package com.zalroren.db.sub;

import static com.zalroren.JobFiles.printed;
import static com.zalroren.JobFiles.read;
import static com.zalroren.JobFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.hadoop.io.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainGetSubSetTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void depthTwoKeepsTheDataAroundThePrimarySubject() throws Exception {
		File dp = new File(tmp.getRoot(), "dp"), sub = new File(tmp.getRoot(), "sub");
		List<String> data = new ArrayList<String>();
		for (String edge : new String[] { "a b", "b c", "c d", "e b", "f e", "z y" })
			data.add("<http://x/" + edge.charAt(0) + "> <http://x/p> <http://x/" + edge.charAt(2) + "> .");
		data.add("<http://x/a> <http://x/name> \"A thing\"@en .");
		write(new File(dp, "data/d.nt"), data.toArray(new String[0]));
		write(new File(dp, "Scoring/RDB/01/r"), "<http://x/a> GT <http://x/T1>", "<http://x/z> GT <http://x/T2>");
		write(new File(sub, "Start/s"), "PS^<http://x/a>");

		// The expected rows are a's own rows with its GT scoring row, the rows of b and c, and e's
		// row pointing at b; the rows of f and z and z's GT row are not written.
		MainGetSubSet.main(new String[] { dp.toString(), sub.toString(), "2" });

		assertEquals(Arrays.asList("<http://x/a>\t<http://x/name> \"A thing\"@en .",
				"<http://x/a>\t<http://x/p> <http://x/b> .", "<http://x/a>\tGT <http://x/T1>",
				"<http://x/b>\t<http://x/p> <http://x/c> .", "<http://x/c>\t<http://x/p> <http://x/d> .",
				"<http://x/e>\t<http://x/p> <http://x/b> ."), read(new File(sub, "data"), "part-"));
	}

	private List<String> reduce(MR03BKDTraversal.ReduceResource reduce, String key, String... values)
			throws IOException {
		List<Text> texts = new ArrayList<Text>();
		for (String value : values)
			texts.add(new Text(value));
		List<String> written = new ArrayList<String>();
		// The lambda serves as the OutputCollector and the Reporter is null, which works only
		// while these reduce paths leave it unused.
		reduce.reduce(new Text(key), texts.iterator(), (k, v) -> written.add(k + "\t" + v), null);
		return written;
	}

	@Test
	public void rowsAreWrittenOnlyAfterAMarker() throws Exception {
		// An A key holds the PS^ marker group: with the marker first, the row becomes a PS^o key
		// and a RefBy value. A B key alone writes nothing, and a marker after a row throws an
		// IOException.
		assertEquals(Arrays.asList("PS^<o>\tRefBy <s> <p>"),
				reduce(new MR01FwdTraversal.ReduceResource(), "<s>A", "PS^", "<p> <o> ."));
		assertTrue(reduce(new MR01FwdTraversal.ReduceResource(), "<s>B", "<p> <o> .").isEmpty());
		assertTrue(reduce(new MR05GetData.ReduceResource(), "<s>B", "<p> <o> .").isEmpty());
		try {
			reduce(new MR05GetData.ReduceResource(), "<s>A", "PS^", "<p> <o> .", "PS^");
			fail("a marker after a row");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Values not Sorted"));
		}
	}

	@Test
	public void tooFewArgumentsPrintTheUsageAndRunNothing() throws Exception {
		File sub = new File(tmp.getRoot(), "sub");
		String text = printed(() -> MainGetSubSet.main(new String[] { "dp", sub.toString() }));
		assertTrue(text, text.contains("Usage:"));
		// Argument checks come before any folder is made, so the sub folder never appears.
		assertFalse(sub.exists());
	}
}
