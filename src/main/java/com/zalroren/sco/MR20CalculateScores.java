package com.zalroren.sco;

import java.io.IOException;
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

public class MR20CalculateScores {

	public static class MapSubjects extends MapReduceBase implements
			Mapper<LongWritable, Text, Text, Text> {

		@Override
		public void map(LongWritable inKey, Text inVal,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {
			// Read each line
			String stKey = "";
			StringTokenizer strTok = new StringTokenizer(inVal.toString());

			// Copy the counts, types etc as is
			int tokCount = strTok.countTokens();
			// For values with 4 columns use the 3rd as the key
			if (tokCount == 4) {
				strTok.nextToken();
				strTok.nextToken();
				stKey = strTok.nextToken();
			}
			// For values with 6 columns use the 4th as the key
			if (tokCount == 6) {
				strTok.nextToken();
				strTok.nextToken();
				strTok.nextToken();
				stKey = strTok.nextToken();
			}
			// Lines of 4 tokens are keyed by their third column and lines of 6 by their fourth;
			// any other length keeps the empty key, so all such lines meet in one reduce call.
			oc.collect(new Text(stKey), new Text(inVal));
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
			String stCount = "";
			HashMap<String, Integer> typeCountMap = new HashMap<String, Integer>();

			// Iterate through the values
			while (mappedItr.hasNext()) {
				nextVal = mappedItr.next().toString();
				StringTokenizer strTok = new StringTokenizer(nextVal);
				// read the type counts into a map
				if (nextVal.startsWith("GT") || nextVal.startsWith("RT")
						|| nextVal.startsWith("ST")) {
					// Only a leading run of GT, RT or ST values is read as type counts.
					stType = strTok.nextToken();
					stCount = strTok.nextToken();
					// The count must parse as an integer or NumberFormatException fails the task;
					// a repeated type keeps its last count.
					typeCountMap.put(stType, new Integer(stCount));
				} else {
					oc.collect(mappedKey, new Text(nextVal));
					break;
				}
			}
			// iterate again
			while (mappedItr.hasNext()) {
				// Values after the type counts are emitted unchanged under the same key.
				nextVal = mappedItr.next().toString();
				oc.collect(mappedKey, new Text(nextVal));
			}
		}

		/**
		 * Reads the fifth token of the value as n1 and finds the type whose count divided by n1 is
		 * smallest; the value needs five tokens, and an n1 of 0 throws ArithmeticException.
		 */
		private void calculateEdgeLength(
				HashMap<String, Integer> typeCountMap, String nextVal) {
			Set<String> keySet = typeCountMap.keySet();
			String stCount = "";
			String minType = "";

			StringTokenizer strTok = new StringTokenizer(nextVal);
			strTok.nextToken(); // ignore AR
			strTok.nextToken(); // ignore SubAT
			strTok.nextToken(); // ignore SubAN
			strTok.nextToken(); // ignore Type
			stCount = strTok.nextToken(); // Get Type Count
			Integer n1 = new Integer(stCount);

			// Only ratios below this starting value replace the minimum.
			float minEdgeLength = 1000000000L;
			float el = 0;
			int n1n2 = 0;
			for (String key : keySet) {
				n1n2 = typeCountMap.get(key);
				el = n1n2 / n1;
				if (minEdgeLength > el) {
					minType = key;
					minEdgeLength = el;
				}
			}
		}
	}

}
