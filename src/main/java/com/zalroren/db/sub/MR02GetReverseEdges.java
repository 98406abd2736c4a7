package com.zalroren.db.sub;

import java.io.IOException;
import java.util.StringTokenizer;

import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.Mapper;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reporter;
import org.apache.hadoop.mapred.lib.IdentityReducer;

/**
 * Writes each triple "s p o ." as the reverse edge "o RefBy s p", the form that MR03BKDTraversal
 * reads.
 */
public class MR02GetReverseEdges {

	public static class MapSubjects extends MapReduceBase implements
			Mapper<LongWritable, Text, Text, Text> {

		public void map(LongWritable inKey, Text inVal,
				OutputCollector<Text, Text> oc, Reporter rep) throws IOException {
			// Every line needs at least three tokens, or nextToken throws.
			StringTokenizer strTok = new StringTokenizer(inVal.toString());
			String stSubject = strTok.nextToken();
			String stPredicate = strTok.nextToken();
			String stObject = strTok.nextToken();

			oc.collect(new Text(stObject), new Text("RefBy " + stSubject + " "
					+ stPredicate));
		}
	}

	/**
	 * Every reverse edge is written under its object unchanged.
	 */
	public static class ReduceResource extends IdentityReducer<Text, Text> {
	}
}
