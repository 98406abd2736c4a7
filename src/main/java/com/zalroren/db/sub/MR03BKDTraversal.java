package com.zalroren.db.sub;

import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.Mapper;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reducer;
import org.apache.hadoop.mapred.Reporter;

/**
 * Backward traversal round. It joins traversal markers with reverse-edge rows on the subject,
 * using a trailing tag so that the marker sorts ahead of the rows.
 */
public class MR03BKDTraversal {

	public static class MapFromFwd extends MapReduceBase implements
			Mapper<LongWritable, Text, Text, Text> {

		public void map(LongWritable inKey, Text inVal,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {
			String stKey = "";
			String stValue = "";

			// Read Forward Graph SPS
			StringTokenizer strTok = new StringTokenizer(inVal.toString());
			// A blank input line has no token, and nextToken throws.
			stKey = strTok.nextToken();

			if (inVal.toString().startsWith("PS^")) {
				stKey = stKey.substring(3);

				// The tag "A" sorts before the "B" of edge rows for the same subject, so the
				// reducer sees the PS^ marker first. For example, "PS^s1 ..." gives the key "s1A".
				stKey += "A";
				stValue = "PS^";
			} else {
				stKey = stKey + "B";

				// Keep everything from the "RefBy " column onwards
				int startPos = 0;
				// Edge lines must contain "RefBy ". Without it, indexOf gives -1 and substring
				// throws.
				startPos = inVal.toString().indexOf("RefBy ");

				stValue = inVal.toString().substring(startPos);
			}

			oc.collect(new Text(stKey), new Text(stValue));
		}
	}

	public static class MapFromBkwd extends MapReduceBase implements
			Mapper<LongWritable, Text, Text, Text> {

		public void map(LongWritable inKey, Text inVal,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {
			String stKey = "";
			String stValue = "";

			// Read Backward Graph RPS
			StringTokenizer strTok = new StringTokenizer(inVal.toString());
			stKey = strTok.nextToken();

			if (inVal.toString().startsWith("PS^")) {
				// This job writes lines like "PS^s1 RefBy s2 ...", so the third token, s2, is the
				// next subject to visit.
				stKey = strTok.nextToken();
				stKey = strTok.nextToken();

				stKey += "A";
				stValue = "PS^";
			} else {
				stKey = stKey + "B";

				// Keep everything from the "RefBy " column onwards
				int startPos = 0;
				startPos = inVal.toString().indexOf("RefBy ");

				stValue = inVal.toString().substring(startPos);
			}

			oc.collect(new Text(stKey), new Text(stValue));
		}
	}

	public static class ReduceResource extends MapReduceBase implements
			Reducer<Text, Text, Text, Text> {

		@Override
		public void reduce(Text mappedKey, Iterator<Text> mappedItr,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {
			// It should be only one property string
			// RDF Data is Sorted by Subjects in RPS Column
			// So, in reducer this will get sorted RDF Data for a subject

			String stOrigKey = mappedKey.toString();
			// Drop the A/B tag. Mapped keys always end with one.
			stOrigKey = stOrigKey.substring(0, stOrigKey.length() - 1);

			boolean toPrint = false;

			boolean hasStarted = false;

			String nextVal = "";
			// Values arrive as at most one PS^ marker followed by edge rows. Rows are written only
			// after a marker, and a group that starts with a row is skipped.
			while (mappedItr.hasNext()) {

				nextVal = mappedItr.next().toString();

				// A marker after a row means the sort order did not hold, so the job fails.
				if (nextVal.startsWith("PS^")) {
					// Start Writing Output
					if (hasStarted)
						throw new IOException("Values not Sorted in MRXX: K="
								+ stOrigKey + ", V=" + nextVal);

					toPrint = true;
				} else {
					// This is in the middle of Output
					hasStarted = true;
					if (toPrint) { // Start WRiting Output

						oc.collect(new Text("PS^" + stOrigKey), new Text(
								nextVal));
					} else {// This is in the middle of Other Output
						break;
					}
				}
			}
		} // Reducer
	}
}
