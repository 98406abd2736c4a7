/*
 * Compares boxed characters, where compareTo returns the difference of the char codes, so the
 * program prints -1, 0 and 1.
 */
package com.zalroren.play;

public class PuneetCompare {
	public static void main(String[] args) {
		char a = 'a';
		char b = 'b';
		Character chObjA = new Character(a);
		Character chObjB = new Character(b);
		
		System.out.println(chObjA.compareTo(b));
		System.out.println(chObjA.compareTo(a));
		System.out.println(chObjB.compareTo(a));
	}
}
