/*
 * Counts how often each node string appears across whitespace-separated lines and keeps only the
 * frequent ones. The mapper treats the first token of a line as one node and the remaining tokens,
 * rejoined with single spaces, as a second node, and emits a count of 1 for each. The reducer sums
 * those counts per node.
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

public class MRBUniqueNodesCount
{
	public static class UniqueNodeMap extends MapReduceBase implements
			Mapper<LongWritable, Text, Text, IntWritable>
	{
		public void map(LongWritable inKey, Text inValue,
				OutputCollector<Text, IntWritable> oc, Reporter rep)
				throws IOException
		{
			IntWritable one = new IntWritable( 1 );
			Text opKey = null;
			String stKey = "";
			
			String inputRecord = inValue.toString();
			
			StringTokenizer strTok = new StringTokenizer(inputRecord);
			// A line with one token or none yields no node pair, so it is logged and dropped.
			if ( strTok.countTokens() < 2)
			{
				System.out.println("Error: Less than 2 tokens");				
				return;
			}
			
			stKey = strTok.nextToken();
			opKey = new Text(stKey);
			oc.collect(opKey, one);
			
			stKey = "";
			// Rejoining collapses runs of whitespace, so "a  b\tc" emits the keys "a" and "b c".
			while (strTok.hasMoreTokens())
				stKey += (strTok.nextToken() + " ");
			stKey = stKey.trim();
			one = new IntWritable( 1 );
			opKey = new Text(stKey);
			oc.collect(opKey, one);
		}
	}

	public static class UniqueNodeReduce extends MapReduceBase implements
			Reducer<Text, IntWritable, Text, IntWritable>
	{
		public void reduce(Text mappedKey, Iterator<IntWritable> mappedItr,
						   OutputCollector<Text, IntWritable> oc, Reporter rep)
				throws IOException
		{	
			int sum = 0;
			while (mappedItr.hasNext())		{
				sum += mappedItr.next().get();
			}
			
			// Only nodes seen more than 10000 times are written; a node seen exactly 10000 times
			// is dropped.
			if ( sum > 10000)
			{
				IntWritable opVal = new IntWritable( sum );
				oc.collect(mappedKey, opVal);
			}
		}
	}
}
