/*
 * Runs MainGetNumEdges on small local inputs and checks the folders each lettered stage writes
 * under temp and the final output. The input helper sets the in, out and temp paths the tests
 * share, so it runs before they are used. The fourth argument is a string of stage letters, and
 * the tests show which letters run, which are skipped and when the usage is printed instead.
 */
package com.zalroren.r2g;

import static com.zalroren.JobFiles.printed;
import static com.zalroren.JobFiles.read;
import static com.zalroren.JobFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainGetNumEdgesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String in, out, temp;

	private void input(String... lines) throws Exception {
		in = tmp.getRoot() + "/in";
		out = tmp.getRoot() + "/out";
		temp = tmp.getRoot() + "/temp";
		write(new File(in, "data.nt"), lines);
	}

	@Test
	public void acdNumbersBothSidesAndKeepsLiteralSpaces() throws Exception {
		input("<http://x/s1> <http://x/p> \"Includes index.\"@en .",
				"<http://x/s1> <http://x/p> \"1st ed.\" .",
				"<http://x/s1> <http://x/p> <http://x/o1> .",
				"<http://x/s2> <http://x/q> <http://x/s1> .");
		// Only the three IRIs get numbers here; the two literals are left out of CI.
		write(new File(temp, "CI/numbers"), "1 <http://x/s1>", "", "2 <http://x/s2>", "3 <http://x/o1>");

		MainGetNumEdges.main(new String[] { in, out, temp, "ACD" });

		assertEquals(Arrays.asList("<http://x/s1>\t\"1st ed.\"",
				"<http://x/s1>\t\"Includes index.\"@en", "<http://x/s1>\t<http://x/o1>",
				"<http://x/s2>\t<http://x/s1>"), read(new File(temp, "AO"), "part-"));
		// the literals take KeyMappings' numbers, and C skips CI's blank line
		assertEquals(Arrays.asList("<http://x/s1>\t17410806", "<http://x/s1>\t3",
				"<http://x/s1>\t6821907", "<http://x/s2>\t1"), read(new File(temp, "CO"), "part-"));
		assertEquals(Arrays.asList("1\t17410806", "1\t3", "1\t6821907", "2\t1"),
				read(new File(out), "part-"));
	}

	@Test
	public void abDropsBadLinesAndWritesUniqueNodesToOutput() throws Exception {
		input("<a> <p> <b> .", "<b> <p> \"x  y\"@en .", "<a> <q> <b> .",
				"<c> <p> <d>", "<c> .");

		// AB drops a line without a closing dot and a line with too few tokens, and turns the
		// double space inside the literal into one.
		MainGetNumEdges.main(new String[] { in, out, temp, "AB" });

		assertEquals(Arrays.asList("<a>\t<b>", "<a>\t<b>", "<b>\t\"x y\"@en"),
				read(new File(temp, "AO"), "part-"));
		assertEquals(Arrays.asList("\"x y\"@en\t", "<a>\t", "<b>\t"), read(new File(out), "part-"));
		// No node appears more than 10000 times, so BO-Count is empty, and no BO folder remains
		// afterwards.
		assertTrue(read(new File(temp, "BO-Count"), "part-").isEmpty());
		assertFalse(new File(temp, "BO").exists());
	}

	@Test
	public void nodeCountsKeepOnlyMoreThan10000() throws Exception {
		MRBUniqueNodesCount.UniqueNodeReduce reduce = new MRBUniqueNodesCount.UniqueNodeReduce();
		List<String> written = new ArrayList<String>();
		// Sums of exactly 10000 and 10001 test the bound: the first is dropped and the second is
		// written with its total.
		for (int sum : new int[] { 10000, 10001 }) {
			List<IntWritable> ones = new ArrayList<IntWritable>();
			for (int i = 0; i < sum; i++)
				ones.add(new IntWritable(1));
			Iterator<IntWritable> itr = ones.iterator();
			reduce.reduce(new Text("n" + sum), itr, (k, v) -> written.add(k + "=" + v), null);
		}
		assertEquals(Arrays.asList("n10001=10001"), written);
	}

	@Test
	public void lettersOutOfOrderOrUnknownRunOnlyWhatTheRulesAllow() throws Exception {
		input("<a> <p> <b> .");
		write(new File(temp, "CI/numbers"), "1 <a>", "2 <b>");
		// AO is written by hand, so stage C has its input without A running.
		write(new File(temp, "AO/part-00000"), "<a>\t<b>");

		// "CB" runs C alone
		MainGetNumEdges.main(new String[] { in, out, temp, "CB" });
		assertEquals(Arrays.asList("<a>\t2"), read(new File(temp, "CO"), "part-"));
		assertFalse(new File(temp, "BO").exists());
		assertFalse(new File(out).exists());

		// A missing fourth argument and a letter string starting with an unknown letter both print
		// the usage and create no output.
		for (String[] args : new String[][] { { in, out, temp }, { in, out, temp, "XA" } }) {
			String text = printed(() -> MainGetNumEdges.main(args));
			assertTrue(text, text.contains("Usage:"));
			assertFalse(new File(out).exists());
		}
	}
}
