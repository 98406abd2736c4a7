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

public class MR08GenerateBaseForScoring {

	public static class MapSubjects extends MapReduceBase implements
			Mapper<LongWritable, Text, Text, Text> {

		@Override
		public void map(LongWritable inKey, Text inVal,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {

			// Read the subject of the input line
			StringTokenizer strTok = new StringTokenizer(inVal.toString());
			String stSubject = strTok.nextToken();

			// Take any other values
			String stVal = "";
			String nextVal = "";
			while (strTok.hasMoreElements()) {
				nextVal = strTok.nextToken();
				stVal = stVal + " " + nextVal;
			}
			Text mapKey = new Text(stSubject);
			Text mapVal = new Text(stVal);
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
			String stType = "";
			ArrayList<String> alSubTypes = new ArrayList<String>();
			ArrayList<String> alRefSecondTerms = new ArrayList<String>();

			// Iterate through all values to get ref types and subject types
			while (mappedItr.hasNext()) {
				nextVal = mappedItr.next().toString();

				// Read value that looks like PRED OBJ [TYPE]
				StringTokenizer strTok = new StringTokenizer(nextVal);
				String stPredicate = strTok.nextToken();
				String stObject = strTok.nextToken();

				// Collect the subject instance types and output them as is
				if ((stPredicate.startsWith("GT"))
						|| (stPredicate.startsWith("RT"))
						|| (stPredicate.startsWith("ST"))) {
					alSubTypes.add(stObject);
					// The type record keeps its subject key and its original text, leading space
					// included.
					oc.collect(mappedKey, new Text(nextVal));
				} else {
					// Capture the type of object
					stType = strTok.nextToken();
					// Builds "TYPE SUBJECT PRED OBJ", e.g. value " p o T" under key "s" becomes "T
					// s p o".
					alRefSecondTerms.add(stType + " " + mappedKey.toString()
							+ " " + stPredicate + " " + stObject);
				}
			}

			// Every reference record is re-keyed by each subject type; the list keeps duplicates,
			// so repeated values are emitted repeatedly.
			for (String stSubType : alSubTypes) {
				for (String stRefTypeNRefTriple : alRefSecondTerms) {
					oc.collect(new Text(stSubType), new Text(
							stRefTypeNRefTriple));
				}
			}
		}

		// End of Reduce
	}

}
