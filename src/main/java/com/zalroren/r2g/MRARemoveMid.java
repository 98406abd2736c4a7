/*
 * Turns each line of whitespace-separated tokens ending in a dot into a pair of its first token
 * and all tokens after the second, with the final dot removed. MidMap parses and filters lines,
 * and MidReduce writes every value it receives under its key unchanged, so the output is the
 * mapper's pairs grouped by key.
 */
package com.zalroren.r2g;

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

public class MRARemoveMid {

	public static class MidMap extends MapReduceBase implements Mapper<LongWritable, Text, Text, Text> {

		@Override
		public void map(LongWritable inKey, Text inVal,
					OutputCollector<Text, Text> oc, Reporter rep)
				throws IOException {
			String stKey = "";
			String stValue = "";
			Text opKey = null;
			Text opValue = null;
			StringTokenizer strTok = new StringTokenizer (inVal.toString());
		
			// Rejected lines are only printed to standard output and emit nothing.
			if (!inVal.toString ().endsWith (".")) {
				System.out.println ("Error: Does not end with dot(.)");
				return;
			}
			
			if (strTok.countTokens() < 3) {
				System.out.println("Error: Less than 3 tokens");
				return;
			}
	
			stKey = strTok.nextToken();

			// skip the middle token
			strTok.nextToken();

			while (strTok.hasMoreTokens()) {
				stValue += strTok.nextToken() + " ";
			}
			// drop the trailing dot
			stValue = stValue.trim ();
			// Example: a b c d . yields key a and value c d; with exactly three tokens, such as a
			// b ., the value is empty. Runs of spaces inside the value become single spaces.
			stValue = stValue.substring (0, stValue.length()-1);
			stValue = stValue.trim ();
			opKey = new Text(stKey);
			opValue = new Text(stValue);
			oc.collect(opKey, opValue);
		}
	}
	
	public static class MidReduce extends MapReduceBase implements Reducer<Text, Text, Text, Text> {
		
		@Override
		public void reduce (Text mappedKey, Iterator<Text> mappedItr,
						OutputCollector<Text, Text> oc, Reporter rep)
				throws IOException
		{
			while (mappedItr.hasNext()) {
				oc.collect (mappedKey, mappedItr.next ());
			}
		}
	}
}
