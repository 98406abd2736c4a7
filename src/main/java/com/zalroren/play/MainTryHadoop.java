/*
 * Configures and runs the job built from the first MapReduce class, taking the output path and
 * then the input path from the command line, and waits until the job ends. It registers the multi
 * named outputs "ag" and "gu", which the reducer looks up by the first two characters of each
 * value.
 */
package com.zalroren.play;

import java.io.IOException;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.FileInputFormat;
import org.apache.hadoop.mapred.FileOutputFormat;
import org.apache.hadoop.mapred.JobClient;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.TextInputFormat;
import org.apache.hadoop.mapred.TextOutputFormat;
import org.apache.hadoop.mapred.lib.MultipleOutputs;

public class MainTryHadoop {
	public static void main(String[] args) throws IOException {
		MainTryHadoop thisObj = new MainTryHadoop();

		// Only the first two arguments are read, and any extra ones are ignored.
		if (args.length < 2) {
			System.err.println("Usage: argument list -  <outputPath> <Inputpath>");
			return;
		}
		String outputPath = args[0];
		System.out.println("outputPath = " + outputPath);
		String inputPath = args[1];
		System.out.println("inputPath = " + inputPath);

		thisObj.trySampleMR(inputPath, outputPath);
	}
	
	private void trySampleMR(String inputPath, String outputPath) throws IOException {
		System.out.println(" *************** Try Map Reduce ****************");
		System.out.println("outputPath=" + outputPath);
		JobConf conf = new JobConf(MR1MultiOutput.class);
		conf.setJobName("C - Evaluate");
		// The reducer splits this value on commas, so "a b c" becomes a single keyword.
		conf.set("keywords", "a b c");

		// No separate map output classes are set, so the mapper's Text key and value use these
		// classes.
		conf.setOutputKeyClass(Text.class);
		conf.setOutputValueClass(Text.class);

		conf.setMapperClass(MR1MultiOutput.MyMapper.class);
		conf.setReducerClass(MR1MultiOutput.MyReducer.class);
		conf.setInputFormat(TextInputFormat.class);
		
		MultipleOutputs.addMultiNamedOutput(
				conf, 
				"ag", 
				TextOutputFormat.class, 
				Text.class, 
				Text.class);
		MultipleOutputs.addMultiNamedOutput(
				conf, 
				"gu", 
				TextOutputFormat.class, 
				Text.class, 
				Text.class);

		FileInputFormat.addInputPath(conf, new Path(inputPath));
		FileOutputFormat.setOutputPath(conf, new Path(outputPath));

		// Keys are spread over ten reduce tasks, and each task opens its own MultipleOutputs.
		conf.setNumReduceTasks(10);

		// runJob blocks until the job finishes and throws IOException if it fails, so the final
		// message prints only on success.
		JobClient.runJob(conf);

		System.out.println("Evaluation is Over......................");
	}
}
