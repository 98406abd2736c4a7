/*
 * Runs a MapReduce job in the older mapred API. The mapper turns the first two whitespace tokens
 * of each line into a key and a value. The reducer writes one value per key into a multi named
 * output chosen by that value's first two characters. The reducer reads the comma-separated
 * "keywords" setting and opens MultipleOutputs in configure, writes through it in reduce, and
 * closes it in close so the named-output writers are flushed.
 */
package com.zalroren.play;

import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.Mapper;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reducer;
import org.apache.hadoop.mapred.Reporter;
import org.apache.hadoop.mapred.lib.MultipleOutputs;

/**
 * Attempt a sample map-reduce job
*/
public class MR1MultiOutput {
	public static class MyMapper extends MapReduceBase  implements 
    Mapper<LongWritable, Text, Text, Text>
	{
		
		/**
		 * Tokens after the second are ignored, so "x y z" gives key x and value y. A line with
		 * fewer than two tokens makes nextToken throw NoSuchElementException.
		 */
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
	
	public static class MyReducer extends MapReduceBase  
	implements Reducer<Text,Text,Text,Text>
	{
		String[] keywords = null;
		MultipleOutputs multiof = null;
		
		public void reduce(Text mappedKey, Iterator<Text> mappedItr, OutputCollector<Text,Text> oc, Reporter rep) throws IOException {
			// Only the first value of each key is read: for key x with values ab1 and gu2, only
			// ab1 is written.
			Text val = mappedItr.next();
			// the first two characters of the value name the output
			String name = val.toString().substring(0, 2);
			multiof.getCollector(name, "a", rep).collect(mappedKey, val);
		}
		
		public void configure(JobConf job) 
		{
			super.configure(job);
			// The setting must be present, because a null value makes the StringTokenizer
			// constructor throw NullPointerException.
			String stKwds = job.get("keywords");
			StringTokenizer strTok = new StringTokenizer(stKwds, ",");
			keywords = new String[strTok.countTokens()];
			int i = 0;
			while (strTok.hasMoreTokens()) {
				keywords[i++] = strTok.nextToken();
			}
			multiof = new MultipleOutputs(job);
		}
		
		public void close() throws IOException 
		{
			super.close();
			// Closing MultipleOutputs flushes and closes every writer that reduce opened.
			multiof.close();
		}
	}
}
