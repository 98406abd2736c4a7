/*
 * Pairs an older-API mapper, which emits the first two whitespace tokens of each line as key and
 * value, with a newer-API reducer whose reduce and cleanup do nothing, so the reducer emits no
 * records. Its setup splits the "keywords" setting on commas into an array, and the
 * MultipleOutputs field is never assigned.
 */
package com.zalroren.play;

import java.io.IOException;
import java.util.StringTokenizer;

import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.Mapper;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reporter;
import org.apache.hadoop.mapred.lib.MultipleOutputs;
import org.apache.hadoop.mapreduce.Reducer;

/**
 * Sample job whose reducer uses the newer mapreduce API;
 * the keywords are read in setup().
 */

public class MR2MultiOutPut {
	public static class MyMapper extends MapReduceBase  implements 
    Mapper<LongWritable, Text, Text, Text>
	{
		
		public void map(LongWritable inKey, Text inVal, OutputCollector<Text,Text> oc, Reporter rep) throws IOException {
			String recordToProcess = inVal.toString();
			StringTokenizer strTok = new StringTokenizer(recordToProcess);
			String stFirstTerm = strTok.nextToken();
			String stSecondTerm = strTok.nextToken();
			Text mapKey = new Text(stFirstTerm);
			Text mapVal = new Text(stSecondTerm);
			oc.collect(mapKey, mapVal);
		}
	}
	
	public static class MyReducer extends Reducer<Text,Text,Text,Text>
	{
		String[] keywords = null;
		MultipleOutputs multipleOput = null;
		
		/**
		 * The body is empty, so the values for each key are read by nothing and no record is
		 * written.
		 */
		@Override
		protected void reduce(Text mappedKey, Iterable<Text> mappedItr, Context context) 
				throws IOException, InterruptedException 
		{}
		
		@Override
		protected void setup(Context context) throws IOException, InterruptedException 
		{
			// The setting must exist, because a null value makes the StringTokenizer constructor
			// throw NullPointerException. Splitting "k1,k2" gives two entries, and empty fields
			// between commas are skipped.
			String stKwds = context.getConfiguration().get("keywords");
			StringTokenizer strTok = new StringTokenizer(stKwds, ",");
			// countTokens is taken before any nextToken call, so the array length matches exactly
			// the number of tokens the loop stores.
			keywords = new String[strTok.countTokens()];
			int i = 0;
			while (strTok.hasMoreTokens()) {
				keywords[i++] = strTok.nextToken();
			}
		}
		@Override
		protected void cleanup(Reducer.Context context) throws IOException, InterruptedException 
		{}
	}
}
