/*
 * Inverts two-part records so a reducer can attach a sequence number to every left side that
 * points at the same right side. The mapper keys each line by everything after its first token and
 * carries the first token as the value. The driver feeds two inputs through it, so one reducer
 * group can hold both numeric values, read as the right side's sequence number, and plain strings,
 * read as left sides. The reducer emits each left side paired with that number.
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

public class MRCReplaceRight 
{
	public static class ReplaceRightMap extends MapReduceBase implements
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
						
			// A line of fewer than two tokens, such as a blank one, is logged and skipped.
			StringTokenizer strTok = new StringTokenizer(inValue.toString());
			if ( strTok.countTokens() < 2 )
			{
				System.out.println("Error: Less than 2 tokens");
				return;
			}
			
			term1 = strTok.nextToken();
			// The second token is taken before the loop, so term2 is never empty here; trimming
			// afterwards drops the single trailing space the loop leaves.
			term2 = strTok.nextToken() + " ";
			while ( strTok.hasMoreElements() )
				term2  += strTok.nextToken() + " " ;
			
			term2 = term2.trim();
				
			stKey = term2;
			stValue = term1;
			
			opKey = new Text(stKey);
			opValue = new Text(stValue);
			oc.collect(opKey, opValue);
		}
	}
	public static class ReplaceRightReduce extends MapReduceBase implements
	Reducer<Text, Text, Text, IntWritable>
	{
		/**
		 * Static, so one lookup object is shared by every reduce call in the same task JVM; a
		 * result of 0 is treated as no known number.
		 */
		static KeyMappings km = new KeyMappings();
		
		public void reduce(Text mappedKey, Iterator<Text> mappedItr,
				   OutputCollector<Text, IntWritable> oc, Reporter rep)
				   throws IOException
		{
			boolean seqFound = false;
			int seqNo = 0;
			int tempNo = 0;
			
			seqNo = km.getSeqNo(mappedKey.toString());
			
			IntWritable opRightVal = null;
			if ( seqNo != 0 ) 
				opRightVal = new IntWritable(seqNo);
			
			Text leftSide = null;
			ArrayList<String> alLeftSides = new ArrayList<String>();
			
			while (mappedItr.hasNext())
			{
				String nextValue = mappedItr.next().toString();
				
				// numeric values are sequence numbers, anything else is a left side
				try
				{
					tempNo = new Integer(nextValue);
					// The first number found is kept; a later, different number is only reported,
					// not used.
					if ( seqNo == 0 )
						seqNo = tempNo;
					else if ( seqNo != tempNo )
					{
						System.err.println("..........Error: Wrong seqNo mapping");
						System.out.println("..........Error: Wrong seqNo mapping");
					}
					opRightVal = new IntWritable(seqNo);
					seqFound = true;
				}
				catch ( NumberFormatException e )
				{
					// When the number is already known, left sides are written at once; otherwise
					// they are held in alLeftSides until the whole group has been read.
					if ( seqNo != 0 )
					{	
						leftSide = new Text(nextValue);					
						oc.collect(leftSide, opRightVal);
					}
					else 
						alLeftSides.add(nextValue);
				}	
			}
			
			// seqFound is set only by a numeric value in the group, not by the lookup above.
			if ( seqFound == false )
			{
				System.err.println("===================================================");
				System.out.println("===================================================");
				System.out.println("........Error: no Seq Found for key=" + mappedKey.toString() );
				System.err.println("===================================================");
				System.out.println("===================================================");
			}
			
			// Held left sides are written here with the number the loop settled on, e.g. values
			// "x" then "7" under key "y z" emit (x, 7).
			for ( int i = 0; i < alLeftSides.size(); i++ )
			{
				leftSide = new Text( alLeftSides.get(i) );
				oc.collect(leftSide, opRightVal);
			}
			return;
		}
	}
}
