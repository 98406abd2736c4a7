package com.zalroren.sco;

import java.io.IOException;
import java.util.ArrayList;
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
 * Groups each subject's triples so its raw type records and its AS reference records are combined
 * in one reduce call.
 */
public class MR04AttachRefTypes {

	public static class MapSubjects extends MapReduceBase implements
			Mapper<LongWritable, Text, Text, Text> {

		@Override
		public void map(LongWritable inKey, Text inVal,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {

			// Read input line that looks like SUB PRED OBJ
			StringTokenizer strTok = new StringTokenizer(inVal.toString());
			// Every input line needs at least three whitespace-separated tokens, or nextToken
			// throws NoSuchElementException; tokens after the third are dropped.
			String stSubject = strTok.nextToken();
			String stPredicate = strTok.nextToken();
			String stObject = strTok.nextToken();

			Text mapKey = new Text(stSubject);
			Text mapVal = new Text(stPredicate + " " + stObject);
			oc.collect(mapKey, mapVal);
		}
	}

	public static class ReduceResource extends MapReduceBase implements
			Reducer<Text, Text, Text, Text> {

		@Override
		public void reduce(Text mappedKey, Iterator<Text> mappedItr,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {

			// Variable to hold each value that is iterated
			String nextVal = "";
			// Store value type of Raw out rules. RT indicates the subject of
			// instance type tripple is a reference (resource)
			// ST indicates the subject of instance type tripple is a scalar
			boolean isRT = false;
			boolean isGT = false;
			ArrayList<String> alTypes = new ArrayList<String>();
			ArrayList<String> alRefAs = new ArrayList<String>();

			// Iterate through all values
			while (mappedItr.hasNext()) {
				nextVal = mappedItr.next().toString();

				// Track rules that are RW ARs (RefAs) for further processing
				if (nextVal.startsWith("AS")) {
					alRefAs.add(nextVal);
				}
				// Track the instance types that are not yet output
				if (nextVal.startsWith("GT")) {
					alTypes.add(nextVal);
					isGT = true;
				}
				// Out NON RW ARs that need to be copied as is as the next
				// level
				if (nextVal.startsWith("RT")) {
					isRT = true;
				}
				// Type records are copied through unchanged under the subject; AS records are
				// never emitted as they are.
				if ((nextVal.startsWith("GT")) || (nextVal.startsWith("RT"))
						|| (nextVal.startsWith("ST"))) {
					oc.collect(mappedKey, new Text(nextVal));
				}
			}

			// Process the Raw Out Relations(RW ARs) to output ANs from its
			// Entity as RW ANs
			// This means the rules to be taken up for further processing
			String stPredicate = null;
			String stRefBy = null;
			String stTwoTerms = null;
			// One RT value switches the whole subject to this branch: each AS record goes to its
			// referrer with the predicate repeated in place of a type, and the GT loop below never
			// runs.
			if (isRT) {
				// Take the next level of processing from a Raw Out Relation
				// resource and transfer the ARs processed at the next level
				for (String refAs : alRefAs) {
					StringTokenizer strTok = new StringTokenizer(refAs);
					stPredicate = strTok.nextToken().substring(2);
					// The first token keeps everything after its two-character AS prefix; the
					// second token loses its first five characters, so it must be at least five
					// characters long.
					stRefBy = strTok.nextToken().substring(5);

					// Transfer the next level tripple down to the given
					// resource
					oc.collect(new Text(stRefBy), new Text(stPredicate + " "
							+ mappedKey.toString() + " " + stPredicate));

				}
				return;
			}

			// Collect the possible types of the AR object and add it to every
			// RW AN of the object
			for (String refAs : alRefAs) {
				// Each AS record yields one output per GT type, e.g. 2 AS records and 3 GT types
				// give 6 records; with no GT values nothing is emitted.
				StringTokenizer strTok = new StringTokenizer(refAs);
				stPredicate = strTok.nextToken().substring(2);
				stRefBy = strTok.nextToken().substring(5);
				stTwoTerms = stPredicate + " " + mappedKey.toString();

				for (String stType : alTypes) {
					// ONLY the type value is sent out. The type prefix is
					// shed before sending out
					stType = stType.substring(3);
					oc.collect(new Text(stRefBy), new Text(stTwoTerms + " "
							+ stType));
				}

			}

		}

		// End of Reduce
	}

}
