/*
 * Rewrites each edge's left node as its sequence number, producing integer pairs. The mapper reads
 * two kinds of lines: one starting with a number, taken as that number's node name, and one
 * starting with a name, taken as an edge from that name to an already-numbered right side. Both
 * kinds are keyed by the node name, so the reducer sees the name's number and all its right sides
 * together and emits (number, right side) for each.
 */
package com.zalroren.r2g;

import java.io.IOException;
import java.util.ArrayList;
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

public class MRDReplaceLeft 
{
	public static class MapClass extends MapReduceBase implements
			Mapper<LongWritable, Text, Text, Text>
	{
		
		public void map(LongWritable inKey, Text inValue,
				OutputCollector<Text, Text> oc, Reporter rep)
				throws IOException
		{
			
			Text opKey = null;
			Text opValue = null;
			String term1 = "";
			String term2 = "";
			String stKey = "";
			String stValue = "";
						
			StringTokenizer strTok = new StringTokenizer(inValue.toString());

			if ( strTok.countTokens() < 2 )
			{
				System.out.println("Less than 2 tokens");
				System.out.println("===============================");
				System.out.println("key=" + inKey.toString());
				System.out.println("value=" + inValue.toString());
				System.out.println("===============================");
				return;
			}
			term1 = strTok.nextToken();
			term2 = strTok.nextToken() + " ";
			while ( strTok.hasMoreElements() )
				term2 += (strTok.nextToken() + " ");
			
			term2 = term2.trim();
			
			
			// term1 counts as a number only if Integer parsing accepts it, so "12" and "-3"
			// qualify but "12a" does not.
			boolean isterm1Number = true;
			try
			{
				new Integer(term1);
			}
			catch ( NumberFormatException e)
			{
				isterm1Number = false;
			}
			
			// sequence numbers are marked with an "X" prefix for the reducer
			if ( isterm1Number == true )
			{
				// E.g. "17 foo bar" becomes key "foo bar" with value "X17", while "foo 42" becomes
				// key "foo" with value "42".
				stKey = term2;
				stValue = "X" + term1;
			}
			else
			{
				stKey = term1;
				stValue = term2;
			}
			
			opKey = new Text(stKey);
			opValue = new Text(stValue);
			
			oc.collect(opKey, opValue);
			
		}
	}
	public static class ReduceClass extends MapReduceBase implements
			Reducer<Text, Text, IntWritable, IntWritable>
	{
		/**
		 * Shared across reduce calls in the task JVM; 0 from getSeqNo means no number is known
		 * yet.
		 */
		static KeyMappings km = new KeyMappings();
		
		public void reduce(Text mappedKey, Iterator<Text> mappedItr,
				OutputCollector<IntWritable, IntWritable> oc, Reporter rep)
				throws IOException
		{
			ArrayList<Integer> rightNodes = new ArrayList<Integer>();
			int seqNo = km.getSeqNo( mappedKey.toString() );
			int tempNo = 0;
			IntWritable opKey = null;
			IntWritable rightSide = null;
			
			if ( seqNo != 0 )
				opKey = new IntWritable(seqNo);
			
			while (mappedItr.hasNext())
			{
				String nextToken = mappedItr.next().toString();
				
				// An X-prefixed value supplies the key's number; the first one is kept and a
				// later, different one is only reported.
				if(nextToken.startsWith("X"))
				{
					nextToken = nextToken.substring(1);
					tempNo = Integer.parseInt(nextToken);
					if ( seqNo == 0 )
					{
						seqNo = tempNo;
						opKey = new IntWritable(seqNo);
					}
					else
					{
						if ( seqNo != tempNo )
						{
							System.err.println("..........Error: Wrong seqNo mapping");
							System.out.println("..........Error: Wrong seqNo mapping");
						}
					}
				}
				else
				{
					// Non-prefixed values must parse as integers; they are held until the key's
					// number is known, then emitted with it.
					if ( seqNo == 0 )
					{
						rightNodes.add( new Integer( nextToken ) );
					}
					else
					{
						rightSide = new IntWritable( Integer.parseInt(nextToken) );
						oc.collect(opKey, rightSide);
					}
				}
			}
			
			// Writes the right sides that arrived before the X value, e.g. group "foo" with "42"
			// then "X17" emits (17, 42).
			for ( int i = 0; i < rightNodes.size(); i++ )
			{
				rightSide = new IntWritable( rightNodes.get(i) );
				oc.collect( opKey, rightSide);
			}
			return;
		}
	}
}
