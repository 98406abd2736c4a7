/*
 * Chains Hadoop jobs that pull a subset out of the data under <DPHome>/data, starting from the
 * records in <SubSetHome>/Start and following edges for a given number of rounds. The jobs run in
 * a fixed order, and each one blocks until it finishes. First come the forward rounds (MR01), each
 * reading the data plus the previous round's output. Next come one reverse-edge job (MR02) and the
 * backward rounds (MR03) over those reversed edges. Last, one job collects unique subjects from
 * every round's output (MR04), and a final job (MR05) fetches their data into <SubSetHome>/data.
 */
package com.zalroren.db.sub;

import com.zalroren.type.MRAConvertSub2Type;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.RawComparator;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.FileInputFormat;
import org.apache.hadoop.mapred.FileOutputFormat;
import org.apache.hadoop.mapred.JobClient;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.TextInputFormat;
import org.apache.hadoop.mapred.TextOutputFormat;
import org.apache.hadoop.mapred.lib.HashPartitioner;

public class MainGetSubSet {

	/**
	 * Hashes only the key minus its last character, so keys that differ only in their trailing tag
	 * (such as "subjA" and "subjB") go to the same reducer. Every key must be at least one
	 * character long, or substring throws.
	 */
	public final static class SortReducerByValuesPartitioner
			extends HashPartitioner<Text, Text> {
		// HashPartitioner Uses Hashcode to identify a Reducer,
		// Using this to identify with Subject Name Only

		@Override
		public int getPartition(Text key, Text value, int numPartitions) {
			// we use super's partitioner to separate sets of items by key,
			// ignoring the trailing tag character
			return super.getPartition(new Text(key.toString().substring(0,
					key.toString().length() - 1)), value, numPartitions);
		}
	}

	/**
	 * Used as the value grouping comparator, so keys whose subjects match share one reduce call.
	 * The default key order still places a key tagged "A" before the same subject tagged "B".
	 */
	public final static class SortReducerByValuesValueGroupingComparator
			implements RawComparator<Text> {
		// compares only the first character of each buffer
		public int compare(byte[] text1, int start1, int length1, byte[] text2,
				int start2, int length2) {

			// Orders two keys by the byte at index 0 of each array, widened to char.
			return new Character((char) text1[0])
					.compareTo(Character.valueOf((char) text2[0]));
		}

		// groups keys by subject, ignoring the trailing tag character
		public int compare(Text key1, Text key2) {

			// Drops the one-character tag. For example, "subjA" becomes "subj"; an empty key
			// throws StringIndexOutOfBoundsException.
			String stK1 = key1.toString().substring(0,
					key1.toString().length() - 1);
			String stK2 = key2.toString().substring(0,
					key2.toString().length() - 1);

			int val = this.compare(stK1.getBytes(), 0, stK1.length(),
					stK2.getBytes(), 0, stK2.length());
			// This string comparison is the returned result, so "subjA" and "subjB" compare equal
			// (0) and land in one group.
			val = stK1.compareTo(stK2);
			return val;
		}
	}

