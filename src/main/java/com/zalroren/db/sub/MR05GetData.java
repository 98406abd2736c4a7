package com.zalroren.db.sub;

import java.io.IOException;
import java.util.Iterator;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reporter;

/**
 * Gets every row of the unique subjects from the data and the scoring rows, in the data's form.
 */
public class MR05GetData {

	/**
	 * As in MR01: a "PS^s" line marks s, and every other row is keyed by its first token.
	 */
	public static class MapSubjects extends MR01FwdTraversal.MapSubjects {
	}

	/**
	 * MR03's reduce, with the "PS^" dropped from the subject, so a row is written as "s rest".
	 */
	public static class ReduceResource extends MR03BKDTraversal.ReduceResource {

		@Override
		public void reduce(Text mappedKey, Iterator<Text> mappedItr,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {
			super.reduce(mappedKey, mappedItr, (stKey, stValue) -> oc.collect(
					new Text(stKey.toString().substring(3)), stValue), rep);
		}
	}
}
