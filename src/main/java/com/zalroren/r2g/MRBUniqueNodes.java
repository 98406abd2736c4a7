/*
 * Lists each distinct node string once. UniqueNodeMap emits the first token of a line and,
 * separately, the remaining tokens rejoined with single spaces, each paired with 1.
 * UniqueNodeReduce gets each distinct string once after grouping and writes it with an empty
 * value, so a string seen as a first token in one line and as a remainder in another appears once.
 */
package com.zalroren.r2g;

import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.Mapper;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reducer;
import org.apache.hadoop.mapred.Reporter;

public class MRBUniqueNodes {

	public static class UniqueNodeMap extends MapReduceBase implements Mapper<LongWritable, Text, Text, IntWritable> {

		@Override
		public void map(LongWritable inKey, Text inValue,
					OutputCollector<Text, IntWritable> oc, Reporter rep)
				throws IOException {
			IntWritable one = new IntWritable(1);
			Text opKey = null;
			String stKey = "";
			String inputRecord = inValue.toString();
			StringTokenizer strTok = new StringTokenizer (inputRecord);
			// A line needs a first token and at least one more; shorter lines are printed and
			// skipped.
			if (strTok.countTokens() < 2) {
				System.out.println("Error: Less than 2 tokens");
				return;
			}
	
			stKey = strTok.nextToken();
			opKey = new Text(stKey);
			oc.collect(opKey, one);
					
			stKey = "";
			while (strTok.hasMoreTokens()) {
				stKey += strTok.nextToken() + " ";
			}
			stKey = stKey.trim ();
			one = new IntWritable(1);
			opKey = new Text (stKey);
			oc.collect(opKey, one);
		}
	}
	
	public static class UniqueNodeReduce extends MapReduceBase implements Reducer<Text, IntWritable, Text, Text> {
		
		@Override
		public void reduce (Text mappedKey, Iterator<IntWritable> mappedItr,
						OutputCollector<Text, Text> oc, Reporter rep)
				throws IOException
		{
			// The counts are never read; only the key's presence decides the output.
			Text opVal = new Text("");
			oc.collect (mappedKey, opVal);
				
		}
	}
}