	public static void main(String args[]) throws IOException {

		MainGetSubSet thisObj = new MainGetSubSet();

		System.out
				.println("=============================================");
		// With fewer than three arguments, prints usage and returns before any job is configured.
		if (args.length < 3) {
			System.err
					.println("Usage: argument list -  <DPHome> <SubSetHome> <DepthFromPrimarySubjects>");
			return;
		}

		String dpHome = args[0];
		String subSetHome = args[1];
		String stDepth = args[2];

		// A non-numeric depth throws NumberFormatException. A depth of zero or less skips every
		// forward round and runs only the first backward round.
		int depth = Integer.parseInt(stDepth);

		// MR01 Routine
		ArrayList<String> inputPaths = new ArrayList<String>();
		ArrayList<String> allTraversedPaths = new ArrayList<String>();

		String dataPath = dpHome + "/data/";
		String nextOutPutPath = subSetHome + "/Start";
		String preOutputPath = subSetHome + "/Start";

		// Slot 0 stays the raw data, and slot 1 holds the output of the previous round.
		inputPaths.add(0, dataPath);
		inputPaths.add(preOutputPath);

		for (int i = 0; i < depth; i++) {

			preOutputPath = nextOutPutPath;

			// Swaps slot 1 so the list always holds exactly two paths. With depth 2, round 1 reads
			// data plus Start to give FWD-1, and round 2 reads data plus FWD-1 to give FWD-2.
			inputPaths.remove(1);
			inputPaths.add(preOutputPath);

			nextOutPutPath = subSetHome + "/FWD-" + (i + 1);
			thisObj.getMR01(inputPaths, nextOutPutPath, i + 1);

			allTraversedPaths.add(nextOutPutPath);
		}

		// MR02 Routine
		// Generate Reverse Edges
		thisObj.getMR02(dataPath, subSetHome + "/RevEdges");
		// From here on, dataPath names the reversed edges, not the raw data.
		dataPath = subSetHome + "/RevEdges";

		// MR03 Routine
		// All forward outputs are added to the Backward list
		inputPaths = new ArrayList<String>(allTraversedPaths);
		// The first backward round reads every forward output together with RevEdges. With depth 2
		// that is FWD-1, FWD-2 and RevEdges.
		inputPaths.add(dataPath);// RevEdges This has input path for Backward
									// Search

		nextOutPutPath = subSetHome + "/BKD-" + 1;
		// Count 1 makes getMR03 use MapFromFwd, which parses the forward output format.
		thisObj.getMR03(inputPaths, nextOutPutPath, 1);

		allTraversedPaths.add(nextOutPutPath);

		inputPaths = new ArrayList<String>();

		// Starts a fresh two-slot list with RevEdges in slot 0. The path added to slot 1 is
		// replaced before any round reads it.
		inputPaths.add(dataPath);
		inputPaths.add(preOutputPath);

		// Round i reads RevEdges plus BKD-i and writes BKD-(i+1). With depth 2, this runs once and
		// produces BKD-2.
		for (int i = 1; i < depth; i++) {

			preOutputPath = nextOutPutPath;

			inputPaths.remove(1);
			inputPaths.add(preOutputPath);

			nextOutPutPath = subSetHome + "/BKD-" + (i + 1);
			thisObj.getMR03(inputPaths, nextOutPutPath, i + 1);

			allTraversedPaths.add(nextOutPutPath);
		}

		// Adds the starting records so the seed subjects count among the unique subjects. For
		// depth 2, the list is FWD-1, FWD-2, BKD-1, BKD-2, Start.
		allTraversedPaths.add(subSetHome + "/Start");

		// These are Properties Paths for which Unique Subjects should be
		// obtained
		thisObj.getMR04(allTraversedPaths, subSetHome + "/UniqSubjects");

		// Get Data for Given Subjects
		inputPaths = new ArrayList<String>();

		// These three inputs for the final job are the unique subjects, the scoring table and the
		// raw data.
		inputPaths.add(subSetHome + "/UniqSubjects");
		inputPaths.add(dpHome + "/Scoring/RDB/01");
		inputPaths.add(dpHome + "/data");

		thisObj.getMR05(inputPaths, subSetHome + "/data");

		// Prints the inputs of the final job.
		for (String path : inputPaths)
			System.out.println("==============" + path);

	}

	/**
	 * Runs one forward round over all given paths. JobClient.runJob blocks and throws IOException
	 * if the job fails, and an output path that already exists makes submission fail.
	 */
	private void getMR01(ArrayList<String> inputPaths, String outputPath,
			int count) throws IOException {

		for (String path : inputPaths)
			System.out.println("==============" + path);

		// The class passed here lets Hadoop find the jar to ship to the cluster.
		JobConf conf = new JobConf(MRAConvertSub2Type.class);
		conf.setJobName("SubSet -01- Traverse Fwd:" + count);

		conf.setOutputKeyClass(Text.class);
		conf.setOutputValueClass(Text.class);

		// Values are grouped by subject
		conf.setOutputValueGroupingComparator(
				SortReducerByValuesValueGroupingComparator.class);

		// Partitions are assigned according to subject
		conf.setPartitionerClass(SortReducerByValuesPartitioner.class);

		conf.setMapperClass(MR01FwdTraversal.MapSubjects.class);
		conf.setReducerClass(MR01FwdTraversal.ReduceResource.class);

		conf.setInputFormat(TextInputFormat.class);
		conf.setOutputFormat(TextOutputFormat.class);

		for (String nextInputPath : inputPaths)
			FileInputFormat.addInputPath(conf, new Path(nextInputPath));

		FileOutputFormat.setOutputPath(conf, new Path(outputPath));

		// The subject partitioner spreads subjects over these 20 reducers.
		conf.setNumReduceTasks(20);

		JobClient.runJob(conf);

		// Output
		System.out
				.println("Forward Traversal Done, Round:" + count);
		System.out.println("Output-Path=" + outputPath);
		System.out
				.println("====================================================================");
	}

	/**
	 * Turns the raw data into reversed edges. No custom partitioner or grouping is set, so the
	 * default hash on the full key applies.
	 */
	private void getMR02(String inputPath, String outputPath)
			throws IOException {

		JobConf conf = new JobConf(MRAConvertSub2Type.class);
		conf.setJobName("SubSet -02- Get Reverse Edges");

		conf.setOutputKeyClass(Text.class);
		conf.setOutputValueClass(Text.class);

		conf.setMapperClass(MR02GetReverseEdges.MapSubjects.class);
		conf.setReducerClass(MR02GetReverseEdges.ReduceResource.class);

		conf.setInputFormat(TextInputFormat.class);
		conf.setOutputFormat(TextOutputFormat.class);

		FileInputFormat.addInputPath(conf, new Path(inputPath));
		FileOutputFormat.setOutputPath(conf, new Path(outputPath));

		conf.setNumReduceTasks(20);

		JobClient.runJob(conf);

		// Output
		System.out.println("Get Reverse Edges from RDF Data");
		System.out.println("Output-Path=" + outputPath);
		System.out
				.println("====================================================================");
	}

