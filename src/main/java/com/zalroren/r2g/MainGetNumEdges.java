/*
 * Runs a chain of MapReduce jobs over a node/edge text data set, choosing which steps to run from
 * a task string such as "BC". Step A runs the remove-mid job, B runs the node-count and
 * unique-node jobs, C replaces right sides and D replaces left sides. Each step reads and writes
 * fixed directories under tempPath, so later steps depend on earlier output, whether from this run
 * or a previous one. Every job blocks until it finishes, so the steps run strictly one after
 * another.
 */
package com.zalroren.r2g;

import com.zalroren.mid.MRMidCountUnique;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.FileInputFormat;
import org.apache.hadoop.mapred.FileOutputFormat;
import org.apache.hadoop.mapred.JobClient;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.TextInputFormat;
import org.apache.hadoop.mapred.TextOutputFormat;

public class MainGetNumEdges 
{
	public static void main(String[] args) throws IOException 
	{
		MainGetNumEdges thisObj = new MainGetNumEdges();
		
		// Expects inputPath, outputPath, tempPath and the task letters; fewer than four arguments
		// prints usage and stops.
		if(args == null || args.length < 4) {
			thisObj.printError();
			return;
		}
		
		String inputPath = args[0];
                String outputPath = args[1];
		String tempPath = args[2];
                String tasks = args[3];
		boolean started = false;
		
		// Each step consumes its letter from the front of tasks, so letters must appear in A, B,
		// C, D order; "CB" runs C and then skips B, because no later check looks for B.
		if ( tasks.startsWith("A") )
		{
			String ip = inputPath;
			String op = tempPath + "/AO";
			started = true;
			// A step whose letter is the last one left writes to outputPath instead of its temp
			// directory.
			if ( tasks.length() == 1 ) 
				  op = outputPath;
			thisObj.removeMid(ip, op);
			tasks =tasks.substring(1);
			System.out.println("tasks=" + tasks);
		}
		
		if ( tasks.length() > 0 &&  tasks.startsWith("B") )
		{
			String ip = inputPath;
			String opCount = tempPath + "/BO-Count";
			String op = tempPath + "/BO";
			
			// started is true here only if A ran, so B chains on A's output; e.g. "AB" sends A to
			// tempPath/AO and B2 to outputPath.
			if ( started ) 
				ip = tempPath + "/AO"; 
			started = true;
			if ( tasks.length() == 1 ) 
				  op = outputPath;
			
			System.out.println("===========================");
			System.out.println("Starting Job B1, B2");
			System.out.println("===========================");
			// B1 writes to tempPath/BO-Count even when B is the last step.
			thisObj.generateUniqueNodeCounts(ip, opCount);
			thisObj.generateUniqueNodes(ip, op);
			tasks = tasks.substring(1);
			System.out.println("tasks=" + tasks);
		}
		
		if ( tasks.length() > 0 && tasks.startsWith("C") )
		{
			// C reads tempPath/AO even if A did not run in this invocation, and always writes
			// tempPath/CO rather than outputPath; tempPath/CI is read by C and D but written by no
			// job started here, so it must already exist.
			String ip1 = tempPath + "/CI";
			String ip2 = tempPath + "/AO";
			String op = tempPath + "/CO";
			started = true;
			thisObj.replaceRight(ip1, ip2, op);
			tasks = tasks.substring(1);
			System.out.println("tasks=" + tasks);
		}
		
		if ( tasks.length() > 0 && tasks.startsWith("D") )
		{
			String ip1 = tempPath + "/CI";
			String ip2 = tempPath + "/CO";
			String op = outputPath;
			started = true;
			thisObj.replaceLeft(ip1, ip2, op);
			tasks = tasks.substring(1);
			System.out.println("tasks=" + tasks);
		}
		
		// An unrecognised leading letter such as "E", or an empty task string, runs nothing and
		// prints usage.
		if ( started == false )
		{
			thisObj.printError();
			return;
		}
		return;
	}
	private void removeMid(String inputPath, String outputPath)
			throws IOException 
	{
		JobConf conf = null;
		String jobName = "";
		// The class passed to JobConf is used to locate the jar to ship, while the mapper and
		// reducer come from MRARemoveMid.
		conf = new JobConf(MRMidCountUnique.class);
		jobName = "A - Remove Mid";
		conf.setJobName(jobName);
		// With no separate map output classes set, these also declare the map output types.
		conf.setOutputKeyClass(Text.class);
		conf.setOutputValueClass(Text.class);
		conf.setMapperClass(MRARemoveMid.MidMap.class);
		conf.setReducerClass(MRARemoveMid.MidReduce.class);
		conf.setInputFormat(TextInputFormat.class);
		conf.setOutputFormat(TextOutputFormat.class);
		FileInputFormat.addInputPath(conf, new Path(inputPath));
		FileOutputFormat.setOutputPath(conf, new Path(outputPath));
		conf.setNumReduceTasks(10);	
		// runJob blocks until the job ends and throws IOException if it fails, so the message
		// below prints only after success.
		JobClient.runJob(conf);

		System.out.println("Job has been Submitted...!!!");
	}
	private void generateUniqueNodeCounts(String inputPath, String outputPath)
			throws IOException 
	{
		JobConf conf = null;
		String jobName = "";
		conf = new JobConf(MRBUniqueNodes.class);
		jobName = "B1 - Generate Unique Node Counts";
		conf.setJobName(jobName);
		conf.setOutputKeyClass(Text.class);
		conf.setOutputValueClass(IntWritable.class);
		// B1 uses the counting mapper and reducer, so its output holds only nodes seen more than
		// 10000 times.
		conf.setMapperClass(MRBUniqueNodesCount.UniqueNodeMap.class);
		conf.setReducerClass(MRBUniqueNodesCount.UniqueNodeReduce.class);
		conf.setInputFormat(TextInputFormat.class);
		conf.setOutputFormat(TextOutputFormat.class);
		FileInputFormat.addInputPath(conf, new Path(inputPath));
		FileOutputFormat.setOutputPath(conf, new Path(outputPath));
		conf.setNumReduceTasks(10);	
		JobClient.runJob(conf);

		System.out.println("Job has been Submitted...!!!");
	}
	private void generateUniqueNodes(String inputPath, String outputPath)
			throws IOException 
	{
		JobConf conf = null;
		String jobName = "";
		conf = new JobConf(MRBUniqueNodes.class);
		jobName = "B2 - Generate Unique Nodes";
		conf.setJobName(jobName);
		conf.setOutputKeyClass(Text.class);
		conf.setOutputValueClass(IntWritable.class);
		conf.setMapperClass(MRBUniqueNodes.UniqueNodeMap.class);
		conf.setReducerClass(MRBUniqueNodes.UniqueNodeReduce.class);
		conf.setInputFormat(TextInputFormat.class);
		conf.setOutputFormat(TextOutputFormat.class);
		FileInputFormat.addInputPath(conf, new Path(inputPath));
		FileOutputFormat.setOutputPath(conf, new Path(outputPath));
		conf.setNumReduceTasks(10);	
		JobClient.runJob(conf);

		System.out.println("Job has been Submitted...!!!");
	}
	private void replaceRight(String inputPath1, String inputPath2, String outputPath)
			throws IOException 
	{
		JobConf conf = null;
		String jobName = "";
		conf = new JobConf(MRCReplaceRight.class);
		jobName = "C - Replace Right";
		conf.setJobName(jobName);
		conf.setOutputKeyClass(Text.class);
		conf.setOutputValueClass(Text.class);
		conf.setMapperClass(MRCReplaceRight.ReplaceRightMap.class);
		conf.setReducerClass(MRCReplaceRight.ReplaceRightReduce.class);
		conf.setInputFormat(TextInputFormat.class);
		conf.setOutputFormat(TextOutputFormat.class);
		// Both inputs go through the same mapper, which keys every line by the text after its
		// first token.
		FileInputFormat.addInputPath(conf, new Path(inputPath1));
		FileInputFormat.addInputPath(conf, new Path(inputPath2));
		FileOutputFormat.setOutputPath(conf, new Path(outputPath));
		conf.setNumReduceTasks(10);	
		JobClient.runJob(conf);

		System.out.println("Job has been Submitted...!!!");
	}
	private void replaceLeft(String inputPath1, String inputPath2, String outputPath)
			throws IOException 
	{
		JobConf conf = null;
		String jobName = "";
		conf = new JobConf(MRDReplaceLeft.class);
		jobName = "D - Replace Left";
		conf.setJobName(jobName);
		conf.setOutputKeyClass(Text.class);
		conf.setOutputValueClass(Text.class);
		conf.setMapperClass(MRDReplaceLeft.MapClass.class);
		conf.setReducerClass(MRDReplaceLeft.ReduceClass.class);
		conf.setInputFormat(TextInputFormat.class);
		conf.setOutputFormat(TextOutputFormat.class);
		// Lines from both inputs meet in one reducer group per node name, which pairs numbers with
		// right sides.
		FileInputFormat.addInputPath(conf, new Path(inputPath1));
		FileInputFormat.addInputPath(conf, new Path(inputPath2));
		FileOutputFormat.setOutputPath(conf, new Path(outputPath));
		conf.setNumReduceTasks(10);	
		JobClient.runJob(conf);

		System.out.println("Job has been Submitted...!!!");
	}
	private void checkHDFS(String pathName)
	{
		Configuration conf = new Configuration();
		try 
		{
			// Resolves the path against the default file system from Configuration; an IOException
			// is printed and swallowed.
			FileSystem fs = FileSystem.get(conf);
			Path path = new Path(pathName);
			if(fs.isDirectory(path)) 
			{
			}
			else if(fs.isFile(path)) 
			{
			}
				
		} catch (IOException e) {
			e.printStackTrace();
		}
		return;
	}
	private void printError()
	{
		// Written to standard error; called for too few arguments or when no step ran.
		System.err.println("===============================================");
		System.err.println("Error: Insufficient Arguments");
		String stUsage = "Usage: hadoop jar <jarFileName> inputDataPath outputDataPath tempPath Tasks[A / B / C / D - either 1, 2, 3, or all 4, e.g., BC]";
		System.err.println(stUsage);
		stUsage = "A - Remove Mid";
		System.err.println(stUsage);
		stUsage = "B - Generate Unique Nodes";
		System.err.println(stUsage);
		stUsage = "C - Replace Right";
		System.err.println(stUsage);
		stUsage = "D - Replaced Left";
		System.err.println(stUsage);
		System.err.println("===============================================");
		
	}
}
