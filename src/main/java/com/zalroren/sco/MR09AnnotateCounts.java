package com.zalroren.sco;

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

public class MR09AnnotateCounts {

	public static class MapSubjects extends MapReduceBase implements
			Mapper<LongWritable, Text, Text, Text> {

		@Override
		public void map(LongWritable inKey, Text inVal,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {
			// Read each line
			Text mapKey = null;
			String mapVal = "";
			StringTokenizer strTok = new StringTokenizer(inVal.toString());

			// Copy the counts, types etc as is
			int tokCount = strTok.countTokens();
			// Every line needs at least three tokens or nextToken throws NoSuchElementException.
			String stTerm1 = strTok.nextToken();
			String stTerm2 = strTok.nextToken();
			String stTerm3 = strTok.nextToken();

			// Here the second term must equal GT, RT or ST exactly, not just start with it.
			if ((stTerm2.equals("GT")) || (stTerm2.equals("RT"))
					|| (stTerm2.equals("ST"))) {
				// Change the key to indicate the instance tripple is at the
				// beggining
				mapKey = new Text(stTerm1 + "A");
				// The last character of every key is stripped again in the reducer; for the same
				// two terms the "A" key sorts before the "B" key.
				oc.collect(mapKey, new Text(stTerm2 + " " + stTerm3));
			} else {
				// Add the next column to the values
				if (tokCount == 3) {
					// Change the key to indicate the counts are the last ones
					mapKey = new Text(stTerm1 + " " + stTerm2 + "A");
					mapVal = stTerm3;
					oc.collect(mapKey, new Text(mapVal));
				} else {
					// Change the key to indicate the counts are the first
					// columns
					mapKey = new Text(stTerm1 + " " + stTerm2 + "B");
					// Lines of four or more tokens keep the third and all later tokens as one
					// value.
					String nextVal = "";
					mapVal = stTerm3;
					while (strTok.hasMoreElements()) {
						nextVal = strTok.nextToken();
						mapVal = mapVal + " " + nextVal;
					}
					oc.collect(mapKey, new Text(mapVal));
				}
			}
		}
	}

	public static class ReduceResource extends MapReduceBase implements
			Reducer<Text, Text, Text, Text> {

		@Override
		public void reduce(Text mappedKey, Iterator<Text> mappedItr,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {

			// Show the values as is if the key has no space
			String stOrigKey = mappedKey.toString();
			String stKey = "";
			String stVal = "";
			// removing the suffix
			stOrigKey = stOrigKey.substring(0, stOrigKey.length() - 1);
			// Every mapper key ends in a suffix character, so the key is never empty after
			// stripping. Single-term keys come from instance-type lines and are passed through
			// unchanged.
			if (!stOrigKey.contains(" ")) {
				// Keys are single terms
				stKey = stOrigKey;
				while (mappedItr.hasNext()) {
					oc.collect(new Text(stKey), mappedItr.next());
				}
				return;
			}
			// Variable to hold each value that is iterated
			String nextVal = "";
			String stCount = "";
			// Mark the condition when counts occur as last adjacent columns
			boolean isCountOver = false;
			// Iterate through the values
			while (mappedItr.hasNext()) {
				nextVal = mappedItr.next().toString();
				printNextVal(mappedKey.toString(), nextVal);

				StringTokenizer strTok = new StringTokenizer(nextVal);
				int tokCount = strTok.countTokens();
				// Within one key the one-token count must come before every multi-token value; any
				// other order throws IOException.
				if (tokCount == 1 && isCountOver) {
					throw new IOException("Values not Sorted:"
							+ "Count Token came later - <K="
							+ mappedKey.toString() + ">, <V=" + nextVal + ">");
				}
				if (tokCount == 1 && (!isCountOver)) {
					stCount = nextVal;
					continue;
				}
				if (tokCount > 1 && stCount.equals("")) {
					throw new IOException(
							"Values not Sorted:"
									+ "Other values started before Count Token - <K="
									+ mappedKey.toString() + ">, <V="
									+ nextVal + ">");
				}
				if (tokCount > 1 && stCount.length() > 0) {
					stKey = strTok.nextToken();
					// A multi-token value needs at least three tokens; e.g. value "k a b" under
					// key "x yB" with count "5" gives key "k" and value "a b x y 5".
					stVal = strTok.nextToken() + " " + strTok.nextToken() + " "
							+ stOrigKey + " " + stCount;
					isCountOver = true;
				}
				oc.collect(new Text(stKey), new Text(stVal));
			}
		}

		/**
		 * Prints the value to standard output only for one fixed key; job output is not affected.
		 */
		private void printNextVal(String key, String value) {
			if (key.equals("<http://www.rdfabout.com/rdf/schema/ussec/DirectorRelation> <http://xmlns.com/foaf/0.1/Person>A")){
			 System.out.println("<K=MYKEY>, <V=" + value + ">");
			}
		}
	}

}