	/**
	 * Runs one backward round. MapFromFwd and MapFromBkwd tag each marker record's subject with
	 * "A" and each edge record's subject with "B". The reducer then emits a subject's edges only
	 * when its marker value arrives first in the group.
	 */
	private void getMR03(ArrayList<String> inputPaths, String outputPath,
			int count) throws IOException {

		// Debugging Only
		for (String path : inputPaths)
			System.out.println("==============" + path);

		JobConf conf = new JobConf(MRAConvertSub2Type.class);
		conf.setJobName("SubSet -02- Backward Traversal:" + count);

		conf.setOutputKeyClass(Text.class);
		conf.setOutputValueClass(Text.class);

		// Values are grouped by subject
		conf.setOutputValueGroupingComparator(
				SortReducerByValuesValueGroupingComparator.class);

		// Partitions are assigned according to subject
		conf.setPartitionerClass(SortReducerByValuesPartitioner.class);

		// Round 1 reads forward outputs, where the subject follows a "PS^" prefix in the first
		// token. Later rounds read MR03 output, where MapFromBkwd takes the third token instead.
		if (count == 1)// First Mapper, Input to RDF, RevEdges
			conf.setMapperClass(MR03BKDTraversal.MapFromFwd.class);
		else
			// Rest of this Mapper, Input to Output-Path
			conf.setMapperClass(MR03BKDTraversal.MapFromBkwd.class);

		conf.setReducerClass(MR03BKDTraversal.ReduceResource.class);

		conf.setInputFormat(TextInputFormat.class);
		conf.setOutputFormat(TextOutputFormat.class);

		for (String nextInputPath : inputPaths)
			FileInputFormat.addInputPath(conf, new Path(nextInputPath));

		FileOutputFormat.setOutputPath(conf, new Path(outputPath));

		conf.setNumReduceTasks(20);

		JobClient.runJob(conf);

		// Output
		System.out.println("Backward Traversal Done Round:" + count);
		System.out.println("Output-Path=" + outputPath);
		System.out
				.println("====================================================================");
	}

	/**
	 * Reads every traversal output plus Start. It sets no custom partitioner or grouping, so
	 * reducers group by the full key.
	 */
	private void getMR04(ArrayList<String> inputPaths, String outputPath)
			throws IOException {

		for (String path : inputPaths)
			System.out.println("==============" + path);

		JobConf conf = new JobConf(MRAConvertSub2Type.class);
		conf.setJobName("SubSet -04- Obtain Unique Subjects");

		conf.setOutputKeyClass(Text.class);
		conf.setOutputValueClass(Text.class);

		conf.setMapperClass(MR04GetUniqSubjs.MapSubjects.class);
		conf.setReducerClass(MR04GetUniqSubjs.ReduceResource.class);

		conf.setInputFormat(TextInputFormat.class);
		conf.setOutputFormat(TextOutputFormat.class);

		for (String nextInputPath : inputPaths)
			FileInputFormat.addInputPath(conf, new Path(nextInputPath));

		FileOutputFormat.setOutputPath(conf, new Path(outputPath));

		conf.setNumReduceTasks(20);

		JobClient.runJob(conf);

		// Output
		System.out.println("Obtain Unique Subjects");
		System.out.println("Output-Path=" + outputPath);
		System.out
				.println("====================================================================");
	}

	/**
	 * Uses the subject partitioner and grouping comparator, so each key from MR05GetData's mapper
	 * loses its last character before partitioning and grouping.
	 */
	private void getMR05(ArrayList<String> inputPaths, String outputPath)
			throws IOException {

		// Debugging Only
		for (String path : inputPaths)
			System.out.println("==============" + path);

		JobConf conf = new JobConf(MRAConvertSub2Type.class);
		conf.setJobName("SubSet -04- Get all data for given subjects");

		conf.setOutputKeyClass(Text.class);
		conf.setOutputValueClass(Text.class);

		// Values are grouped by subject
		conf.setOutputValueGroupingComparator(
				SortReducerByValuesValueGroupingComparator.class);

		// Partitions are assigned according to subject
		conf.setPartitionerClass(SortReducerByValuesPartitioner.class);

		conf.setMapperClass(MR05GetData.MapSubjects.class);
		conf.setReducerClass(MR05GetData.ReduceResource.class);

		conf.setInputFormat(TextInputFormat.class);
		conf.setOutputFormat(TextOutputFormat.class);

		for (String nextInputPath : inputPaths)
			FileInputFormat.addInputPath(conf, new Path(nextInputPath));

		FileOutputFormat.setOutputPath(conf, new Path(outputPath));

		conf.setNumReduceTasks(20);

		JobClient.runJob(conf);

		// Output
		System.out.println("Obtain Unique Subjects");
		System.out.println("Output-Path=" + outputPath);
		System.out
				.println("====================================================================");
	}
}
