package com.zalroren.sco;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.Mapper;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reducer;
import org.apache.hadoop.mapred.Reporter;

public class MR06GenerateT2TMapping {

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
			// The remaining tokens are rejoined with a leading space, e.g. "s p o T" gives key "s"
			// and value " p o T"; a subject-only line gives an empty value.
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
			ArrayList<String> alSubTypes = new ArrayList<String>();
			HashMap<String, String> refTypeMap = new HashMap<String, String>();

			// Iterate through all values to remove duplicates and get ref types
			// and subject types
			while (mappedItr.hasNext()) {
				nextVal = mappedItr.next().toString();

				// Read value that looks like PRED OBJ [TYPE]
				StringTokenizer strTok = new StringTokenizer(nextVal);
				// Every value needs at least two tokens, so an empty value from a subject-only
				// line throws NoSuchElementException here.
				String stPredicate = strTok.nextToken();
				String stObject = strTok.nextToken();

				// Collect the subject instance types
				if ((stPredicate.startsWith("GT"))
						|| (stPredicate.startsWith("RT"))
						|| (stPredicate.startsWith("ST"))) {
					alSubTypes.add(stObject);
				} else {
					// Capture the type of object. If there is no type, then use
					// the predicate as the stand-in
					String stType = "";
					if (strTok.hasMoreTokens()) {
						stType = strTok.nextToken();
					} else {
						stType = stPredicate;
					}
					// Only the map keys are used, so repeated reference types collapse to one;
					// keySet order is unspecified, so output order may vary between runs.
					refTypeMap.put(stType, "");
				}
			}

			Set<String> refTypes = refTypeMap.keySet();
			// Emits the cross product, e.g. 2 subject types and 3 distinct reference types give 6
			// records; with no subject types nothing is emitted.
			for (String stSubType : alSubTypes) {
				for (String stRefType : refTypes) {
					oc.collect(new Text(stSubType), new Text(stRefType));
				}
			}
		}

		// End of Reduce
	}

}
