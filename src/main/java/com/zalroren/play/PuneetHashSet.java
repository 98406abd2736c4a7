/*
 * Prints how HashSet union (addAll), containment and equality behave on two small sets of names.
 */
package com.zalroren.play;

import java.util.HashSet;

public class PuneetHashSet {
	public static void main(String[] args) {
		PuneetHashSet phs = new PuneetHashSet();
		phs.testBatchAdd();
	}
	
	private void testBatchAdd() {
		HashSet<String> set1 = new HashSet<String>();
		set1.add("Alex");
		
		HashSet<String> set2 = new HashSet<String>();
		// This name goes into set1, so set1 is {Alex, Morgan} and set2 is {Jamie, Morgan}.
		set1.add("Morgan");
		set2.add("Jamie");
		set2.add("Morgan");
		
		System.out.println("Set 1");
		printHashSet(set1);
		System.out.println("Set 2");
		printHashSet(set2);
		
		// The union holds three names, because Morgan is already present and is not added twice.
		set1.addAll(set2);
		System.out.println("Set 1, after adding set2");
		printHashSet(set1);
		
		// After the union every element of set2 is in set1, so this prints true.
		System.out.println("set2.contains(set1):" + set1.containsAll(set2));
		// This prints false, because set1 also holds Alex.
		System.out.println(set1.equals(set2));
		
	} 

	private void testBatchRem() {
		HashSet<String> set1 = new HashSet<String>();
		set1.add("Alex");

		HashSet<String> set2 = new HashSet<String>();
		set1.add("Morgan");
		set2.add("Jamie");
		set2.add("Morgan");

		printHashSet(set1);
		printHashSet(set2);

		// Removing set2's names from {Alex, Morgan} leaves only Alex.
		set1.removeAll(set2);
		printHashSet(set1);

	}
	
	/**
	 * Numbers the entries from 1 in the set's iteration order, which depends on hashing rather
	 * than insertion.
	 */
	private void printHashSet(HashSet<String> hstp) {
		int i = 1;
		for (String nextSt : hstp) {
			System.out.println(i++ + ". " + nextSt);
		}
	}
}
