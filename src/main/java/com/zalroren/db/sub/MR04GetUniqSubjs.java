/*
 * Deduplicates the first tokens of its input lines: the map keys each line by its first
 * whitespace-separated token with an empty value, and Hadoop's grouping gives each distinct token
 * one reduce call, which writes it once.
 */
package com.zalroren.db.sub;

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

/**
 * Collects the distinct first tokens ("PS^subject") of Start and of every traversal round.
 */
public class MR04GetUniqSubjs {

	public static class MapSubjects extends MapReduceBase implements
			Mapper<LongWritable, Text, Text, Text> {

		public void map(LongWritable inKey, Text inVal,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {
			StringTokenizer strTok = new StringTokenizer(inVal.toString());
			// A blank line has no token, so nextToken throws and fails the task; only the first
			// token counts, so "PS^s x" and "PS^s" both give PS^s.
			oc.collect(new Text(strTok.nextToken()), new Text(""));
		}
	}

	/**
	 * Writes each distinct subject once with an empty value.
	 */
	public static class ReduceResource extends MapReduceBase implements
			Reducer<Text, Text, Text, Text> {

		@Override
		public void reduce(Text mappedKey, Iterator<Text> mappedItr,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {
			oc.collect(mappedKey, new Text(""));
		}
	}
}
