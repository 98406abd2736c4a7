/*
 * Runs each MainGetScores step as a real local job and compares its sorted part files with
 * expected lines. The step helper writes one input folder per line set, joins their paths with
 * commas in the given order, and returns the named step's output. Each step is tested on hand-made
 * rows, and bad arguments must print the usage without creating the output folder.
 */
package com.zalroren.sco;

import static com.zalroren.JobFiles.printed;
import static com.zalroren.JobFiles.read;
import static com.zalroren.JobFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainGetScoresTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Tab-separated type rows with a space after the tab, used only as step 09's first input.
	 */
	private static final String[] TYPES = { "<a>\t GT <Book>", "<b>\t GT <Person>", "<c>\t RT <Thing>" };

	/** Runs the step over input files made of the given line sets and returns its output. */
	private List<String> step(String step, String[]... inputs) throws Exception {
		String paths = "";
		for (int i = 0; i < inputs.length; i++) {
			File in = new File(tmp.getRoot(), step + "-in" + i);
			write(new File(in, "rows"), inputs[i]);
			// Only the first path has no comma before it, so three inputs give "p0,p1,p2".
			paths += (i == 0 ? "" : ",") + in;
		}
		File out = new File(tmp.getRoot(), step + "-out");
		MainGetScores.main(new String[] { paths, out.toString(), step });
		return read(out, "part-");
	}

	@Test
	public void step04AttachesTheTypesOfEachReference() throws Exception {
		// A reference gets one row per type of the node it points at, so b's two types give two
		// author rows; c has only an RT row, and its about row ends in the predicate instead of a
		// type.
		assertEquals(Arrays.asList("<a>\t<about> <c> <about>", "<a>\t<author> <b> <Agent>",
				"<a>\t<author> <b> <Person>", "<a>\tGT <Book>", "<b>\tGT <Agent>", "<b>\tGT <Person>",
				"<c>\tRT <Thing>"),
				step("04", new String[] { "<a> GT <Book>", "<b> GT <Person>", "<b> GT <Agent>",
						"<b> AS<author> RefBy<a>", "<c> RT <Thing>", "<c> AS<about> RefBy<a>" }));
	}

	@Test
	public void step06MapsSubjectTypesToReferenceTypes() throws Exception {
		// Equal pairs collapse: the two about rows give one <Book> <about> line.
		assertEquals(Arrays.asList("<Book>\t<Person>", "<Book>\t<about>"), step("06",
				new String[] { "<a>\tGT <Book>", "<a>\t<author> <b> <Person>",
						"<a>\t<about> <c> <about>", "<a>\t<about> <d> <about>" }));
	}

	@Test
	public void step08KeysEachReferenceBySubjectType() throws Exception {
		assertEquals(Arrays.asList("<Book>\t<Person> <a> <author> <b>", "<a>\t GT <Book>"),
				step("08", new String[] { "<a>\tGT <Book>", "<a>\t<author> <b> <Person>" }));
	}

	@Test
	public void step09AddsThePairCount() throws Exception {
		// Three inputs: the type rows, rows keyed by subject type, and pair counts; the <Book>
		// <Person> count 7 is added to the end of a's row.
		assertEquals(Arrays.asList("<a>\t<author> <b> <Book> <Person> 7", "<a>\tGT <Book>",
				"<b>\tGT <Person>", "<c>\tRT <Thing>"),
				step("09", TYPES, new String[] { "<Book>\t<Person> <a> <author> <b>" },
						new String[] { "<Book> <Person> 7" }));
	}

	@Test
	public void step09FailsOnRowsWithNoCount() throws Exception {
		try {
			step("09", new String[] { "<Book>\t<Person> <a> <author> <b>" });
			fail("rows of a pair with no count");
		} catch (IOException e) {
			assertEquals("Job failed!", e.getMessage());
		}
	}

	@Test
	public void step10AddsTheTypeCount() throws Exception {
		// The type count is keyed as <Book>_GT, and 11 goes after the pair count.
		assertEquals(Arrays.asList("<a>\t\t<author> <b> <Book> <Person> 7 11", "<a> GT\t<Book>"),
				step("10", new String[] { "<a>\t<author> <b> <Book> <Person> 7", "<a>\tGT <Book>" },
						new String[] { "<Book>_GT 11" }));
	}

	@Test
	public void step20WritesEveryRowUnderItsKey() throws Exception {
		// Rows with no type column are written under an empty key, while scored rows are keyed by
		// their subject type.
		assertEquals(Arrays.asList("\t<a>\tGT <Book>", "\t<b>\tGT <Person>",
				"<Book>\t<a>\t<about> <c> <Book> <about> 2", "<Book>\t<a>\t<author> <b> <Book> <Person> 7"),
				step("20", new String[] { "<a>\tGT <Book>", "<b>\tGT <Person>",
						"<a>\t<author> <b> <Book> <Person> 7", "<a>\t<about> <c> <Book> <about> 2" }));
	}

	@Test
	public void badArgumentsPrintTheUsageAndRunNothing() throws Exception {
		File out = new File(tmp.getRoot(), "out");
		for (String[] args : new String[][] { { "in", out.toString() }, { "in", out.toString(), "07" } }) {
			String text = printed(() -> MainGetScores.main(args));
			assertTrue(text, text.contains("Usage:"));
			assertFalse(out.exists());
		}
	}
}
