package com.zalroren.db.sub;

import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reporter;

/**
 * Forward traversal round. It joins the subjects to visit (Start or the previous round) with the
 * data rows on the subject, using the same trailing tags as MR03BKDTraversal.
 */
public class MR01FwdTraversal {

	/**
	 * A "PS^s1 ..." line marks s1 as a subject to visit, as in MR03; any other line is a row of
	 * its first token and keeps the rest of the line, e.g. "<p> <o> .".
	 */
	public static class MapSubjects extends MR03BKDTraversal.MapFromFwd {

		@Override
		public void map(LongWritable inKey, Text inVal,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {
			if (inVal.toString().startsWith("PS^")) {
				super.map(inKey, inVal, oc, rep);
				return;
			}
			// A blank input line has no token, and nextToken throws.
			String stKey = new StringTokenizer(inVal.toString()).nextToken();
			oc.collect(new Text(stKey + "B"),
					new Text(inVal.toString().substring(stKey.length()).trim()));
		}
	}

	/**
	 * MR03's reduce, whose "PS^s" and "p o ." output is written as "PS^o" and "RefBy s p": the
	 * object in the first token is the next subject to visit.
	 */
	public static class ReduceResource extends MR03BKDTraversal.ReduceResource {

		@Override
		public void reduce(Text mappedKey, Iterator<Text> mappedItr,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {
			super.reduce(mappedKey, mappedItr, (stKey, stValue) -> {
				StringTokenizer strTok = new StringTokenizer(stValue.toString());
				String stPredicate = strTok.nextToken();
				oc.collect(new Text("PS^" + strTok.nextToken()), new Text("RefBy "
						+ stKey.toString().substring(3) + " " + stPredicate));
			}, rep);
		}
	}
}
