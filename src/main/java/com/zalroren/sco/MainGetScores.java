/*
 * Configures and runs one Hadoop job whose mapper and reducer come from the scoring class picked
 * by the step argument, reading all comma-separated input paths as text and writing tab-separated
 * text. Short argument lists and unknown steps print the usage and return before any job runs.
 * Steps 09 and 10 also get MainGetSubSet's partitioner and grouping comparator, so the tagged keys
 * of one record meet in one reduce call.
 */
package com.zalroren.sco;

import com.zalroren.db.sub.MainGetSubSet;

import java.io.IOException;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.FileInputFormat;
import org.apache.hadoop.mapred.FileOutputFormat;
import org.apache.hadoop.mapred.JobClient;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.TextInputFormat;
import org.apache.hadoop.mapred.TextOutputFormat;

/**
 * Runs one scoring step as a Hadoop job, chosen by the third argument. Steps are not chained.
 */
public class MainGetScores
{
	public static void main(String[] args) throws IOException
	{
		MainGetScores thisObj = new MainGetScores();

		// Expects comma-separated inputPaths, outputPath and a step.
		if (args == null || args.length < 3) {
			thisObj.printError();
			return;
		}

		String inputPaths = args[0];
		String outputPath = args[1];
		String step = args[2];

		// The class passed here only tells Hadoop which jar to ship; the mapper and reducer are
		// set below.
		JobConf conf = new JobConf(MainGetScores.class);
		conf.setJobName("Scoring - " + step);
		conf.setOutputKeyClass(Text.class);
		conf.setOutputValueClass(Text.class);

		// The match is on the exact string, so "4" or "9" without the leading zero reaches the
		// default and prints the usage.
		switch (step) {
		case "04":
			conf.setMapperClass(MR04AttachRefTypes.MapSubjects.class);
			conf.setReducerClass(MR04AttachRefTypes.ReduceResource.class);
			break;
		case "06":
			conf.setMapperClass(MR06GenerateT2TMapping.MapSubjects.class);
			conf.setReducerClass(MR06GenerateT2TMapping.ReduceResource.class);
			break;
		case "08":
			conf.setMapperClass(MR08GenerateBaseForScoring.MapSubjects.class);
			conf.setReducerClass(MR08GenerateBaseForScoring.ReduceResource.class);
			break;
		case "09":
			conf.setMapperClass(MR09AnnotateCounts.MapSubjects.class);
			conf.setReducerClass(MR09AnnotateCounts.ReduceResource.class);
			break;
		case "10":
			conf.setMapperClass(MR10AnnotateCounts.MapSubjects.class);
			conf.setReducerClass(MR10AnnotateCounts.ReduceResource.class);
			break;
		case "20":
			conf.setMapperClass(MR20CalculateScores.MapSubjects.class);
			conf.setReducerClass(MR20CalculateScores.ReduceResource.class);
			break;
		default:
			thisObj.printError();
			return;
		}

		// The mappers of 09 and 10 end each key with an A (count) or B (rows) tag; the reducers
		// need both of one key in one group, count first.
		if (step.equals("09") || step.equals("10")) {
			conf.setPartitionerClass(MainGetSubSet.SortReducerByValuesPartitioner.class);
			conf.setOutputValueGroupingComparator(
					MainGetSubSet.SortReducerByValuesValueGroupingComparator.class);
		}

		conf.setInputFormat(TextInputFormat.class);
		conf.setOutputFormat(TextOutputFormat.class);
		FileInputFormat.setInputPaths(conf, inputPaths);
		FileOutputFormat.setOutputPath(conf, new Path(outputPath));
		// runJob blocks until the job ends and throws an IOException with the message "Job
		// failed!" if it fails, so the done line prints only after success.
		JobClient.runJob(conf);

		System.out.println("Scoring step " + step + " done, Output-Path=" + outputPath);
	}

	private void printError()
	{
		System.err.println("===============================================");
		System.err.println("Error: Insufficient or Wrong Arguments");
		System.err.println("Usage: inputPaths(comma-separated) outputPath Step[04 / 06 / 08 / 09 / 10 / 20]");
		System.err.println("===============================================");
	}
}
