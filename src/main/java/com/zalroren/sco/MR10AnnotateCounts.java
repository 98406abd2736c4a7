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

public class MR10AnnotateCounts {

	public static class MapSubjects extends MapReduceBase implements
			Mapper<LongWritable, Text, Text, Text> {

		@Override
		public void map(LongWritable inKey, Text inVal,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {
			// Read each line
			Text mapKey = null;
			StringTokenizer strTok = new StringTokenizer(inVal.toString());


			int tokCount = strTok.countTokens();
			String stTerm1 = strTok.nextToken();
			String stTerm2 = strTok.nextToken();

			// Three tokens mean "TERM1 TERM2 COUNT"; the two terms plus "A" form the key.
			if (tokCount == 3) {
				// Change the key to indicate the instance tripple is at the
				// beggining. Since the 3 col is already there the segrgation
				// happens
				String stTerm3 = strTok.nextToken();
				oc.collect(new Text(stTerm1 + " " + stTerm2 + "A"), new Text(
						stTerm3));
			} else if (tokCount == 2) {
				// Output with the label A to indicate that counts are together
				mapKey = new Text(stTerm1.substring(0, stTerm1.length() - 3)
						+ "A");
				// The last three characters of the first term are dropped before adding "A", e.g.
				// "abcdef 7" gives key "abcA" and value "7"; the first term needs at least three
				// characters.
				oc.collect(mapKey, new Text(stTerm2));
			} else {
				// Key the whole line by its fourth column
				strTok.nextToken();
				// Lines of four or more tokens are keyed by the fourth column plus "B" and keep
				// the whole line as value; lines under two tokens already fail at the second
				// nextToken above.
				String stTerm4 = strTok.nextToken();
				mapKey = new Text(stTerm4 + "B");
				oc.collect(mapKey, inVal);
			}

		}
	}

	public static class ReduceResource extends MapReduceBase implements
			Reducer<Text, Text, Text, Text> {

		@Override
		public void reduce(Text mappedKey, Iterator<Text> mappedItr,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {

			// Show the keys as is if the keys are tripples having two spaces
			String stOrigKey = mappedKey.toString();
			String stKey = "";
			String stVal = "";
			// removing the suffix
			stOrigKey = stOrigKey.substring(0, stOrigKey.length() - 1);
			// The reverse of MR09: here keys with a space are passed through, and single-term keys
			// carry counts.
			if (stOrigKey.contains(" ")) {
				// Keys are tripples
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
			int i = 0;
			while (mappedItr.hasNext()) {
				i++;
				// The running counter goes only to standard output, overwritten in place by the
				// carriage return; job output is not affected.
				System.out.print("i=" + i + "\r");
				nextVal = mappedItr.next().toString();
				printNextVal(mappedKey.toString(), nextVal);

				StringTokenizer strTok = new StringTokenizer(nextVal);
				int tokCount = strTok.countTokens();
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
					// The value must contain a tab, otherwise indexOf returns -1 and substring
					// throws StringIndexOutOfBoundsException. The tab is kept, e.g. "k\ta b" with
					// count "5" gives "\ta b 5".
					int startPos = nextVal.indexOf("\t");
					stVal = nextVal.substring(startPos);
					stVal = stVal + " " + stCount;
					isCountOver = true;
				}
				oc.collect(new Text(stKey), new Text(stVal));
			}
		}

		/**
		 * Prints only values with one fixed prefix; job output is not affected.
		 */
		private void printNextVal(String key, String value) {
			if (value.startsWith("_:node17dius0gcx64660")) {
				System.out.println(value);
			}
		}
	}

}
